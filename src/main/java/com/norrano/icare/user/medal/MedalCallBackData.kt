package com.norrano.icare.user.medal

import com.norrano.icare.user.medal.view.MedalSingleBottomDialog

/**
 * Passes a medal dialog's result on to the grid's listener, the wall.
 */
class MedalCallBackData(private val adapter: MedalGridAdapter) : MedalSingleBottomDialog.CallBackData {
    override fun callBackResult() {
        // Does nothing when the grid has no listener set.
        adapter.dialogCallBackListener?.dialogCallBack()
    }
}
