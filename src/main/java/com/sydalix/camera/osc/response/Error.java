/*
 * Carries the code, message and detail array of an error object from a command reply, as filled in
 * by ExecuteResponseProcessor, and turns the known code strings into negative ints.
 */
package com.sydalix.camera.osc.response;

import org.json.JSONArray;

/**
 * 错误code和message
 */
public class Error {
    String code;
    String message;
    JSONArray errorDetailArray;
    public static final String ERROR_UNKNOWN_CMD = "unknownCommand";
    public static final String ERROR_DISABLE_COMMAND = "disabledCommand";
    public static final String ERROR_MISS_PARAMETER = "missingParameter";
    public static final String ERROR_INVALID_PARAMETER_NAME = "invalidParameterName";
    public static final String ERROR_INVALID_PARAMETER_VALUE = "invalidParameterValue";

    public static final int CODE_UNKNOWN_CMD = -1;
    public static final int CODE_DISABLE_COMMAND = -2;
    public static final int CODE_MISS_PARAMETER = -3;
    public static final int CODE_INVALID_PARAMETER_NAME = -5;
    public static final int CODE_INVALID_PARAMETER_VALUE = -6;

    /**
     * Maps each known code string to its negative int. Null and unknown strings give -100, the
     * same value the response processor uses when a reply has no error object. No string maps to
     * -4.
     */
    public static int getCodeIntValue(String stringCode) {
        if (stringCode != null) {
            switch (stringCode) {
                case ERROR_UNKNOWN_CMD:
                    return CODE_UNKNOWN_CMD;
                case ERROR_DISABLE_COMMAND:
                    return CODE_DISABLE_COMMAND;
                case ERROR_MISS_PARAMETER:
                    return CODE_MISS_PARAMETER;
                case ERROR_INVALID_PARAMETER_NAME:
                    return CODE_INVALID_PARAMETER_NAME;
                case ERROR_INVALID_PARAMETER_VALUE:
                    return CODE_INVALID_PARAMETER_VALUE;
                default:
                    break;
            }
        }
        return -100;
    }
}
