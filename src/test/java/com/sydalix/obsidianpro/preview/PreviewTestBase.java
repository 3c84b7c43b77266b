package com.sydalix.obsidianpro.preview;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import app.camera.connect.CameraManager;
import app.ui.binding.ParameterFragmentBinding;

import com.sydalix.obsidianpro.ui.activity.PreviewActivity;
import com.sydalix.obsidianpro.ui.custom.view.StringScrollPicker;
import com.sydalix.obsidianpro.ui.fragment.ParameterFragment;
import com.sydalix.obsidianpro.viewmodel.home.CameraHomeViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import standin.camera.StandinCamera;
import start.Phone;

/**
 * A phone on the camera's Wi-Fi with the stand-in camera at its gateway and a hardware HEVC
 * decoder, on which a test opens the preview screen as Main's preview button does; the app
 * connects the camera itself when the screen comes to the front.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PreviewTestBase {
    protected final TestCamera camera = new TestCamera();
    /** Frames the phone's decoder has taken in. */
    protected final AtomicInteger decoded = new AtomicInteger();
    /** Where the decoder draws. */
    protected volatile Surface decoderSurface;
    protected ActivityController<PreviewActivity> controller;
    protected PreviewActivity activity;
    private StandinCamera standin;

    @Before
    public void phoneOnCameraWifi() throws IOException {
        System.setProperty("update.server", "http://" + Phone.HOST + ":" + Phone.UPDATE_PORT);
        Phone.joinWifi(Phone.CAMERA_SSID);
        Phone.grantPermissions();
        standin = new StandinCamera(camera, StandinCamera.PORT);
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_HEVC, new ShadowMediaCodec.CodecConfig(64 * 1024, 64 * 1024,
                new ShadowMediaCodec.CodecConfig.Codec() {
                    @Override
                    public void process(ByteBuffer in, ByteBuffer out) {
                        decoded.incrementAndGet();
                        out.put(in);
                    }

                    @Override
                    public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
                        decoderSurface = surface;
                    }
                }));
    }

    /** Opens the preview and waits for the camera's frames. */
    protected void openPreview() {
        controller = Robolectric.buildActivity(PreviewActivity.class).setup();
        activity = controller.get();
        await(() -> decoded.get() > 0);
    }

    protected CameraHomeViewModel viewModel() {
        return new ViewModelProvider(activity).get(CameraHomeViewModel.class);
    }

    /** A tap, and what the main thread does at once after it. */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The parameter panel, once it is shown. */
    protected ParameterFragmentBinding parameterPanel() {
        return ((ParameterFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ParameterFragment.class.getName())).getBinding();
    }

    /** A tap on a picker's value next to the selected one. */
    protected static void tapNeighbour(StringScrollPicker picker) {
        int step = picker.getSelectedPosition() + 1 < picker.getData().size() ? 1 : -1;
        float x = picker.getWidth() * (0.5f + step / 5f);
        float y = picker.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The tips listed under the action bar. */
    protected List<String> tips() {
        ListView list = activity.getBinding().listView;
        List<String> tips = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            tips.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return tips;
    }

    /** The text of the last toast; the app's toast helper puts it in its own view. */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    @After
    public void leave() throws IOException {
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        if (CameraManager.getInstance().isCameraConnected()) {
            CameraManager.getInstance().disconnect();
        }
        shadowOf(Looper.getMainLooper()).idle();
        standin.close();
    }

    protected static void await(BooleanSupplier condition) {
        assertTrue("timed out", Phone.await(condition));
    }
}
