package com.sydalix.obsidianpro.ui.bean;

/**
 * Mutable holder for an option's id, title, summary and enabled flag. The fields start at 0, null,
 * null and false until the setters run.
 */
public class OptionBean {
    private int id;
    private String title;
    private String summary;
    private boolean enabled;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
