/*
 * Circular byte queue over a fixed array. push appends at rear, peek copies from front without
 * consuming, and pop or take advance front, each wrapping modulo maxSize. Usable capacity is
 * maxSize - 1 bytes.
 */
package com.sydalix.camera.communicate.usb;

import java.nio.BufferOverflowException;
import java.nio.BufferUnderflowException;

public class RingBuffer {
  private byte[] buffer;
  private int front, rear;
  private int maxSize;
  public RingBuffer(int maxSize) {
    buffer = new byte[maxSize];
    front = 0;
    rear = 0;
    this.maxSize = maxSize;
  }

  public boolean isEmpty() {
    return size() == 0;
  }

  public boolean isFull() {
    return size() == maxSize - 1;
  }

  public byte[] peek(int len) {
    if (len > size()) {
      throw new BufferUnderflowException();
    }
    byte[] ret = new byte[len];
    // With maxSize 8, front 6 and len 4, the data wraps: 2 bytes come from indexes 6-7, then 2
    // from index 0. When len equals the bytes left before the end, the second copy is empty.
    if (maxSize - front > len) {
      System.arraycopy(buffer, front, ret, 0, len);
    }
    else {
      System.arraycopy(buffer, front, ret, 0, maxSize - front);
      System.arraycopy(buffer, 0, ret, maxSize
              - front, len - maxSize + front);
    }
    return ret;
  }

  public void pop(int len) {
    if (len > size()) {
      throw new BufferUnderflowException();
    }
    front = (front + len) % maxSize;
  }

  public void push(byte[] data) {
    push(data, data.length);
  }

  public void push(byte[] data, int len) {
    // One slot stays free: a full buffer would have rear == front, which reads as empty.
    if (size() + len >= maxSize) {
      throw new BufferOverflowException();
    }
    if (maxSize - rear > len)
      System.arraycopy(data, 0, buffer, rear, len);
    else {
      System.arraycopy(data, 0, buffer, rear, maxSize - rear);
      System.arraycopy(data, maxSize - rear, buffer, 0, len - maxSize
              + rear);
    }
    rear = (rear + len) % maxSize;
  }

  /**
   * With maxSize 8, front 6 and rear 2, (2 - 6 + 8) % 8 gives 4 stored bytes.
   */
  public int size() {
    return (rear - front + maxSize) % maxSize;
  }

  public byte[] take(int len) {
    byte[] ret = peek(len);
    front = (front + len) % maxSize;
    return ret;
  }
}
