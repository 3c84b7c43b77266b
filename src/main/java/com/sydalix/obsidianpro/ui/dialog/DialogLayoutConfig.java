/*
 * Holds layout and text settings for a dialog: top margin, width, height, title, message,
 * OK-button text and a button count. The nested builder takes title and message in its constructor
 * and lets the caller override margin, size and OK text through chained setters. build() copies
 * every field into an instance that exposes them only through getters, and fields left alone keep
 * the builder defaults.
 */
package com.sydalix.obsidianpro.ui.dialog;

import com.sydalix.common.util.Util;
import com.sydalix.obsidianpro.R;

/**
 * @ClassName DialogLayoutConfig
 * @Description 控制对话框的长宽已经按键数目
 */
public class DialogLayoutConfig {

    private int marginTop;
    private int width;
    private int height;
    private String titleText;
    private String messageText;
    private int buttonCount;
    private String okButtonText;

    public String getMessageText() {
        return messageText;
    }

    public int getButtonCount() {
        return buttonCount;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getHeight() {
        return height;
    }

    public String getOkButtonText() {
        return okButtonText;
    }

    public String getTitleText() {
        return titleText;
    }

    public int getWidth() {
        return width;
    }

    private DialogLayoutConfig(DialogLayoutConfigBuilder builder) {
        this.titleText = builder.titleText;
        this.messageText = builder.messageText;
        this.marginTop = builder.marginTop;
        this.width = builder.width;
        this.height = builder.height;
        this.okButtonText = builder.okButtonText;
        this.buttonCount = builder.buttonCount;
    }

    /**
     * Defaults are marginTop 100, width 328, height 206, OK text from the str_ok string resource
     * and button count 3; no setter exists for the count, so every built config reports 3.
     */
    public static class DialogLayoutConfigBuilder {

        private String titleText = null;
        private String messageText = null;
        private int marginTop = 100;
        private int width = 328;
        private int height = 206;
        /**
         * Resolved when the builder is constructed, so the resource lookup runs even when
         * setOkButtonText later replaces the text.
         */
        private String okButtonText = Util.getStringById(R.string.str_ok);
        private int buttonCount = 3;


        /**
         * Title and message are constructor arguments rather than setters; a null passes through
         * unchanged to the built config.
         */
        public DialogLayoutConfigBuilder(String titleText, String messageText) {
            this.titleText = titleText;
            this.messageText = messageText;
        }

        public DialogLayoutConfigBuilder setMarginTop(int marginTop) {
            this.marginTop = marginTop;
            return this;
        }

        public DialogLayoutConfigBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public DialogLayoutConfigBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public DialogLayoutConfigBuilder setOkButtonText(String okButtonText) {
            this.okButtonText = okButtonText;
            return this;
        }

        public DialogLayoutConfig build() {
            return new DialogLayoutConfig(this);
        }
    }
}
