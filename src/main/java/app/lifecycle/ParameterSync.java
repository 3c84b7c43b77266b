/*
 * Keeps the camera settings groups consistent with each other when the user or a camera callback
 * changes frame rate, resolution, file format, picture style or color space. Each public method
 * reads the current selections and item lists of the ParameterGroupBean objects it is handed. It
 * trims or restores choices through ParameterUtils, writes the new lists and selections back onto
 * the same beans, and pushes any forced change to the connected camera through setCameraOption. No
 * state is kept between calls; the beans carry it.
 */
package app.lifecycle;

import app.camera.connect.CameraManager;
import app.model.ItemParameterInfo;

import com.sydalix.camera.adapter.PresetTable;
import com.sydalix.camera.adapter.PublicParameter;
import com.blankj.utilcode.util.StringUtils;
import com.sydalix.common.util.LogU;
import com.sydalix.obsidianpro.ui.bean.ParameterGroupBean;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Synchronizes settings/preview parameter state across different groups.
 */
public class ParameterSync {

    /**
     * Log tag passed to every LogU call in this class.
     */
    public static final String TAG = "b.f.a.c.d.h";

    /**
     * Sends the fileFormat option after a format choice. If the current rate is entry 5, 6 or 7 of
     * mFPSs (the entries parseParameters pairs with 50, 59.94 and 60), the rate is first forced to
     * entry 4 (paired with 30.00). In that case the Fps30_8KInSetting preset is sent instead of
     * currentSelectFormat. A null frame-rate selection throws at equals.
     */
    public static void updateFileFormat(ParameterGroupBean fpsGroup, ParameterGroupBean formatGroup, String currentSelectFormat) {
        if (fpsGroup == null || formatGroup == null) {
            return;
        }
        String currentFpsValue = fpsGroup.getCurrentSelectedValue();
        if (currentFpsValue.equals(PublicParameter.mFPSs[5]) || currentFpsValue.equals(PublicParameter.mFPSs[6]) || currentFpsValue.equals(PublicParameter.mFPSs[7])) {
            fpsGroup.setCurrentSelectedValue(PublicParameter.mFPSs[4]);
            // An empty format selection sends the preset untouched; otherwise every "hevc" in it
            // becomes the type token mapTypeFormat gives for the format label, or "hevc10" for an
            // unknown label.
            if (StringUtils.isEmpty(formatGroup.getCurrentSelectedValue())) {
                setCameraOption("fileFormat", PresetTable.Fps30_8KInSetting);
            } else {
                String format = ParameterUtils.mapTypeFormat(formatGroup.getCurrentSelectedValue());
                setCameraOption("fileFormat", PresetTable.Fps30_8KInSetting.replace("hevc", format));
            }
        } else {
            setCameraOption("fileFormat", currentSelectFormat);
        }
    }

    /**
     * String.replace swaps every "hevc" in the Fps12KInSetting template for the mapped type token
     * and every "30" for the current frame-rate text. The template must therefore hold those
     * substrings only where they are meant to change. Unlike updateFileFormat, no frame rate is
     * rejected here.
     */
    public static void updateFileFormat12K(ParameterGroupBean fpsGroup, ParameterGroupBean formatGroup) {
        if (fpsGroup == null || formatGroup == null) {
            return;
        }
        String currentFpsValue = fpsGroup.getCurrentSelectedValue();
        String format = ParameterUtils.mapTypeFormat(formatGroup.getCurrentSelectedValue());
        String fileFormatValue = PresetTable.Fps12KInSetting.replace("hevc",format).replace("30",currentFpsValue);
        LogU.i(TAG,  "value1="+fileFormatValue);
        setCameraOption("fileFormat", fileFormatValue);
    }

