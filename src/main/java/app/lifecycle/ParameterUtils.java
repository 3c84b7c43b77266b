/*
 * Translates between the camera's raw option values and the labels shown in the settings groups,
 * and builds or edits the ItemParameterInfo lists those groups hold. Raw video modes arrive as
 * JSON strings with width, framerate and type. parseParameters sorts them into four label maps,
 * populateItems turns one map into a group's items, and chooseVideoFormatParameters goes back from
 * the current selections to the matching raw string. The list helpers return new lists instead of
 * editing their input, and no state is shared between calls.
 */
package app.lifecycle;

import app.model.ItemParameterInfo;

import com.sydalix.camera.adapter.PresetTable;
import com.sydalix.camera.adapter.PublicParameter;
import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.StringUtils;
import com.sydalix.common.util.LogU;
import com.sydalix.common.util.StringUtil;
import com.sydalix.obsidianpro.ui.bean.ParameterGroupBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.json.JSONObject;

/**
 * Helper methods shared by the parameter synchronization steps.
 */
public class ParameterUtils {

    /**
     * Log tag passed to every LogU call in this class.
     */
    public static final String TAG = "b.f.a.c.d.g";

    /**
     * Parses the raw entries into the four label maps and passes them to the listener; with a null
     * listener the parse still runs and its result is dropped.
     */
    public static void dispatchParameters(String[] parametersArray, String parameterValue, ListCallback listener) {
        List<Map<String, String>> list = parseParameters(parametersArray);
        if (listener != null) {
            listener.onParametersReady(list);
        }
    }

    /**
     * Turns a camera type token into its format label; for example "kdraw" gives mFormats[5]. An
     * unknown token returns the raw text "hevc10" rather than an array entry, and a null token
     * throws, as any switch on a null String does.
     */
    public static String mapFormat(String currentSelectType) {
        String format;
        switch (currentSelectType) {
            case "hevc10":
                format = PublicParameter.mFormats[0];
                break;
            case "hevc":
                format = PublicParameter.mFormats[1];
                break;
            case "prores":
                format = PublicParameter.mFormats[2];
                break;
            case "proreshq":
                format = PublicParameter.mFormats[3];
                break;
            case "proreslt":
                format = PublicParameter.mFormats[4];
                break;
            case "kdraw":
                format = PublicParameter.mFormats[5];
                break;
            case "jpg":
                format = PublicParameter.mFormats[6];
                break;
            case "dng":
                format = PublicParameter.mFormats[7];
                break;
            case "jpg+dng":
                format = PublicParameter.mFormats[8];
                break;
            default:
                format = "hevc10";
                break;
        }
        return format;
    }

    /**
     * Inverse of mapFormat: a display label such as "12bit KDRAW" gives mTypeFormats[5], the token
     * that chooseVideoFormatParameters compares with a JSON type. An unknown label gives "hevc10"
     * and a null label throws.
     */
    public static String mapTypeFormat(String currentSelectFormat) {
        String mCurrentSelectTypeFormat;
        switch (currentSelectFormat) {
            case "10bit H.265":
                mCurrentSelectTypeFormat = PublicParameter.mTypeFormats[0];
                break;
            case "8bit H.265":
                mCurrentSelectTypeFormat = PublicParameter.mTypeFormats[1];
                break;
            case "ProRes 422":
                mCurrentSelectTypeFormat = PublicParameter.mTypeFormats[2];
                break;
            case "ProRes 422HQ":
                mCurrentSelectTypeFormat = PublicParameter.mTypeFormats[3];
                break;
            case "ProRes 422LT":
                mCurrentSelectTypeFormat = PublicParameter.mTypeFormats[4];
                break;
            case "12bit KDRAW":
                mCurrentSelectTypeFormat = PublicParameter.mTypeFormats[5];
                break;
            case "JPG":
                mCurrentSelectTypeFormat = PublicParameter.mTypeFormats[6];
                break;
            case "DNG":
                mCurrentSelectTypeFormat = PublicParameter.mTypeFormats[7];
                break;
            case "JPG+DNG":
                mCurrentSelectTypeFormat = PublicParameter.mTypeFormats[8];
                break;
            default:
                mCurrentSelectTypeFormat = "hevc10";
                break;
        }
        return mCurrentSelectTypeFormat;
    }

