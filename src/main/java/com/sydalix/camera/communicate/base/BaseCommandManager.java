/*
 * Sends commands to the camera as framed packets and routes the replies back to each command's
 * response processor. A command becomes a JSON body wrapped in a KdPacket under its session, and
 * is registered in a map keyed by session id before the client sends it. Incoming packets reach a
 * listener installed on the client and are queued; a dispatch thread then finds the command by
 * session id and hands over the payload. A checker thread expires commands that stay silent too
 * long. All three paths share the map under one lock, and connect must run first so both threads
 * exist.
 */
package com.sydalix.camera.communicate.base;

import android.util.Log;

import com.sydalix.camera.base.ICameraEventCallBack;
import com.sydalix.camera.cmdengin.Command;
import com.sydalix.camera.cmdengin.ICommandManager;
import com.sydalix.camera.cmdengin.Session;
import com.sydalix.common.util.LogU;
import com.sydalix.camera.response.Result;
import com.sydalix.camera.base.KDEvent;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

public class BaseCommandManager implements ICommandManager {
    ICameraConnection mCameraConnection;
    /**
     * Replaced by a freshly fetched client on every queueCommand and transferData call; disConnect
     * acts on the last one fetched.
     */
    IClient mClient;
    private String TAG = BaseCommandManager.class.getSimpleName();
    private ICameraEventCallBack mCameraEventCallBack = null;
    private CheckCommandThread mCheckCommandThread = null;
    private DispatchPacketThread mDispatchPacketThread = null;
    /**
     * Monitor guarding mSessionMap across the caller's thread, the dispatch thread and the checker
     * thread.
     */
    private byte[] lock = new byte[0];
    /**
     * Pending commands by session id; queuing a second command with the same id replaces the
     * first, so only the later one receives replies.
     */
    private Map<Short, Command> mSessionMap = new HashMap<>();

    /**
     * Every 5 seconds, expires commands whose session outlived its timeout. Each expired command's
     * callback gets onResult(STATU_CODE_TIME_OUT, 0.0f, null) before the entry is removed.
     */
    private class CheckCommandThread implements Runnable {
        private final List<Short> mListRemoveSessionId;
        private boolean running;

        private CheckCommandThread() {
            running = true;
            mListRemoveSessionId = new ArrayList<>();
        }

