/*
 * DialogFragment that builds its content in code: the medal's image, name and remark, then either
 * a wear toggle or a status line. Builder creates the fragment and sets the medal, page position
 * and callback directly on its fields. A tap on the toggle sends a WearReq through UserApi on the
 * io scheduler; when the reply arrives on the main thread, the dialog dismisses itself and then
 * calls the callback.
 */
package com.norrano.icare.user.medal.view

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.norrano.icare.base.http.MinofenFunc1Subscriber
import com.norrano.icare.base.http.MinofenObjFunc1
import com.norrano.icare.base.manager.ImageToolManager
import com.norrano.icare.user.R
import com.norrano.icare.user.bean.MedalModel
import com.norrano.icare.user.http.UserApi
import com.norrano.icare.user.http.req.WearReq
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * A bottom sheet that shows one medal. A lit medal can be put on or taken off; the callback hears
 * of the change.
 */
class MedalSingleBottomDialog : DialogFragment() {

    interface CallBackData {
        fun callBackResult()
    }

    private var medal: MedalModel? = null
    private var position = 0
    private var callBack: CallBackData? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        // With no medal set, an empty MedalModel is shown instead.
        val model = medal ?: MedalModel()
        // Converts 16 dp to pixels: at density 2.0 this gives 32 px of padding and a 160 px square
        // image.
        val pad = (16 * resources.displayMetrics.density).toInt()
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(pad, pad, pad, pad)
        }
        val image = ImageView(context)
        layout.addView(image, LinearLayout.LayoutParams(pad * 5, pad * 5))
        ImageToolManager.getInstance().displayImageByImageUrl(image, model.medalUrl, R.drawable.transparent_drawable)
        layout.addView(TextView(context).apply { text = model.rcgSceneName; textSize = 17f })
        layout.addView(TextView(context).apply { text = model.remark })
        // The toggle appears only for a medal that is both owned and lit, each field compared to
        // the string YES; any other value, null included, leads to the status line.
        if ("YES" == model.owned && "YES" == model.lighted) {
            val wearing = "YES" == model.wearing
            layout.addView(Button(context).apply {
                text = if (wearing) "取消佩戴" else "佩戴"
                // Sends the opposite of the current state: a worn medal sends NO, and any other
                // medal sends YES.
                setOnClickListener { wear(model, if (wearing) "NO" else "YES") }
            })
        } else {
            // An owned but unlit medal gets one label; a medal that is not owned gets the other.
            layout.addView(TextView(context).apply { text = if ("YES" == model.owned) "尚未点亮" else "尚未获得" })
        }
        return Dialog(context).apply {
            setContentView(layout)
            window?.setGravity(Gravity.BOTTOM)
        }
    }

    private fun wear(model: MedalModel, wearing: String) {
        UserApi().wear(WearReq(model.rcgSceneId, wearing))
            .map(MinofenObjFunc1())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MinofenFunc1Subscriber<Any>() {
                override fun onNext(t: Any?) {
                    // Dismisses with state loss allowed, because the reply can arrive after the
                    // host has saved its state, when a plain dismiss would throw.
                    dismissAllowingStateLoss()
                    callBack?.callBackResult()
                }
            })
    }

    /**
     * Each Builder holds one dialog and build returns that same instance, so one Builder yields a
     * single dialog.
     */
    class Builder {
        private val dialog = MedalSingleBottomDialog()

        fun setMedalModelVal(medal: MedalModel) = apply { dialog.medal = medal }

        /** The wall page the medal is on. */
        fun setPosition(position: Int) = apply { dialog.position = position }

        fun addCallBackData(callBack: CallBackData) = apply { dialog.callBack = callBack }

        fun build() = dialog
    }
}
