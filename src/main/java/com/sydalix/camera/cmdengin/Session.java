/*
 * Carries one exchange's id, state flags, payload type and timing. BaseCommandManager keys pending
 * commands by the id and drops one once the time since its last update exceeds the timeout. The
 * default of 15000 ms applies unless setTimeout is called.
 */
package com.sydalix.camera.cmdengin;

import java.util.Locale;

public class Session {
    private static final long DEFAULT_MAX_TIME_OUT = 15*1000;
    public static final int NEVER_TIME_OUT = -1;
    /**
     * State values are bit flags: START_AND_END is START (0x01) or'd with END (0x04), giving 0x05.
     */
    public static final int STATE_END = 0x04;
    public static final int STATE_START = 0x01;
    public static final int STATE_START_AND_END = 0x05;
    public static final int STATE_UPDATE = 0x02;
    public static final int TYPE_AUDIO = 4;
    public static final int TYPE_AUDIO_WITH_PTS = 6;
    public static final int TYPE_BOX = 7;
    public static final int TYPE_EXP = 9;
    public static final int TYPE_FILE = 2;
    public static final int TYPE_IMU = 8;
    public static final int TYPE_MSG = 1;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_VIDEO_TWO_WITH_PTS = 10;
    public static final int TYPE_VIDEO_WITH_PTS = 5;
    private short id;
    private int state;
    private long timeout = DEFAULT_MAX_TIME_OUT;
    private int type;
    /**
     * Milliseconds since the epoch; it stays 0 until BaseCommandManager.queueCommand stamps the
     * current time.
     */
    private long updateTime = 0;

    public Session(short id, int state, int type) {
        this.id = id;
        this.state = state;
        this.type = type;
    }

    public short getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public long getTimeout() {
        return timeout;
    }

    public int getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setTimeout(long timeout) {
        // NEVER_TIME_OUT (-1) becomes Long.MAX_VALUE, which an elapsed-time difference can never
        // exceed; any other value is stored as given.
        if (timeout == NEVER_TIME_OUT) {
            timeout = Long.MAX_VALUE;
        }
        this.timeout = timeout;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String toString() {
        return String.format(Locale.getDefault(), "id=0x%x state=0x%x type=%d ", id, state, type);
    }

    public void updateState(int state) {
        this.state = state;
    }

    public void updateType(int type) {
        this.type = type;
    }
}
