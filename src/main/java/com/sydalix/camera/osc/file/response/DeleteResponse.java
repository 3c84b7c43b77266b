/*
 * Hands the reply's fileUrls object, or null if it is absent or not an object, to the command
 * callback with codes 0, 0; non-JSON results are ignored and false is always returned.
 */
package com.sydalix.camera.osc.file.response;

import com.sydalix.camera.cmdengin.Command;
import com.sydalix.camera.cmdengin.IResponseProcessor;

import org.json.JSONObject;

public class DeleteResponse implements IResponseProcessor {

    @Override
    public boolean handleResponse(Object result, Command command) {
        if (result instanceof JSONObject) {
            JSONObject json = (JSONObject) result;
            JSONObject data = json.optJSONObject("fileUrls");
            if (command.getCommandCallBack() != null) {
                command.getCommandCallBack().onResult(0, 0, data);
            }
        }
        return false;
    }

}
