/*
 * Shared constants for the renderer: an external texture target, two stitch modes, and default
 * diagonal field-of-view and globe-centre shift values for planet, fisheye and default views.
 */
package com.sydalix.render.util;

public class Constants {
    public static final int GL_TEXTURE_EXTERNAL_OES = 36197;

    public static final int STICH_MODE_OFFSCREEN = 2;

    public static final int STITCH_MODE_PREVIEW=1;

    public static final float DEFAULT_FOV_DIAGONAL_PLANET = 140.0f;
    public static final float DEFAULT_FOV_DIAGONAL = 90.0f;
    public static final float DEFAULT_FOV_DIAGONAL_FISHEYE = 100.0f;

    public static final float GLOBE_CENTER_SHIFT_FISHEYE = 0.7f;
    public static final float GLOBE_CENTER_SHIFT_PLANET = 1.0f;
    public static final float GLOBE_CENTER_SHIFT_DEFAULT = 0.0f;
}
