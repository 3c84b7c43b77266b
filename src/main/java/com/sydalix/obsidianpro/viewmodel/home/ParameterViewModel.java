/*
 * Builds and maintains the camera parameter panel from one group bean per camera option, each
 * holding its supported values and current selection. Most beans are registered under the camera's
 * "...Support" key. updateCameraParameters fills the beans from ParameterManager, first with
 * support lists and then with current values. configAdapter then arranges them into the selected
 * tab (exposure, white balance and style, or video settings) behind a newly built
 * ParameterGroupAdapter. init must run first, because it sets the context and creates the beans
 * that nearly every other method dereferences. User edits arrive through
 * mParameterSettingCallBack, which passes a resolved value to setOptionValue, pauses rendering for
 * resolution, FPS or format changes, refreshes dependent groups and signals the action bar through
 * LiveData.
 */
package com.sydalix.obsidianpro.viewmodel.home;

import android.content.Context;

import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import app.lifecycle.ParameterManager;
import app.lifecycle.ParameterSync;
import app.lifecycle.ParameterUtils;
import app.camera.state.ModeResources;
import app.viewmodel.BaseViewModel;
import app.model.ItemParameterInfo;
import app.model.PreviewState;

import com.sydalix.camera.adapter.PresetTable;
import com.sydalix.camera.adapter.PublicParameter;
import com.sydalix.camera.bean.ItemParameterBean;
import com.sydalix.camera.bean.StateItem;
import com.sydalix.camera.helper.EventBusHelper;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.sydalix.common.util.LogU;
import com.sydalix.common.util.Util;
import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.ui.adapter.ParameterGroupAdapter;
import com.sydalix.obsidianpro.ui.bean.ParameterGroupBean;
import com.sydalix.obsidianpro.ui.listener.ValueChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParameterViewModel extends BaseViewModel {
    private static final String TAG = ParameterViewModel.class.getCanonicalName();
    /**
     * Tab indexes held in mSelectedParameterGroup. configAdapter switches on them, and an
     * unmatched value builds no new adapter, so the previous one is kept.
     */
    public static final int GROUP_EXPOSURE = 0;
    public static final int GROUP_WB = 1;
    public static final int GROUP_VIDEO_SETTING = 2;
    /**
     * Values for mExposeMode; isAutoExpose treats anything other than EXPOSE_AUTO as manual.
     */
    public static final int EXPOSE_AUTO = 0;
    public static final int EXPOSE_MANUAL = 1;
    /**
     * Posted to the navigator each time configAdapter replaces mCurAdapter, so the view can fetch
     * the new adapter from getAdapter.
     */
    public static final int EVENT_SWITCH_ADAPTER = 100;
    public static final long DELAY_TIME = 3000L;
    /**
     * Starts on the exposure tab.
     */
    private final ObservableInt mSelectedParameterGroup = new ObservableInt(GROUP_EXPOSURE);
    private Context mContext;
    private List<ParameterGroupBean> mListWbParameterGroup;
    private List<ParameterGroupBean> mListVideoParameterGroup;
    private List<ParameterGroupBean> mListExposureParameterGroup;
    private ParameterGroupAdapter mCurAdapter;
    /**
     * Starts in manual mode, so the first exposure tab shows the manual shutter group rather than
     * the auto shutter group.
     */
    private final ObservableInt mExposeMode = new ObservableInt(EXPOSE_MANUAL);
    /**
     * Set to true after every adapter rebuild and every user change, so observers can rebuild the
     * action bar through getCurrentPreviewActionBarState.
     */
    private final MutableLiveData<Boolean> mUpdateActionBarEvent = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> mRender = new MutableLiveData<>();
    /**
     * Kept as one field so the same Runnable instance can be removed from the main handler before
     * it is posted again.
     */
    private final Runnable mRenderAgain = () -> mRender.setValue(true);
    /**
     * Last fileFormat support array seen by configGroupParameterData, later passed to
     * chooseVideoFormatParameters; it stays null until the camera reports one.
     */
    private String[] mFileFormatParameter;
    /**
     * Latest exposureProgram value reported by the camera; empty until the first parameter
     * response.
     */
    private final MutableLiveData<String> mTabSelect = new MutableLiveData<>("");

    /**
     * Keys are the camera's "...Support" option keys. updateSupportCameraParameters looks beans up
     * by that exact key, while updateCameraChoiceParameters appends "Support" to a value key.
     * Resolution, FPS, photo format and auto shutter beans are never registered here.
     */
    private Map<String, ParameterGroupBean> mParameterGroupBeanMap = null;

    private ParameterGroupBean mWbGroupBean;
    private ParameterGroupBean mCscGroupBean;
    private ParameterGroupBean mPhotoCscGroupBean;
    private ParameterGroupBean mStyleGroupBean;
    private ParameterGroupBean mSelfTimerGroupBean;

    private ParameterGroupBean mResolutionGroupBean;
    private ParameterGroupBean mFpsGroupBean;
    private ParameterGroupBean mFormatGroupBean;

    private ParameterGroupBean mIsoGroupBean;
    private ParameterGroupBean mEvGroupBean;
    private ParameterGroupBean mShutterGroupBean;
    /**
     * Shares the "_shutterSpeed" key with mShutterGroupBean but is not in the map; its list and
     * selection are derived from the manual shutter bean.
     */
    private ParameterGroupBean mAutoShutterGroupBean;
    private ParameterGroupBean mApertureGroupBean;
    private ParameterGroupBean mFocusGroupBean;
    /**
     * Shares the "fileFormat" key with mFormatGroupBean; the capture mode decides which of the two
     * is shown and updated.
     */
    private ParameterGroupBean mPhotoFormatGroup;

    /**
     * configure parameter adapter
     */
    public void init(Context context) {
        // Order matters: the beans must exist before configAdapter dereferences them. The first
        // adapter is built from the beans as constructed, and updateCameraParameters fills them
        // once the camera replies.
        mContext = context;
        initGroupData();
        initCameraParameters();
        configAdapter();
        updateCameraParameters();
    }

    private void initGroupData() {
        // The map is reused if init runs again; the put calls below overwrite the same keys with
        // fresh beans.
        if (mParameterGroupBeanMap == null) {
            mParameterGroupBeanMap = new HashMap<>();
        }
        mWbGroupBean = new ParameterGroupBean(
                "whiteBalance", Util.getStringById(R.string.str_wb),
                101);
        mWbGroupBean.setResIconMap(ModeResources.whiteBalanceIcons());
        // The video and photo colour-space beans use different option keys but the same title;
        // configWbGroupList picks one by capture mode.
        mCscGroupBean = new ParameterGroupBean(
                "_videoColorSpace", Util.getStringById(R.string.str_csc));
        mPhotoCscGroupBean = new ParameterGroupBean(
                "_photoColorSpace", Util.getStringById(R.string.str_csc));
        mStyleGroupBean = new ParameterGroupBean(
                "_pictureStyle", Util.getStringById(R.string.str_style));
        mSelfTimerGroupBean = new ParameterGroupBean(
                "exposureDelay", Util.getStringById(R.string.str_self_timer));
        mParameterGroupBeanMap.put(
                "whiteBalanceSupport",
                mWbGroupBean);
        mParameterGroupBeanMap.put(
                "_pictureStyleSupport",
                mStyleGroupBean);
        mParameterGroupBeanMap.put(
                "_videoColorSpaceSupport",
                mCscGroupBean);
        mParameterGroupBeanMap.put(
                "_photoColorSpaceSupport",
                mPhotoCscGroupBean);
        mParameterGroupBeanMap.put(
                "exposureDelaySupport",
                mSelfTimerGroupBean);
        // Resolution, FPS and photo format are not put in the map. Their lists come only from
        // splitting the fileFormat support array in configGroupParameterData.
        mResolutionGroupBean = new ParameterGroupBean(
                "Resolution", Util.getStringById(R.string.str_resolution),
                102);

        mFpsGroupBean = new ParameterGroupBean(
                "FPS", Util.getStringById(R.string.str_frame_rate),
                102);

        mFormatGroupBean = new ParameterGroupBean(
                "fileFormat", Util.getStringById(R.string.str_format),
                102);

        mPhotoFormatGroup = new ParameterGroupBean(
                "fileFormat", Util.getStringById(R.string.str_format),
                102);
        // Only the video format bean receives fileFormatSupport from the camera, and that delivery
        // also fills the resolution, FPS and photo format beans.
        mParameterGroupBeanMap.put(
                "fileFormatSupport",
                mFormatGroupBean);
        mIsoGroupBean = new ParameterGroupBean(
                "iso", Util.getStringById(R.string.str_iso),
                102);
        mEvGroupBean = new ParameterGroupBean(
                "exposureCompensation", Util.getStringById(R.string.str_ev),
                102);
        mShutterGroupBean = new ParameterGroupBean(
                "_shutterSpeed", Util.getStringById(R.string.str_shutter),
                102);
        mAutoShutterGroupBean = new ParameterGroupBean(
                "_shutterSpeed", Util.getStringById(R.string.str_shutter),
                102);
        mApertureGroupBean = new ParameterGroupBean(
                "aperture", Util.getStringById(R.string.str_aperture),
                102);
        mFocusGroupBean = new ParameterGroupBean(
                "_focusType", Util.getStringById(R.string.str_focus),
                102);

        mParameterGroupBeanMap.put(
                "isoSupport",
                mIsoGroupBean);
        mParameterGroupBeanMap.put(
                "exposureCompensationSupport",
                mEvGroupBean);
        mParameterGroupBeanMap.put(
                "_shutterSpeedSupport",
                mShutterGroupBean);
        mParameterGroupBeanMap.put(
                "apertureSupport",
                mApertureGroupBean);
        mParameterGroupBeanMap.put(
                "_focusTypeSupport",
                mFocusGroupBean);
    }

    /**
     * Each helper passes null resources, which configGroupParameterData's guard returns on. The
     * beans' lists are set later by updateSupportCameraParameters.
     */
    private void initCameraParameters() {
        configWbParameterData();
        configVideoParameterData();
        configExposureParameterData();
    }

    private void configWbParameterData() {
        configGroupParameterData(mWbGroupBean, null);
        configGroupParameterData(mCscGroupBean, null);
        configGroupParameterData(mStyleGroupBean, null);
        configGroupParameterData(mSelfTimerGroupBean, null);
    }

    private void configVideoParameterData() {
        configGroupParameterData(mResolutionGroupBean, null);
        configGroupParameterData(mFpsGroupBean, null);
        configGroupParameterData(mFormatGroupBean, null);
        configGroupParameterData(mPhotoFormatGroup, null);
    }

    private void configExposureParameterData() {
        configGroupParameterData(mIsoGroupBean, null);
        configGroupParameterData(mEvGroupBean, null);
        configGroupParameterData(mShutterGroupBean, null);
        configGroupParameterData(mApertureGroupBean, null);
        configGroupParameterData(mFocusGroupBean, null);
    }


    /**
     * This method will fill in parameters to the corresponding list.
     */
    private void configAdapter() {
        // Every call builds a fresh adapter for the selected tab rather than updating the old one,
        // so the value listener must be attached again each time.
        LogU.i(TAG, "mSelectedParameterGroup.get()=" + mSelectedParameterGroup.get() + " ,isAutoExpose()=" + isAutoExpose());
        switch (mSelectedParameterGroup.get()) {
            case GROUP_EXPOSURE:
                // An empty ISO selection is treated as "0". For example, before camera data
                // arrives in manual mode, "" becomes "0", so the EV group is listed next to
                // shutter.
                configExposureParameterGroupList(StringUtils.isEmpty(mIsoGroupBean.getCurrentSelectedValue()) ? "0" : mIsoGroupBean.getCurrentSelectedValue());
                mCurAdapter = new ParameterGroupAdapter(mContext, mListExposureParameterGroup);
                break;
            case GROUP_WB:
                configWbGroupList();
                mCurAdapter = new ParameterGroupAdapter(mContext, mListWbParameterGroup);
                break;
            case GROUP_VIDEO_SETTING:
                configVideoGroupList();
                mCurAdapter = new ParameterGroupAdapter(mContext, mListVideoParameterGroup);
                break;
        }
        getNavigator().postValue(EVENT_SWITCH_ADAPTER);
        mCurAdapter.setValueListener(mParameterSettingCallBack);
        mUpdateActionBarEvent.setValue(true);
    }

    private void configWbGroupList() {
        // The same list object is cleared and refilled rather than replaced, so any adapter built
        // over it earlier sees the new contents.
        if (mListWbParameterGroup == null) {
            mListWbParameterGroup = new ArrayList<>();
        } else if (mListWbParameterGroup.size() > 0) {
            mListWbParameterGroup.clear();
        }
        mListWbParameterGroup.add(mWbGroupBean);
        mListWbParameterGroup.add(mStyleGroupBean);
        // Capture mode "video" shows the video colour space; every other mode, including unknown
        // ones, shows the photo colour space.
        mListWbParameterGroup.add(isVideoCaptureMode() ? mCscGroupBean : mPhotoCscGroupBean);
        mListWbParameterGroup.add(mSelfTimerGroupBean);
    }

    private void configVideoGroupList() {
        if (mListVideoParameterGroup == null) {
            mListVideoParameterGroup = new ArrayList<>();
        } else if (mListVideoParameterGroup.size() > 0) {
            mListVideoParameterGroup.clear();
        }
        // Only "image" and "video" add groups; any other capture mode leaves this tab empty.
        if (isPhotoCaptureMode()) {
            mListVideoParameterGroup.add(mPhotoFormatGroup);
        } else {
            if (isVideoCaptureMode()) {
                mListVideoParameterGroup.add(mResolutionGroupBean);
                mListVideoParameterGroup.add(mFpsGroupBean);
                mListVideoParameterGroup.add(mFormatGroupBean);
            }
        }
    }

    /**
     * The order is ISO, then EV and shutter, then aperture and focus. Auto mode always gives five
     * groups using the auto shutter. In manual mode EV appears only when iso equals "0": iso "400"
     * gives four groups (ISO, shutter, aperture, focus), while "0" gives five.
     */
    private void configExposureParameterGroupList(String iso) {
        if (mListExposureParameterGroup == null) {
            mListExposureParameterGroup = new ArrayList<>();
        } else if (mListExposureParameterGroup.size() > 0) {
            mListExposureParameterGroup.clear();
        }
        mListExposureParameterGroup.add(mIsoGroupBean);
        if (isAutoExpose()) {
            mListExposureParameterGroup.add(mEvGroupBean);
            configGroupParameterAutoShutter();
            mListExposureParameterGroup.add(mAutoShutterGroupBean);
        } else {
            LogU.i(TAG, "currentValue1=" + iso);
            if (!StringUtils.isEmpty(iso) && iso.equals("0")) {
                mListExposureParameterGroup.add(mEvGroupBean);
            }
            mListExposureParameterGroup.add(mShutterGroupBean);
        }
        // The aperture list is run through ParameterUtils.removeItems with "22" and stored back on
        // every rebuild, so each call works on the previous call's output.
        configGroupParameterAperture();
        mListExposureParameterGroup.add(mApertureGroupBean);
        mListExposureParameterGroup.add(mFocusGroupBean);
    }

    private void configGroupParameterAperture() {
        if (mApertureGroupBean != null) {
            List<ItemParameterInfo> list = mApertureGroupBean.getListParameter();
            mApertureGroupBean.setListParameter(
                    ParameterUtils.removeItems(list, "22"));
        }
    }

    private void configGroupParameterAutoShutter() {
        // The auto list and its selection both come from the manual shutter's current value, so
        // switching to auto shows whatever shutter value manual mode last held.
        List<ItemParameterInfo> list = ParameterUtils.createAutoList(mShutterGroupBean.getCurrentSelectedValue());
        mAutoShutterGroupBean.setListParameter(list);
        mAutoShutterGroupBean.setCurrentSelectedValue(mShutterGroupBean.getCurrentSelectedValue());
    }

    /**
     * Converts String[] to ItemParameterInfo items, and configure parameter data to corresponding ParameterGroupBean.
     */
    private void configGroupParameterData(ParameterGroupBean parameterGroupBean, String[] resources) {
        // A null bean (an unregistered "...Support" key), a null array or an empty array leaves
        // the bean's current list untouched.
        if (parameterGroupBean == null || resources == null || resources.length <= 0) {
            return;
        }
        // The fileFormat array is stored and dispatched for the current capture mode. The callback
        // fills resolution from listTypes index 0, FPS from index 1 and photo format from index 3,
        // while the video format list comes from buildSortedFormats rather than from listTypes.
        if (parameterGroupBean.getOptionKey().equals("fileFormat")) {
            mFileFormatParameter = resources;
            ParameterUtils.dispatchParameters(resources, getCaptureMode(), listTypes -> {
                ParameterUtils.populateItems(listTypes, 0, 0, mResolutionGroupBean);
                ParameterUtils.populateItems(listTypes, 1, 0, mFpsGroupBean);
                ParameterUtils.populateItems(listTypes, 3, 0, mPhotoFormatGroup);
                mFormatGroupBean.setListParameter(ParameterUtils.buildSortedFormats());
            });
        } else {
            // Every other option converts its raw strings into items through createItems, using
            // the bean and the capture mode.
            List<ItemParameterInfo> listParameter =
                    ParameterUtils.createItems(parameterGroupBean, resources, getCaptureMode());
            parameterGroupBean.setListParameter(listParameter);
        }
    }

    /**
     * Requests the parameter list from the Camera and updates the UI with it.
     */
    public void updateCameraParameters() {
        // Support lists are applied before current values, so selections land on beans whose lists
        // are already refreshed. The tab is rebuilt last. In video mode, updateTabWbAndVideoUI
        // already rebuilds the adapter three times, so one response gives four rebuilds.
        ParameterManager.getInstance().requestParameters(list -> {
            updateSupportCameraParameters(list);
            updateCameraChoiceParameters(list);
            updateTabWbAndVideoUI();
            notifyTabSelect(list);
            configAdapter();
        });
    }

    private void updateTabWbAndVideoUI() {
        if (isVideoCaptureMode()) {
            // Passes false for the colour-space reset flag, while a user-made style change passes
            // true.
            configSpecialWbUi("_pictureStyle", mStyleGroupBean.getCurrentSelectedValue(), false);
            configSpecialVideoUi("Resolution", mResolutionGroupBean.getCurrentSelectedValue());
            configSpecialVideoUi("fileFormat", mFormatGroupBean.getCurrentSelectedValue());
        }
    }

    private void notifyTabSelect(List<ItemParameterBean> list) {
        // If several exposureProgram entries arrive, the last one wins; if none arrive, the
        // previous tab value is kept.
        for (ItemParameterBean currentBean : list) {
            if (currentBean.getOptionKey().equals("exposureProgram")){
                mTabSelect.setValue(currentBean.getValue());
            }
        }
    }

    /**
     * Update parameter from Camera to ParameterGroupBean.
     */
    private void updateCameraChoiceParameters(List<ItemParameterBean> list) {
        for (ItemParameterBean currentBean : list) {
            // Any key containing "Support" anywhere is skipped here, because
            // updateSupportCameraParameters has already handled it.
            if (currentBean.getOptionKey().contains("Support")) {
                continue;
            }
            // One fileFormat value affects four beans, so it goes to ParameterSync together with
            // all of them instead of through the map.
            if (currentBean.getOptionKey().equals("fileFormat")) {
                ParameterSync.syncVideoSelection(
                        isPhotoCaptureMode(),
                        currentBean.getValue(),
                        mFpsGroupBean,
                        mResolutionGroupBean,
                        mFormatGroupBean,
                        mPhotoFormatGroup);
            } else {
                // For example, "iso" becomes "isoSupport" and resolves to mIsoGroupBean. Keys with
                // no registered bean, such as exposureProgram, are ignored.
                ParameterGroupBean group = mParameterGroupBeanMap.get(
                        currentBean.getOptionKey() + "Support");
                if (group != null) {
                    group.setCurrentSelectedValue(currentBean.getValue());
                }
            }
        }
    }

    /**
     * Update parameter supported by current Camera to ParameterGroupBean.
     */
    private void updateSupportCameraParameters(List<ItemParameterBean> list) {
        for (ItemParameterBean currentBean : list) {
            LogU.i(TAG, "currentBean=" + currentBean.toString());
            if (currentBean.getOptionKey().contains("Support")) {
                // An unregistered key yields null, which configGroupParameterData ignores.
                ParameterGroupBean parameterGroupBean = mParameterGroupBeanMap.get(currentBean.getOptionKey());
                configGroupParameterData(parameterGroupBean, currentBean.getSupportList());
            }
        }
    }

    /* Parameter Setting Part */

    private final ValueChangeListener mParameterSettingCallBack = (key, currentChoiceValue) -> {
        // The value is resolved and sent first. Rendering is then paused and dependent groups
        // refreshed, and the bean's own selection is stored last, in updateActionBarState.
        String optionValue = setSuitableOptionValue(key, currentChoiceValue);
        LogU.i(TAG, "this key=" + key
                + " ,value=" + currentChoiceValue
                + " ,optionValue=" + optionValue);
        solveRedScreenProblem(key, currentChoiceValue);
        configSpecialUi(key, currentChoiceValue);
        updateActionBarState(key, currentChoiceValue);
    };

    /**
     * When the Resolution, FPS or file format is changed,
     * rendering is disabled and enabled again after three seconds.
     */
    private void solveRedScreenProblem(String key, String currentChoiceValue) {
        // An earlier pending re-enable is removed, so rendering returns DELAY_TIME (3000 ms) after
        // the latest change.
        if (key.equals("Resolution")
                || key.equals("FPS")
                || key.equals("fileFormat")) {
            // Example: changes at 0 ms and 2000 ms keep rendering off until 5000 ms; keys other
            // than these three leave rendering alone.
            mRender.setValue(false);
            ThreadUtils.getMainHandler().removeCallbacks(mRenderAgain);
            ThreadUtils.getMainHandler().postDelayed(mRenderAgain, DELAY_TIME);
        }
    }

    /**
     * Resolves the option value to send for the modified parameter.
     * For video mode, the FPS and file format follow the Resolution.
     * @param key    the key of parameter which is modified by user.
     * @param currentChoiceValue the value of parameter which is modified by user.
     */
    private String setSuitableOptionValue(String key, String currentChoiceValue) {
        // The returned value, not currentChoiceValue, is what gets sent. It is derived from the
        // stored fileFormat array and the four format-related beans.
        String optionValue = ParameterUtils.chooseVideoFormatParameters(isVideoCaptureMode(),
                key, currentChoiceValue, mFileFormatParameter,
                mFpsGroupBean,
                mResolutionGroupBean,
                mFormatGroupBean,
                mPhotoFormatGroup);
        LogU.i(TAG, "optionValue=" + optionValue);
        // FPS is sent under "fileFormat". Resolution is also sent under "fileFormat" outside video
        // mode. In video mode, Resolution sends nothing here: only values matching
        // PublicParameter.mResolutions entry 1 or 0 update the FPS and format beans, and any other
        // resolution changes neither.
        if (key.equals("FPS")) {
            setOptionValue("fileFormat", optionValue);
        } else if (key.equals("Resolution")) {
            if (isVideoCaptureMode()) {
                if (currentChoiceValue.equals(PublicParameter.mResolutions[1])) {
                    ParameterSync.updateFileFormat(mFpsGroupBean, mFormatGroupBean, optionValue);
                } else if (currentChoiceValue.equals(PublicParameter.mResolutions[0])) {
                    ParameterSync.updateFileFormat12K(mFpsGroupBean, mFormatGroupBean);
                }
            } else {
                setOptionValue("fileFormat", optionValue);
            }
        } else {
            if (key.equals("exposureDelay")) {
                // Choosing a self-timer value first makes ParameterManager reload its parameters,
                // and then sends the value under its own key.
                ParameterManager.getInstance().loadParameters();
            }
            setOptionValue(key, optionValue);
        }
        return optionValue;
    }

    /**
     * Update the parameter value of the ParameterGroupBean.
     * @param key    the key of parameter which is modified by user.
     * @param currentChoiceValue the value of parameter which is modified by user.
     */
    private void updateActionBarState(String key, String currentChoiceValue) {
        // These null checks fail only before init. Keys not listed, such as whiteBalance,
        // _pictureStyle, FPS or Resolution, store no selection here, yet the action bar event
        // still fires.
        if (mIsoGroupBean != null && mEvGroupBean != null && mShutterGroupBean != null
                && mApertureGroupBean != null && mFocusGroupBean != null) {
            switch (key) {
                case "iso":
                    mIsoGroupBean.setCurrentSelectedValue(currentChoiceValue);
                    break;
                case "exposureCompensation":
                    mEvGroupBean.setCurrentSelectedValue(currentChoiceValue);
                    break;
                case "_shutterSpeed":
                    mShutterGroupBean.setCurrentSelectedValue(currentChoiceValue);
                    break;
                case "aperture":
                    mApertureGroupBean.setCurrentSelectedValue(currentChoiceValue);
                    break;
                case "_focusType":
                    mFocusGroupBean.setCurrentSelectedValue(currentChoiceValue);
                    break;
                case "fileFormat":
                    // The format selection goes to the bean for the current capture mode; modes
                    // other than "image" and "video" store nothing.
                    if (isPhotoCaptureMode()) {
                        mPhotoFormatGroup.setCurrentSelectedValue(currentChoiceValue);
                    } else if (isVideoCaptureMode()) {
                        mFormatGroupBean.setCurrentSelectedValue(currentChoiceValue);
                    }
                    break;
                default:
                    break;
            }
        }
        mUpdateActionBarEvent.setValue(true);
    }

    /**
     * Updates the UI that depends on the modified parameter.
     */
    private void configSpecialUi(String key, String currentChoiceValue) {
        // Only these five keys have dependent UI; every other key skips this step.
        switch (key) {
            case "_pictureStyle":
                configSpecialWbUi(key, currentChoiceValue, true);
                break;
            case "Resolution":
            case "fileFormat":
                configSpecialVideoUi(key, currentChoiceValue);
                break;
            case "FPS":
                configSpecialExposureUiByFps(key, currentChoiceValue);
                break;
            case "iso":
                updateExposureUi(key, currentChoiceValue);
                break;
        }
    }

    private void updateExposureUi(String key, String currentChoiceValue) {
        // The chosen ISO is passed in directly, because mIsoGroupBean's selection is updated only
        // afterwards by updateActionBarState. The existing adapter is updated in place, so no
        // EVENT_SWITCH_ADAPTER is posted.
        configExposureParameterGroupList(currentChoiceValue);
        mCurAdapter.updateGroups(mListExposureParameterGroup);
    }

    /**
     * update Exposure UI if the FPS changed.
     */
    private void configSpecialExposureUiByFps(String key, String currentChoiceValue) {
        if (isVideoCaptureMode()) {
            // The callback stores the first returned item's mParameterInSetting as the shutter
            // selection, which also fires the action bar event. In photo mode an FPS change does
            // nothing here.
            ParameterSync.syncFps(key, currentChoiceValue,
                    mFpsGroupBean, mShutterGroupBean,
                    (list) -> updateActionBarState("_shutterSpeed",
                            list.get(0).mParameterInSetting));
            configAdapter();
        }
    }

    /**
     * In video mode the video options are synced;
     * in photo mode an event with the chosen value is sent.
     */
    private void configSpecialVideoUi(String key, String currentChoiceValue) {
        LogU.i("currentChoiceValue=" + currentChoiceValue);
        if (isVideoCaptureMode()) {
            // Syncs the three video beans against the new value and then rebuilds the tab; in any
            // mode other than "image" or "video" nothing happens.
            ParameterSync.syncGroups(key, currentChoiceValue,
                    mFpsGroupBean,
                    mResolutionGroupBean,
                    mFormatGroupBean);
            configAdapter();
        } else if (isPhotoCaptureMode()) {
            EventBusHelper.sendEvent(
                    EventBusHelper.MessageEvent.EVENT_PHOTO_CHANGE,
                    currentChoiceValue);
        }
    }

    /**
     * when the picture style changes in video mode,
     * the CSC option will be modified.
     */
    private void configSpecialWbUi(String key, String currentChoiceValue, boolean isReSetCscValue) {
        if (isVideoCaptureMode()) {
            // Only video mode links the picture style to the colour-space bean; the flag decides
            // whether that bean's value is reset.
            ParameterSync.syncPictureStyle(key, currentChoiceValue, mCscGroupBean, isReSetCscValue);
            configAdapter();
        }
    }

    public ObservableInt getSelectedParameterGroup() {
        return mSelectedParameterGroup;
    }

    public void setSelectedParameterGroup(int type) {
        LogU.i(TAG, "mSelectedParameterGroup.get() =" + mSelectedParameterGroup.get() + " ,groupId=" + type);
        // Selecting the current tab again is ignored, so no rebuild or adapter switch happens.
        if (mSelectedParameterGroup.get() != type) {
            mSelectedParameterGroup.set(type);
            configAdapter();
        }
    }

    public ParameterGroupAdapter getAdapter() {
        return mCurAdapter;
    }

    public MutableLiveData<Boolean> getUpdateActionBarEvent() {
        return mUpdateActionBarEvent;
    }

    public void setExposeMode(int mode) {
        LogU.i(TAG, "mExposeMode.get()=" + mExposeMode.get() + " ,exposeMode="
                + mode + " ,mSelectedParameterGroup.get()=" + mSelectedParameterGroup.get());
        if (mExposeMode.get() != mode) {
            LogU.i(TAG, "setExposeMode success=");
            mExposeMode.set(mode);
            // If another tab is showing, the new mode takes effect the next time configAdapter
            // runs for the exposure tab.
            if (mSelectedParameterGroup.get() == GROUP_EXPOSURE) {
                configAdapter();
            }
        }
    }


    public PreviewState getCurrentPreviewActionBarState(PreviewState state, String modeName) {
        // If any bean is missing, the passed state is returned unchanged.
        if (mIsoGroupBean != null && mEvGroupBean != null && mShutterGroupBean != null
                && mAutoShutterGroupBean != null && mApertureGroupBean != null
                && mPhotoFormatGroup != null && mFormatGroupBean != null &&
                mFocusGroupBean != null) {
            state.setExposureMode(modeName);
            state.setEvCompensation(mIsoGroupBean.getCurrentSelectedValue());
            // Manual mode with a non-empty ISO other than "0" (e.g. "400") clears this field;
            // manual mode with "0" or an empty ISO, and every auto case, show the EV selection.
            state.setExposure((!isAutoExpose() && !StringUtils.isEmpty(mIsoGroupBean.getCurrentSelectedValue())
                    && !mIsoGroupBean.getCurrentSelectedValue().equals("0"))
                    ? "" : mEvGroupBean.getCurrentSelectedValue());
            // Manual mode shows the shutter value; auto mode shows the fixed text "Auto".
            state.setTitle(!isAutoExpose()
                    ? mShutterGroupBean.getCurrentSelectedValue()
                    : "Auto");
            // The normal focus icon is used only when the focus selection equals the first entry
            // of PresetTable.aFocusInSetting; an empty or any other value gives the near icon.
            state.setIconResId((!StringUtils.isEmpty(
                    mFocusGroupBean.getCurrentSelectedValue())
                    && mFocusGroupBean.getCurrentSelectedValue().equals(
                            PresetTable.aFocusInSetting[0]))
                    ? R.drawable.icon_focus_normal : R.drawable.icon_focus_near);
            state.setFNumber(mApertureGroupBean.getCurrentSelectedValue());

            // Only "image" mode reads the photo format bean; video and unknown modes read the
            // video format bean.
            state.setMediaFormat((isPhotoCaptureMode()
                    ? mPhotoFormatGroup
                    : mFormatGroupBean).getCurrentSelectedValue());
        }
        return state;
    }

    private boolean isAutoExpose() {
        return mExposeMode.get() == EXPOSE_AUTO;
    }

    private boolean isVideoCaptureMode() {
        return getCaptureMode().equals("video");
    }

    private boolean isPhotoCaptureMode() {
        return getCaptureMode().equals("image");
    }

    /**
     * Falls back to "video" when no state is known, so before the camera reports, the view model
     * behaves as in video mode.
     */
    private String getCaptureMode() {
        StateItem state = ParameterManager.getInstance().getState();
        if (state != null) {
            return state.getCaptureMode();
        }
        return "video";
    }

    /**
     * This does not cancel a pending mRenderAgain, so a false set here within 3000 ms of a format
     * change is overridden by the delayed true.
     */
    public void setRenderEnable(boolean enabled) {
        mRender.setValue(enabled);
    }

    public MutableLiveData<Boolean> getRender() {
        return mRender;
    }

    public void switchAutoMode(boolean autoSelect) {
        String key = "exposureProgram";
        // Auto sends "0" and manual sends "1". mExposeMode itself changes only through
        // setExposeMode, and the camera's resulting value reaches mTabSelect on the next refresh.
        String value = autoSelect ? "0" : "1";
        setOptionValue(key, value);
    }

    public MutableLiveData<String> getTabSelect() {
        return mTabSelect;
    }
}
