/*
 * Turns an open HttpURLConnection into a response object chosen by the implementer.
 */
package com.sydalix.camera.cmdengin;

import java.net.HttpURLConnection;

public interface IHttpResponseReceiver {
    Object receiveResponse(HttpURLConnection urlConnection);
}
