/*
 * Converts in both directions: forward maps an IFile to V, backward maps V back to an IFile.
 */
package com.sydalix.camera.base;

public abstract interface IFileInfoConverter<V>
{
  public abstract IFile backward(V value);
  
  public abstract V forward(IFile file);
}
