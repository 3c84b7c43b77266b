/*
 * Mutable setting row with a name, visibility, enabled flag and value. It starts hidden and
 * disabled, with a default name, until the setters change these. reset takes the current value but
 * changes no state.
 */
package com.sydalix.obsidianpro.ui.bean;

public class SettingBean {
    private String name = "Obsidian PRO_1";
    private boolean visible = false;

    private boolean enabled = false;

    private String value = "";

    public String getName() {
        return name;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    public void reset(String currentValue) {
        // 无操作
    }
}