    /**
     * For Resolution, mResolutions[1] (width 7680 in resolutionForWidth) drops frame-rate entries
     * 5 to 7 and format entry 5 (the label mapFormat gives "kdraw"). mResolutions[0] restores
     * those rates and rebuilds the full format list from mSortFormats, and other resolutions leave
     * the lists as they are. For fileFormat, format entry 5 drops mResolutions[1] and any other
     * format restores it.
     */
    public static void syncGroups(String preference, String currentChoiceValue, ParameterGroupBean fpsGroup, ParameterGroupBean resolutionGroup, ParameterGroupBean groupType) {
        LogU.i(TAG, "currentChoiceValue=" + currentChoiceValue);
        if (fpsGroup == null || groupType == null || resolutionGroup == null) {
            return;
        }
        // ParameterUtils returns new lists rather than editing these, so the beans change only at
        // the writes at the end.
        List<ItemParameterInfo> mSettingFPSList;
        List<ItemParameterInfo> mSettingTypeInfoList;
        List<ItemParameterInfo> mSettingSizeInfoList;
        mSettingFPSList = fpsGroup.getListParameter();
        mSettingTypeInfoList = groupType.getListParameter();
        mSettingSizeInfoList = resolutionGroup.getListParameter();
        if (preference.equals("Resolution")) {
            if (currentChoiceValue.equals(PublicParameter.mResolutions[1])) {
                mSettingFPSList = ParameterUtils.removeItems(mSettingFPSList, PublicParameter.mFPSs[5], PublicParameter.mFPSs[6], PublicParameter.mFPSs[7]);
                mSettingTypeInfoList = ParameterUtils.removeItems(mSettingTypeInfoList, PublicParameter.mFormats[5]);

            } else if (currentChoiceValue.equals(PublicParameter.mResolutions[0])) {
                mSettingFPSList = ParameterUtils.appendMissingItems(mSettingFPSList, PublicParameter.mFPSs[5], PublicParameter.mFPSs[6], PublicParameter.mFPSs[7]);
                mSettingTypeInfoList = ParameterUtils.buildSortedFormats();
            }
            // The chosen resolution becomes the selection even when it matched neither branch.
            resolutionGroup.setCurrentSelectedValue(currentChoiceValue);
        } else if (preference.equals("fileFormat")) {
            if (currentChoiceValue.equals(PublicParameter.mFormats[5])) {
                mSettingSizeInfoList = ParameterUtils.removeItems(mSettingSizeInfoList, PublicParameter.mResolutions[1]);
            }else {
                mSettingSizeInfoList = ParameterUtils.appendMissingItems(mSettingSizeInfoList, PublicParameter.mResolutions[1]);
            }
            groupType.setCurrentSelectedValue(currentChoiceValue);
        }
        // All three lists are written back in every case that passed the null check, including
        // untouched ones.
        fpsGroup.setListParameter(mSettingFPSList);
        groupType.setListParameter(mSettingTypeInfoList);
        resolutionGroup.setListParameter(mSettingSizeInfoList);
    }

    /**
     * For _pictureStyle, style entry 1 removes mCscs[0] from the color-space list and any other
     * style adds it back. From a callback, the restored list is reversed and the selection becomes
     * index 1 when the list has two items, else index 0. Index 0 then goes to the camera as
     * _videoColorSpace, along with the style. With fromCallback and an empty list, get(0) throws.
     */
    public static void syncPictureStyle(String preference, String parameterValueTmp, ParameterGroupBean groupBean, boolean fromCallback) {
        if (groupBean == null) {
            return;
        }
        List<ItemParameterInfo> mSettingCscInfoList = groupBean.getListParameter();
        if (preference.equals("_pictureStyle")) {
            if (parameterValueTmp.equals(PublicParameter.mStyles[1])) {
                mSettingCscInfoList = ParameterUtils.removeItems(mSettingCscInfoList, PublicParameter.mCscs[0]);
            } else {
                mSettingCscInfoList = ParameterUtils.appendMissingItems(mSettingCscInfoList, PublicParameter.mCscs[0]);
                if (fromCallback) {
                    // Example: [x] plus the appended mCscs[0] gives [x, mCscs[0]], reversed to
                    // [mCscs[0], x]; the selection becomes x and the camera receives mCscs[0].
                    Collections.reverse(mSettingCscInfoList);
                }
            }
            if (fromCallback) {
                groupBean.setCurrentSelectedValue(mSettingCscInfoList.size() == 2 ? mSettingCscInfoList.get(1).mParameterInSetting : mSettingCscInfoList.get(0).mParameterInSetting);
                setCameraOption("_videoColorSpace", mSettingCscInfoList.get(0).mParameterInSetting);
                setCameraOption("_pictureStyle", parameterValueTmp);
            }
        }
        // Runs for every preference: any item labeled mCscs[0], including one just appended with
        // that label, is relabeled in place to aVideoColorStyle[0].
        if (mSettingCscInfoList.size() > 0) {
            for (ItemParameterInfo param : mSettingCscInfoList) {
                if (param.mUiStringInPreview.equals(PublicParameter.mCscs[0])) {
                    param.mUiStringInPreview = PresetTable.aVideoColorStyle[0];
                }
            }
        }
        groupBean.setListParameter(mSettingCscInfoList);
    }

