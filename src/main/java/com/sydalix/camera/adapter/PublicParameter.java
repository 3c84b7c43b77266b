/*
 * Defines shared constants: preference and function keys, display titles, JSON field names, format
 * and white-balance values, and index-parallel lookup arrays for formats, resolutions, frame rates
 * and styles. Several values repeat strings used in PresetTable, so the two classes must change
 * together.
 */
package com.sydalix.camera.adapter;

public class PublicParameter {
    public static final String AGREE_PRIVACY = "agree_privacy";
    public static final String AUTO = "Auto";
    public static final String CAMERA_LAST_VERSION = "camera_last_version";
    public static final String CHANGE_MODE_REFLOW = "change_mode_reflow";
    /**
     * SimpleDateFormat-style pattern with colons in the date part and a 24-hour clock.
     */
    public static final String CUSTOM_PATTERN = "yyyy:MM:dd HH:mm:ss";
    public static final String DNG = "DNG";
    public static final String DNG8_EXPRESS = "DNG8_EXPRESS";
    public static final String DNG8_NORMAL = "DNG8_NORMAL";
    public static final String EMMC_TRPE = "mmc";
    /**
     * The six event codes, 1 to 6, are distinct, so a switch on them can tell each button apart; a
     * new code needs a value not already used.
     */
    public static final int EVENT_CHECK_IMU_BTN = 4;
    public static final int EVENT_CHECK_SD_BTN = 6;
    public static final int EVENT_CHECK_SSD_BTN = 5;
    public static final int EVENT_ISO_MAX_BTN = 2;
    public static final int EVENT_ISO_MIN_BTN = 1;
    public static final int EVENT_SHUTTER_BTN = 3;
    public static final String FORMAT_LINE = "format_line";
    public static final String FPS_100_2K = "100fps_2k";
    public static final String FPS_120_2K = "120fps_2k";
    /**
     * Same text as the entries of PresetTable.aFpsAndResolutionInPreview. PresetTable also has
     * JSONObject fields named FPS_120_4K and FPS_30_8K, which are distinct from these strings.
     */
    public static final String FPS_120_4K = "120fps_4k";
    public static final String FPS_30_4K = "30fps_4k";
    public static final String FPS_30_8K = "30fps_8k";
    public static final String FPS_60_4K = "60fps_4k";
    public static final String FUNCTION_CUTRESOLUTION_CUTEXPOSURE = "function_cutresolution_cutexposure";
    public static final String FUNCTION_DNG8_DELAY = "fast_dng8_delay";
    public static final String FUNCTION_FAST_DNG8 = "fast_dng8";
    public static final String FUNCTION_HDR_MODE = "function_hdr_mode";
    public static final String FUNCTION_LIGHT_FREQUENCY = "function_light_frequency";
    public static final String FUNCTION_LIVE = "function_live";
    public static final String FUNCTION_REPORT_STATUS = "report_status";
    public static final String FUNCTION_SPORT_MODE = "sport_mode";
    public static final String FUNCTION_SUPPORT_GPS = "support_gps";
    public static final String FUNCTION_SUPPORT_NO_TIMELAPSE_2S = "support_support_timelapse_2s";
    public static final String FUNCTION_TIMELAPSE_VIDEO = "timelapse_video";
    public static final String FUNCTION_VLOG_MODE = "function_vlog_mode";
    public static final String FUNCTION_WE_AND_TONE = "we_and_tone";
    /**
     * HEVC is lowercase, like the type values in the format JSON. JPG, DNG and JPG_DNG are
     * uppercase, like the cases in PresetTable.initFileForMat, which uppercases the type before
     * matching.
     */
    public static final String HEVC = "hevc";
    public static final String ISO_KEY = "iso_key";
    public static final String ISO_MAX_LIMIT = "iso_max_limit";
    public static final String ISO_MIN_LIMIT = "iso_min_limit";
    public static final String JPG = "JPG";
    public static final String JPG_DNG = "JPG+DNG";
    public static final String MANUAL = "Manual";
    public static final String MOV = "MOV";
    public static final String SDCARD_TYPE = "sdcard";
    public static final String SHUTTER_MAX_LIMIT = "shutter_max_limit";
    /**
     * SPACE and SPACE_STR hold the same single space.
     */
    public static final String SPACE = " ";
    public static final String SPACE_STR = " ";
    public static final String SPECIAL_STR = "+00:00";
    public static final String SPORT_MODE = "sport_mode";
    public static final String SPORT_MODE_OFF = "sport_mode_off";
    public static final String SPORT_MODE_ONE = "sport_mode_one";
    public static final String SPORT_MODE_TWO = "sport_mode_two";
    public static final String STR_ONE = "1";
    public static final String STR_ZERO = "0";
    public static final String SUPPORT = "Support";
    public static final String SYSTEM_TIME = "set_time_open";
    public static final String TITLE_CSC = "CSC";
    public static final String TITLE_EV = "EV";
    public static final String TITLE_FORMAT = "Format";
    public static final String TITLE_FPS = "Frame Rate";
    public static final String TITLE_ISO = "ISO";
    public static final String TITLE_RESOLUTION = "Resolution";
    public static final String TITLE_SELF_TIMER = "Self-Timer";
    public static final String TITLE_SHUTTER = "Shutter";
    public static final String TITLE_STYLE = "Style";
    /**
     * The VIDEO_ constants are the JSON field names that PresetTable's format objects use: type,
     * width, height and framerate.
     */
    public static final String VIDEO_FRAMERATE = "framerate";
    public static final String VIDEO_HEIGHT = "height";
    public static final String VIDEO_TYPE = "type";
    public static final String VIDEO_WIDTH = "width";
    /**
     * The first five white-balance values equal PresetTable.aWhiteBalanceModeInSetting in the same
     * order; ocean and shade have no entry there.
     */
    public static final String WB_AUTO = "auto";
    public static final String WB_CLOUDY_DAYLIGHT = "cloudy-daylight";
    public static final String WB_DAYLIGHT = "daylight";
    public static final String WB_FLUORESCENT = "fluorescent";
    public static final String WB_INCANDESCENT = "incandescent";
    public static final String WB_OCEAN = "ocean";
    public static final String WB_SHADE = "shade";
    /**
     * mFormats and mTypeFormats are index-parallel: 10bit H.265 maps to hevc10, 8bit H.265 to
     * hevc, ProRes 422HQ to proreshq, and so on to jpg+dng. mSortFormats reorders the six video
     * formats and has no type array of its own.
     */
    public static final String[] mFormats = {"10bit H.265", "8bit H.265", "ProRes 422", "ProRes 422HQ", "ProRes 422LT", "12bit KDRAW", "JPG", "DNG", "JPG+DNG"};
    public static final String[] mSortFormats = {"12bit KDRAW", "ProRes 422HQ", "ProRes 422", "ProRes 422LT", "10bit H.265", "8bit H.265"};
    public static final String[] mTypeFormats = {"hevc10", "hevc", "prores", "proreshq", "proreslt", "kdraw", "jpg", "dng", "jpg+dng"};
    public static final String[] mResolutions = {"12K", "8K", "4K", "2K"};
    /**
     * Listed in ascending numeric order, while mResolutions runs from 12K down, so the two arrays
     * run in opposite directions.
     */
    public static final String[] mDetailResolutions = {"1920", "3840", "7680", "11520"};
    /**
     * The same eight rates that PresetTable.initFileForMat recognises for HEVC entries, written as
     * text.
     */
    public static final String[] mFPSs = {"23.98", "24", "25", "29.97", "30", "50", "59.94", "60"};
    /**
     * mStyles and mCscs are the lowercase forms of PresetTable.aPictureStyle and aVideoColorStyle,
     * in the same order.
     */
    public static final String[] mStyles = {"standard", "hlg"};
    public static final String[] mCscs = {"bt.709", "bt.2020"};
    public static final String[] ALBUM_TITLE = {"全部", "照片", "视频", "直播", "喜欢"};
}
