/*
 * Extension properties that turn a number of dp or sp units into pixels, using the system display
 * metrics.
 */
package com.norrano.icare.base.ext

import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue

/**
 * Read once when the file loads, from system-wide resources.
 */
private val displayMetrics = Resources.getSystem().displayMetrics

internal inline val Number.dp: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), displayMetrics)
internal inline val Number.sp: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, toFloat(), displayMetrics)