    /**
     * Copies a camera-reported video mode, a JSON string, into the selections. With onlyType only
     * groupVideoType changes. Otherwise width goes through resolutionForWidth, framerate is kept
     * as raw text, and height is only logged. A missing width makes Integer.parseInt("") throw
     * before any group is touched. A null group fails at its setter after earlier groups were
     * updated, and either exception is only printed.
     */
    public static void syncVideoSelection(boolean onlyType, String parameterValueTmp, ParameterGroupBean fpsGroup, ParameterGroupBean resolutionGroup, ParameterGroupBean groupType, ParameterGroupBean groupVideoType) {
        try {
            JSONObject obj = new JSONObject(parameterValueTmp);
            String type = obj.optString("type");
            if (onlyType) {
                groupVideoType.setCurrentSelectedValue(ParameterUtils.mapFormat(type));
                LogU.i(TAG, "adapterVideoCurrentSelectParameter type=" + type
                        + " ,format=" + ParameterUtils.mapFormat(type));
            } else {
                String mFPS = obj.optString("framerate");
                String mFrameHeight = obj.optString("height");
                String mFrameWidth = obj.optString("width");
                String mCurrentResolution = ParameterUtils.resolutionForWidth(Integer.parseInt(mFrameWidth));
                String mFormat = ParameterUtils.mapFormat(type);
                resolutionGroup.setCurrentSelectedValue(mCurrentResolution);
                fpsGroup.setCurrentSelectedValue(mFPS);
                groupType.setCurrentSelectedValue(mFormat);
                LogU.i(TAG, "adapterVideoCurrentSelectParameter frameRate=" + mFPS + " ,type=" + type
                        + " ,width=" + mFrameWidth + " ,height=" + mFrameHeight
                        + " ,currentResolution=" + mCurrentResolution + " ,currentFormat=" + mFormat);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The chosen rate sets a minimum shutter suffix: entries 0 to 2 give 25, 3 and 4 give 30, 5
     * gives 50, and 6 and 7 give 60. A rate outside those entries changes no shutter list but is
     * still selected. Other preferences do nothing.
     */
    public static void syncFps(String preference, String currentChoiceValue, ParameterGroupBean fpsGroup, ParameterGroupBean groupBean, ItemCallback callback) {
        if (preference.equals("FPS")) {
            if (currentChoiceValue.equals(PublicParameter.mFPSs[0]) || currentChoiceValue.equals(PublicParameter.mFPSs[1]) || currentChoiceValue.equals(PublicParameter.mFPSs[2])) {
                applyShutterSpeed(25, groupBean, callback);
            } else if (currentChoiceValue.equals(PublicParameter.mFPSs[3]) || currentChoiceValue.equals(PublicParameter.mFPSs[4])) {
                applyShutterSpeed(30, groupBean, callback);
            } else if (currentChoiceValue.equals(PublicParameter.mFPSs[5])) {
                applyShutterSpeed(50, groupBean, callback);
            } else if (currentChoiceValue.equals(PublicParameter.mFPSs[6]) || currentChoiceValue.equals(PublicParameter.mFPSs[7])) {
                applyShutterSpeed(60, groupBean, callback);
            }
            fpsGroup.setCurrentSelectedValue(currentChoiceValue);
        }
    }

    /**
     * Replaces the shutter list with the presets whose suffix is at least fpsLimit; with 50, a
     * preset ending 60 stays and one ending 30 goes. Only when the current shutter is missing from
     * that list is the first kept preset sent to the camera and the list handed to the callback.
     * The bean's selected value is not changed here. If no preset passes, get(0) throws.
     */
    private static void applyShutterSpeed(int fpsLimit, ParameterGroupBean groupBean, ItemCallback callback) {
        List<ItemParameterInfo> list = ParameterUtils.filterByMinSuffix(PresetTable.aShutterInSetting, fpsLimit);
        LogU.i(TAG, "mCopyShutterList second:" + list.size());
        if (!ParameterUtils.containsValue(list, groupBean.getCurrentSelectedValue())) {
            LogU.i(TAG, "mCopyShutterList 不包含:");
            setCameraOption("_shutterSpeed", list.get(0).mParameterInSetting);
            if (callback != null) {
                callback.onItemsReady(list);
            }
        }
        groupBean.setListParameter(list);
    }

    /**
     * Does nothing unless CameraManager reports a connection. The response code and result reach
     * only the log, so callers never learn of a rejected value.
     */
    private static void setCameraOption(String optionKey, String value) {
        if (CameraManager.getInstance().isCameraConnected()) {
            CameraManager.getInstance().getCamera().setOptionValue(optionKey, value, (code, message, result) -> {
                LogU.i(TAG, "setOptionValue ---OptionKey=" + optionKey + " ,value=" + value + " ,code=" + code + " ,result=" + result);
            });
        }
    }

    /**
     * Receives the narrowed shutter list from applyShutterSpeed, only when the selected shutter
     * was no longer allowed.
     */
    public interface ItemCallback {
        void onItemsReady(List<ItemParameterInfo> items);
    }
}
