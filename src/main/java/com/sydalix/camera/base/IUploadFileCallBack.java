/*
 * File upload listener: integer progress, then completion with a result string or failure with a
 * message.
 */
package com.sydalix.camera.base;

public abstract interface IUploadFileCallBack
{
  public abstract void uploadComplete(String result);
  
  public abstract void uploadFailure(String message);
  
  public abstract void uploadProgress(int progress);
}
