/*
 * Immutable holder of one title string, created only through its nested builder. build copies
 * whatever title was set, and a title that was never set stays null.
 */
package com.sydalix.obsidianpro.ui.dialog;

public class TitleConfig {

    private String title;

    public String getTitle() {
        return title;
    }

    private TitleConfig(TitleConfigBuilder builder) {
        title = builder.title;
    }

    public static class TitleConfigBuilder {
        private String title;

        public TitleConfigBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public TitleConfig build() {
            return new TitleConfig(this);
        }

    }
}
