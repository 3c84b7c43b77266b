/*
 * Runs a BaseCommandManager over UsbCameraConnection against a Robolectric USB device whose bulk
 * traffic ShadowBulkUsbConnection carries to a CameraCommands instance. Setup builds the device
 * descriptor and registers it with the shadow UsbManager. It then installs serve as the cable
 * handler and connects the manager, and teardown disconnects both layers. serve runs a daemon
 * thread that decodes the Packets the phone writes and writes the camera's encoded replies back as
 * incoming data. send queues one command and blocks until its callback reports a final code. The
 * tests cover a full exchange with a multi-read download, an unplugged camera and an unrelated
 * attach broadcast.
 */
package com.sydalix.camera.usb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.os.Parcelable;

import com.sydalix.camera.bean.DeviceInfoItem;
import com.sydalix.camera.bean.ItemParameterBean;
import com.sydalix.camera.cmdengin.Command;
import com.sydalix.camera.communicate.base.BaseCommandManager;
import com.sydalix.camera.communicate.usb.UsbCameraConnection;
import com.sydalix.camera.osc.action.Action;
import com.sydalix.camera.osc.file.FileEntity;
import com.sydalix.camera.osc.file.FileManager;
import com.sydalix.camera.osc.info.Info;
import com.sydalix.camera.osc.setting.Option;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import standin.camera.CameraCommands;
import standin.camera.Packet;
import start.Phone;