        public void run() {
            while (running) {
                synchronized (lock) {
                    LogU.i(TAG, "CheckCommandThread");
                    Collection<Command> values = mSessionMap.values();
                    long currentTimeMillis = System.currentTimeMillis();
                    if (values != null) {
                        LogU.i(TAG, "CheckCommandThread command not null");
                        mListRemoveSessionId.clear();
                        Session session;
                        for (Command command : values) {
                            session = command.getSession();
                            // Example: with the default 15000 ms timeout and an update time of
                            // 1000, a command expires once the clock passes 16000. Because the
                            // loop wakes every 5 s, expiry can lag by up to that much.
                            if ((currentTimeMillis - session.getUpdateTime()) > session.getTimeout()) {
                                mListRemoveSessionId.add(session.getId());
                            }
                        }
                        // Ids are gathered first and removed in this second pass, because removing
                        // entries while iterating the map's values view would throw
                        // ConcurrentModificationException.
                        if (mListRemoveSessionId.size() > 0) {
                            for (Short sessionId : mListRemoveSessionId) {
                                Command command = mSessionMap.get(sessionId);
                                // The timeout result is delivered while the lock is held, so the
                                // callback runs on the checker thread and holds up dispatch
                                // lookups and new sends until it returns.
                                if (!(command == null || command.getCommandCallBack() == null)) {
                                    command.getCommandCallBack().onResult(Result.STATU_CODE_TIME_OUT, 0.0f, null);
                                }
                                mSessionMap.remove(sessionId);
                            }
                        }
                    }
                }
                // Sleeping outside the synchronized block lets commands be queued and packets
                // dispatched during the pause.
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Only clears the flag; the loop exits after its current sleep ends.
         */
        public void stopCheck() {
            running = false;
        }
    }

    private class DispatchPacketThread implements Runnable {
        /**
         * Holds at most 50 packets; offer drops a packet rather than blocking when the queue is
         * full, so the receiving side is not held up by slow processors.
         */
        private final BlockingQueue<KdPacket> mPacketCache = new LinkedBlockingQueue<>(50);
        private boolean running = true;

        public void addPacketToCache(KdPacket kdPacket) {
            mPacketCache.offer(kdPacket);
        }

        public void clearAllPacket() {
            mPacketCache.clear();
        }

        public boolean isRunning() {
            return running;
        }

        public void run() {
            while (running) {
                LogU.i("xxf", "DispatchPacketThread:" + mPacketCache.size());
                try {
                    // Blocks until a packet arrives, so the thread idles without polling.
                    KdPacket packet = mPacketCache.take();
                    if (packet != null) {
                        LogU.i("xxf", "DispatchPacketThread really open=" + packet.toString());
                        onDispatchPacket(packet);
                    }
                } catch (Exception e) {
                    // a processor that fails loses only its own packet
                    e.printStackTrace();
                }
            }
        }

        public void stopReceive() {
            running = false;
        }
    }

    private class ReceiveListener implements IReceiveListener {
        private ReceiveListener() {
        }

        /**
         * Forwards a client disconnect as EVENT_DISCONNECT; nothing is reported when no event
         * callback is set.
         */
        public void onDisConnect() {
            if (mCameraEventCallBack != null) {
                LogU.i("tag14", "disconnect 11");
                mCameraEventCallBack.eventNotify(KDEvent.EVENT_DISCONNECT, true);
            }
        }

        public void onReceivePacket(KdPacket kdPacket) {
            LogU.d("xxf", "live onReceivePacket packet= " + kdPacket.toString() + " ,mDispatchPacketThread live=" + (mDispatchPacketThread != null && mDispatchPacketThread.isRunning()));
            // Packets arriving before connect or after disConnect are dropped here, since no
            // running dispatch thread exists then.
            if (mDispatchPacketThread != null && mDispatchPacketThread.isRunning()) {
                mDispatchPacketThread.addPacketToCache(kdPacket);
            }
        }
    }

    /**
     * No threads start here; connect must run before replies can be dispatched.
     */
    public BaseCommandManager(ICameraConnection iCameraConnection) {
        mCameraConnection = iCameraConnection;
    }

    private byte[] genTransportBuf(Command command) {
        Session session = command.getSession();
        // Example: url /status with a null body yields {"api":"/status"}; a non-null body adds a
        // "body" key carrying the string as given.
        HashMap hashMap = new HashMap();
        hashMap.put("api", command.getRequest().getUrl());
        String body = command.getRequest().getBody();
        if (body != null) {
            hashMap.put("body", body);
        }
        // getBytes uses the platform default charset before the bytes are framed with the
        // command's session.
        return packagedData(session, new JSONObject(hashMap).toString().getBytes());
    }

    private void onDispatchPacket(KdPacket kdPacket) {
        Command command;
        // Only the lookup is locked; the processor runs outside the lock so the checker and new
        // sends are not held up.
        synchronized (lock) {
            command = mSessionMap.get(kdPacket.getSessionId());
        }
        LogU.i(TAG, "onDispatchPacket packet.getSessionId()=" + kdPacket.getSessionId());
        // Replies for unknown, expired or already finished sessions are logged and discarded.
        if (command == null || command.getResponseProcessor() == null) {
            Log.e(TAG, "can not find this command");
            return;
        }
        LogU.i(TAG, "onDispatchPacket packet.getType()=" + kdPacket.getType());

        Object payload;
        // Message packets are decoded as UTF-8 text, reading the buffer's remaining bytes; other
        // types pass the raw ByteBuffer on.
        if (kdPacket.getType() == KdPacket.TYPE_MSG) {
            payload = Charset.forName("utf-8").decode(kdPacket.getData()).toString();
        } else {
            payload = kdPacket.getData();
        }
        // The session's state becomes the packet's end flag (0 or 1) and its type the packet's
        // type, so the processor sees what the latest packet carried.
        command.getSession().updateState(kdPacket.getEnd());
        command.getSession().updateType(kdPacket.getType());
        LogU.i(TAG, "onDispatchPacket revData instanceof ByteBuffer=" + (payload instanceof ByteBuffer));
        LogU.i(TAG, "onDispatchPacket command=" + command.toString());
        command.getResponseProcessor().handleResponse(payload, command);
        // A packet with its end flag set finishes the command and unregisters it, except for
        // session id 16385, which stays registered for later packets.
        if (kdPacket.getEnd() == 1 && kdPacket.getSessionId() != 16385) {
            synchronized (lock) {
                mSessionMap.remove(command.getSession().getId());
            }
        }
    }

    /**
     * Example: state 0x05 (start and end) reverses to 0xa0000000 and shifts down to 0xa0,
     * KdPacket.STATE_START_AND_END; state 0x02 becomes 0x40.
     */
    private byte[] packagedData(Session session, byte[] data) {
        // Session's start/update/end bits 0x01/0x02/0x04, mirrored into KdPacket's 0x80/0x40/0x20
        KdPacket kdPacket = new KdPacket(session.getId(), Integer.reverse(session.getState()) >>> 24, session.getType(), ByteBuffer.wrap(data));
        // The transport buffer is sized to header plus payload and filled natively, then copied
        // out whole from position 0.
        ByteBuffer transportBuffer = KdPacket.getTransportBuffer(kdPacket);
        transportBuffer.position(0);
        transportBuffer.limit();
        byte[] bytes = new byte[transportBuffer.remaining()];
        transportBuffer.get(bytes);
        return bytes;
    }

    /**
     * Creates each worker only if absent and starts both on new threads; ReceiveListener queues
     * packets only while the dispatch worker exists and runs.
     */
    public void connect() {
        if (mDispatchPacketThread == null) {
            mDispatchPacketThread = new DispatchPacketThread();
        }
        if (mCheckCommandThread == null) {
            mCheckCommandThread = new CheckCommandThread();
        }
        new Thread(mDispatchPacketThread).start();
        new Thread(mCheckCommandThread).start();
    }

    /**
     * Pending commands are dropped without a timeout result, and both workers are flagged to stop
     * with their references cleared so the next connect creates fresh ones.
     */
    public void disConnect() {
        if (mClient != null) {
            mClient.disConnect();
        }
        synchronized (lock) {
            mSessionMap.clear();
        }
        if (mCheckCommandThread != null) {
            mCheckCommandThread.stopCheck();
            mCheckCommandThread = null;
        }
        if (mDispatchPacketThread != null) {
            mDispatchPacketThread.clearAllPacket();
            mDispatchPacketThread.stopReceive();
            mDispatchPacketThread = null;
        }
    }

    /**
     * The client is fetched again on every call, and a fresh receive listener is installed. The
     * command is registered with the current time before its bytes are handed to queueSendPkt, so
     * that even a quick reply finds it.
     */
    public boolean queueCommand(Command command) {
        // The packet is built before the client is checked, so a missing client costs the encoding
        // work but leaves the map untouched.
        byte[] data = genTransportBuf(command);
        mClient = mCameraConnection.getCommandClient();
        if (mClient != null) {
            // Installs a new ReceiveListener each time, so replies reach this manager whichever
            // client the connection currently returns.
            setClient(mClient);
            LogU.i(TAG, "connectCamera BaseCommandManager queueCommand");

            synchronized (lock) {
                command.getSession().setUpdateTime(System.currentTimeMillis());
                mSessionMap.put(command.getSession().getId(), command);
            }
            // Returning true afterwards means only that the bytes were passed to queueSendPkt, not
            // that any reply came.
            mClient.queueSendPkt(data, data.length);
        } else {
            // Without a client the command is neither registered nor sent, and false is returned.
            Log.e(TAG, "mUsbClient " + mClient);
            return false;
        }
        return true;
    }

    public void setEventCallBack(ICameraEventCallBack iCameraEventCallBack) {
        mCameraEventCallBack = iCameraEventCallBack;
    }

    /**
     * Overwrites mClient and replaces its receive listener; the client must not be null.
     */
    public void setClient(IClient iClient) {
        mClient = iClient;
        mClient.setReceiveListener(new ReceiveListener());
    }

    /**
     * Frames raw data under the given session and sends it at once with sendBytes. The session is
     * not registered, so packets returning on it are dropped unless a command with that id is
     * pending.
     */
    public boolean transferData(Session session, byte[] data) {
        boolean sent = false;
        byte[] packagedData = packagedData(session, data);
        mClient = mCameraConnection.getCommandClient();
        if (mClient != null) {
            setClient(mClient);
            // The result is sendBytes's own report; false also comes back when no client is
            // available.
            sent = mClient.sendBytes(packagedData, packagedData.length);
        } else {
            Log.e(TAG, "mUsbClient " + mClient);
        }
        return sent;
    }
}
