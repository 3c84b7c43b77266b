/*
 * Describes one group in a parameter list: an option key and title fixed at construction, a view
 * type, the selected value, the list of items and optional per-item icon resources. The
 * two-argument constructor defaults the view type to 100. resStringMap and formatType have no
 * setters, so they stay null and 0 and appear only in toString.
 */
package com.sydalix.obsidianpro.ui.bean;

import app.model.ItemParameterInfo;

import java.util.List;
import java.util.Map;

public class ParameterGroupBean {
    private String optionKey = null;
    private String groupTitle = null;
    /**
     * Fixed at construction; there is no setter.
     */
    private int viewType;//ui类型：100：item ，101：头布
    /**
     * Null until setCurrentSelectedValue is called.
     */
    private String currentSelectedValue = null;
    /**
     * Null until setListParameter is called; the getter returns the same list reference that was
     * set.
     */
    private List<ItemParameterInfo> listParameter;
    /**
     * Null unless setResIconMap is called.
     */
    private Map<String, Integer> resIconMap = null;//单个item的图片资源map
    private Map<String, String> resStringMap = null;
    private int formatType;

    public ParameterGroupBean(String optionKey, String groupTitle) {
        this(optionKey, groupTitle, 100);
    }

    public ParameterGroupBean(String optionKey, String groupTitle, int viewType) {
        this.optionKey = optionKey;
        this.groupTitle = groupTitle;
        this.viewType = viewType;
    }

    public String getCurrentSelectedValue() {
        return currentSelectedValue;
    }

    public void setCurrentSelectedValue(String currentSelectedValue) {
        this.currentSelectedValue = currentSelectedValue;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public List<ItemParameterInfo> getListParameter() {
        return listParameter;
    }


    public void setListParameter(List<ItemParameterInfo> listParameter) {
        this.listParameter = listParameter;
    }

    public String getOptionKey() {
        return optionKey;
    }

    public void setResIconMap(Map<String, Integer> resIconMap) {
        this.resIconMap = resIconMap;
    }

    public Map<String, Integer> getResIconMap() {
        return resIconMap;
    }


    public int getViewType() {
        return viewType;
    }

    @Override
    public String toString() {
        // Builds the text from each item's own toString when the list is set, and prints null for
        // the unset fields.
        return "ParameterGroupBean{" +
                "optionKey='" + optionKey + '\'' +
                ", groupTitle='" + groupTitle + '\'' +
                ", viewType=" + viewType +
                ", currentSelectedValue='" + currentSelectedValue + '\'' +
                ", listParameter=" + listParameter +
                ", resIconMap=" + resIconMap +
                ", resStringMap=" + resStringMap +
                ", formatType=" + formatType +
                '}';
    }
}
