/*
 * Pairs an option key, fixed at construction, with a current value that can be replaced and an
 * optional list of supported values.
 */
package com.sydalix.camera.bean;

import java.util.Arrays;

public class ItemParameterBean {
    private String optionKey = null;
    /**
     * Stays null until setSupportList is called; toString then prints "null" through
     * Arrays.toString.
     */
    private String[] supportList = null;
    private String value = null;

    public ItemParameterBean(String key, String value) {
        this.optionKey = key;
        this.value = value;
    }

    public String getOptionKey() {
        return this.optionKey;
    }

    public String[] getSupportList() {
        return this.supportList;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Stores the array reference itself, so later changes to the caller's array show up here.
     */
    public void setSupportList(String[] supportList) {
        this.supportList = supportList;
    }

    public void setValue(String s) {
        this.value = s;
    }

    public String toString() {
        return "ItemParameterBean{optionKey='" + this.optionKey + '\''
                + ", value='" + this.value + '\'' + ", supportList="
                + Arrays.toString(this.supportList) + '}';
    }
}