/**
 * Job C9: the camera plugged into the phone's USB, found by its ids and interface, and a
 * BaseCommandManager over UsbCameraConnection exchanging commands with the stand-in camera's logic.
 * The host's part is the bridge between the bulk endpoints and CameraCommands.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowBulkUsbConnection.class)
public class UsbCameraTest {
    private UsbCameraConnection usb;
    private BaseCommandManager manager;
    /**
     * Camera availability as last reported by the callback: 0 before any report, 1 after
     * onCameraAvailable, -1 after onCameraUnavailable.
     */
    private final AtomicInteger available = new AtomicInteger();
    /**
     * The camera's command logic, driven from the bridge thread that serve starts rather than from
     * the test thread.
     */
    private final CameraCommands camera = new CameraCommands();
    /**
     * Kept so a test can remove this same device from the shadow UsbManager.
     */
    private UsbDevice device;

    @Before
    public void plugInCamera() {
        Context context = RuntimeEnvironment.getApplication();
        // the camera's vendor-specific interface, its alternate setting 1 holding the bulk endpoints
        UsbInterface idle = new UsbInterface(0, 0, "camera", 0xff, 0xf0, 0);
        // Alternate setting 0 of interface 0 has no endpoints, so bulk transfers are only possible
        // once alternate setting 1 is chosen.
        idle.setEndpoints(new Parcelable[0]);
        UsbInterface camera = new UsbInterface(0, 1, "camera", 0xff, 0xf0, 0);
        // By the USB standard, address 0x81 is endpoint 1 IN (bit 7 set means device to host) and
        // 0x01 is endpoint 1 OUT. Each bulk endpoint has a 512-byte maximum packet.
        camera.setEndpoints(new Parcelable[]{
                new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0),
                new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, "camera", 0x80, 250);
        configuration.setInterfaces(new Parcelable[]{idle, camera});
        // The product name "ObsidianPro" is the model the first test expects back in
        // DeviceInfoItem.
        device = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x12d1, 0x4323, 0, 0, 0, "Sydalix",
                "ObsidianPro", "1.0", new UsbConfiguration[]{configuration}, "SX0000001", false, false, false,
                false, false).build(new IUsbSerialReader.Default());
        // The second argument marks the device as already permitted, so no permission prompt is
        // needed before the connection opens it.
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);

        // Set before UsbCameraConnection is built, so the shadow connection has the camera side to
        // hand its cable to.
        ShadowBulkUsbConnection.device = this::serve;
        usb = new UsbCameraConnection(context);
        // Setting the callback before connect lets the test observe the first availability change.
        usb.setAvailabilityCallback(new UsbCameraConnection.IAvailabilityCallback() {
            public void onCameraAvailable() {
                available.set(1);
            }

            public void onCameraUnavailable() {
                available.set(-1);
            }
        });
        manager = new BaseCommandManager(usb);
        // The manager must be connected before queueCommand is used in any test.
        manager.connect();
    }

    @After
    public void unplugCamera() {
        // The command manager is stopped first, then the USB device is released and the
        // connection's broadcast receiver is unregistered.
        manager.disConnect();
        usb.disconnectDevice();
        usb.unregisterReceiver();
    }

    /** The camera's side of the cable: the phone's packets in, the camera's replies out. */
    private void serve(ShadowBulkUsbConnection cable) {
        // getOutgoingDataStream carries what the phone wrote to the OUT endpoint, and Packet.read
        // decodes whole packets from it one by one.
        DataInputStream in = new DataInputStream(cable.getOutgoingDataStream());
        // Each reply is encoded and queued as incoming data, which the phone then receives through
        // its bulk reads on the IN endpoint.
        CameraCommands.Channel toPhone = packet -> cable.writeIncomingData(packet.encode());
        Thread bridge = new Thread(() -> {
            try {
                // The loop runs until Packet.read throws IOException. That exception ends the
                // thread quietly.
                while (true) {
                    camera.onPacket(toPhone, Packet.read(in));
                }
            } catch (IOException e) {
                // the interface was released
            }
        }, "usb-camera");
        // Daemon, so a bridge still blocked in a read cannot keep the test JVM alive after the
        // run.
        bridge.setDaemon(true);
        bridge.start();
    }

    /** Queues the command and returns its last result: {code, value, progress}. */
    private Object[] send(Command command) {
        // The callback runs on another thread, so the result and the done flag are atomics that
        // the waiting test thread can read safely.
        AtomicReference<Object[]> result = new AtomicReference<>();
        AtomicInteger done = new AtomicInteger();
        command.setCommandCallBack((code, progress, value) -> {
            // The callback's arguments arrive as (code, progress, value) but are stored as {code,
            // value, progress}. So index 1 is the value and index 2 is the progress.
            result.set(new Object[]{code, value, progress});
            // Code 1 is treated as an intermediate report, such as download progress, and only any
            // other code ends the wait. A stream like 1, 1, 8194 therefore returns the 8194 call's
            // values.
            if (code != 1) {
                done.set(1);
            }
        });
        manager.queueCommand(command);
        // If Phone.await returns false, the assertion fails with "timed out" instead of returning
        // a null result.
        assertTrue("timed out", Phone.await(() -> done.get() == 1));
        return result.get();
    }

    @Test
    public void findsTheCameraAndExchangesCommands() throws Exception {
        // the first command finds the camera and opens it
        Object[] info = send(new Info().getRequestCommand());
        // Sending the first command is what makes the connection find and open the device, and
        // this triggers onCameraAvailable.
        assertEquals(1, available.get());
        assertEquals(0, info[0]);
        assertEquals("ObsidianPro", ((DeviceInfoItem) info[1]).model);

        Option option = new Option();
        assertEquals(0, send(option.setOption(Collections.singletonMap("iso", 800)))[0]);
        List<?> iso = (List<?>) send(option.getOption("iso"))[1];
        // The ISO was set as the integer 800 but reads back as the parameter's string value "800".
        assertEquals("800", ((ItemParameterBean) iso.get(0)).getValue());

        // a recording's file spans several bulk reads on its way back
        Action action = new Action();
        assertEquals(0, send(action.startCapture())[0]);
        FileEntity video = (FileEntity) ((List<?>) send(action.stopCapture())[1]).get(0);
        File saved = File.createTempFile("usb", ".mp4");
        Object[] download = send(new FileManager().downloadFileUsb(video, saved.getPath()));
        // 8194 is the final callback code the download is expected to end with. Only codes other
        // than 1 end send.
        assertEquals(8194, download[0]);
        assertEquals(1f, (float) download[2], 0.001f); // all of the file's size
        byte[] data = Files.readAllBytes(saved.toPath());
        // The file is longer than 16384 bytes, so it could not have arrived in a single read of
        // that size.
        assertTrue(data.length > 16384);
        // In an MP4 file, bytes 0 to 3 are the first box's size, bytes 4 to 7 are its type "ftyp"
        // and bytes 8 to 11 are the brand "isom".
        assertArrayEquals("ftypisom".getBytes(), Arrays.copyOfRange(data, 4, 12));
    }

    @Test
    public void aCommandWithTheCameraUnpluggedIsNotSent() {
        // The device is removed from the system's list after setup, so the connection cannot find
        // it when the command is queued.
        shadowOf((UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE)).removeUsbDevice(device);
        // queueCommand returns false rather than queuing a command that has no device to go to.
        assertFalse(manager.queueCommand(new Info().getRequestCommand()));
    }

    @Test
    public void anotherDevicePluggedInLeavesTheCameraAnswering() {
        // This first exchange opens the camera before the unrelated attach event arrives.
        assertEquals(0, send(new Info().getRequestCommand())[0]);
        // the system tells of every device that is plugged in, here a second one on a hub
        Intent attached = new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        RuntimeEnvironment.getApplication().sendBroadcast(attached);
        // The broadcast is delivered on the main looper, so idling it runs the connection's
        // receiver before the next command.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, send(new Info().getRequestCommand())[0]);
    }
}
