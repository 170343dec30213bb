package com.norrano.contact.proxy

import android.app.Activity
import android.content.Intent
import com.norrano.contact.bean.ContactInfo

/**
 * Opens the contact picker and hands what was picked to the result callback: the picked contacts,
 * or null when the picker was left without picking. Mode 1 picks several people; purpose 1 only
 * browses the contact book.
 */
class ContactPickProxy private constructor(private val activity: Activity) {

    /** What the picker answers. */
    class PickResult(val picked: List<ContactInfo>?)

    fun interface OnPickResult {
        fun onResult(result: PickResult)
    }

    private var mode = 0
    private var purpose = 0
    private var title = ""
    private val exclude = ArrayList<String>()
    private var onResult: OnPickResult? = null

    companion object {
        const val EXTRA_REQUEST = "request"
        const val EXTRA_MODE = "mode"
        const val EXTRA_PURPOSE = "purpose"
        const val EXTRA_TITLE = "title"
        const val EXTRA_EXCLUDE = "exclude"

        /**
         * Request ids start at 1 and only grow, so each goPick meets its own callback. Id 0, the
         * picker's default when the extra is missing, never matches one.
         */
        private var nextRequest = 1
        /**
         * Callbacks wait here until the picker answers. deliver removes each one, so a callback
         * runs at most once.
         */
        private val pending = HashMap<Int, OnPickResult>()

        fun create(activity: Activity) = ContactPickProxy(activity)

        /** Called by the picker when it closes. */
        fun deliver(request: Int, picked: List<ContactInfo>?) {
            // Unknown or already answered requests are ignored.
            pending.remove(request)?.onResult(PickResult(picked))
        }
    }

    fun mode(mode: Int) = apply { this.mode = mode }

    fun purpose(purpose: Int) = apply { this.purpose = purpose }

    /**
     * Excluded ids accumulate across calls.
     */
    fun excludeEncryptCustId(ids: ArrayList<String>) = apply { exclude.addAll(ids) }

    fun excludeEncryptCustId(id: String) = apply { exclude.add(id) }

    fun title(title: String) = apply { this.title = title }

    fun onResult(onResult: OnPickResult) = apply { this.onResult = onResult }

    fun goPick() {
        val request = nextRequest++
        onResult?.let { pending[request] = it }
        activity.startActivity(
            Intent(activity, ContactPickActivity::class.java)
                .putExtra(EXTRA_REQUEST, request)
                .putExtra(EXTRA_MODE, mode)
                .putExtra(EXTRA_PURPOSE, purpose)
                .putExtra(EXTRA_TITLE, title)
                .putStringArrayListExtra(EXTRA_EXCLUDE, exclude)
        )
    }
}
