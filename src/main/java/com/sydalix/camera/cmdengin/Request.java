package com.sydalix.camera.cmdengin;

import java.util.Map;

/**
 * One camera request: the API path, its JSON body, and the HTTP method and headers used when it
 * goes over HTTP.
 */
public class Request {
    private String mUrl;
    private String mBody;
    private String mMethod;
    private Map<String, String> mHeader;

    public Request(String url, String body) {
        mUrl = url;
        mBody = body;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getBody() {
        return mBody;
    }

    public String getMethod() {
        return mMethod;
    }

    public void setMethod(String method) {
        mMethod = method;
    }

    public Map<String, String> getHeader() {
        return mHeader;
    }

    public void setHeader(Map<String, String> header) {
        mHeader = header;
    }

    @Override
    public String toString() {
        return "Request{" +
                "mUrl='" + mUrl + '\'' +
                ", mBody='" + mBody + '\'' +
                ", mMethod='" + mMethod + '\'' +
                '}';
    }
}
