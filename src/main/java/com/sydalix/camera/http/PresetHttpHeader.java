package com.sydalix.camera.http;

import java.util.HashMap;
import java.util.Map;

/**
 * Headers sent with every command over HTTP: the bodies are JSON.
 */
public class PresetHttpHeader {

    public static Map<String, String> getCommonMsgHeader() {
        Map<String, String> header = new HashMap<>();
        header.put("Content-Type", "application/json;charset=utf-8");
        header.put("Accept", "application/json");
        return header;
    }
}
