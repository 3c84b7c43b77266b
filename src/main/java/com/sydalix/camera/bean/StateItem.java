/*
 * Keeps the camera status decoded from JSON state objects: battery levels, shooting and capture
 * mode, counters, delay time and storage. parseData is the entry point. It clears changeFlag,
 * compares each incoming value with the stored one, sets changeFlag whenever one differs, and
 * finally calls updateCard for storage. Storage transitions, a full ssd and delay-time changes
 * during shooting are also pushed out as EventBusHelper events. Callers read the results through
 * the getters and check isChangeFlag after parseData to see whether anything changed.
 */
package com.sydalix.camera.bean;

import com.sydalix.camera.helper.EventBusHelper;
import com.sydalix.common.util.LogU;

import org.json.JSONObject;

public class StateItem {
    private static final String TAG = StateItem.class.getName();
    /**
     * Threshold on the raw total values reported for each card, compared before any divide-by-1024
     * conversion; a total of exactly 1000 falls in neither the present nor the absent branch.
     */
    private int CARD_LIMIT = 1000;
    private String captureMode = "video";
    private boolean batteryCharging = false;
    /**
     * True at construction so the first reader sees a change; parseData resets it on every call.
     */
    private boolean changeFlag = true;
    private boolean gpsAvailable = false;
    private boolean hasSDCard = true;
    private boolean hasSSDCard = true;
    private boolean hdmiAvailable = false;
    private boolean isShooting = false;
    private int leftChannelVolume = 70;
    /**
     * Starts at -1, and parseData ignores negative incoming values, so -1 means no delay value has
     * been stored yet.
     */
    private int mCurrentDelayTime = -1;
    private int mSdFree;
    /**
     * The totals start at 1 so the first real report differs from them; a first sd total of 0
     * changes 1 to 0 and fires EVENT_NO_SDCARD once.
     */
    private int mSdTotal = 1;
    private int mSsdFree;
    private int mSsdTotal = 1;
    private int mainPowerValue;
    private boolean microphoneAvailable = false;
    private int photoRemainingCount;
    /**
     * Filled from the same key as photoRemainingCount; updateCard reads it to decide ssdHasFull.
     */
    private int recordRemainingTime = -1;
    private int recordingKeepTime = 0;
    private int rightChannelVolume = 50;
    private boolean sdHasFull;
    private String sdMemory = "0.00GB/0.00GB";
    private int slavePowerValue;
    private boolean ssdHasFull;
    private String ssdMemory = "15.7GB/64GB";
    private int timeLapseCount = 666;
    private boolean wifiAvailable = true;

    // Sends card inserted/removed events when the reported totals cross CARD_LIMIT
    private void noticeSdCard(int ssdTotal, int sdTotal) {
        // Fires only when the total changes, so repeated identical reports send nothing; for
        // example 0 then 65536 sends no-card then has-card, and 65536 then 65537 sends has-card
        // again.
        if (ssdTotal < this.CARD_LIMIT && this.mSsdTotal != ssdTotal) {
            LogU.i(TAG, "ssdTotal= EVENT_NO_SSDCARD");
            this.hasSSDCard = false;
            this.mSsdTotal = ssdTotal;
            EventBusHelper.sendEvent(EventBusHelper.MessageEvent.EVENT_NO_SSDCARD, null);
        }
        if (ssdTotal > this.CARD_LIMIT && this.mSsdTotal != ssdTotal) {
            LogU.i(TAG, "ssdTotal= EVENT_HAS_SSDCARD");
            this.hasSSDCard = true;
            this.mSsdTotal = ssdTotal;
            EventBusHelper.sendEvent(EventBusHelper.MessageEvent.EVENT_HAS_SSDCARD, null);
        }
        if (sdTotal < this.CARD_LIMIT && this.mSdTotal != sdTotal) {
            LogU.i(TAG, "ssdTotal= EVENT_NO_SDCARD");
            this.mSdTotal = sdTotal;
            this.hasSDCard = false;
            EventBusHelper.sendEvent(EventBusHelper.MessageEvent.EVENT_NO_SDCARD, null);
        }
        if (sdTotal > this.CARD_LIMIT && this.mSdTotal != sdTotal) {
            LogU.i(TAG, "ssdTotal= EVENT_HAS_SDCARD");
            this.hasSDCard = true;
            this.mSdTotal = sdTotal;
            EventBusHelper.sendEvent(EventBusHelper.MessageEvent.EVENT_HAS_SDCARD, null);
        }
    }

    /**
     * Scales by 100, rounds and scales back; for example 1.23456 becomes 123.456, rounds to 123
     * and returns 1.23.
     */
    private double roundTo2Decimals(double d) {
        return ((double) Math.round(100.0d * d)) / 100.0d;
    }

