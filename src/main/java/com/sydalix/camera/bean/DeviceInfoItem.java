/*
 * Mutable record of a camera's identity, firmware and hardware versions, HTTP ports, uptime,
 * sensor and feature flags, and lens parameters, all as public fields that callers fill and read
 * directly. The three string constants are feature key names; the matching support* booleans are
 * separate fields, and nothing in this class sets them from api. The getters hand out the live api
 * list, apiLevel array and lensParams object, so any change made through them changes this item.
 */
package com.sydalix.camera.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeviceInfoItem {
    //是否支持切换模式change preview
    public static final String SWITCH_MODE_CHANGE_PREVIEW = "SwitchModeChangePreview";
    
    //直播分别率是否可调
    public static final String LIVE_ENCODER_CHANGEABLE = "LiveEncoderChangeable";
    
    //是否支持直播水印
    public static final String SET_LIVE_BOTTOM_LOGO = "SetLiveBottomLogo";

    /**
     * Stays null until assigned; toString still works because Arrays.toString prints "null" for a
     * null array.
     */
    public int[] apiLevel;
    public List<String> api = new ArrayList<String>();
    public String firmwareVersion = null;
    /**
     * Starts at 9999 while firmwareVersion starts as null, so the code and string versions are not
     * kept in step here.
     */
    public int firmwareVersionCode = 9999;
    public String hardwareVersion = "";
    public int httpPort;
    public int httpUpdatesPort;
    public String manufacturer;
    public String model;
    public String serialNumber;
    public String supportUrl;
    public int uptime;
    public boolean cameraHdrMerge;
    public boolean download10BitTo8bit = false;
    public boolean live10Bit;
    public boolean live180Pro;
    public boolean gps;
    public boolean gyro;
    /**
     * These support flags all default to false until a caller sets them.
     */
    public boolean supportStaMode = false;
    public boolean supportSwitchModeChangePreview = false;
    public boolean supportLiveEncoderChangeable = false;
    public boolean supportSetLiveBottomLogo = false;    
    /**
     * Each item gets its own LensParams with that class's default arrays.
     */
    public LensParams lensParams = new LensParams();

    public List<String> getApi() {
        return this.api;
    }

    public int[] getApiLevel() {
        return this.apiLevel;
    }

    public String getFirmwareVersion() {
        return this.firmwareVersion;
    }

    public LensParams getLensParams() {
        return this.lensParams;
    }

    public String getManufacturer() {
        return this.manufacturer;
    }

    public String getModel() {
        return this.model;
    }

    public String getSerialNumber() {
        return this.serialNumber;
    }

    public String getSupportUrl() {
        return this.supportUrl;
    }

    public int getUptime() {
        return this.uptime;
    }

    public boolean isGps() {
        return this.gps;
    }

    public boolean isGyro() {
        return this.gyro;
    }

    /**
     * Lists only identity, version, port, api and lens fields; hardwareVersion,
     * firmwareVersionCode and the boolean flags other than gps and gyro are left out.
     */
    public String toString() {
        return "DeviceInfoItem{manufacturer='" + this.manufacturer + '\''
                + ", model='" + this.model + '\'' + ", serialNumber='"
                + this.serialNumber + '\'' + ", firmwareVersion='"
                + this.firmwareVersion + '\'' + ", supportUrl='"
                + this.supportUrl + '\'' + ", gps=" + this.gps + ", gyro="
                + this.gyro + ", uptime=" + this.uptime + ", api=" + this.api
                + ", httpPort=" + this.httpPort + ", httpUpdatesPort="
                + this.httpUpdatesPort + ", apiLevel="
                + Arrays.toString(this.apiLevel) + ", lensParams="
                + this.lensParams + '}';
    }
}
