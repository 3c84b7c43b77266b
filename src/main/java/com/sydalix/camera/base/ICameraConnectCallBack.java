/*
 * Two callbacks report whether a camera connection attempt succeeded or failed.
 */
package com.sydalix.camera.base;

public abstract interface ICameraConnectCallBack
{
  public abstract void cameraConnectFailure();
  
  public abstract void cameraConnectSuccess();
}
