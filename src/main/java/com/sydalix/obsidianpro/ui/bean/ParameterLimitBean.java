/*
 * Holds one selectable limit value for an option key. Only currentValue can change after
 * construction. The constructor takes currentValue before value, which is the reverse of the field
 * order, so callers must watch the argument order.
 */
package com.sydalix.obsidianpro.ui.bean;

public class ParameterLimitBean {
    private String optionKey;
    private String value;
    private String currentValue;

    public ParameterLimitBean(String optionKey, String currentValue, String value) {
        this.optionKey = optionKey;
        this.currentValue = currentValue;
        this.value = value;
    }

    public String getCurrentValue() {
        return currentValue;
    }

    public String getOptionKey() {
        return optionKey;
    }

    /**
     * This is the value ParameterLimitActivity sends to the camera when the row is tapped.
     */
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "ParameterLimitBean{" +
                "optionKey='" + optionKey + '\'' +
                ", value='" + value + '\'' +
                ", currentValue='" + currentValue + '\'' +
                '}';
    }

    public void setCurrentValue(String currentValue) {
        this.currentValue = currentValue;
    }
}
