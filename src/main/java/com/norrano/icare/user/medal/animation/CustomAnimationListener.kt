package com.norrano.icare.user.medal.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * An animator listener that only needs to know when the animation ends.
 */
open class CustomAnimationListener : AnimatorListenerAdapter() {
    open fun onAnimationEnd() {}

    /**
     * Also called after a cancel, so overriders hear of both.
     */
    override fun onAnimationEnd(animation: Animator) {
        onAnimationEnd()
    }
}
