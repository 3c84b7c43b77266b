/*
 * One result callback for commands: status code, float progress and untyped result.
 */
package com.sydalix.camera.base;

public abstract interface ICommandCallBack
{
  public abstract void onResult(int code, float progress, Object result);
}
