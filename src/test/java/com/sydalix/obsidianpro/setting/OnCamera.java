package com.sydalix.obsidianpro.setting;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.camera.connect.CameraManager;
import app.lifecycle.ParameterManager;
import com.blankj.utilcode.util.SPUtils;
import com.sydalix.camera.bean.ItemParameterBean;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.camera.CameraCommands;
import standin.camera.Packet;
import standin.camera.StandinCamera;
import start.Phone;

/**
 * The phone on the camera's Wi-Fi, with the stand-in camera, whose commands the test reads, and
 * the camera connected as the app connects it when Main or Preview comes to the front.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class OnCamera {
    /** The bodies of the commands the camera was sent, in order. */
    protected final List<String> commands = new CopyOnWriteArrayList<>();
    /** While set, the camera answers nothing. */
    protected volatile boolean silent;
    protected final CameraCommands camera = new CameraCommands() {
        @Override
        public void onPacket(Channel channel, Packet packet) throws IOException {
            if (silent) {
                return;
            }
            if (packet.type == Packet.TYPE_MSG) {
                JsonObject request = JsonParser.parseString(new String(packet.payload, StandardCharsets.UTF_8)).getAsJsonObject();
                if (request.get("api").getAsString().endsWith("/execute")) {
                    // the SDK writes "/" as "\/"
                    commands.add(request.get("body").getAsString().replace("\\/", "/"));
                }
            }
            super.onPacket(channel, packet);
        }
    };
    private StandinCamera standin;

    @Before
    public void cameraOn() throws IOException {
        SPUtils.getInstance().clear();
        System.setProperty("update.server", "http://" + Phone.HOST + ":" + Phone.UPDATE_PORT);
        Phone.joinWifi(Phone.CAMERA_SSID);
        Phone.grantPermissions();
        standin = new StandinCamera(camera, StandinCamera.PORT);
    }

    @After
    public void cameraOff() throws IOException {
        CameraManager.getInstance().disconnect();
        standin.close();
        SPUtils.getInstance().clear();
    }

    protected void connect() {
        List<ItemParameterBean> before = ParameterManager.getInstance().getParameters();
        CameraManager.getInstance().connect((code, msg) -> ParameterManager.getInstance().loadParameters());
        assertTrue(Phone.await(() -> ParameterManager.getInstance().getParameters() != before));
        commands.clear();
    }

    /** Whether the camera was sent a command whose body holds this text. */
    protected boolean sent(String text) {
        return commands.stream().anyMatch(c -> c.contains(text));
    }

    /** A dialog on screen that shows this text. */
    protected static Dialog showing(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** The text of the latest toast: the utilcode library shows it in a view of its own. */
    protected static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView message = toast == null || toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return message == null ? ShadowToast.getTextOfLatestToast() : message.getText().toString();
    }

    /** The shown view with this text. */
    protected static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
