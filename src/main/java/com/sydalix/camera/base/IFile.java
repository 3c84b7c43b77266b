/*
 * Camera file handle whose only shown operation sets whether to download a proxy file.
 */
package com.sydalix.camera.base;

public abstract interface IFile
{
  public abstract void setDownloadProxyFile(boolean downloadProxyFile);
}
