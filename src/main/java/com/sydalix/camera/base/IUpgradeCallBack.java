/*
 * Firmware upgrade listener with separate calls for transfer completion or failure, the upgrading
 * stage, integer progress, and final upgrade success or failure.
 */
package com.sydalix.camera.base;

public abstract interface IUpgradeCallBack
{
  public abstract void transferComplete();
  
  public abstract void transferFailure(String message);
  
  public abstract void upgradSuccessed();
  
  public abstract void upgradeFailed(String message);
  
  public abstract void upgradeProgress(int progress);
  
  public abstract void upgrading();
}
