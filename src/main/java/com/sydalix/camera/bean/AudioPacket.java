/*
 * Pairs one audio byte buffer, kept by reference and not copied, with its timestamp.
 */
package com.sydalix.camera.bean;

public class AudioPacket {
	public byte[] data;
	public long pts;

	public AudioPacket(byte[] data, long pts) {
		this.data = data;
		this.pts = pts;
	}
}
