package com.sydalix.camera.bean;

/**
 * The fileFormat option of a photo: like FileFormatValue, without a frame rate.
 */
public class PhotoFileFormatValue {
    private Integer height;
    private String type;
    private Integer width;

    public Integer getHeight() {
        return this.height;
    }

    public String getType() {
        return this.type;
    }

    public Integer getWidth() {
        return this.width;
    }

    public void setHeight(Integer i) {
        this.height = i;
    }

    public void setType(String s) {
        this.type = s;
    }

    public void setWidth(Integer i) {
        this.width = i;
    }

    public String toString() {
        return "PhotoFileFormatValue{height=" + this.height + ", type='" + this.type + '\''
                + ", width=" + this.width + '}';
    }
}