    // Builds the "used/total" ssd text and returns the free space in GB
    private double setSSDMemory(int ssdTotal, int ssdFree) {
        // Example: total 65536 and free 16384 give 64 GB total and 48 GB used, so the text is
        // "48GB/64GB" and the result is 16.0. A total of 2097152 is 2048 GB, which switches to the
        // TB form "2.0TB".
        String str;
        StringBuilder append;
        double mssdFreeGB = ((double) ssdFree) / 1024.0d;
        double mssdTotalGB = ((double) ssdTotal) / 1024.0d;
        double ssdUseGB = ((double) (ssdTotal - ssdFree)) / 1024.0d;
        StringBuilder ssdUseStr = new StringBuilder();
        // Below 1024 GB the value is truncated to a whole number; from 1024 GB up it is shown in
        // TB rounded to two decimals.
        if (ssdUseGB < 1024.0d) {
            ssdUseStr.append((int) ssdUseGB).append("GB");
        } else {
            ssdUseStr.append(roundTo2Decimals(ssdUseGB / 1024.0d)).append("TB");
        }
        if (mssdTotalGB < 1024.0d) {
            str = new StringBuilder().append("").append((int) mssdTotalGB).append("GB").toString();
        } else {
            append = new StringBuilder().append("").append(roundTo2Decimals(mssdTotalGB / 1024.0d)).append("TB");
            str = append + "";
        }
        String ssdStr = ssdUseStr.append("/").append(str).toString();
        // Only a different text marks a change, so identical storage reports leave changeFlag as
        // parseData set it.
        if (!ssdStr.equals(this.ssdMemory)){
            this.ssdMemory = ssdStr;
            this.changeFlag = true;
        }

        return mssdFreeGB;
    }

