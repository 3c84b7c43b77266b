/*
 * Receives camera notifications as an integer event type with an untyped payload.
 */
package com.sydalix.camera.base;

public abstract interface ICameraEventCallBack
{
  public abstract void eventNotify(int eventType, Object data);
}
