/*
 * Outcome of a camera connection attempt: success, or a numeric error code with a message.
 */
package com.sydalix.obsidianpro.data.camera.connect;

public interface ConnectCallback {
    void onSuccess();

    void onError(int code, String msg);
}
