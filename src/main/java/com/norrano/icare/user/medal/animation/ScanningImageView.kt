/*
 * ImageView that draws a moving highlight over its image: start animates offset from 0 to 1 over
 * 800 ms and redraws on each frame, and onDraw paints a horizontal gradient band centred at that
 * fraction of the width.
 */
package com.norrano.icare.user.medal.animation

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Shows a bitmap with a band of light that sweeps across it once.
 */
class ScanningImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    private val paint = Paint()
    /**
     * Begins at -1 so nothing is drawn over the image until start runs.
     */
    private var offset = -1f

    fun setSrcBitmap(bitmap: Bitmap) {
        setImageBitmap(bitmap)
    }

    fun start() {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 800
            addUpdateListener {
                offset = it.animatedValue as Float
                invalidate()
            }
        }.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The animator ends at exactly 1, so the band disappears once the sweep finishes.
        if (offset < 0f || offset >= 1f) return
        val x = width * offset
        // The band is 80 px wide: at width 400 and offset 0.5 it spans 160 to 240, translucent
        // white in the middle and clear at both edges, and CLAMP keeps the rest transparent.
        paint.shader = LinearGradient(x - 40, 0f, x + 40, 0f,
            intArrayOf(Color.TRANSPARENT, 0x88FFFFFF.toInt(), Color.TRANSPARENT), null, Shader.TileMode.CLAMP)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }
}
