package com.sydalix.camera.bean;

/**
 * The fileFormat option of a photo: a FileFormatValue whose frame rate stays unset.
 */
public class PhotoFileFormatValue extends FileFormatValue {
}
