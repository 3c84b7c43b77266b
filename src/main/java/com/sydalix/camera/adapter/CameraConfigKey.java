/*
 * Collects the string keys under which camera configuration values are stored and looked up, so
 * every reader and writer of a setting uses the same spelling.
 */
package com.sydalix.camera.adapter;

public class CameraConfigKey {
    public static final String KEY_CAMERA_TYPE = "camera_type";
    public static final String KEY_DOWNLOAD_10BITTO8BIT = "download_10bit_to_8bit";
    public static final String KEY_HAS_SDCARD = "has_sdcard";
    public static final String KEY_IMAGE_SETTINGS = "image_settings";
    public static final String KEY_IMU_CALIBRATE = "key_imu_calibrate";
    public static final String KEY_LIVE_10BIT = "key_live_10_bit";
    public static final String KEY_LIVE_180_PRO = "key_live_180_pro";
    public static final String KEY_LIVE_SET = "key_live_set";
    public static final String KEY_PANDA_CAMERA = "key_panda_camera";
    public static final String KEY_RHINO_NEW_HARDWARE = "key_rhino_new_hardware";
    /**
     * The stored key text does not always follow the constant name: this key is
     * change_bitrate_gyro with no rhino part, and some keys carry a key_ prefix while others do
     * not. Always compare against the value, never a string built from the name.
     */
    public static final String KEY_RHINO_SUPPORT_CHANGE_BITRATE_GYRO = "change_bitrate_gyro";
    public static final String KEY_SCREEN_ROTATION = "screen_rotation";
    public static final String KEY_SHOOT_MODE = "shoot_mode";
    public static final String KEY_STA_MODE = "key_sta_mode";
    public static final String KEY_SUPPORT_LIVE_ENCODER_CHANGEABLE = "live_encoder_changeable";
    public static final String KEY_SUPPORT_SET_LIVE_BOTTOM_LOGO = "set_live_bottom_logo";
    public static final String KEY_SUPPORT_SWITCH_MODE_CHANGE_PREVIEW = "switch_mode_change_preview";
    /**
     * This value starts with a capital S, which matters because string keys are compared
     * case-sensitively.
     */
    public static final String KEY_SYNCHRONIZE_CAMERA_PARAMETERS = "Synchronize_camera_parameters";
    public static final String KEY_UNDER_WATER_AWB = "key_under_water_awb";
}
