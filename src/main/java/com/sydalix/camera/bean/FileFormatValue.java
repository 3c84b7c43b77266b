/*
 * Mutable format description of type, width, height and frame rate. Every field is a boxed type
 * with no default, so each stays null until its setter runs.
 */
package com.sydalix.camera.bean;

public class FileFormatValue {
    private Double framerate;
    private Integer height;
    private String type;
    private Integer width;

    public Double getFramerate() {
        return this.framerate;
    }

    public Integer getHeight() {
        return this.height;
    }

    public String getType() {
        return this.type;
    }

    public Integer getWidth() {
        return this.width;
    }

    public void setFramerate(Double f) {
        this.framerate = f;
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

    /**
     * Prints null for any unset field rather than throwing, because string concatenation turns a
     * null reference into "null".
     */
    public String toString() {
        return "FileFormatValue{framerate=" + this.framerate + ", height="
                + this.height + ", type='" + this.type + '\'' + ", width="
                + this.width + '}';
    }
}
