/*
 * Turns an execute-command JSON reply into a callback. handleResponse decodes the reply, stores
 * its fields in a shared Result and branches on state. A done reply with results goes to the
 * optional sub-processor given at construction; otherwise it goes to the command's callback.
 * Progress and error replies are parsed into Progress and Error and reported through the callback,
 * with a completion value or a mapped code.
 */
package com.sydalix.camera.osc.response;

import com.sydalix.camera.cmdengin.Command;
import com.sydalix.camera.cmdengin.IResponseProcessor;
import com.sydalix.camera.response.Result;
import com.sydalix.common.util.LogU;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

public class ExecuteResponseProcessor implements IResponseProcessor {
    private static final String TAG = ExecuteResponseProcessor.class.getName();
    private IResponseProcessor mSubProcessor = null;
    /**
     * Reused across calls; each parsed reply overwrites every field read below.
     */
    private Result mResult = new Result();

    public ExecuteResponseProcessor(IResponseProcessor subProcessor) {
        mSubProcessor = subProcessor;
    }

    private Progress parseProgress(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        Progress progress = new Progress();
        // optDouble yields NaN when completion is missing, and that NaN reaches the callback as
        // the float completion.
        progress.completion = jsonObject.optDouble("completion");
        return progress;
    }

    private Error parseError(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        Error error = new Error();
        error.code = jsonObject.optString("code");
        error.message = jsonObject.optString("message");
        error.errorDetailArray = jsonObject.optJSONArray("_errorDetail");
        return error;
    }

    @Override
    public boolean handleResponse(Object responseObj, Command cmd) {
        String strResponse = null;
        // A String is used as it is, and a ByteBuffer is decoded as UTF-8, which consumes its
        // remaining bytes. Any other object leaves strResponse null, so no callback fires.
        if (responseObj instanceof String) {
            strResponse = (String) responseObj;
        } else if (responseObj instanceof ByteBuffer) {
            ByteBuffer buff = (ByteBuffer) responseObj;
            Charset encoding = Charset.forName("utf-8");
            strResponse = encoding.decode(buff).toString();
        }

        LogU.d("test_rev===strResponse===" + strResponse);
        if (strResponse != null) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(strResponse);

                mResult.name = jsonObject.optString("name");
                mResult.state = jsonObject.optString("state");
                mResult.id = jsonObject.optString("id");
                JSONObject results = jsonObject.optJSONObject("results");
                // When results holds an options object, only that inner object is kept, so callers
                // see the option values directly.
                if (results != null && results.has("options")) {
                    mResult.results = results.optJSONObject("options");
                } else {
                    mResult.results = results;
                }

                mResult.error = jsonObject.optJSONObject("error");
                mResult.progress = jsonObject.optJSONObject("progress");

                // optString returns an empty string for a missing state, so this test always
                // passes, and a reply without a state falls through to the error branch below.
                if (mResult.state != null) {
                    LogU.i(TAG, "mResult.state---start---=" + mResult.state);
                    if (mResult.state.equals("done")) {
                        // A done reply without results is still reported, as onResult(0, 0, null).
                        // A done reply with results but no sub-processor passes those results to
                        // the callback.
                        if (mResult.results != null && mSubProcessor != null) {
                            LogU.i(TAG, "mResult.results---middle---=" + mResult.results);
                            mSubProcessor.handleResponse(mResult.results, cmd);
                        } else {
                            if (cmd.getCommandCallBack() != null) {
                                LogU.i(TAG, "mResult.results---over---=" + mResult.results);
                                cmd.getCommandCallBack().onResult(0, 0, mResult.results);
                            }
                        }
                    } else if (mResult.state.equals("inProgress")) {
                        Progress progress = null;
                        if (mResult.progress != null) {
                            progress = parseProgress((JSONObject) mResult.progress);
                        }
                        float completion = 0;
                        if (progress != null) {
                            completion = (float) progress.completion;
                        }
                        if (cmd.getCommandCallBack() != null) {
                            cmd.getCommandCallBack().onResult(0, completion, null);
                        }
                    } else {
                        Error error = null;
                        if (mResult.error != null) {
                            error = parseError((JSONObject) mResult.error);
                        }
                        // Example:
                        // {"state":"error","error":{"code":"missingParameter","message":"m"}}
                        // reaches onResult(-3, 0, "m"). With no error object, the code is -100 and
                        // the message is empty.
                        int rawCode = -100;
                        String message = "";
                        if (error != null) {
                            rawCode = Error.getCodeIntValue(error.code);
                            message = error.message;
                        }
                        if (cmd.getCommandCallBack() != null) {
                            cmd.getCommandCallBack().onResult(rawCode, 0, message);
                        }
                    }
                }
            } catch (JSONException e) {
                // Unparseable JSON reaches the callback as -100, like an error without an object.
                e.printStackTrace();
                if (cmd.getCommandCallBack() != null) {
                    cmd.getCommandCallBack().onResult(-100, 0, "");
                }
            }
        }

        // Returns false whatever the reply.
        return false;
    }
}
