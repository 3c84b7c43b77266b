/*
 * Moves byte packets to and from a USB device over one bulk OUT and one bulk IN endpoint of the
 * given interface. Sends go through queueSendPkt to a looper thread, which calls sendBytes in
 * queue order and cuts each buffer into transfers of at most 16384 bytes. A separate receive
 * thread collects bulk data in one large buffer, splits it into packets by the length in each
 * 8-byte header, and hands each packet to the listener on that thread. start launches both
 * threads, stop asks both to end, and start can run again after stop.
 */
package com.sydalix.camera.communicate.usb;

import android.annotation.SuppressLint;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.sydalix.camera.communicate.base.IClient;
import com.sydalix.camera.communicate.base.IReceiveListener;
import com.sydalix.camera.communicate.base.KdPacket;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class UsbClient implements IClient {

    private static final String TAG = "UsbClient";

    private ReceiveThread mRevThread = new ReceiveThread();

    private UsbDeviceConnection mDeviceConnection = null;
    private UsbEndpoint mEpOut = null;
    private UsbEndpoint mEpIn = null;

    /**
     * Written by the send thread once its looper is ready and read from other threads, hence
     * volatile; it stays null until the first start.
     */
    private volatile Handler mHandler = null;
    private static final int MESSAGE_SEND_PKT = 1;
    private static final int MESSAGE_QUIT = 2;

    private IReceiveListener mIReceiveListener = null;

    public UsbClient(UsbDeviceConnection deviceConnection, UsbInterface usbInterface)
    {
        mDeviceConnection = deviceConnection;
        findEndPoints(usbInterface);
    }

    /**
     * Keeps the last bulk endpoint seen in each direction and ignores interrupt and isochronous
     * endpoints; true means both directions were found.
     */
    private boolean findEndPoints(UsbInterface usbInterface)
    {
        boolean rt = false;

        for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
            UsbEndpoint ep = usbInterface.getEndpoint(i);

            if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {

                if (ep.getDirection() == UsbConstants.USB_DIR_OUT)
                    mEpOut = ep;
                else
                    mEpIn = ep;
            }
        }

        if (mEpOut != null && mEpIn != null)
            rt = true;

        return rt;
    }

    private void startSendThread() {
        Thread thread = new Thread(new Runnable() {
            @SuppressLint("HandlerLeak")
            @Override
            public void run() {
                Looper.prepare();
                // The no-argument Handler binds to the looper just prepared on this thread, so
                // every queued packet is sent here, one at a time in queue order.
                mHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case MESSAGE_SEND_PKT:
                                sendBytes((byte[]) msg.obj, msg.arg1);
                                break;
                            case MESSAGE_QUIT:
                                // Packets queued before the quit message have already been sent,
                                // while quitting drops any that are still queued behind it.
                                Looper.myLooper().quit();
                                break;
                        }
                    }
                };
                Log.d(TAG, "mHandler start loop");
                Looper.loop();
            }
        });
        thread.start();
        // the first packet is queued right after start: wait until the sender can take it
        while (mHandler == null) {
            Thread.yield();
        }
    }

    @Override
    public void disConnect() {

    }

    @Override
    public boolean isRunning()
    {
        // Reports only the receive thread's flag, which start sets and stop clears.
        return mRevThread.bRunning;
    }

    @Override
    public void queueSendPkt(byte[] data, int size) {
        // Before start, while mHandler is still null, the packet is dropped.
        if (mHandler != null) {
            // The size rides in arg1 and the array itself is passed, so the caller must not reuse
            // the array before it has been sent.
            Message message = Message.obtain(mHandler, MESSAGE_SEND_PKT, size, 0/*not used*/, data);
            mHandler.sendMessage(message);
        }
    }

    @Override
    public boolean sendBytes(byte[] data, int size) {
        int offset = 0;
        int len = size;

        while (len > 0) {

            // Each bulk transfer carries at most 16384 bytes with a 5-second timeout; when each
            // transfer is taken whole, a 40000-byte packet goes out as 16384, 16384 and 7232
            // bytes.
            int bs = len > 16384 ? 16384 : len;

            int ret = 0;
            if(mDeviceConnection != null){
                ret = mDeviceConnection.bulkTransfer(mEpOut, data, offset, bs, 5000); // 5 sec
            }

            if(ret < 0) {
                break;
            }
            // Advancing by the count actually sent lets a short transfer resume where it stopped.
            offset += ret;
            len -= ret;
        }

        // A failed transfer leaves len above zero, and the log shows how many bytes were not sent.
        if (len != 0) {
            Log.e(TAG, "bulk send fail. size " + len + " mDeviceConnection " + mDeviceConnection);
            return false;
        }

        return true;
    }

    /**
     * This read likely to happen in a thread
     */
    private class ReceiveThread extends Thread {
        private static final int MAX_SIZE = 16384;
        private static final int HEADER_SIZE = 8;
        public boolean bRunning;

        @Override
        public void run() {

            Log.d(TAG, "ReceiveThread start");

            // One buffer lives for the whole thread, so a packet split over many reads is joined
            // here before it is parsed.
            RingBuffer ringBuffer = new RingBuffer(20000000); // 20M buffer for image pkt

            byte[] tmpBytes = new byte[MAX_SIZE];

            while(bRunning) {

                int ret = mDeviceConnection.bulkTransfer(mEpIn, tmpBytes, MAX_SIZE, 5*1000); //5 sec for read
                if (ret < 0) {
                    Log.e(TAG, "USB read error");
                    // A timeout also returns a negative count, so a silent device still lets the
                    // loop come back and check bRunning.
                    continue;
                }
                ringBuffer.push(tmpBytes, ret);

                while (ringBuffer.size() >= HEADER_SIZE) {
                    byte[] headerBytes = ringBuffer.peek(HEADER_SIZE);
                    // The first four header bytes, in the device's native byte order, give the
                    // full packet length with the header included.
                    int pktLen = ByteBuffer.wrap(headerBytes).order(ByteOrder.nativeOrder()).getInt();
                    // For example, a pktLen of 100 leaves a 92-byte payload after the 8-byte
                    // header.
                    int leftBytes = pktLen - HEADER_SIZE;

                    // An incomplete packet stays buffered until later reads bring the rest.
                    if (ringBuffer.size() < pktLen) {
                        break;
                    }

                    ringBuffer.pop(HEADER_SIZE);
                    byte[] leftPart = ringBuffer.take(leftBytes);

                    KdPacket pkt = new KdPacket(headerBytes, leftPart);

                    // The listener runs on this receive thread, so a slow listener delays the next
                    // read.
                    if (mIReceiveListener != null)
                        mIReceiveListener.onReceivePacket(pkt);
                }
            }
            Log.d(TAG, "ReceiveThread exit");
        }

    }

    @Override
    public void setReceiveListener(IReceiveListener listener)
    {
        mIReceiveListener = listener;
    }

    public void start() {

        Log.d(TAG, "start");
        try {
            // Throwing and catching at once prints the stack of whoever called start, and start
            // then carries on.
            throw new RuntimeException("start usb client");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // a thread runs once: a start after a stop gets a new receive thread
        if (mRevThread.getState() == Thread.State.TERMINATED) {
            mRevThread = new ReceiveThread();
        }
        // The flag is set before the alive check, so a thread that is still running after stop
        // stays in its loop.
        mRevThread.bRunning = true;
        if(!mRevThread.isAlive()){
            mRevThread.start();
        }
        // A new send thread starts when none exists yet, or when stop has quit the old looper.
        if (mHandler == null || !mHandler.getLooper().getThread().isAlive()) {
            startSendThread();
        }
    }

    public void stop() {
        // The receive loop only sees this after its current read returns, which can take up to its
        // 5-second timeout.
        mRevThread.bRunning = false;
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MESSAGE_QUIT);
        }
    }
}
