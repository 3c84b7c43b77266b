/*
 * Stand-in for the mylhyl zxing scanner library (com.mylhyl:zxingscanner), which no registry
 * serves: the viewfinder options ScanActivity sets, under the library's names.
 */
package com.mylhyl.zxing.scanner;

import android.graphics.Color;

/**
 * Look of the viewfinder: corner and laser colours, frame size in dp (0 = two thirds of the
 * view's shorter side) and the tip shown under the frame.
 */
public final class ScannerOptions {

    private final int frameCornerColor;
    private final int laserLineColor;
    private final int frameWidth;
    private final int frameHeight;
    private final String tipText;

    private ScannerOptions(Builder builder) {
        frameCornerColor = builder.frameCornerColor;
        laserLineColor = builder.laserLineColor;
        frameWidth = builder.frameWidth;
        frameHeight = builder.frameHeight;
        tipText = builder.tipText;
    }

    public int getFrameCornerColor() {
        return frameCornerColor;
    }

    public int getLaserLineColor() {
        return laserLineColor;
    }

    public int getFrameWidth() {
        return frameWidth;
    }

    public int getFrameHeight() {
        return frameHeight;
    }

    public String getTipText() {
        return tipText;
    }

    public static final class Builder {
        private int frameCornerColor = Color.GREEN;
        private int laserLineColor = Color.GREEN;
        private int frameWidth;
        private int frameHeight;
        private String tipText = "Put the QR code inside the frame";

        public Builder setFrameCornerColor(int color) {
            frameCornerColor = color;
            return this;
        }

        public Builder setLaserLineColor(int color) {
            laserLineColor = color;
            return this;
        }

        public Builder setFrameSize(int widthDp, int heightDp) {
            frameWidth = widthDp;
            frameHeight = heightDp;
            return this;
        }

        public Builder setTipText(String text) {
            tipText = text;
            return this;
        }

        public ScannerOptions build() {
            return new ScannerOptions(this);
        }
    }
}
