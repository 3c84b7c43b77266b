/*
 * Reads the device's network state through the Android connectivity and Wi-Fi services and parses
 * address strings. getCurrentSSID tries three sources in turn: WifiInfo, then the active
 * NetworkInfo's extra info, then the matching saved configuration. isConnectCameraWifi builds on
 * getCurrentSSID, and isNetworkAvailable uses that result to treat a camera hotspot as no usable
 * network. getGatewayIp and long2ip turn the DHCP gateway integer into dotted text, and getMac
 * picks between the Java interface list and WifiInfo by API level. checkIpAvailable polls a host
 * on a fresh thread and reports through CallBackIpAvailable; every method is static and keeps no
 * state.
 */
package com.sydalix.common.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetworkUtil {
    /**
     * Matches the placeholder the platform reports when the SSID cannot be read; getCurrentSSID
     * treats it like an empty name, and getSSIDByNetworkId returns it when no saved network
     * matches.
     */
    private static final String WIFI_SSID_UNKNOWN = "<unknown ssid>";

    /**
     * Returns at once; the polling runs on a new thread, and the callback is invoked on that
     * thread, not the caller's.
     */
    public static void checkIpAvailable(final String ip,
                                        CallBackIpAvailable callBackIpAvailable) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // A null ip ends the thread without ever invoking the callback.
                if (ip != null) {
                    boolean isReachable = false;
                    // Probes back to back with no delay until the host answers, so the callback
                    // only ever receives true and is not called while the host stays unreachable.
                    while (!isReachable) {
                        isReachable = InetAddressUtils.isReachable(ip);
                    }
                    callBackIpAvailable.onIpAvailable(isReachable);
                }
            }
        }).start();
    }

    /**
     * Returns the SSID without surrounding quotes, or the "<unknown ssid>" placeholder when all
     * three sources fail.
     */
    public static String getCurrentSSID(Context context) {

        String currentSSID = null;
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        // The SSID this info reports is usually wrapped in double quotes, which the next steps
        // remove.
        final WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        if (wifiInfo != null) {
            currentSSID = wifiInfo.getSSID();
        }

        if (currentSSID != null) {
            currentSSID = currentSSID.trim();
        }

        // strip the surrounding double quotes
        if (!TextUtils.isEmpty(currentSSID)
                && currentSSID.charAt(0) == '\"'
                && currentSSID.charAt(currentSSID.length() - 1) == '\"') {
            // For example the 6-character "Home" with its quotes becomes Home through substring(1,
            // 5).
            currentSSID = currentSSID.substring(1, currentSSID.length() - 1);
        }

        // parse the ssid from networkinfo
        if (TextUtils.isEmpty(currentSSID)
                || WIFI_SSID_UNKNOWN.equalsIgnoreCase(currentSSID.trim())) {
            NetworkInfo info = getNetworkInfo(context);
            if (info != null) {
                // only a Wi-Fi network's extra info is its SSID; mobile data's is its APN
                if (info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI) {
                    if (info.getExtraInfo() != null) {
                        // Every quote character is removed here, not just an outer pair.
                        currentSSID = info.getExtraInfo().replace("\"", "");
                    }
                }
            }
        }

        // avoid "<unknown ssid>"
        if (TextUtils.isEmpty(currentSSID)
                || WIFI_SSID_UNKNOWN.equalsIgnoreCase(currentSSID.trim())) {
            // Last resort, which itself returns the placeholder when no saved network matches, so
            // callers can still receive "<unknown ssid>".
            currentSSID = getSSIDByNetworkId(context);
        }

        return currentSSID;

    }

    public static String getGatewayIp(Context context) {
        String gatewayIp = "192.168.1.1";

        WifiManager myWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo myDhcpInfo = myWifiManager.getDhcpInfo();
        // unsigned, so a gateway such as x.x.x.200 (a negative int) is kept
        long gateway = myDhcpInfo.gateway & 0xFFFFFFFFL;
        if (gateway > 0) {
            // The int holds the first octet in its lowest byte, which long2ip reads first.
            gatewayIp = long2ip(gateway);
        }

        return gatewayIp;
    }

    public static String getIP(String addr) {
        String ip = null;
        if (addr != null) {
            ip = addr;
            Pattern p = Pattern
                    .compile("((http|ftp|https|rtmp|rtmps)://)(([a-zA-Z0-9._-]+)|([0-9]{1,3}.[0-9]{1,3}.[0-9]{1,3}.[0-9]{1,3}))(([a-zA-Z]{2,6})|(:[0-9]{1,4})?)");
            Matcher m = p.matcher(addr);
            if (!m.matches()) {
                // Splitting on the same pattern leaves the text before the match in iArray[0] and
                // the text after it in iArray[1].
                String[] iArray = addr
                        .split("((http|ftp|https|rtmp|rtmps)://)(([a-zA-Z0-9._-]+)|([0-9]{1,3}.[0-9]{1,3}.[0-9]{1,3}.[0-9]{1,3}))(([a-zA-Z]{2,6})|(:[0-9]{1,4})?)");
                if (iArray.length > 1) {
                    int mLen = addr.length() - iArray[1].length();
                    ip = addr.substring(0, mLen);
                } else {
                    // With no second piece, either nothing matched and iArray[0] is all of addr,
                    // or the match ran to the end and split dropped the empty tail, leaving the
                    // text before it.
                    ip = iArray[0];
                }
            }
        }
        return ip;
    }

    /**
     * Below API 23 only WifiInfo is asked; from 23 on the interface list is tried first, and
     * WifiInfo is used only when that yields null or empty.
     */
    public static String getMac(Context context) {
        if (context == null)
            return "";

        String macAddress;
        if (Build.VERSION.SDK_INT < 23) {
            macAddress = getMacBySystemInterface(context);
        } else {
            macAddress = getMacByJavaAPI();
            if (TextUtils.isEmpty(macAddress)) {
                macAddress = getMacBySystemInterface(context);
            }
        }
        return macAddress;
    }

    /**
     * Returns lower-case colon-separated hex from the first interface named wlan0 or eth0, or null
     * when there is none, it has no hardware address, or any Throwable is raised.
     */
    private static String getMacByJavaAPI() {
        String macSerial = null;
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface
                    .getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface ni = interfaces.nextElement();
                if (!"wlan0".equals(ni.getName()) && !"eth0".equals(ni.getName())) {
                    continue;
                }
                byte[] macBytes = ni.getHardwareAddress();
                if (macBytes != null && macBytes.length != 0) {
                    StringBuilder mac = new StringBuilder();
                    for (byte b : macBytes) {
                        // Each byte becomes two upper-case hex digits and a colon, so {0x0A, 0x1B}
                        // builds "0A:1B:"; the trailing colon is then dropped and the text
                        // lower-cased to "0a:1b".
                        mac.append(String.format("%02X:", b));
                    }

                    if (mac.length() > 0) {
                        mac.deleteCharAt(mac.length() - 1);
                    }

                    macSerial = mac.toString().toLowerCase(Locale.getDefault());
                }
                // only the first wlan0/eth0 interface is inspected
                break;
            }
        } catch (Throwable e) {
        }
        return macSerial;
    }

    /**
     * A null Wi-Fi service, null connection info or any Throwable gives "".
     */
    private static String getMacBySystemInterface(Context context) {
        if (context == null) return "";
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                WifiInfo info = wifi.getConnectionInfo();
                if (info != null) {
                    return info.getMacAddress();
                }
            }
        } catch (Throwable e) {
        }
        return "";
    }

    /**
     * Null when the connectivity service is absent, no network is active, or the lookup throws.
     */
    public static NetworkInfo getNetworkInfo(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                return cm.getActiveNetworkInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @SuppressLint("MissingPermission")
    private static String getSSIDByNetworkId(Context context) {
        String ssid = WIFI_SSID_UNKNOWN;
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return ssid;
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // The connected network's id is compared with each saved configuration's networkId, and
        // the first match wins.
        int currentNetworkId = wifiInfo.getNetworkId();
        List<WifiConfiguration> listConfig = wifiManager.getConfiguredNetworks();
        // null while Wi-Fi is off
        if (listConfig != null) {
            for (WifiConfiguration wifiConfiguration : listConfig) {
                if (wifiConfiguration.networkId == currentNetworkId) {
                    // configured SSIDs are quoted, as WifiInfo's are
                    ssid = StringUtil.removeDoubleQuote(wifiConfiguration.SSID);
                    break;
                }
            }
        }

        return ssid;

    }

    /**
     * True only when the current SSID, upper-cased, starts with the fixed cameraName prefix; a
     * null or empty SSID gives false.
     */
    public static boolean isConnectCameraWifi(Context context) {
        final String cameraName = "QOOCAM";
        boolean isCameraNet = false;
        String newSsid = null;

        newSsid = getCurrentSSID(context);
        if (newSsid != null && newSsid.length() > 0) {
            if (newSsid.toUpperCase().startsWith(cameraName)) {
                isCameraNet = true;
            }
        }
        return isCameraNet;
    }

    /**
     * 判断是否是IP。以点分割，共四位，第一位非0。
     */
    public static boolean isIP(String ip) {
        if (ip == null || ip.length() < 7 || ip.length() > 15 || "".equals(ip))
            return false;
        /**
         * 判断IP格式和范围
         */
        String rexp = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";

        Pattern pat = Pattern.compile(rexp);

        Matcher mat = pat.matcher(ip);

        boolean found = mat.find();
        if (found) {
            String[] ips = ip.split("\\.");
            if (ips.length == 4) {
                try {
                    for (String c : ips) {
                        // Any part that is not a number throws while parsing and is caught as
                        // false.
                        if (Integer.parseInt(c) < 0 || Integer.parseInt(c) > 255) {
                            return false;
                        }
                    }
                    return true;
                } catch (Exception e) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return found;
    }

    /**
     * True only for an active network that is connected; a Wi-Fi connection to a camera hotspot,
     * as judged by isConnectCameraWifi, counts as unavailable.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netWorkInfo;
        boolean isAvailable = false;
        if (cm != null) {
            netWorkInfo = cm.getActiveNetworkInfo();
            isAvailable = netWorkInfo != null && netWorkInfo.isConnected()
                    && netWorkInfo.getState() == NetworkInfo.State.CONNECTED;
            if (isAvailable) {
                if (netWorkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    isAvailable = !isConnectCameraWifi(context);
                }
            }
        }

        return isAvailable;
    }

    /**
     * 判断是否启用了网络状态监测。
     * 由于public static final boolean DEFAULT_POOR_NETWORK_AVOIDANCE_ENABLED 不是基于API定义
     * 的，所以使用反射这种方法。
     *
     * @param context
     * @return true: 代表启用了网络状态检测，即会采用自动检测机制。
     */
    public static boolean isPoorNetworkAvoidanceEnabled(Context context) {
        boolean result = false;
        boolean enabled = false;
        ContentResolver cr = context.getContentResolver();
        String settingName = "wifi_watchdog_poor_network_test_enabled";
        int defaultValue = -1;
        int settingValue;
        // The setting is read from Settings.Global from API 17 on and from Settings.Secure on 15
        // and 16; older versions return false, and -1 marks the setting as absent.
        if (Build.VERSION.SDK_INT >= 17) {
            settingValue = Settings.Global.getInt(cr, settingName, defaultValue);
        } else if (Build.VERSION.SDK_INT >= 15) {
            settingValue = Settings.Secure.getInt(cr, settingName, defaultValue);
        } else {
            return false;
        }

        // an explicit setting wins over the framework default
        if (settingValue != defaultValue) {
            return settingValue == 1;
        }

        // With no explicit setting, API 17 and above read the framework default by reflection, and
        // any lookup failure leaves result false; on 15 and 16 the default is taken as true.
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                Class<?> clazz = Class
                        .forName("android.net.wifi.WifiWatchdogStateMachine");
                if (clazz != null) {
                    Field field = clazz
                            .getField("DEFAULT_POOR_NETWORK_AVOIDANCE_ENABLED");
                    if (field != null) {
                        if (!field.isAccessible()) {
                            field.setAccessible(true);
                        }
                        // getBoolean(null) reads a static field, so no instance is needed.
                        enabled = field.getBoolean(null);
                    }
                }
                result = enabled;
            } catch (IllegalAccessException e) {
            } catch (NoSuchFieldException e) {
            } catch (ClassNotFoundException e) {
            } catch (IllegalArgumentException e) {
            }
        } else {
            result = true;
        }
        return result;

    }

    /**
     * Check whether Wifi is connected or not.
     * <p>
     * <p>
     * If wifi is connected, it returns true, otherwise false.
     *
     * @param context the context
     * @return true, if the wifi is connected
     */
    public static boolean isWifiConnected(Context context) {
        // Asks for the Wi-Fi network by type rather than the active network, so the answer does
        // not depend on which network is active.
        if (context != null) {
            final ConnectivityManager conManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            final NetworkInfo networkInfo = conManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if (networkInfo == null) {
                return false;
            }

            return networkInfo.isConnected();
        }

        return false;
    }

    /**
     * Takes the lowest byte as the first octet, so 0x0101A8C0 gives 192.168.1.1.
     */
    private static String long2ip(long ip) {
        return new StringBuffer().append(String.valueOf((int) (ip & 0xff))).append('.')
                .append(String.valueOf((int) (ip >> 8 & 0xff))).append('.')
                .append(String.valueOf((int) (ip >> 16 & 0xff)))
                .append('.').append(String.valueOf((int) (ip >> 24 & 0xff)))
                .toString();
    }

    /**
     * Receives checkIpAvailable's result on its worker thread.
     */
    public interface CallBackIpAvailable {
        public abstract void onIpAvailable(boolean isAvailable);
    }
}
