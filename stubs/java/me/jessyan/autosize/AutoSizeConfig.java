/*
 * Stand-in for AndroidAutoSize (me.jessyan.autosize), which no registry serves: the global
 * setting the app makes at start, under the library's names.
 */
package me.jessyan.autosize;

/**
 * Whether screens are adapted to the design width (true) or height (false).
 */
public final class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private volatile boolean baseOnWidth = true;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setBaseOnWidth(boolean baseOnWidth) {
        this.baseOnWidth = baseOnWidth;
        return this;
    }
}
