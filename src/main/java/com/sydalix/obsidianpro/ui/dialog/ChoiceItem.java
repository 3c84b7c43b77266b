/*
 * Immutable pairing of an int code with a display label, created only through the nested builder,
 * which copies its current values into the new item; a code never set is 0 and a label never set
 * is null.
 */
package com.sydalix.obsidianpro.ui.dialog;

/**
 * @ClassName ChoiceItem
 */
public class ChoiceItem {

    private int code;

    private String label;


    public String getLabel() {
        return label;
    }

    public int getCode() {
        return code;
    }

    private ChoiceItem(ChoiceItemBuilder builder) {
        this.code = builder.code;
        this.label = builder.label;
    }

    public static class ChoiceItemBuilder {
        private int code;
        private String label;

        public ChoiceItemBuilder setCode(int code) {
            this.code = code;
            return this;
        }

        public ChoiceItemBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

        public ChoiceItem build() {
            return new ChoiceItem(this);
        }
    }
}
