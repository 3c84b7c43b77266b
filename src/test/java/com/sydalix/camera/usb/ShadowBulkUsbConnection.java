package com.sydalix.camera.usb;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.PipedOutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * The phone's USB connection as Robolectric's shadow has it (outgoing bulk data on
 * getOutgoingDataStream, incoming data from writeIncomingData), with the one part the shadow leaves
 * out: a bulk transfer on an IN endpoint reads what the device sent, as on a phone, rather than
 * writing to the outgoing stream. Its interface claimed, the connection is handed to the device.
 */
@Implements(UsbDeviceConnection.class)
public class ShadowBulkUsbConnection extends ShadowUsbDeviceConnection {
    /** The device's side: it starts serving each connection once its interface is claimed. */
    static volatile Consumer<ShadowBulkUsbConnection> device;

    private final BlockingQueue<byte[]> incoming = new LinkedBlockingQueue<>();
    private ByteBuffer received = ByteBuffer.allocate(0);

    @Implementation
    @Override
    protected boolean claimInterface(UsbInterface intf, boolean force) {
        boolean claimed = super.claimInterface(intf, force);
        if (claimed && device != null) {
            device.accept(this);
        }
        return claimed;
    }

    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
        if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
            int sent = super.bulkTransfer(endpoint, buffer, offset, length, timeout);
            try {
                // at the device at once, rather than when the pipe's reader next looks (up to 1 s)
                ReflectionHelpers.<PipedOutputStream>getField(this, "outgoingDataPipedOutputStream").flush();
            } catch (IOException e) {
                return -1;
            }
            return sent;
        }
        synchronized (incoming) {
            try {
                if (!received.hasRemaining()) {
                    byte[] data = incoming.poll(timeout, TimeUnit.MILLISECONDS);
                    if (data == null) {
                        return -1;
                    }
                    received = ByteBuffer.wrap(data);
                }
            } catch (InterruptedException e) {
                return -1;
            }
            int count = Math.min(length, received.remaining());
            received.get(buffer, offset, count);
            return count;
        }
    }

    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        return bulkTransfer(endpoint, buffer, 0, length, timeout);
    }

    @Override
    public void writeIncomingData(byte[] data) {
        incoming.add(data);
    }
}
