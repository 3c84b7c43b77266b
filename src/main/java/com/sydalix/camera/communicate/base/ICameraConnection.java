/*
 * Supplies the command client; a null result makes BaseCommandManager's sends fail.
 */
package com.sydalix.camera.communicate.base;

public interface ICameraConnection {
    IClient getCommandClient();
}
