/*
 * Builds its alert in code from a SpecialShapeConfig stored in the fragment's arguments, so the
 * texts survive the fragment being recreated. The two callbacks live only in fields that
 * newInstance sets. Each button first closes the alert, then passes its action to its callback, or
 * an empty string when the action is null.
 */
package com.norrano.icare.base.view.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment

/**
 * A server-driven alert with a title, a text and two buttons. Each button hands its action to its
 * callback and closes the alert; the alert cannot be cancelled otherwise.
 */
class SpecialShapeDialog : DialogFragment() {

    /**
     * These are not in the arguments. After the system recreates the fragment they are null, and
     * the buttons then only close the alert.
     */
    private var onJumpTo: ((String) -> Unit)? = null
    private var onDismiss: ((String) -> Unit)? = null

    companion object {
        private const val KEY_CONFIG = "config"

        fun newInstance(
            config: SpecialShapeConfig,
            onJumpTo: (String) -> Unit,
            onDismiss: (String) -> Unit
        ): SpecialShapeDialog {
            val dialog = SpecialShapeDialog()
            dialog.arguments = Bundle().apply { putSerializable(KEY_CONFIG, config) }
            dialog.onJumpTo = onJumpTo
            dialog.onDismiss = onDismiss
            return dialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val config = requireArguments().getSerializable(KEY_CONFIG) as SpecialShapeConfig
        // Blocks the back key and outside taps, so only the two buttons close the alert.
        isCancelable = false
        val context = requireContext()
        // 16dp in pixels; at density 3.0 this is 48.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        layout.addView(TextView(context).apply {
            text = config.title
            textSize = 18f
            gravity = Gravity.CENTER
        })
        layout.addView(TextView(context).apply {
            text = config.content
            setPadding(0, padding, 0, padding)
        })
        layout.addView(Button(context).apply {
            text = config.jumpText
            setOnClickListener {
                // Unlike dismiss, this still closes the alert after the activity's state has been
                // saved instead of throwing.
                dismissAllowingStateLoss()
                onJumpTo?.invoke(config.jumpAction ?: "")
            }
        })
        layout.addView(Button(context).apply {
            text = config.dismissText
            setOnClickListener {
                dismissAllowingStateLoss()
                onDismiss?.invoke(config.dismissAction ?: "")
            }
        })
        return Dialog(context).apply { setContentView(layout) }
    }
}
