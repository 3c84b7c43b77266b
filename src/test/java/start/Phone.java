package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.camera.CameraCommands;
import standin.camera.StandinCamera;

/**
 * The host's part of a run: the phone on the camera's Wi-Fi, whose DHCP gateway is this machine,
 * the permissions a user grants, and the stand-in camera listening there.
 */
public final class Phone {
    public static final String CAMERA_SSID = "ObsidianPro-0001";
    /** Where the stand-in update server listens. */
    public static final int UPDATE_PORT = 8090;

    private Phone() {
    }

    /**
     * This machine's loopback address that the stand-ins listen on: one per test process, so that
     * runs side by side don't meet.
     */
    private static final long PID = ProcessHandle.current().pid();
    /** 128 or more, as on many camera networks: DhcpInfo's int gateway is then negative. */
    private static final int LAST_OCTET = 128 + (int) (PID % 126);
    public static final String HOST = "127." + (1 + PID / 126 / 254 % 254) + "." + (1 + PID / 126 % 254) + "." + LAST_OCTET;

    static {
        System.setProperty("standin.host", HOST);
    }

    /** Joins a Wi-Fi network; its gateway is this machine (HOST). */
    public static void joinWifi(String ssid) {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        String[] octets = HOST.split("\\.");
        for (int i = 3; i >= 0; i--) {
            dhcp.gateway = dhcp.gateway << 8 | Integer.parseInt(octets[i]); // DhcpInfo's byte order
        }
        shadowOf(wifi).setDhcpInfo(dhcp);
    }

    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
    }

    /**
     * The phone on the camera's Wi-Fi with permissions granted, the camera started, and the app's
     * update client pointed at this machine.
     */
    public static StandinCamera onCameraWifi() throws IOException {
        System.setProperty("update.server", "http://" + HOST + ":" + UPDATE_PORT);
        joinWifi(CAMERA_SSID);
        grantPermissions();
        return new StandinCamera(new CameraCommands(), StandinCamera.PORT);
    }

    /** Runs the main looper about as fast as real time until the condition holds (30 s at most). */
    public static boolean await(BooleanSupplier condition) {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return condition.getAsBoolean();
    }
}
