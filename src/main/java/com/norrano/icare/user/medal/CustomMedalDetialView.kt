/*
 * Shows a medal detail view inflated from a layout, with a desaturated copy of the medal image
 * over a coloured copy and the medal's name and remark as text. Callers position the view with
 * initLocation, fill it with initData and then run startAnimation. startAnimation hands the grey
 * copy and the circle line to AnimationUtil. When the rotation ends, it gives the scanning view a
 * capture of the coloured image and starts it. After 400 ms it also adds and plays a PAG particle
 * effect.
 */
package com.norrano.icare.user.medal

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.norrano.icare.base.manager.ImageToolManager
import com.norrano.icare.user.R
import com.norrano.icare.user.bean.MedalModel
import com.norrano.icare.user.medal.animation.AnimationUtil
import com.norrano.icare.user.medal.animation.CustomAnimationListener
import com.norrano.icare.user.medal.animation.ScanningImageView
import com.norrano.icare.user.medal.animation.ScreenCapture

import org.libpag.PAGFile
import org.libpag.PAGView

/**
 * 类说明   仿ios自定义放大、偏移的VIew
 */
class CustomMedalDetialView : LinearLayout {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.user_medal_detial_view, this, true)
    }

    var x = 0
    var y = 0

    /**
     * Both layouts are made visible first and then passed to AnimationUtil with the given x and y
     * and a final argument of 0.
     */
    fun initLocation(x: Int, y: Int) {
        this.x = x
        this.y = y
        findViewById<RelativeLayout>(R.id.medalLayout).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.contentLayout).visibility = View.VISIBLE
        AnimationUtil.locationAnim(findViewById(R.id.medalLayout), x, y, 0)
        AnimationUtil.alphaTranslationAnim(findViewById(R.id.contentLayout), 0)
    }

    fun initData(medal: MedalModel) {
        ImageToolManager.getInstance().displayImageByImageUrl(
            findViewById(R.id.lightimg),
            medal.medalUrl,
            R.drawable.transparent_drawable
        )
        ImageToolManager.getInstance().displayImageByImageUrl(
            findViewById(R.id.greyImg),
            medal.medalUrl,
            R.drawable.transparent_drawable
        )
        // A saturation of 0 turns greyImg into greyscale, so the same medal URL appears once in
        // colour in lightimg and once in grey.
        val matrix = ColorMatrix()
        matrix.setSaturation(0f)
        val filter = ColorMatrixColorFilter(matrix)
        findViewById<ImageView>(R.id.greyImg).colorFilter = filter
        findViewById<TextView>(R.id.nameTxt).text =
            medal.rcgSceneName
        findViewById<TextView>(R.id.remarkTxt).text =
            medal.remark
    }

    fun startAnimation() {
        // Handler() binds to the calling thread's Looper, so this method must run on a thread that
        // has one, such as the main thread.
        Handler().postDelayed({ playPag() }, 400)
        AnimationUtil.startScaleToNone(findViewById(R.id.greyImg))
        AnimationUtil.startRotationView(findViewById(R.id.circleLine), object : CustomAnimationListener() {
            override fun onAnimationEnd() {
                // The scanning view gets the capture of lightimg as its source only when it is
                // present in the inflated layout.
                if (findViewById<View>(R.id.scanning_view) != null) {
                    findViewById<ScanningImageView>(R.id.scanning_view).setSrcBitmap(
                        ScreenCapture.captureWidget(
                            findViewById<ImageView>(R.id.lightimg)
                        )
                    )
                }

                findViewById<ScanningImageView>(R.id.scanning_view).start()
            }
        })
    }

    /**
     * 播放特效
     */
    fun playPag() {
        // Each call adds a new PAGView that fills background_view, so repeated calls stack views;
        // a repeatCount of 1 plays the particle.pag asset once.
        val pagView = PAGView(context)
        pagView.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        findViewById<RelativeLayout>(R.id.background_view).addView(pagView)
        pagView.setComposition(PAGFile.Load(context.assets, "particle.pag"))
        pagView.repeatCount = 1
        pagView.play()
    }
}
