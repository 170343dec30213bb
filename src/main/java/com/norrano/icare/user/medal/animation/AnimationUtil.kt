package com.norrano.icare.user.medal.animation

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View

/**
 * The medal screens' animations.
 */
object AnimationUtil {

    /** Moves the view from the screen point (x, y) to where it is laid out. */
    fun locationAnim(view: View, x: Int, y: Int, delay: Long) {
        // Posted so the view is laid out and getLocationOnScreen gives its final place.
        view.post {
            val here = IntArray(2)
            view.getLocationOnScreen(here)
            AnimatorSet().apply {
                // Starts offset by the difference: from x=100 to a view at 300, translationX runs
                // from -200 to 0.
                playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", (x - here[0]).toFloat(), 0f),
                    ObjectAnimator.ofFloat(view, "translationY", (y - here[1]).toFloat(), 0f)
                )
                startDelay = delay
                duration = 400
            }.start()
        }
    }

    /** Fades the view in while it rises into place. */
    fun alphaTranslationAnim(view: View, delay: Long) {
        AnimatorSet().apply {
            // Starts fully transparent and 100 px below its place, ending at alpha 1 and offset 0.
            playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(view, "translationY", 100f, 0f)
            )
            startDelay = delay
            duration = 400
        }.start()
    }

    /** Shrinks the view away. */
    fun startScaleToNone(view: View) {
        AnimatorSet().apply {
            // Leaves the view at scale 0; it stays invisible until its scale is reset.
            playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f), ObjectAnimator.ofFloat(view, "scaleY", 1f, 0f))
            duration = 600
        }.start()
    }

    /** Turns the view once around, then tells the listener. */
    fun startRotationView(view: View, listener: CustomAnimationListener) {
        ObjectAnimator.ofFloat(view, "rotation", 0f, 360f).apply {
            duration = 800
            // AnimatorListenerAdapter also gets onAnimationEnd after a cancel, so the listener
            // hears of that too.
            addListener(listener)
        }.start()
    }

    /** Pulses the view, to draw the eye to a medal that can be lit. */
    fun startScaleToSmall(view: View) {
        AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.9f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.9f, 1f)
            )
            duration = 800
        }.start()
    }

    /**
     * Fades the view in from fully transparent over 400 ms.
     */
    fun alphaAnim(view: View) {
        ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(400).start()
    }

    /** Bobs the view up and down for as long as it shows. */
    fun upToDownFloatAnim(view: View, delay: Long) {
        ObjectAnimator.ofFloat(view, "translationY", 0f, 12f, 0f).apply {
            startDelay = delay
            duration = 2000
            // Runs until the animator is cancelled; each cycle goes 12 px down and back in 2 s.
            repeatCount = ValueAnimator.INFINITE
        }.start()
    }
}
