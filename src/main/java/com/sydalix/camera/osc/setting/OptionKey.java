/*
 * Holds the string keys and fixed values exchanged with the camera's option commands, plus a few
 * "key_"-prefixed keys and one array of white balance choices. It has no behavior;
 * GetOptionsResponse and Option use these strings as JSON field names and values.
 * GetOptionsResponse reads any key containing "Support" as a list of choices rather than a single
 * value, so that substring matters in new keys. Several constants share one value, so comparing by
 * value cannot tell them apart.
 */
package com.sydalix.camera.osc.setting;

public class OptionKey {

	/**
	 * Uses a "key_" prefix, as do KEY_ABOUT_US, KEY_DATETIME_ZONE, KEY_IMU, KEY_FORMAT_STORAGE and
	 * KEY_ISO_AUTO, while the other strings here follow the camera's field naming.
	 */
	public static final String KEY_APP_VERSION = "key_app_version";

	public static final String KEY_ABOUT_US = "key_about_us";

	// GPS
	public static final String GPS = "gps";
	// iso Sensitivity values are expressed in ISO 100,200...
	public static final String ISO = "iso";
	// iso supported items
	public static final String ISO_SUPPORT = "isoSupport";
	// whiteBalance Denoting camera white balance
	public static final String WHITE_BALANCE = "whiteBalance";
	// whiteBalance supported items
	public static final String WHITE_BALANCE_SUPPORT = "whiteBalanceSupport";
	// aperture The value of the aperture, a measure of the opening of
	// the lens.
	public static final String APERTURE = "aperture";
	// apertureSupport Whether the apertureSupport feature can be set
	public static final String APERTURE_SUPPORT = "apertureSupport";
	// exposureProgram Exposure program of this shooting
	public static final String EXPOSURE_PROGRAM = "exposureProgram";
	// exposureProgramSupport supported exposure programs
	public static final String EXPOSURE_PROGRAM_SUPPORT = "exposureProgramSupport";
	// exposureCompensation The exposure compensation parameters, EV is a
	// relative measure of exposure.
	public static final String EXPOSURE_COMPENSATION = "exposureCompensation";
	// exposureCompensationSupport supported exposure compensation values
	public static final String EXPOSURE_COMPENSATION_SUPPORT = "exposureCompensationSupport";
	// shutterSpeed Shutter speed value
	public static final String SHUTTER_SPEED = "_shutterSpeed";
	// shutterSpeedSupport Shutter speed supports whether settings can be set
	public static final String _SHUTTER_SPEED_SUPPORT = "_shutterSpeedSupport";
	/**
	 * Has the same value as _SHUTTER_SPEED_SUPPORT, so either name matches the same field. The
	 * value contains "Support", so its reply entry carries a choice list.
	 */
	public static final String SHUTTER_SPEED_SUPPORT = "_shutterSpeedSupport";

	/**
	 * Has the same value as VIDEO_COLOR_SPACE further down.
	 */
	public static final String VIDEO_COLOR = "_videoColorSpace";



	// bracket Settings for automatic bracketing feature
	public static final String CAPTURE_BRACKET_MODE = "bracket";
	// hdmi signal transmission over HDMI cable
	public static final String CAPTURE_HDMI_MODE = "hdmi";
	// live mode
	public static final String CAPTURE_LIVE_MODE = "live";
    // livePro mode
    public static final String CAPTURE_LIVE_PRO_MODE = "livepro";
    // livePro toolBar mode
    public static final String LIVE_PARAMETERS = "_liveProParam";
    public static final String LIVE_PRO_MODE = "_liveProMode";
    public static final String LIVE_PRO_10BITS = "_livePro10Bits";
    public static final String LIVE_PRO_180 = "180live";
    public static final String LIVE_PRO_360 = "360live";
    /**
     * MICROPHONE_SWITCH and LIVE_AUDIO_SWITCH both hold "_liveAudioSwitch", so they address the
     * same field.
     */
    public static final String MICROPHONE_SWITCH = "_liveAudioSwitch";
    public static final String LIVE_LED_SWITCH = "_liveLedSwitch";
    public static final String LIVE_LOGO = "_isLogoOn";
    public static final String LIVE_LCD_SWITCH = "_liveLcdSwitch";
    public static final String LIVE_AUTO_SWITCH = "_liveAutoSwitch";
    public static final String LIVE_AUDIO_SWITCH = "_liveAudioSwitch";
    public static final String LIVE_PICTURE_INVERT_SWITCH = "_livePictureInvertSwitch";
    public static final String REMOVE_LIVEPRO_PLATFORM = "_removeLiveProPlatform";
    //dng8 mode
    public static final String CAPTURE_DNG_8_MODE = "dng8";
    // image photo mode
    public static final String CAPTURE_PHOTO_MODE = "image";
    // video photo mode
    public static final String CAPTURE_VIDEO_MODE = "video";
    // express dng8 mode
    public static final String DNG8_EXPRESS = "express";
    // normal dng8 mode
    public static final String DNG8_NORMAL = "normal";
    //hdr mode
    public static final String CAPTURE_SUPER_HDR_MODE = "superhdr";
    // hyperlapse mode
    public static final String CAPTURE_HYPER_LAPSE = "interval_hyper";
    // timelapse photo mode
    public static final String CAPTURE_TIMELAPSE_PHOTO_MODE = "interval";
    // timelapse Video mode
    public static final String CAPTURE_TIMELAPSE_VIDEO_MODE = "interval_video";
    //===== VIDEO =====
    public static final String THUMBNAIL_SIZE_160_120 = "160*120";
    /**
     * Encoder names are lower case, and String.equals is case-sensitive, so "H264" would not
     * match.
     */
    public static final String ENCODER_H264 = "h264";
    public static final String ENCODER_H265 = "h265";

