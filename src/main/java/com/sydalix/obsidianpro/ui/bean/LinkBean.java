/*
 * Holds one about-screen row: display name, target URL and whether a tap should open that URL. The
 * two-argument constructor always sets isLink to true, and all fields stay public and mutable.
 */
package com.sydalix.obsidianpro.ui.bean;

public class LinkBean {
    public String linkName = "";
    public String linkUrl = "";
    public boolean isLink = true;//是否跳转

    public LinkBean(String linkName, String linkUrl) {
        this(linkName,linkUrl,true);
    }

    public LinkBean(String linkName, String linkUrl, boolean isLink) {
        this.linkName = linkName;
        this.linkUrl = linkUrl;
        this.isLink = isLink;
    }

    @Override
    public String toString() {
        return "LinkBean{" +
                "linkName='" + linkName + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", isLink=" + isLink +
                '}';
    }
}
