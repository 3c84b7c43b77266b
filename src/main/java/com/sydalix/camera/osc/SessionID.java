/*
 * Short session codes grouped by their high hex digit. For example, Action's per-command codes
 * 0x2001 to 0x2008 sit under SESSION_ACTION 0x2000.
 */
package com.sydalix.camera.osc;

public interface SessionID {
    public static final short SESSION_REPORT = 0x0000;
    public static final short SESSION_STATE = 0x1000;
    public static final short SESSION_INTERVAL = 0x1000;

    public static final short SESSION_INFO = 0x0100;
    public static final short SESSION_ACTION = 0x2000;
    public static final short SESSION_PREVIEW = 0x4000;
    public static final short SESSION_FILE = 0x3000;
    public static final short SESSION_UPDATE = 0x6000;
    public static final short SESSION_PLAYBACK = 0x7000;
    public static final short SESSION_SETTING = 0x5000;
}