	/**
	 * Keys without "Support", such as this one and CAPTURE_NUMBER, are read back by
	 * GetOptionsResponse as a single text value.
	 */
	public static final String EXPOSURE_BRACKET = "exposureBracket";
	/**
	 * These two keys contain "Support", so GetOptionsResponse turns their arrays into a support
	 * list with a null value.
	 */
	public static final String CAPTURE_MODE_SUPPORT = "captureModeSupport";
	public static final String CAPTURE_NUMBER_SUPPORT = "captureNumberSupport";

	// -------- -------- -------- -------- -------- --------
	public static final String DNG8_FORMAT = "_dng8Format";
    public static final String SLEEP_TIME = "_sleepTime";
	public static final String CAPTURE_NUMBER = "captureNumber";
	public static final String CAPTURE_INTERVAL = "captureInterval";
	public static final String POLLING_DELAY = "pollingDelay";
	public static final String SLEEP_DELAY = "sleepDelay";
	public static final String OFF_DELAY = "offDelay";
	public static final String EXPOSURE_BRACKET_SUPPORT = "exposureBracketSupport";
	/**
	 * Pairs with DNG8_FORMAT by appending "Support", the naming that most pairs here follow.
	 */
	public static final String DNG8_FORMAT_SUPPORT = "_dng8FormatSupport";


	/**
	 * The values "ap" and "sta" are lower case, while WIFI_AP_MODE and WIFI_STA_MODE below hold
	 * "ApMode" and "StaMode"; the two pairs are different strings and do not compare equal.
	 */
	public static final String CAMERA_AP_MODE = "ap";// WiFi AP mode
	public static final String CAMERA_STA_MODE = "sta";
    // Wi-Fi mode switching keys
    public static final String WIFI_AP_MODE = "ApMode";
    public static final String WIFI_STA_MODE = "StaMode";
	public static final String HDR = "hdr";
	public static final String HDR_SUPPORT = "hdrSupport";
    public static final String HDR_ISO = "_hdrIso";
    public static final String HDR_SHUTTER_SPEED = "_hdrShutterSpeed";
    public static final String FILE_FORMAT = "fileFormat";
	public static final String PREVIEW_FORMAT = "previewFormat";
    public static final String FILE_FORMAT_SUPPORT = "fileFormatSupport";
	public static final String PREVIEW_FORMAT_SUPPORT = "previewFormatSupport";

	/**
	 * The resolution values that follow take the form width "x" height "@" number, with the number
	 * matching the constant name's suffix. For example, RESOLUTION_4K_30 is "3840x1920@30": 3840
	 * wide, 1920 high, 30 after the at sign. The RESOLUTION_180_* values are square. RESOLUTION
	 * itself starts with a capital R, and String.equals is case-sensitive.
	 */
	public static final String RESOLUTION = "Resolution";
    // 7680x3840@24
    public static final String RESOLUTION_8K_24 = "7680x3840@24";
    // 7680x3840@25
    public static final String RESOLUTION_8K_25 = "7680x3840@25";
    // 7680x3840@30
    public static final String RESOLUTION_8K_30 = "7680x3840@30";
    // 3840x1920@24
	public static final String RESOLUTION_4K_24 = "3840x1920@24";
	// 3840x1920@25
	public static final String RESOLUTION_4K_25 = "3840x1920@25";
	// 3840x1920@30
	public static final String RESOLUTION_4K_30 = "3840x1920@30";
    //1920x1920@30
    public static final String RESOLUTION_2K_30 = "1920x1920@30";

