/*
 * Holds the values behind the camera preview's status and action bars: title, aperture, exposure,
 * EV compensation, media format, exposure mode, focus icon and a StateItem with device status.
 * refreshRemainingTime derives the remaining-time text from the StateItem's capture mode and then
 * posts this object to a LiveData. That LiveData exists only once getLiveData has been called.
 * Several getters reformat what they return, so they can differ from the stored values.
 */
package app.model;

import androidx.lifecycle.MutableLiveData;

import com.sydalix.camera.bean.StateItem;
import com.blankj.utilcode.util.StringUtils;
import com.sydalix.common.util.LogU;
import com.sydalix.common.util.Util;
import com.sydalix.obsidianpro.R;

public class PreviewState {
    private static final String TAG = "b.f.a.f.c.c";
    private String mTitle = "";
    /**
     * fNumber为光圈值
     * */
    private String mFNumber = "";
    private String mExposure = "";
    /**
     * EV补偿
     * */
    private String mEvCompensation = "0";

    private String mMediaFormat = "JPG";
    /**
     * mStateItem为其他信息
     * */
    private StateItem mStateItem = new StateItem();
    private String mRemainingTime = "00:00:00";

    private String mExposureMode = "Av";
    /**
     * Drawable resource id for the focus icon; reset puts it back to this value.
     */
    private int mIconResId = R.drawable.icon_focus_normal;

    private MutableLiveData<PreviewState> mLiveData =null;

    public int getIconResId() {
        return mIconResId;
    }

    public void setIconResId(int iconResId) {
        mIconResId = iconResId;
    }


    public String getExposureMode() {
        return this.mExposureMode;
    }

    public void setExposureMode(String exposureMode) {
        this.mExposureMode = exposureMode;
    }
    public void setEvCompensation(String evCompensation) {
        this.mEvCompensation = evCompensation;
    }

    public void setMediaFormat(String mediaFormat) {
        this.mMediaFormat = mediaFormat;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    /**
     * The LiveData is created lazily and holds this same instance, so observers always receive the
     * current object rather than a copy of its fields.
     */
    public MutableLiveData<PreviewState> getLiveData() {
        if (mLiveData == null) {
            mLiveData = new MutableLiveData<>(this);
        }
        return mLiveData;
    }

    public String getRemainingTime() {
        return mRemainingTime;
    }

    public String getTitle() {
        return mTitle;
    }

    public StateItem getStateItem() {
        return mStateItem;
    }

    /**
     * 按拍摄模式刷新剩余时间或张数，并通知观察者
     * */
    public void refreshRemainingTime() {
        if (mStateItem.getCaptureMode().equals("video")) {
            // The StateItem values are scaled by 1000 before formatting, so 90 becomes 90000 for
            // Util.generateTime.
            mRemainingTime = Util.generateTime(mStateItem.getRecordRemainingTime() * 1000);
            LogU.i(TAG, "noticeDataChange=" + mStateItem.getRecordRemainingTime() * 1000);
            // While video is being recorded, the elapsed recording time is shown instead of the
            // time still available.
            if (mStateItem.isShooting()) {
                mRemainingTime = Util.generateTime(mStateItem.getRecordingKeepTime() * 1000);
            } else {
                mRemainingTime = Util.generateTime(mStateItem.getRecordRemainingTime() * 1000);
            }
        } else if (mStateItem.getCaptureMode().equals("interval") && mStateItem.isShooting()) {
            mRemainingTime = String.valueOf(mStateItem.getTimeLapseCount());
        } else {
            mRemainingTime = String.valueOf(mStateItem.getPhotoRemainingCount());
        }
        // postValue delivers on the main thread, so this method can run on a background thread. If
        // getLiveData was never called, the value updates but no observer is notified.
        if (this.mLiveData != null) {
            mLiveData.postValue(this);
        }
    }

    /**
     * Puts the action-bar values back to their defaults; the state item and remaining time stay.
     */
    public void reset() {
        mTitle = "";
        mFNumber = "";
        mExposure = "";
        mEvCompensation = "0";
        mMediaFormat = "JPG";
        mExposureMode = "Av";
        mIconResId = R.drawable.icon_focus_normal;
    }

    public void setFNumber(String fNumber) {
        this.mFNumber = fNumber;
    }


    public void setExposure(String exposure) {
        mExposure = exposure;
    }

    public String getExposure() {
        return mExposure;
    }

    public String getEvCompensation() {
        // The stored "0" is displayed as "Auto". Any other value, including an empty string, is
        // returned unchanged.
        if (!StringUtils.isEmpty(this.mEvCompensation) && this.mEvCompensation.equals("0")) {
            return "Auto";
        }
        return this.mEvCompensation;
    }

    public String getMediaFormat() {
        // The getter rewrites the stored field, replacing the line break with a space. Later calls
        // therefore see the normalized value.
        if (!StringUtils.isEmpty(this.mMediaFormat) && this.mMediaFormat.equals("ProRes\n422HQ")) {
            this.mMediaFormat = "ProRes 422HQ";
        }
        if (!StringUtils.isEmpty(this.mMediaFormat)) {
            LogU.i("tag114", "mediaFormat=" + this.mMediaFormat);
        }
        return this.mMediaFormat;
    }

    public String getFNumber() {
        // The "F" prefix is always added, so "2.8" gives "F2.8" and the empty default gives just
        // "F".
        return "F" + this.mFNumber;
    }

    /**
     * Replaces the StateItem that refreshRemainingTime and the status bar read. Observers are not
     * notified until refreshRemainingTime posts.
     */
    public void setStateItem(StateItem stateItemInfo) {
        this.mStateItem = stateItemInfo;
    }
}