    /**
     * Turns a K label into the detail-resolution text that chooseVideoFormatParameters compares
     * with a JSON width string. Labels other than 2K, 4K, 8K and 12K give "11520".
     */
    public static String mapResolution(String currentResolution) {
        String resolution;
        switch (currentResolution) {
            case "2K":
                resolution = PublicParameter.mDetailResolutions[0];
                break;
            case "4K":
                resolution = PublicParameter.mDetailResolutions[1];
                break;
            case "8K":
                resolution = PublicParameter.mDetailResolutions[2];
                break;
            case "12K":
                resolution = PublicParameter.mDetailResolutions[3];
                break;
            default:
                resolution = "11520";
                break;
        }
        return resolution;
    }

    /**
     * These three membership tests use exact String.equals against the PublicParameter arrays;
     * chooseVideoFormatParameters uses them to tell which group a chosen value belongs to.
     */
    public static boolean isFps(String parameterValue) {
        return Arrays.asList(PublicParameter.mFPSs).contains(parameterValue);
    }

    public static boolean isFormat(String parameterValue) {
        return Arrays.asList(PublicParameter.mFormats).contains(parameterValue);
    }

    public static boolean isResolution(String parameterValue) {
        return Arrays.asList(PublicParameter.mResolutions).contains(parameterValue);
    }

    /**
     * A raw "0" shows as Auto here and as Off in toOffLabel below; any other value shows as it is.
     */
    private static String toAutoLabel(String rawValue) {
        return rawValue.equals("0") ? "Auto" : rawValue;
    }

    private static String toOffLabel(String rawValue) {
        return rawValue.equals("0") ? "Off" : rawValue;
    }

    /**
     * "standard" maps to aPictureStyle[0] and "hlg" to aPictureStyle[1]; any other style gets an
     * empty label.
     */
    private static String toStyleLabel(String rawValue) {
        return pickOption(rawValue, "", "standard", PresetTable.aPictureStyle, "hlg");
    }

    /**
     * Keeps each raw value as the item's setting and chooses its preview label by the group's
     * title; mMode matters only for the CSC group. Example: for ISO, "0" shows as Auto and "100"
     * as 100; for Style, an unrecognised value shows as an empty label.
     */
    public static List<ItemParameterInfo> createItems(ParameterGroupBean groupBean, String[] parameters, String mMode) {
        List<ItemParameterInfo> mItemParams = new ArrayList<>();
        for (String parameter : parameters) {
            ItemParameterInfo mItemInfo = new ItemParameterInfo();
            LogU.i(TAG, "mParameters===" + parameter + " ,groupBean.getGroupTitle()=" + groupBean.getGroupTitle());
            switch (groupBean.getGroupTitle()) {
                case "ISO":
                    mItemInfo.mParameterInSetting = parameter;
                    mItemInfo.mUiStringInPreview = toAutoLabel(parameter);
                    break;
                case "CSC":
                    mItemInfo.mParameterInSetting = parameter;
                    mItemInfo.mUiStringInPreview = mapColorStyle(parameter,mMode);
                    break;
                case "Style":
                    mItemInfo.mUiStringInPreview = toStyleLabel(parameter);
                    mItemInfo.mParameterInSetting = parameter;
                    break;
                case "Self-Timer":
                    mItemInfo.mUiStringInPreview = toOffLabel(parameter);
                    mItemInfo.mParameterInSetting = parameter;
                    break;
                default:
                    mItemInfo.mParameterInSetting = parameter;
                    mItemInfo.mUiStringInPreview = parameter;
                    break;
            }
            mItemParams.add(mItemInfo);
        }
        return mItemParams;
    }