    // 2160x2160@24
    public static final String RESOLUTION_180_2160P_24 = "2160x2160@24";
    // 2160x2160@25
    public static final String RESOLUTION_180_2160P_25 = "2160x2160@25";
    // 2160x2160@30
    public static final String RESOLUTION_180_2160P_30 = "2160x2160@30";
    // 2880x2880@24
	public static final String RESOLUTION_180_2880P_24 = "2880x2880@24";
	// 2880x2880@25
	public static final String RESOLUTION_180_2880P_25 = "2880x2880@25";
	// 2880x2880@30
	public static final String RESOLUTION_180_2880P_30 = "2880x2880@30";
	// 3840x3840@24
	public static final String RESOLUTION_180_4K_24 = "3840x3840@24";
	// 3840x3840@25
	public static final String RESOLUTION_180_4K_25 = "3840x3840@25";
	// 3840x3840@30
	public static final String RESOLUTION_180_4K_30 = "3840x3840@30";
	// Supported format
	public static final String THUMBNAIL_SIZE_960_1920 = "960*1920";
	/**
	 * TOTAL_SPACE and REMAINING_SPACE have no Support counterpart, so GetOptionsResponse reports
	 * them as single text values.
	 */
	public static final String TOTAL_SPACE = "totalSpace";
	public static final String REMAINING_SPACE = "remainingSpace";
	public static final String BRIGHT_SCREEN = "_brightScreen";
	public static final String CLIENT_VERSION = "clientVersion";
    public static final String FAN_SWITCH = "_fanSwitch";
    public static final String FAN_SWITCH_SUPPORT = "_fanSwitchSupport";
    public static final String LED_SWITCH = "_ledSwitch";
	public static final String DEVICE_TYPE = "deviceType";
	public static final String INDUSTRY_CAMERA = "QoocamR";
	public static final String GPS_SWITCH = "_gpsSwitch";
	public static final String CAPTURE_STATUS = "captureStatus";
	public static final String REMAINING_PICTURES = "remainingPictures";
	public static final String REMAINING_VIDEO_SECONDS = "remainingVideoSeconds";
	public static final String CAPTURE_STATUS_SUPPORT = "captureStatusSupport";
	public static final String IMAGE_STABILIZATION = "imageStabilization";
	/**
	 * The frequency values are bare digit strings. GetOptionsResponse stores reply values with
	 * String.valueOf, so a numeric 50 in a reply becomes "50" and compares equal to
	 * FREQUENCY_50HZ.
	 */
	public static final String FREQUENCY_50HZ = "50";
	public static final String FREQUENCY_60HZ = "60";
	public static final String LIGHT_FREQUENCY = "_lightFrequency";
	public static final String LIGHT_FREQUENCY_SUPPORT = "_lightFrequencySupport";
    public static final String CAPTURE_DELAY = "_captureDelay";

    /**
     * FPS is upper case and differs from VIDEO_FPS, which holds "_videoFps".
     */
    public static final String FPS = "FPS";
    public static final String PHOTO_COLOR_SPACE = "_photoColorSpace";
    public static final String PHOTO_COLOR_SUPPORT = "_photoColorSpaceSupport";
	public static final String IMAGE_STABILIZATION_SUPPORT = "imageStabilizationSupport";
	// photo stitching setting
	public static final String PHOTO_STITCHING = "photoStitching";
	// video stitching setting
	public static final String VIDEO_STITCHING = "videoStitching";
	public static final String VIDEO_STITCHING_SUPPORT = "videoStitchingSupport";
	// GPS information recorded with video
	public static final String VIDEO_GPS = "videoGPS";
	/**
	 * The check in GetOptionsResponse matches "Support" anywhere, so "videoGPSSupport" is read as
	 * a list while "videoGPS" is read as text.
	 */
	public static final String VIDEO_GPSSUPPORT = "videoGPSSupport";
	public static final String PHOTO_STITCHING_SUPPORT = "photoStitchingSupport";
	public static final String EXPOSURE_DELAY = "exposureDelay";
	public static final String EXPOSURE_DELAY_SUPPORT = "exposureDelaySupport";
	public static final String DELAY_PROCESSING_SUPPORT = "delayProcessingSupport";
	public static final String DELAY_PROCESSING = "delayProcessing";
    public static final String SHUTTER_SPEED_MAX_LIMIT = "_shutterSpeedMaxLimit";
    public static final String SHUTTER_SPEED_MAX_LIMIT_SUPPORT = "_shutterSpeedMaxLimitSupport";
	/**
	 * Unlike the *_SUPPORT keys, this holds option values rather than a field name; the hyphen in
	 * "cloudy-daylight" is part of the value.
	 */
	public static final String[] aListWhiteBalanceSupport = { "auto",
			"incandescent", "fluorescent", "daylight", "cloudy-daylight" };
	public static final String OFF_DELAY_SUPPORT = "offDelaySupport";
	public static final String SLEEP_DELAY_SUPPORT = "sleepDelaySupport";
	public static final String SLEEP_TIME_SUPPORT = "_sleepTimeSupport";