    @SuppressWarnings("ConstantConditions")
    private void updateCard(JSONObject json) {
        int sdMTotal;
        try {
            // A missing _cameraMemery, ssd or sd object throws here; the catch then skips every
            // storage update and keeps the previous values.
            JSONObject cameraMemery = json.getJSONObject("_cameraMemery");
            JSONObject ssd = cameraMemery.getJSONObject("ssd");
            JSONObject sd = cameraMemery.getJSONObject("sd");
            // optInt yields 0 for absent keys, which counts as below CARD_LIMIT and so as no card.
            int ssdTotal = ssd.optInt("total");
            int ssdFree = ssd.optInt("free");
            int sdTotal = sd.optInt("total");
            int sdFreeM = sd.optInt("free");
            LogU.i(TAG, "ssdTotal=" + ssdTotal + ",sdTotal=" + sdTotal + " ,mSsdTotal=" + this.mSsdTotal);
            int sdFreeG = sdFreeM / 1024;
            sdMTotal = sdTotal / 1024;
            noticeSdCard(ssdTotal, sdTotal);
            double ssdFreeG = setSSDMemory(ssdTotal, ssdFree);
            LogU.i("ffmpeg", "sdFree=" + sdFreeM + " ,is Full=" + (sdFreeM <= 300));
            // The sd full test uses the raw free value, so 300 or less counts as full.
            this.sdHasFull = sdFreeM <= 300;
            // Runs after parseData has stored the new remaining count, so a count of 0 in this
            // same report marks the ssd full and fires the event on every such report.
            this.ssdHasFull = this.recordRemainingTime == 0;
            if (this.ssdHasFull) {
                EventBusHelper.sendEvent(EventBusHelper.MessageEvent.EVENT_SSDCARD_HAS_FULL, null);
            }
            // Integer division truncates; for example 2047 raw free units store 1.
            this.mSdFree = sdFreeG;
            this.mSsdFree = (int) ssdFreeG;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getCaptureMode() {
        return this.captureMode;
    }

    public int getCurrentDelayTime() {
        return this.mCurrentDelayTime;
    }

    public int getLeftChannelVolume() {
        return this.leftChannelVolume;
    }

    public int getMainPowerValue() {
        return this.mainPowerValue;
    }

    public int getPhotoRemainingCount() {
        return this.photoRemainingCount;
    }

    public int getRecordRemainingTime() {
        return this.recordRemainingTime;
    }

    public int getRecordingKeepTime() {
        return this.recordingKeepTime;
    }

    public int getRightChannelVolume() {
        return this.rightChannelVolume;
    }

    public String getSdMemory() {
        return this.sdMemory;
    }

    public int getSlavePowerValue() {
        return this.slavePowerValue;
    }

    public String getSsdMemory() {
        return this.ssdMemory;
    }

    public int getTimeLapseCount() {
        return this.timeLapseCount;
    }

    public boolean isBatteryCharging() {
        return this.batteryCharging;
    }

    public boolean isChangeFlag() {
        return this.changeFlag;
    }

    public boolean isGpsAvailable() {
        return this.gpsAvailable;
    }

    public boolean isHasSDCard() {
        return this.hasSDCard;
    }

    public boolean isHasSSDCard() {
        return this.hasSSDCard;
    }

    public boolean isHdmiAvailable() {
        return this.hdmiAvailable;
    }

    public boolean isMicrophoneAvailable() {
        return this.microphoneAvailable;
    }

    public boolean isSdHasFull() {
        return this.sdHasFull;
    }

    public boolean isShooting() {
        return this.isShooting;
    }

    public boolean isSsdHasFull() {
        return this.ssdHasFull;
    }

    public boolean isWifiAvailable() {
        return this.wifiAvailable;
    }

    /**
     * Each block follows one pattern: read a key with a default, compare it with the stored field,
     * then store it and set changeFlag on a difference. A null data throws NullPointerException on
     * the first read.
     */
    public void parseData(JSONObject data) {
        this.changeFlag = false;
        // optDouble returns NaN for a missing key, and a NaN cast to int gives 0. The cast
        // truncates, so 0.29 times 100 gives 28.999999999999996 and stores 28.
        int batteryValue = (int) (data.optDouble("batteryLevel") * 100.0d);
        if (batteryValue != this.mainPowerValue) {
            this.mainPowerValue = batteryValue;
            this.changeFlag = true;
        }
        // A missing second battery level defaults to 0.5, stored as 50.
        int slaveValue = (int) (data.optDouble("_batteryLevel_second", 0.5d) * 100.0d);
        if (slaveValue != this.slavePowerValue) {
            this.slavePowerValue = slaveValue;
            this.changeFlag = true;
        }
        boolean shooting = data.optBoolean("_isShooting", false);
        LogU.i("fref", "bShooting=" + shooting);
        if (shooting != this.isShooting) {
            this.isShooting = shooting;
            this.changeFlag = true;
        }
        boolean batteryCharging = data.optBoolean("_batteryCharging", false);
        if (batteryCharging != this.batteryCharging) {
            this.batteryCharging = batteryCharging;
            this.changeFlag = true;
        }
        boolean wifiAvailable = data.optBoolean("_networkAvailable", true);
        if (wifiAvailable != this.wifiAvailable) {
            this.wifiAvailable = wifiAvailable;
            this.changeFlag = true;
        }
        // optString returns an empty string for a missing key, which differs from the default
        // "video", so the first such report counts as a change.
        String captureMode = data.optString("_captureMode");
        if (!this.captureMode.equals(captureMode)) {
            this.captureMode = captureMode;
            this.changeFlag = true;
        }
        int timeLapseCount = data.optInt("_timeLapseCount");
        if (timeLapseCount != this.timeLapseCount) {
            this.timeLapseCount = timeLapseCount;
            this.changeFlag = true;
        }
        // Compared against recordRemainingTime rather than photoRemainingCount; both fields always
        // receive the same value. It defaults to 108 when the key is absent.
        int photoRemainingCount = data.optInt("_shootingRemain", 108);
        if (photoRemainingCount != this.recordRemainingTime) {
            this.recordRemainingTime = photoRemainingCount;
            this.photoRemainingCount = photoRemainingCount;
            this.changeFlag = true;
        }
        int curDelayTime = data.optInt("_curDelayTime", 5);
        // Negative values and repeats are skipped. An absent key reads as 5, so a report without
        // it sets 5 once.
        if (!(this.mCurrentDelayTime == curDelayTime || curDelayTime < 0)) {
            LogU.i(TAG, "curDelayTime=" + curDelayTime + " ,isShooting=" + this.isShooting);
            this.mCurrentDelayTime = curDelayTime;
            // The event goes out only while shooting, using the isShooting value already updated
            // above in this same call, and carries the delay as a string.
            if (this.isShooting) {
                if (curDelayTime != 0) {
                    EventBusHelper.sendEvent(EventBusHelper.MessageEvent.EVENT_DELAY_TIME, String.valueOf(curDelayTime));
                } else {
                    EventBusHelper.sendEvent(EventBusHelper.MessageEvent.EVENT_DELAY_TIME, "0");
                }
            }
            this.changeFlag = true;
        }
        int recordingKeepTime = data.optInt("_recordingKeepTime");
        if (this.recordingKeepTime != recordingKeepTime) {
            this.recordingKeepTime = recordingKeepTime;
            this.changeFlag = true;
        }
        boolean hdmiAvailable = data.optBoolean("_hdmiIn", false);
        if (hdmiAvailable != this.hdmiAvailable) {
            this.hdmiAvailable = hdmiAvailable;
            this.changeFlag = true;
        }
        // Runs last so that updateCard sees the recordRemainingTime just stored; its storage text
        // can also set changeFlag.
        updateCard(data);
    }
}