    /**
     * Returns a new list without every item whose setting equals any given value; the input list
     * is untouched and null input returns null. The CopyOnWriteArrayList copy lets remove run
     * inside the for-each without a ConcurrentModificationException, since its iterator walks a
     * snapshot. distinct() then drops repeats as judged by ItemParameterInfo.equals.
     */
    public static List<ItemParameterInfo> removeItems(List<ItemParameterInfo> mParamList, String... items) {
        if (mParamList == null) {
            return null;
        }
        List<ItemParameterInfo> list = new CopyOnWriteArrayList(mParamList);
        for (String item : items) {
            for (ItemParameterInfo param : list) {
                if (item.equals(param.mParameterInSetting)) {
                    list.remove(param);
                }
            }
        }
        return list.stream().distinct().collect(Collectors.toList());
    }

    /**
     * The single item shows Auto but carries the given raw value as its setting.
     */
    public static List<ItemParameterInfo> createAutoList(String parameters){
        List<ItemParameterInfo> mItemParams = new ArrayList<>();
        ItemParameterInfo mItemInfo = new ItemParameterInfo();
        mItemInfo.mUiStringInPreview = "Auto";
        mItemInfo.mParameterInSetting = parameters;
        mItemParams.add(mItemInfo);
        return mItemParams;
    }

    /**
     * Uses the photo table when mMode is "image" and the video table for any other mode. A value
     * not named for the chosen table, such as bt.709 in image mode, gets an empty label.
     */
    private static String mapColorStyle(String rawSetting, String mMode) {
        if (mMode.equals("image")) {
            if (rawSetting.equals("sRGB")) {
                return PresetTable.aPhotoColorStyle[0];
            }
            if (rawSetting.equals("adobeRGB")) {
                return PresetTable.aPhotoColorStyle[1];
            }
        } else {
            if (rawSetting.equals("bt.709")) {
                return PresetTable.aVideoColorStyle[0];
            }
            if (rawSetting.equals("bt.2020")) {
                return PresetTable.aVideoColorStyle[1];
            }
        }
        return "";
    }

    /**
     * A value equal to key picks label[0], equal to key2 picks label[1], else defaultLabel. key is
     * checked first, so equal keys yield label[0].
     */
    private static String pickOption(String value, String defaultLabel, String key, String[] label, String key2) {
        if (value.equals(key)) {
            return label[0];
        }
        if (value.equals(key2)) {
            return label[1];
        }
        return defaultLabel;
    }

