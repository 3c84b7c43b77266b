/*
 * Contract for a camera link: connect, disconnect, queue reply-awaiting commands, push raw session
 * data, and report events.
 */
package com.sydalix.camera.cmdengin;

import com.sydalix.camera.base.ICameraEventCallBack;

public interface ICommandManager {
    void connect();

    void disConnect();

    boolean queueCommand(Command cmd);

    void setEventCallBack(ICameraEventCallBack cb);

    boolean transferData(Session session, byte[] data);
}
