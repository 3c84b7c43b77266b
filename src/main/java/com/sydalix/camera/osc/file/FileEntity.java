/*
 * Holds the fields of one camera file, filled one setter at a time; only the file URL can be read
 * back through a getter. The fields are package-private, so classes in the same package read them
 * directly. toString prints the name, URL and size alone.
 */
package com.sydalix.camera.osc.file;

import com.sydalix.camera.base.IFile;

/**
 * One file on the camera, as an entry of listFiles describes it.
 */
public class FileEntity implements IFile {
    String name;
    String fileUrl;
    long size;
    String dateTimeZone;
    /**
     * Latitude and longitude stay 0.0 until set, so an unset position reads the same as 0,0.
     */
    double lat;
    double lng;
    int height;
    int width;
    int bits;
    int framerate;
    String thumbnail;
    boolean processed;
    String previewUrl;
    int duration;
    boolean downloadProxyFile;

    public void setName(String name) {
        this.name = name;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setDateTimeZone(String dateTimeZone) {
        this.dateTimeZone = dateTimeZone;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setBits(int bits) {
        this.bits = bits;
    }

    public void setFramerate(int framerate) {
        this.framerate = framerate;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setProcessed(boolean processed) {
        this.processed = processed;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * The one setter marked as an override of IFile.
     */
    @Override
    public void setDownloadProxyFile(boolean downloadProxyFile) {
        this.downloadProxyFile = downloadProxyFile;
    }

    @Override
    public String toString() {
        return "FileEntity{name='" + name + '\'' + ", fileUrl='" + fileUrl + '\'' + ", size=" + size + '}';
    }
}
