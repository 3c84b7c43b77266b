/*
 * Holds one parsed OSC command reply: name, state and id, plus untyped results, error and
 * progress. It also carries the status strings, error strings and integer result codes that the
 * upgrade and upload code compare against.
 */
package com.sydalix.camera.response;

public  class Result {
    public String name;
    public String state;
    public String id;
    /**
     * Expected values of the state field.
     */
    public static final String STATU_DONE = "done";
    public static final String STATU_INPROGRESS = "inProgress";
    public static final String STATU_ERROR = "error";

    public static final String LOW_BATTERY_ERROR = "low_battery";
    public static final String TRANSPORT_ERROR = "transport_error";

    public static final String NO_SDCARD_ERROR = "no_sdcard_error";
    public static final String NO_CAMERA_STATUS_ERROR = "no_camera_status_error";
    public static final String RECORDING_ERROR = "recording_error";
    /**
     * The upload code treats any resultCode >= 0 as success, so only the negative codes below, -1
     * for error and -2 for timeout, count as failures.
     */
    public static final int STATU_CODE_SUCCESS = 0;

    public static final int STATU_CODE_INPROGRESS = 1;
    public static final int STATU_CODE_START = 8193;
    public static final int STATU_CODE_PRIVIEW_AUDIO = 8195;
    public static final int STATU_CODE_PRIVIEW_EXP = 8196;
    public static final int STATU_CODE_PRIVIEW_IMU = 8197;
    public static final int STATU_CODE_NEED_CAPTURE = 8198;
    public static final int STATU_CODE_RECORD_IN_PHONE = 8199;
    public static final int STATU_CODE_PHONE_IMU = 8200;
    public static final int STATU_CODE_FINISH = 8194;

    /**
     * 超时
     */
    public static final int STATU_CODE_TIME_OUT = -2;
    /**
     * 错误
     */
    public static final int STATU_CODE_ERROR = -1;

    public static final String MEMERY_NOT_ENOUGH = "memery not enough";
    /**
     * Typed as Object so any JSON shape can be stored; toString prints each through its own
     * toString.
     */
    public Object results;
    public Object error;
    public Object progress;

    @Override
    public String toString() {
        return "Result{" +
                "name='" + name + '\'' +
                ", state='" + state + '\'' +
                ", id='" + id + '\'' +
                ", results=" + results +
                ", error=" + error +
                ", progress=" + progress +
                '}';
    }
}