	public static final String CAPTURE_INTERVAL_SUPPORT = "captureIntervalSupport";
	/**
	 * Option.setGps writes its lat/lng object under this same "gpsInfo" name, though it uses a
	 * literal rather than this constant.
	 */
	public static final String GPS_INFO = "gpsInfo";
    public static final String CAPTURE_MODE = "captureMode";
    public static final String WIFI_PASSWORD = "wifiPassword";


    public static final String SPORT_MODE_TYPE = "_sportModeType";
    public static final String SPORT_MODE_TYPE_SUPPORT = "_sportModeTypeSupport";
    public static final String FOCUS_TYPE = "_focusType";
    public static final String FOCUS_TYPE_SUPPORT = "_focusTypeSupport";
    public static final String POWER_OFF_TIME = "_powerOffTime";
    public static final String POWER_OFF_TIME_SUPPORT = "_powerOffTimeSupport";
    /**
     * GPS_SUPPORT is "gpsSupport", while GPS is "gps" and GPS_SWITCH is "_gpsSwitch": three
     * separate strings.
     */
    public static final String GPS_SUPPORT = "gpsSupport";
    public static final String IMU_SWITCH = "_imuSwitch";
    /**
     * The value ends in "Tint", not "Tone", so match reply keys by the value.
     */
    public static final String WHITE_BALANCE_TEMPERATURE = "_whiteBalanceTemperature";
    public static final String WHITE_BALANCE_TONE = "_whiteBalanceTint";
    /**
     * The ISO limit pairs follow the field plus "Support" pattern, so GetOptionsResponse reads
     * each field as text and its Support key as a list.
     */
    public static final String ISO_HIGHEST_LIMIT = "_isoHighestLimit";
    public static final String ISO_HIGHEST_LIMIT_SUPPORT = "_isoHighestLimitSupport";
    public static final String ISO_LOWEST_LIMIT = "_isoLowestLimit";
    public static final String ISO_LOWEST_LIMIT_SUPPORT = "_isoLowestLimitSupport";
    public static final String HISTOGRAM_SWITCH = "_histogramSwitch";
    public static final String VIDEO_COLOR_SPACE = "_videoColorSpace";
    public static final String VIDEO_COLOR_SUPPORT = "_videoColorSpaceSupport";
    public static final String VIDEO_BIT_DEPTH = "_videoBitDepth";
    public static final String VIDEO_BIT_DEPTH_SUPPORT = "_videoBitDepthSupport";
    public static final String VIDEO_FPS = "_videoFps";
    public static final String PICTURE_STYLE = "_pictureStyle";
    public static final String PICTURE_STYLE_SUPPORT = "_pictureStyleSupport";
    public static final String KEY_DATETIME_ZONE = "key_datetime_zone";
    /**
     * DATE_TIME_ZONE and DATETIME_ZONE hold the same "dateTimeZone" string; KEY_DATETIME_ZONE is a
     * different, "key_"-prefixed string.
     */
    public static final String DATE_TIME_ZONE = "dateTimeZone";
    public static final String DATETIME_ZONE = "dateTimeZone";
    /**
     * GYRO_SUPPORT has no leading underscore while IMU_SWITCH does; both are plain strings, so the
     * underscore must be kept exactly when comparing.
     */
    public static final String GYRO_SUPPORT = "gyroSupport";
    public static final String GYRO = "gyro";
    public static final String KEY_IMU = "key_imu";
    public static final String KEY_FORMAT_STORAGE = "key_format_storage";
    public static final String VLOG_OPERATION_DETAILS = "_vlogOperationDetails";
    /**
     * SWTYPE_10BIT_TO_8BIT and SWTYPE_8K_TO_4K have values that begin with digits. They are
     * compared as strings, so "10bitTo8Bit" must match case exactly.
     */
    public static final String SWTYPE_10BIT_TO_8BIT = "10bitTo8Bit";
    public static final String SWTYPE_8K_TO_4K = "8kTo4k";
    public static final String WIFI_STATUS = "_wifiStatus";
    public static final String KEY_ISO_AUTO = "key_iso_auto";
    /**
     * The Wi-Fi history and remove keys start with "_wifi" like WIFI_STATUS, unlike
     * WIFI_PASSWORD's "wifiPassword".
     */
    public static final String WIFI_HISTORY_LIST = "_wifiHistoryList";
    public static final String WIFI_REMOVE_SSID = "_wifiRemoveSsid";


}
