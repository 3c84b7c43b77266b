package com.sydalix.camera.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.sydalix.camera.base.ICameraConnectCallBack;
import com.sydalix.camera.base.ICommandCallBack;
import com.sydalix.common.util.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import standin.camera.StandinCamera;
import start.Phone;

/**
 * A phone on the camera's Wi-Fi, with the stand-in camera as its gateway, and a TcpCamera built
 * and connected as the app's CameraManager builds it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class CameraTestBase {
    protected StandinCamera standin;
    protected TcpCamera camera;
    protected final List<Integer> events = new CopyOnWriteArrayList<>();

    @Before
    public void connectCamera() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Util.init(context);
        // the utilcode library's own start-up provider does this on the main thread in the app
        Utils.init(RuntimeEnvironment.getApplication());
        standin = Phone.onCameraWifi();
        camera = new TcpCamera(Util.getContext());
        camera.setEventCallBack((event, data) -> events.add(event));
        AtomicInteger connected = startConnect();
        await(() -> connected.get() != 0);
        assertEquals(1, connected.get());
    }

    /** Connects the camera: the result turns 1 once it is connected, -1 when the connect fails. */
    protected AtomicInteger startConnect() {
        AtomicInteger connected = new AtomicInteger();
        camera.connect(new ICameraConnectCallBack() {
            @Override
            public void cameraConnectFailure() {
                connected.set(-1);
            }

            @Override
            public void cameraConnectSuccess() {
                connected.set(1);
            }
        });
        return connected;
    }

    @After
    public void disconnectCamera() throws IOException {
        if (camera != null) {
            camera.disConnect();
        }
        if (standin != null) {
            standin.close();
        }
    }

    /** The first result of a command. */
    protected static class Result {
        final int code;
        final Object value;

        Result(int code, Object value) {
            this.code = code;
            this.value = value;
        }
    }

    protected static Result call(Consumer<ICommandCallBack> command) throws InterruptedException {
        AtomicReference<Result> result = new AtomicReference<>();
        command.accept((code, progress, value) -> result.compareAndSet(null, new Result(code, value)));
        await(() -> result.get() != null);
        return result.get();
    }

    protected static void await(BooleanSupplier condition) {
        assertTrue("timed out", Phone.await(condition));
    }
}
