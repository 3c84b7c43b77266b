/*
 * Turns option values that arrive as strings into typed values chosen by option key. fileFormat
 * becomes a map of its JSON fields, the ISO values and exposureProgram become ints through
 * StringUtil, aperture and the exposure values become floats, and any other key keeps its string.
 */
package com.sydalix.camera.osc;

import com.sydalix.camera.bean.FileFormatValue;
import com.sydalix.camera.bean.PhotoFileFormatValue;
import com.blankj.utilcode.util.GsonUtils;
import com.sydalix.common.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Json字符串和实体类转换
 *
 */

public class DataConvertUtil {
    /**
     * 针对特殊的key转换成对应的类型，其余保持字符串
     */
    public static Object convertValueByKey(String key, String content) {

        Object result;
        // key must be non-null, because switching on a null String throws NullPointerException.
        switch (key) {
            case "fileFormat":
                result = stringToMap("fileFormat", content);
                break;
            case "iso":
            case "_isoLowestLimit":
            case "_isoHighestLimit":
            case "exposureProgram":
                result = StringUtil.stringToInt(content);
                break;
            case "aperture":
            case "exposureDelay":
            case "exposureCompensation":
                result = StringUtil.stringToFloat(content);
                break;
            default:
                result = content;
        }
        return result;

    }

    /**
     * Chooses the video or photo bean by whether the JSON text contains "framerate". A video
     * format with width, height, type and framerate yields four entries, while a photo format
     * yields three. Any failure while parsing is printed and leaves the map empty.
     */
    private static Map<String, Object> stringToMap(String key, String content) {
        Map<String, Object> mMap = new HashMap<>();
        try {
            // Only the "fileFormat" key is handled, so any other key gets an empty map.
            if (key.equals("fileFormat")) {
                if (content.contains("framerate")) {
                    FileFormatValue fileFormatValue = GsonUtils.fromJson(content, FileFormatValue.class);
                    mMap.put("framerate", fileFormatValue.getFramerate());
                    mMap.put("height", fileFormatValue.getHeight());
                    mMap.put("type", fileFormatValue.getType());
                    mMap.put("width", fileFormatValue.getWidth());
                } else {
                    PhotoFileFormatValue fileFormatValue = GsonUtils.fromJson(content, PhotoFileFormatValue.class);
                    mMap.put("height", fileFormatValue.getHeight());
                    mMap.put("type", fileFormatValue.getType());
                    mMap.put("width", fileFormatValue.getWidth());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mMap;
    }

}
