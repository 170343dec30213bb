/*
 * Renders a view's current drawing into a new ARGB_8888 bitmap of the view's size.
 */
package com.norrano.icare.user.medal.animation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/**
 * Draws a view into a bitmap.
 */
object ScreenCapture {
    @JvmStatic
    fun captureWidget(view: View): Bitmap {
        // Each side is at least 1 px, since createBitmap throws on a zero size, as for a view not
        // yet laid out.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
