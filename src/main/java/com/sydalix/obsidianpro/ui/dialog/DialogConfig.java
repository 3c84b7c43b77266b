/*
 * Immutable holder of a dialog's title, button text, style and type, created only through the
 * nested builder because the constructor is private. The builder starts with style 101, type 104
 * and the str_ok string as button text, and its setters return the builder so calls can be
 * chained. build copies the title, button text, style and type into a new instance.
 */
package com.sydalix.obsidianpro.ui.dialog;

import com.sydalix.common.util.Util;
import com.sydalix.obsidianpro.R;

public class DialogConfig {

    private String title;

    private String buttonText;

    private int style = 101;

    private int type = 104;

    public String getButtonText() {
        return buttonText;
    }

    public String getTitle() {
        return title;
    }


    public int getType() {
        return type;
    }

    public int getStyle() {
        return style;
    }

    private DialogConfig(DialogConfigBuilder builder) {
        title = builder.title;
        buttonText = builder.buttonText;
        style = builder.style;
        type = builder.type;
    }

    public static class DialogConfigBuilder {
        private String title;

        private String subtitle;

        /**
         * This is read when each builder is created, so the text comes from the string resources
         * in effect at that moment.
         */
        private String buttonText = Util.getStringById(R.string.str_ok);

        private int style = 101;

        private int type = 104;


        public DialogConfigBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public DialogConfigBuilder setStyle(int style) {
            this.style = style;
            return this;
        }

        public DialogConfigBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public DialogConfig build() {
            return new DialogConfig(this);
        }
    }
}
