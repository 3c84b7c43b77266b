/*
 * Receives value-animator update callbacks and does nothing with them, since its only method is
 * empty.
 */
package com.sydalix.obsidianpro.ui.custom.view;

import android.animation.ValueAnimator;

class ViewAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
    }
}
