package com.sydalix.obsidianpro.ui.bean;

/**
 * Immutable label, code and type, built only through ModeOptionBuilder because the constructor is
 * private. The builder has no setter for code, so every ModeOption has code -1. The build method
 * chosen sets the type: 103 for error, 101 for notice, 102 for warning.
 */
public class ModeOption {
    private String label;
    private int code;
    private int type;

    public String getLabel() {
        return label;
    }

    public int getCode() {
        return code;
    }

    public int getType() {
        return type;
    }

    private ModeOption(ModeOptionBuilder builder) {
        this.type = builder.type;
        this.label = builder.label;
        this.code = builder.code;
    }

    public static class ModeOptionBuilder {
        private int type;
        private String label;
        private int code = -1;

        public ModeOptionBuilder(String label) {
            this.label = label;
        }

        /**
         * Each build call returns a new object, and the builder can be reused with a different
         * type.
         */
        public ModeOption buildAsError() {
            type = 103;
            return new ModeOption(this);
        }

        public ModeOption buildAsNotice() {
            type = 101;
            return new ModeOption(this);
        }

        public ModeOption buildAsWarning() {
            type = 102;
            return new ModeOption(this);
        }
    }
}
