/*
 * Builds three shared lookup tables lazily, on first request: mode keys to display titles, mode
 * keys to icon drawables, and white-balance keys to icon drawables. Each accessor fills its static
 * map only while the field is still null. Every later call returns that same mutable instance, so
 * a change one caller makes is seen by all callers. Titles are resolved to strings once, at the
 * first call, and are not read again.
 */
package app.camera.state;

import com.sydalix.common.util.Util;
import com.sydalix.obsidianpro.R;

import java.util.HashMap;
import java.util.Map;

public class ModeResources {
    private static Map<String, String> modeTitleMap;
    private static Map<String, Integer> modeIconMap;
    private static Map<String, Integer> whiteBalanceIconMap;
    

    /**
     * Looking up a key that is not put here, such as "burst", gives null from get, so callers must
     * handle a missing title.
     */
    public static Map<String, String> modeTitles(){
        if (modeTitleMap == null) {
            modeTitleMap = new HashMap<>();
            modeTitleMap.put("image", Util.getStringById(R.string.switching_photo));
            modeTitleMap.put("video", Util.getStringById(R.string.switching_video));
            modeTitleMap.put("dng8", Util.getStringById(R.string.switching_dng8));
            modeTitleMap.put("interval", Util.getStringById(R.string.switching_timelapse));
            modeTitleMap.put("bracket", Util.getStringById(R.string.switching_bracket));
        }
        return modeTitleMap;
    }

    public static Map<String, Integer> modeIcons(){
        if (modeIconMap == null) {
            modeIconMap = new HashMap<>();
            modeIconMap.put("image", R.drawable.selector_photo_mode_leve1);
            modeIconMap.put("video", R.drawable.selector_video_mode_leve1);
            modeIconMap.put("dng8", R.drawable.selector_dng8_mode_leve1);
            modeIconMap.put("interval", R.drawable.selector_timelapse_mode_leve1);
            modeIconMap.put("bracket", R.drawable.selector_braket_mode_leve1);
        }
        return modeIconMap;
    }

    /**
     * Keys are white-balance mode names that must match exactly; "cloudy-daylight" is the only
     * hyphenated one.
     */
    public static Map<String, Integer> whiteBalanceIcons(){
        if (whiteBalanceIconMap == null) {
            whiteBalanceIconMap = new HashMap<>();
            whiteBalanceIconMap.put("auto", R.drawable.selector_wb_auto);
            whiteBalanceIconMap.put("incandescent", R.drawable.selector_wb_incandescent);
            whiteBalanceIconMap.put("daylight", R.drawable.selector_wb_daylight);
            whiteBalanceIconMap.put("cloudy-daylight", R.drawable.selector_wb_cloudy);
            whiteBalanceIconMap.put("fluorescent", R.drawable.selector_wb_fluorescent);
            whiteBalanceIconMap.put("shade", R.drawable.selector_wb_shade);
        }
        return whiteBalanceIconMap;
    }
}
