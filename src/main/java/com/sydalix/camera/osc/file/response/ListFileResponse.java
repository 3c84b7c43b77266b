/*
 * Turns a listFiles reply into FileEntity objects. handleResponse walks the entries array, parses
 * each object element with parseFileDetails and passes the resulting list to the command callback
 * with codes 0, 0.
 */
package com.sydalix.camera.osc.file.response;

import com.sydalix.camera.cmdengin.Command;
import com.sydalix.camera.cmdengin.IResponseProcessor;
import com.sydalix.camera.osc.file.FileEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListFileResponse implements IResponseProcessor {

    @Override
    public boolean handleResponse(Object result, Command command) {
        if (result instanceof JSONObject) {
            JSONObject json = (JSONObject) result;
            JSONArray filesJson = json.optJSONArray("entries");
            List<FileEntity> fileList = new ArrayList<>();
            // A missing entries array still reports an empty list. Elements that are not JSON
            // objects are skipped, so the list can be shorter than the array.
            if (filesJson != null) {
                for (int i = 0; i < filesJson.length(); i++) {
                    JSONObject fileObj = filesJson.optJSONObject(i);
                    if (fileObj != null) {
                        fileList.add(parseFileDetails(fileObj));
                    }
                }
            }
            if (command.getCommandCallBack() != null) {
                command.getCommandCallBack().onResult(0, 0, fileList);
            }
        }
        return false;
    }

    /**
     * Missing keys fall back to the org.json opt defaults: empty string for text, 0 for integer
     * fields and size, NaN for lat and lng, and false for isProcessed.
     */
    public FileEntity parseFileDetails(JSONObject file) {
        FileEntity fileInfo = new FileEntity();
        fileInfo.setName(file.optString("name"));
        fileInfo.setFileUrl(file.optString("fileUrl"));
        fileInfo.setSize(file.optLong("size"));
        fileInfo.setDateTimeZone(file.optString("dateTimeZone"));
        fileInfo.setLat(file.optDouble("lat"));
        fileInfo.setLng(file.optDouble("lng"));
        fileInfo.setHeight(file.optInt("height"));
        fileInfo.setWidth(file.optInt("width"));
        fileInfo.setBits(file.optInt("bits"));
        fileInfo.setFramerate(file.optInt("framerate"));
        fileInfo.setThumbnail(file.optString("thumbnail"));
        fileInfo.setProcessed(file.optBoolean("isProcessed"));
        fileInfo.setPreviewUrl(file.optString("previewUrl"));
        fileInfo.setDuration(file.optInt("duration"));
        return fileInfo;
    }
}
