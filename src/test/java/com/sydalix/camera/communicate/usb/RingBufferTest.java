package com.sydalix.camera.communicate.usb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.BufferOverflowException;

/** The USB reader's buffer: bytes pushed across its end come out in order, and none are lost. */
public class RingBufferTest {

    @Test
    public void aPushThatFillsTheBufferKeepsItsBytes() {
        RingBuffer ring = new RingBuffer(8);
        ring.push(new byte[]{1, 2, 3, 4, 5});
        assertArrayEquals(new byte[]{1, 2, 3}, ring.take(3));
        ring.push(new byte[]{6, 7, 8, 9, 10});
        assertTrue(ring.isFull());
        assertArrayEquals(new byte[]{4, 5, 6, 7, 8, 9, 10}, ring.take(7));
        assertThrows(BufferOverflowException.class, () -> ring.push(new byte[8]));
    }
}
