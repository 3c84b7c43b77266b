/*
 * Carries a title, message and button text for a dialog as a read-only value built through the
 * nested builder. Setters may be chained in any order, and build() copies the three strings as
 * they stand, so any text never set comes out null. Calling build() again after more setter calls
 * yields a separate instance with the newer values.
 */
package com.sydalix.obsidianpro.ui.dialog;

/**
 * @ClassName DialogTextConfig
 */
public class DialogTextConfig {

    private String titleText;
    private String messageText;
    private String buttonText;

    public String getButtonText() {
        return buttonText;
    }

    public String getMessageText() {
        return messageText;
    }

    public String getTitleText() {
        return titleText;
    }

    private DialogTextConfig(DialogTextConfigBuilder builder) {
        this.titleText = builder.titleText;
        this.messageText = builder.messageText;
        this.buttonText = builder.buttonText;
    }

    public static class DialogTextConfigBuilder {

        private String titleText;
        private String messageText;
        private String buttonText;

        public DialogTextConfigBuilder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public DialogTextConfigBuilder setMessageText(String messageText) {
            this.messageText = messageText;
            return this;
        }

        public DialogTextConfigBuilder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public DialogTextConfig build() {
            return new DialogTextConfig(this);
        }
    }
}
