/*
 * Holds the app-wide option lists and default media format descriptions for camera settings and
 * preview, all as mutable static fields. A static block seeds JSON descriptions for 30 and 120 fps
 * video and for JPG and JPG+DNG photos. initFileForMat later replaces these, and the matching
 * JSON-text fields, with the entries the camera reports, matched by type and, for HEVC, by exact
 * frame rate. getFunctionSupportList copies aFunctionSupportList into one shared set on its first
 * call. Because all state is static, each change is seen by every caller.
 */
package com.sydalix.camera.adapter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class PresetTable {
    /**
     * Preview label lists and their InSetting counterparts are separate arrays, and nothing here
     * ties their indexes together beyond equal lengths. For example, this list and
     * aExposureModeInSetting both have three entries.
     */
    public static final String[] aExposureModeInPreview = {"Auto", "Manual", "sport_mode"};
    /**
     * Shutter speeds run from slowest to fastest, 1/25 up to 1/20000. aShutterLimit below runs the
     * other way, 60 down to 1/12800, so an index means a different speed in each array.
     */
    public static final String[] aShutterInSetting = {"1/25", "1/30", "1/40", "1/50", "1/60", "1/80", "1/100", "1/125", "1/160", "1/200", "1/250", "1/320", "1/400", "1/500", "1/640", "1/800", "1/1000", "1/1300", "1/1600", "1/2000", "1/2500", "1/3200", "1/4000", "1/5000", "1/6400", "1/8000", "1/10000", "1/12800", "1/16000", "1/20000"};
    public static final String[] aPhotoFormatInPreview = {"JPG", "JPG+DNG"};
    public static final String[] aDng8ModeInPreview = {"DNG8_NORMAL", "DNG8_EXPRESS"};
    public static final String[] aFpsAndResolutionInPreview = {"30fps_8k", "120fps_4k"};
    /**
     * Photo intervals start at 2 while video intervals also offer 1, so value 2 is index 0 here
     * but index 1 in aIntervalVideoInSetting.
     */
    public static final int[] aIntervalPhotoInSetting = {2, 5, 10, 30, 60, 120, 300};
    public static final int[] aIntervalVideoInSetting = {1, 2, 5, 10, 30, 60, 120, 300};
    public static final int[] aTimerInSetting = {0, 2, 5, 10, 30, 60};
    /**
     * PANDA_SHOOT_MODE inserts str_live_pro at index 4, so from there on each mode sits one index
     * later than in this list; str_hdr_mode is index 5 here and 6 there.
     */
    public static final String[] UNICORN_SHOOT_MODE = {"dng8_mode", "photo_mode", "video_mode", "timelapse_mode", "str_live_mode", "str_hdr_mode", "str_vlog_mode"};
    /**
     * Seed for getFunctionSupportList. It is read only while building the set on the first call,
     * so later changes to this array do not reach the set.
     */
    public static final String[] aFunctionSupportList = {"support_gps"};
    /**
     * These start as null. The static block fills FPS_120_4K and FPS_30_8K, and initFileForMat
     * replaces the 23.98 to 60 fps objects when the camera reports HEVC entries at those exact
     * rates, so any of them may still be null when read.
     */
    public static JSONObject FPS_120_4K = null;
    public static JSONObject FPS_23_8K = null;
    public static JSONObject FPS_24_8K = null;
    public static JSONObject FPS_25_8K = null;
    public static JSONObject FPS_29_8K = null;
    public static JSONObject FPS_30_8K = null;
    public static JSONObject FPS_50_8K = null;
    public static JSONObject FPS_59_8K = null;
    public static JSONObject FPS_60_8K = null;
    /**
     * JPG_JSON and JPG_DNG_JSON get defaults in the static block; DNG_JSON has none and stays null
     * until initFileForMat sees a DNG entry.
     */
    public static JSONObject JPG_JSON = null;
    public static JSONObject DNG_JSON = null;
    public static JSONObject JPG_DNG_JSON = null;
    public static Map<String, Object> mConfig = new HashMap();
    public static String[] aExposureModeInSetting = {"0", "1", "2"};
    public static String[] aWhiteBalanceModeInSetting = {"auto", "daylight", "cloudy-daylight", "incandescent", "fluorescent"};
    public static String[] aCscModeInSetting = {"REC 709", "REC 2020"};
    public static String[] aSelfTimerSetting = {"0", "3", "5", "10"};
    public static String[] aResolutionSetting = {"12K", "8k"};
    public static String[] aFpsSetting = {"23.98", "24", "25", "29.97", "30"};
    public static String[] aFormatSetting = {"ProRes 422HQ", "ProRes 422", "ProRes 422LT", "10bit H.265", "8bit H.265"};
    /**
     * Index 0 is the Auto choice, so numeric ISO values, 100 through 25600, start at index 1.
     */
    public static String[] aIsoInSetting = {"Auto", "100", "125", "160", "200", "250", "320", "400", "500", "640", "800", "1000", "1250", "1600", "2000", "3200", "4000", "5000", "6400", "8000", "12800", "16000", "20000", "25600"};
    public static String[] aShutterLimit = {"60", "50", "40", "30", "25", "20", "15", "13", "10", "9", "8", "7", "6", "5", "4", "3.2", "2.5", "2", "1.6", "1.3", "1", "1/1.3", "1/1.6", "1/2", "1/2.5", "1/3.2", "1/4", "1/5", "1/6", "1/8", "1/10", "1/13", "1/15", "1/20", "1/25", "1/30", "1/40", "1/50", "1/60", "1/80", "1/100", "1/125", "1/160", "1/200", "1/250", "1/320", "1/400", "1/500", "1/640", "1/800", "1/1000", "1/1300", "1/1600", "1/2000", "1/2500", "1/3200", "1/4000", "1/5000", "1/6400", "1/8000", "1/10000", "1/12800"};
    public static String[] aLiveFanInSetting = {"auto", "enable"};
    public static String[] aSleepTimeInSetting = {"30", "60", "300", "off"};
    public static String[] aPowerOffTimeInSetting = {"300", "900", "off"};
    public static String[] aVideoDepthInSetting = {"8bit", "10bit"};
    public static String[] aSwitchState = {"on", "off"};
    /**
     * Thirteen EV steps in thirds around zero, with "0" at index 6, the centre.
     */
    public static String[] aEvInSetting = {"-2.0", "-1.7", "-1.3", "-1.0", "-0.7", "-0.3", "0", "0.3", "0.7", "1.0", "1.3", "1.7", "2.0"};
    public static String[] aApertureInSetting = {"2.8", "4", "5.6", "8", "11", "16", "22"};
    public static String[] aFocusInSetting = {"Normal", "Near"};
    /**
     * JSON text of the default JPG format; initFileForMat overwrites it with the camera's own JPG
     * entry.
     */
    public static String PHOTO_FORMAT_JPG_INSETTING = "{\"height\":7680,\"type\":\"jpg\",\"width\":3840}";
    public static String PHOTO_FORMAT_JPG_DNG_INSETTING = "{\"height\":7680,\"type\":\"jpg+dng\",\"width\":3840}";
    /**
     * Built from the two strings above when the class loads. Java copies their current references
     * into the array, so a later reassignment by initFileForMat leaves these elements unchanged.
     */
    public static String[] aPhotoFormatInSetting = {PHOTO_FORMAT_JPG_INSETTING, PHOTO_FORMAT_JPG_DNG_INSETTING};
    public static String[] aDng8ModeInSetting = {"normal", "express"};
    /**
     * Default JSON text for each HEVC frame rate at 11520x5760. initFileForMat replaces each one
     * with the camera's entry whose framerate equals the rate here exactly.
     */
    public static String Fps23InSetting = "{\"framerate\":23.98,\"height\":5760,\"type\":\"hevc\",\"width\":11520}";
    public static String Fps24InSetting = "{\"framerate\":24,\"height\":5760,\"type\":\"hevc\",\"width\":11520}";
    public static String Fps25InSetting = "{\"framerate\":25,\"height\":5760,\"type\":\"hevc\",\"width\":11520}";
    public static String Fps29InSetting = "{\"framerate\":29.97,\"height\":5760,\"type\":\"hevc\",\"width\":11520}";
    public static String Fps30InSetting = "{\"framerate\":30,\"height\":5760,\"type\":\"hevc\",\"width\":11520}";
    /**
     * initFileForMat does not touch Fps30_8KInSetting, Fps12KInSetting or FpsInSetting, so they
     * keep these texts. Fps12KInSetting has the same text as the default Fps30InSetting.
     */
    public static String Fps30_8KInSetting = "{\"framerate\":30,\"height\":3840,\"type\":\"hevc\",\"width\":7680}";
    public static String Fps12KInSetting = "{\"framerate\":30,\"height\":5760,\"type\":\"hevc\",\"width\":11520}";
    public static String Fps50InSetting = "{\"framerate\":50,\"height\":5760,\"type\":\"hevc\",\"width\":11520}";
    public static String Fps59InSetting = "{\"framerate\":59.94,\"height\":5760,\"type\":\"hevc\",\"width\":11520}";
    public static String Fps60InSetting = "{\"framerate\":60,\"height\":5760,\"type\":\"hevc\",\"width\":11520}";
    public static String FpsInSetting = "{\"framerate\":120,\"height\":3840,\"type\":\"mov\",\"width\":1920}";
    /**
     * These are separate literals, not references to Fps30InSetting and Fps23InSetting, so
     * replacing those fields leaves these two entries at their defaults.
     */
    public static String[] aFpsAndResolutionInSetting = {"{\"framerate\":30,\"height\":5760,\"type\":\"hevc\",\"width\":11520}", "{\"framerate\":23.98,\"height\":5760,\"type\":\"hevc\",\"width\":11520}"};
    public static String[] aSportsModeInPreview = {"sport_mode_off", "sport_mode_one", "sport_mode_two"};
    public static String[] aSportsModeInSetting = {"0", "1", "2"};
    public static String[] PANDA_SHOOT_MODE = {"dng8_mode", "photo_mode", "video_mode", "timelapse_mode", "str_live_pro", "str_live_mode", "str_hdr_mode", "str_vlog_mode"};
    public static String[] aPictureStyle = {"Standard", "HLG"};
    public static String[] aVideoColorStyle = {"BT.709", "BT.2020"};
    public static String[] aPhotoColorStyle = {"sRGB", "Adobe RGB"};
    /**
     * Index-parallel with aImageFileFormatTypeStyle: entry i here carries the type listed at index
     * i there, so index 2 is jpeg+dng in both.
     */
    public static String[] aImageFileFormatParameterStyle = {"{\"height\":5760,\"type\":\"jpg\",\"width\":11520}", "{\"height\":5760,\"type\":\"dng\",\"width\":11520}", "{\"height\":5760,\"type\":\"jpeg+dng\",\"width\":11520}"};
    public static String[] aImageFileFormatTypeStyle = {"jpg", "dng", "jpeg+dng"};
    public static String aAuto = "Auto";
    private static Set<String> mFunctionSupportList = null;
    /**
     * Option names appear in groups of values followed by matching Support names, so iso pairs
     * with isoSupport and _isoLowestLimit with _isoLowestLimitSupport. The last three entries have
     * no Support partner in the list.
     */
    public static String[] aCameraOptionParametersList = {"iso", "exposureCompensation", "_shutterSpeed", "aperture", "_focusType", "isoSupport", "exposureCompensationSupport", "_shutterSpeedSupport", "apertureSupport", "_focusTypeSupport", "whiteBalance", "_photoColorSpace", "_videoColorSpace", "_pictureStyle", "exposureDelay", "whiteBalanceSupport", "_photoColorSpaceSupport", "_videoColorSpaceSupport", "_pictureStyleSupport", "exposureDelaySupport", "fileFormat", "fileFormatSupport", "_isoLowestLimit", "_isoHighestLimit", "_shutterSpeedMaxLimit", "_isoLowestLimitSupport", "_isoHighestLimitSupport", "_shutterSpeedMaxLimitSupport", "dateTimeZone", "_ledSwitch", "exposureProgram"};

    // Default format descriptions until the camera reports its own.
    static {
        // This block runs after all field initializers above, so it overwrites the null FPS_30_8K,
        // FPS_120_4K, JPG_JSON and JPG_DNG_JSON. Its 30 fps default is type mov at 3840x7680,
        // while Fps30InSetting holds hevc at 11520x5760, so the object and the text for the same
        // rate describe different formats until the camera reports one.
        Map<String, Object> fps30Map = new HashMap();
        fps30Map.put("type", "mov");
        fps30Map.put("width", 3840);
        fps30Map.put("height", 7680);
        fps30Map.put("framerate", 30);
        FPS_30_8K = new JSONObject(fps30Map);
        Map<String, Object> fps120Map = new HashMap();
        fps120Map.put("type", "mov");
        fps120Map.put("width", 1920);
        fps120Map.put("height", 3840);
        fps120Map.put("framerate", 120);
        FPS_120_4K = new JSONObject(fps120Map);
        Map<String, Object> jpgMap = new HashMap();
        jpgMap.put("type", "jpg");
        jpgMap.put("width", 3840);
        jpgMap.put("height", 7680);
        JPG_JSON = new JSONObject(jpgMap);
        Map<String, Object> jpgDngMap = new HashMap();
        jpgDngMap.put("type", "jpg+dng");
        jpgDngMap.put("width", 3840);
        jpgDngMap.put("height", 7680);
        JPG_DNG_JSON = new JSONObject(jpgDngMap);
    }

    /**
     * Builds the set on the first call and then returns the same mutable set every time, so a
     * caller that adds or removes items changes it for all later callers.
     */
    public static Set<String> getFunctionSupportList() {
        if (mFunctionSupportList == null) {
            initFunctionSupportList();
        }
        return mFunctionSupportList;
    }

    /**
     * Walks the camera's reported format list and stores each recognised entry as the object and,
     * except for DNG, as JSON text in the matching InSetting field. A null or empty array changes
     * nothing, and a later entry with the same type and rate replaces an earlier one.
     */
    public static void initFileForMat(JSONArray array) {
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                // optString returns an empty string for a missing type, so such an entry reaches
                // the switch and matches no case.
                String type = object.optString("type");
                if (type != null) {
                    // Uppercasing makes the match case-insensitive, so "hevc" and "Hevc" both
                    // select index 3. Any other type, such as mov, keeps -1 and none of the
                    // branches below act on it.
                    String upperCase = type.toUpperCase();
                    int formatIndex = -1;
                    switch (upperCase) {
                        case "JPG+DNG":
                            formatIndex = 2;
                            break;
                        case "DNG":
                            formatIndex = 1;
                            break;
                        case "JPG":
                            formatIndex = 0;
                            break;
                        case "HEVC":
                            formatIndex = 3;
                            break;
                        default:
                            break;
                    }
                    if (formatIndex == 0) {
                        PHOTO_FORMAT_JPG_INSETTING = object.toString();
                        JPG_JSON = object;
                    } else if (formatIndex != 1) {
                        if (formatIndex != 2) {
                            if (formatIndex == 3) {
                                // Frame rates are compared with exact double equality, so only
                                // rates that convert to the same doubles as these literals are
                                // stored. For {"type":"hevc","framerate":29.97}, the fourth branch
                                // replaces Fps29InSetting and FPS_29_8K. A missing framerate gives
                                // NaN, and 120 or any unlisted rate matches no branch, so this
                                // path never updates FPS_120_4K.
                                double framerate = object.optDouble("framerate");
                                if (framerate == 23.98d) {
                                    Fps23InSetting = object.toString();
                                    FPS_23_8K = object;
                                } else if (framerate == 24.0d) {
                                    Fps24InSetting = object.toString();
                                    FPS_24_8K = object;
                                } else if (framerate == 25.0d) {
                                    Fps25InSetting = object.toString();
                                    FPS_25_8K = object;
                                } else if (framerate == 29.97d) {
                                    Fps29InSetting = object.toString();
                                    FPS_29_8K = object;
                                } else if (framerate == 30.0d) {
                                    Fps30InSetting = object.toString();
                                    FPS_30_8K = object;
                                } else if (framerate == 50.0d) {
                                    Fps50InSetting = object.toString();
                                    FPS_50_8K = object;
                                } else if (framerate == 59.94d) {
                                    Fps59InSetting = object.toString();
                                    FPS_59_8K = object;
                                } else if (framerate == 60.0d) {
                                    Fps60InSetting = object.toString();
                                    FPS_60_8K = object;
                                }
                            }
                        } else {
                            PHOTO_FORMAT_JPG_DNG_INSETTING = object.toString();
                            JPG_DNG_JSON = object;
                        }
                    } else {
                        // A DNG entry updates only the object, because there is no DNG text field
                        // to refresh.
                        DNG_JSON = object;
                    }
                }
            }
        }
    }

    /**
     * Creates the set if absent, otherwise empties it, then adds every entry of
     * aFunctionSupportList; duplicates in the array collapse to one element.
     * getFunctionSupportList calls this only while the field is null, so that caller never reaches
     * the clear branch.
     */
    private static void initFunctionSupportList() {
        Set<String> set = mFunctionSupportList;
        if (set == null) {
            mFunctionSupportList = new HashSet();
        } else {
            set.clear();
        }
        int i = 0;
        while (true) {
            String[] functions = aFunctionSupportList;
            if (i >= functions.length) {
                return;
            }
            mFunctionSupportList.add(functions[i]);
            i++;
        }
    }
}
