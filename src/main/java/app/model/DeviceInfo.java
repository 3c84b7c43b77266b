/*
 * Plain mutable holder for a device's product name, battery level, version, storage text, serial
 * and an enabled flag. Every field except the serial starts with a fixed default, so getters
 * return those placeholder values until a setter replaces them.
 */
package app.model;

public class DeviceInfo {
    private boolean mEnabled = false;
    private String mProductName = "ObsidianPro";
    private String mBatteryLevel = "50%";
    private String mVersion = "V00";
    private String mStorageInfo = "15.7GB/64GB";
    /**
     * Unlike the other fields, the serial has no default and stays null until setSerial is called,
     * so callers of getSerial must handle null.
     */
    private String mSerial = null;

    public void setSerial(String ser) {
        this.mSerial = ser;
    }

    public void setProductName(String name) {
        this.mProductName = name;
    }

    public void setBatteryLevel(String level) {
        this.mBatteryLevel = level;
    }

    public void setVersion(String version) {
        this.mVersion = version;
    }

    public void setStorageInfo(String info) {
        this.mStorageInfo = info;
    }

    public boolean isEnabled() {
        return this.mEnabled;
    }

    public void setEnabled(boolean enabled) {
        this.mEnabled = enabled;
    }

    public String getProductName() {
        return this.mProductName;
    }

    public String getBatteryLevel() {
        return this.mBatteryLevel;
    }

    public String getVersion() {
        return this.mVersion;
    }

    public String getStorageInfo() {
        return this.mStorageInfo;
    }

    public String getSerial() {
        return this.mSerial;
    }
}
