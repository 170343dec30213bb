/*
 * Wraps a RecyclerView that fills the frame and lays out medals in three columns; initData builds
 * one MedalGridAdapter per page and passes on the stored dialog listener.
 */
package com.norrano.icare.user.medal

import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrano.icare.user.bean.MedalModel
import com.norrano.icare.user.medal.interfaces.DialogCallBackListener

/**
 * One page of the medal wall: a three-column grid of medals.
 */
class CustomMedalView(private val activity: MedalActivity, private val fm: FragmentManager) : FrameLayout(activity) {
    private val recyclerView = RecyclerView(activity)
    private var listener: DialogCallBackListener? = null

    init {
        recyclerView.layoutManager = GridLayoutManager(activity, 3)
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Call this before initData: the listener only reaches an adapter when initData creates it, so
     * setting it later leaves the current adapter without it.
     */
    fun addDialogCallBackListener(listener: DialogCallBackListener) {
        this.listener = listener
    }

    fun initData(list: List<MedalModel>, position: Int) {
        // Copies the list into a new ArrayList, so the adapter's list stays separate from the
        // caller's.
        val adapter = MedalGridAdapter(activity, fm, ArrayList(list), position)
        listener?.let { adapter.addDialogCallBackListener(it) }
        recyclerView.adapter = adapter
    }
}
