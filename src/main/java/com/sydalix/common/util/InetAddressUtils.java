/*
 * Checks whether a host answers, turning lookup and probe failures into false.
 */
package com.sydalix.common.util;

import java.io.IOException;
import java.net.InetAddress;

public class InetAddressUtils {
    private static final int TIMEOUT_MS = 500;

    /**
     * Whether the host answers within half a second.
     */
    public static boolean isReachable(String host) {
        try {
            // An unknown host throws UnknownHostException, an IOException, so it also returns
            // false.
            return InetAddress.getByName(host).isReachable(TIMEOUT_MS);
        } catch (IOException e) {
            return false;
        }
    }
}