    /**
     * The four maps come back in the order resolution, frame rate, video format, photo format, the
     * indexes populateItems reads. Key and value are the same label, so repeated modes collapse to
     * one entry. The two TreeMaps keep labels in string order, while the two HashMaps have no set
     * order. An entry that fails to parse is logged and skipped without affecting the rest.
     */
    private static List<Map<String, String>> parseParameters(String[] parameterValues) {
        List<Map<String, String>> parameterMap = new ArrayList<>();
        Map<String, String> resolutionMap = new TreeMap<String, String>();
        Map<String, String> frameRateMap = new TreeMap<String, String>();
        Map<String, String> videoFormatMap = new HashMap<String, String>();
        Map<String, String> photoFormatMap = new HashMap<String, String>();
        for (String parameter : parameterValues) {
            try {
                JSONObject obj = new JSONObject(parameter);
                if (obj.has("width")) {
                    // Integer division by 960 buckets the width: 11520 gives 12, 7680 gives 8,
                    // 3840 gives 4, 1920 gives 2, and 2560 also falls into 2. A width in no
                    // bucket, such as 5760 giving 6, adds an empty key. A non-numeric width uses
                    // the 11520 default.
                    int widthInK = obj.optInt("width", 11520) / 960;
                    String resolution = "";
                    switch (widthInK) {
                        case 12:
                            resolution = PublicParameter.mResolutions[0];
                            break;
                        case 8:
                            resolution = PublicParameter.mResolutions[1];
                            break;
                        case 4:
                            resolution = PublicParameter.mResolutions[2];
                            break;
                        case 2:
                            resolution = PublicParameter.mResolutions[3];
                            break;
                        default:
                            break;
                    }
                    resolutionMap.put(resolution, resolution);
                }
                if (obj.has("framerate")) {
                    // Frame rates are compared by exact double equality, so a value such as 23.976
                    // matches no branch and adds an empty key.
                    Double currentFPS = obj.optDouble("framerate", 24.00);
                    String fps = "";
                    if (currentFPS == 23.98) {
                        fps = PublicParameter.mFPSs[0];
                    } else if (currentFPS == 24.00) {
                        fps = PublicParameter.mFPSs[1];
                    } else if (currentFPS == 25.00) {
                        fps = PublicParameter.mFPSs[2];
                    } else if (currentFPS == 29.97) {
                        fps = PublicParameter.mFPSs[3];
                    } else if (currentFPS == 30.00) {
                        fps = PublicParameter.mFPSs[4];
                    } else if (currentFPS == 50.00) {
                        fps = PublicParameter.mFPSs[5];
                    } else if (currentFPS == 59.94) {
                        fps = PublicParameter.mFPSs[6];
                    } else if (currentFPS == 60.00) {
                        fps = PublicParameter.mFPSs[7];
                    }
                    frameRateMap.put(fps, fps);
                }
                // Every typed entry runs through both switches, so a video type puts an empty key
                // into the photo map and a photo type does the same in the video map.
                // populateItems skips those empty values.
                if (obj.has("type")) {
                    String format = "";
                    String mType = obj.optString("type", "hevc");
                    switch (mType) {
                        case "proreslt":
                            format = PublicParameter.mFormats[4];
                            break;
                        case "hevc10":
                            format = PublicParameter.mFormats[0];
                            break;
                        case "hevc":
                            format = PublicParameter.mFormats[1];
                            break;
                        case "proreshq":
                            format = PublicParameter.mFormats[3];
                            break;
                        case "prores":
                            format = PublicParameter.mFormats[2];
                            break;
                        case "kdraw":
                            format = PublicParameter.mFormats[5];
                            break;
                        default:
                            break;
                    }
                    videoFormatMap.put(format, format);
                }
                if (obj.has("type")) {
                    String format = "";
                    String mType = obj.optString("type", "hevc");
                    switch (mType) {
                        case "jpg":
                            format = PublicParameter.mFormats[6];
                            break;
                        case "dng":
                            format = PublicParameter.mFormats[7];
                            break;
                        case "jpg+dng":
                            format = PublicParameter.mFormats[8];
                            break;
                        default:
                            break;
                    }
                    photoFormatMap.put(format, format);
                }
            } catch (Exception e) {
                LogU.i(TAG, "getParameterUi Exception:" + e.toString());
                e.printStackTrace();
            }
        }
        parameterMap.add(resolutionMap);
        parameterMap.add(frameRateMap);
        parameterMap.add(videoFormatMap);
        parameterMap.add(photoFormatMap);
        return parameterMap;
    }

    public interface ListCallback {
        void onParametersReady(List<Map<String, String>> parameterMapList);
    }

    /**
     * Maps an exact pixel width to its label: 1920, 3840 and 7680 give entries 3, 2 and 1, and any
     * other width returns mResolutions[0].
     */
    public static String resolutionForWidth(int width) {
        String resolution = PublicParameter.mResolutions[0];
        switch (width) {
            case 1920:
                resolution = PublicParameter.mResolutions[3];
                break;
            case 3840:
                resolution = PublicParameter.mResolutions[2];
                break;
            case 7680:
                resolution = PublicParameter.mResolutions[1];
                break;
            case 115200:
                resolution = PublicParameter.mResolutions[0];
                break;
            default:
                break;
        }
        return resolution;
    }

