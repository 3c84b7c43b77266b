package com.sydalix.camera.osc.response;

/**
 * 进度
 */
public class Progress {
    /**
     * 完成度
     */
    double completion;
}
