package com.norrano.icare.user.medal.interfaces

/**
 * Told when a medal dialog changed something, so the wall reloads.
 */
interface DialogCallBackListener {
    /**
     * Reached through MedalCallBackData after a wear change succeeds.
     */
    fun dialogCallBack()
}
