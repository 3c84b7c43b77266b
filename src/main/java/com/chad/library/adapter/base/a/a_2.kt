package com.chad.library.adapter.base.a

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import com.chad.library.adapter.base.animation.BaseAnimation

/**
 * Fades a view in from alpha a to fully opaque. The default of 0 starts from invisible.
 */
class a_2 @JvmOverloads constructor(private val a: Float = 0f) : BaseAnimation {
    override fun animators(view: View): Array<Animator> {
        // The start value is a rather than the view's current alpha, so a visible view jumps back
        // to a each run.
        val animator = ObjectAnimator.ofFloat(view, "alpha", a, 1f)
        // Runs 300 ms at a constant rate. Each call builds a new animator, so views share no
        // state.
        animator.duration = 300
        animator.interpolator = LinearInterpolator()
        return arrayOf(animator)
    }

    companion object
}
