/*
 * Holds one frame's bytes with its decode and presentation times, flags and declared size.
 * setBuffer always copies into a new array, so the frame owns its bytes. frameSize is set on its
 * own and is not derived from the buffer length.
 */
package com.sydalix.camera.bean;

public class KdFrame {
	private byte[] buffer;
	private long decodeTime;
	private int flags;
	private int frameSize;
	private long presentationTime;
	private int type;

	public KdFrame() {
		this.flags = 0;
	}

	public byte[] getBuffer() {
		return this.buffer;
	}

	public long getDecodeTime() {
		return this.decodeTime;
	}

	public int getFlags() {
		return this.flags;
	}

	public int getFrameSize() {
		return this.frameSize;
	}

	public long getPresentationTime() {
		return this.presentationTime;
	}

	/**
	 * Copies size bytes starting at start into a new array; for example start 4 and size 10 copies
	 * source indices 4 through 13. A range past the end of srcBuffer makes System.arraycopy throw.
	 */
	public void setBuffer(byte[] srcBuffer, int start, int size) {
		this.buffer = new byte[size];
		System.arraycopy(srcBuffer, start, this.buffer, 0, size);
	}

	/**
	 * Copies the whole array; a null buffer throws NullPointerException when buffer.length is
	 * read.
	 */
	public void setBuffer(byte[] buffer) {
		this.setBuffer(buffer, 0, buffer.length);
	}

	public void setDecodeTime(long time) {
		this.decodeTime = time;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public void setFrameSize(int size) {
		this.frameSize = size;
	}

	public void setPresentationTime(long time) {
		this.presentationTime = time;
	}

	public String toString() {
		return "type= " + this.type + " frameSize= " + this.frameSize + " presentationTime= " + this.presentationTime;
	}
}