    /**
     * Finds the raw JSON mode that matches a choice. parameterValue comes back unchanged when a
     * group or the parameter array is null, when the preference is not fileFormat, FPS or
     * Resolution, or when nothing matches. Without fromCallbackOrSelect only the type counts; with
     * it, width, framerate and type must all match as text. The first path reads the format from
     * groupTypeFormat, the second from groupType.
     */
    public static String chooseVideoFormatParameters(boolean fromCallbackOrSelect, String preference, String parameterValue, String[] parameters, ParameterGroupBean fpsGroup , ParameterGroupBean resolutionGroup, ParameterGroupBean groupType, ParameterGroupBean groupTypeFormat) {
        String optionValue = parameterValue;
        try {
            if (parameters == null || fpsGroup == null || groupType == null || resolutionGroup == null || groupTypeFormat == null) {
                return optionValue;
            }
            if (preference.equals("fileFormat") || preference.equals("FPS") || preference.equals("Resolution")) {
                if (!fromCallbackOrSelect) {
                    // The chosen value sets the type when it is a format label; otherwise the
                    // current selection of groupTypeFormat does.
                    String currentFormat = groupTypeFormat.getCurrentSelectedValue();
                    String selectedType;
                    if (isFormat(optionValue)) {
                        selectedType = ParameterUtils.mapTypeFormat(optionValue);
                    } else {
                        selectedType = ParameterUtils.mapTypeFormat(currentFormat);
                    }
                    // the first parameter with the matching type wins
                    for (String parameter : parameters) {
                        JSONObject obj = new JSONObject(parameter);
                        String type = obj.optString("type");
                        if (type.equals(selectedType)) {
                            return parameter;
                        }
                    }
                } else {
                    // Starts from the current selections and lets the chosen value override the
                    // one it belongs to. For example, choosing a resolution replaces only the
                    // width, through mapResolution, while fps and format stay as the groups hold
                    // them.
                    String currentWidth =resolutionGroup.getCurrentSelectedValue();
                    String currentFps = fpsGroup.getCurrentSelectedValue();
                    String currentFormat = groupType.getCurrentSelectedValue();
                    boolean isFps = isFps(optionValue);
                    boolean isFormat = isFormat(optionValue);
                    boolean isResolution = isResolution(optionValue);
                    LogU.i(TAG, "mParameterSettingCallBack ----currentWidth=" + currentWidth + " ,currentFps=" + currentFps + " ,currentFormat=" + currentFormat+"  ,isResolutionChoice="+isResolution+" ,isFpsChoice="+isFps+" ,isFormatChoice="+isFormat);
                    if (isResolution) {
                        currentWidth = ParameterUtils.mapResolution(optionValue);
                    } else {
                        currentWidth = mapResolution(currentWidth);
                    }
                    if (isFps) {
                        currentFps = optionValue;
                    }
                    if (isFormat) {
                        currentFormat = ParameterUtils.mapTypeFormat(optionValue);
                    } else {
                        currentFormat = ParameterUtils.mapTypeFormat(currentFormat);
                    }

                    // With no break, the last matching raw entry wins when several match. The raw
                    // framerate text must equal the FPS label exactly.
                    for (String mParameter : parameters) {
                        JSONObject obj = new JSONObject(mParameter);
                        String type = obj.optString("type");
                        String width = obj.optString("width");
                        String mFPS = obj.optString("framerate");
                        if (width.equals(currentWidth) && mFPS.equals(currentFps)) {
                            if (type.equals(currentFormat)) {
                                optionValue = mParameter;
                            }
                        }
                    }
                    LogU.i(TAG, "mParameterSettingCallBack ----currentWidth=" + currentWidth + " ,currentFps=" + currentFps + " ,currentFormat=" + currentFormat+" ,optionValue="+optionValue);
                }
            }
        } catch (Exception e) {
            // After a failure the method returns whatever optionValue holds by then:
            // parameterValue, or an earlier match from the scan.
            LogU.i(TAG, "getChoiceVideoFormatParameters Exception=" + e.toString());
            e.printStackTrace();
        }
        return optionValue;
    }
    /**
     * mapIndex picks one of parseParameters' maps: 0 resolution, 1 frame rate, 2 video format, 3
     * photo format. Items follow the map's iteration order and skip empty labels left by unmatched
     * modes. The group's list is replaced, not extended, and an index outside 0 to 3 throws.
     */
    public static void populateItems(List<Map<String, String>> parameterList, int mapIndex, int listIndex, ParameterGroupBean groupBean) {
        Map<String, String> mParameterMap = parameterList.get(mapIndex);
        ItemParameterInfo mItemParam;
        List<ItemParameterInfo> mItemParams = new ArrayList<>();
        for (Map.Entry<String, String> entry :mParameterMap.entrySet()) {
            mItemParam = new ItemParameterInfo();
            String parameter = entry.getValue();
            if (StringUtils.isEmpty(parameter)){
                continue;
            }
            mItemParam.mParameterInSetting = parameter;
            mItemParam.mUiStringInPreview = parameter;
            mItemParams.add(mItemParam);
        }
        groupBean.setListParameter(mItemParams);
    }
    /**
     * Builds a fresh list in mSortFormats order. The full string is the setting and the preview
     * label is that string after StringUtil.removeSpace. syncGroups uses it to restore the full
     * format set.
     */
    public static List<ItemParameterInfo> buildSortedFormats() {
        List<ItemParameterInfo> list = new ArrayList<>();
        for (String format : PublicParameter.mSortFormats) {
            ItemParameterInfo itemParameterInfo = new ItemParameterInfo();
            itemParameterInfo.mParameterInSetting = format;
            itemParameterInfo.mUiStringInPreview = StringUtil.removeSpace(format);
            list.add(itemParameterInfo);
        }
        return list;
    }
    /**
     * Appends each given value not already present as a setting, in argument order at the end,
     * using the value as both setting and label. Presence is checked against a snapshot of the
     * input's settings taken before any append. The input is untouched and null input returns
     * null.
     */
    public static List<ItemParameterInfo> appendMissingItems(List<ItemParameterInfo> mParamList, String... items) {
        if (mParamList == null) {
            return null;
        }
        List<ItemParameterInfo> list = new CopyOnWriteArrayList(mParamList);
        String[] parameterInSettingArray = new String[mParamList.size()];
        for (int i = 0; i < mParamList.size(); i++) {
            parameterInSettingArray[i] = mParamList.get(i).mParameterInSetting;
        }
        for (String value : items) {
            LogU.i(TAG, "middle parameterInSetting=" + " ,value=" + value + " ,isContain=" + ArrayUtils.contains(parameterInSettingArray, value));
            if (!ArrayUtils.contains(parameterInSettingArray, value)) {
                ItemParameterInfo param = new ItemParameterInfo();
                param.mParameterInSetting = value;
                param.mUiStringInPreview = value;
                list.add(param);
            }
        }
        return list.stream().distinct().collect(Collectors.toList());
    }
    /**
     * Keeps, in preset order, the presets whose text after the first slash parses to at least
     * minValue; applyShutterSpeed sends the first kept one as its fallback. With minValue 50, a
     * preset whose suffix is 60 stays, and one with 30 or 0 goes. No text after the slash makes
     * the [1] index throw, and a non-numeric suffix makes parseInt throw.
     */
    public static List<ItemParameterInfo> filterByMinSuffix(String[] items, int minValue) {
        List<ItemParameterInfo> list = new CopyOnWriteArrayList();
        for (String item : items) {
            String suffix = item.split("/")[1];
            LogU.i(TAG, "paraters11=" + suffix);
            if (StringUtils.isEmpty(suffix) || suffix.equals("0")) {
                continue;
            }
            if (Integer.parseInt(suffix) >= minValue) {
                LogU.i(TAG, "paraters22=" + suffix);
                ItemParameterInfo mCopyShutterParam = new ItemParameterInfo();
                mCopyShutterParam.mParameterInSetting = item;
                mCopyShutterParam.mUiStringInPreview = item;
                list.add(mCopyShutterParam);
            }
        }
        return list.stream().distinct().collect(Collectors.toList());
    }
    /**
     * Matches the setting value exactly and returns false for an empty list.
     */
    public static boolean containsValue(List<ItemParameterInfo> list, String value) {
        for (ItemParameterInfo param : list) {
            if (param.mParameterInSetting.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
