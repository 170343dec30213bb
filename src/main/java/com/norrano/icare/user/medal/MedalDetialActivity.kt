/*
 * Shows the owned but not yet lit medals passed in by the launching screen as swipeable pages,
 * with one button that either lights the current medal through the user API or opens the share
 * screen. onInitLogic reads the intent through initData, builds the pager adapter over the
 * filtered list, and after a short delay fills and positions the page the user arrived on. The
 * activity and its adapter share one MedalModel list, so a medal the adapter marks as lit is seen
 * when the page listener picks the button label. mPosition tracks the visible page and is the
 * index every button action reads.
 */
package com.norrano.icare.user.medal

import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.norrano.icare.base.Wizard
import com.norrano.icare.base.activity.BaseLiteActivity
import com.norrano.icare.base.http.MinofenFunc1Subscriber
import com.norrano.icare.base.http.MinofenObjFunc1
import com.norrano.icare.signal.utils.DeviceUtils
import com.norrano.icare.signal.utils.ResourceUtils
import com.norrano.icare.user.R
import com.norrano.icare.user.api.UserProxy
import com.norrano.icare.user.bean.MedalModel
import com.norrano.icare.user.http.UserApi
import com.norrano.icare.user.medal.animation.AnimationUtil

import kotlinx.android.synthetic.main.user_medal_detial_layout.*

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MedalDetialActivity : BaseLiteActivity() {

    /**
     * Screen coordinates of the tapped grid image, read from the intent and handed to the first
     * page's initLocation.
     */
    var mX: Int = 0
    var mY: Int = 0
    var medalDetialViewAdapter: MedalDetialViewAdapter? = null


    var handler = Handler()
    var rcgSceneId: String = ""
    var mPosition: Int = 0
    /**
     * Filtered medals behind both the pager and the button actions; the adapter holds this same
     * list instance.
     */
    var data: MutableList<MedalModel> = arrayListOf()
    override fun layoutResourceID(): Int {
        return R.layout.user_medal_detial_layout
    }

    override fun onInitLogic() {
        super.onInitLogic()
        titleLayout.setPadding(0, DeviceUtils.getStatusBarHeight(titleLayout), 0, 0)
        gobackBtn.setOnClickListener {
            finish()
        }

        initData()

        // Must come after initData, because the adapter copies mX and mY when it is built and
        // would otherwise get zeros.
        medalDetialViewAdapter = MedalDetialViewAdapter(mX, mY, data)

        mIndicator.orientation = LinearLayout.HORIZONTAL
        mIndicator.configureIndicator(
            -2, -2,
            ResourceUtils.getDimens(R.dimen.signal_2p5dp),
            com.hejunlin.superindicatorlibray.R.animator.scale_with_alpha, 0,
            R.drawable.white_radius, R.drawable.white_radius_unselect
        )

        // Keeps two pages on each side alive, so up to five entries sit in the adapter's views map
        // at once.
        mViewpager.offscreenPageLimit = 2
        mViewpager.adapter = medalDetialViewAdapter

        // With zero or one medal there is nothing to page between, so the indicator is hidden.
        mIndicator.visibility = if (data.size <= 1) View.GONE else View.VISIBLE
        mIndicator.setViewPager(mViewpager)

        mViewpager.currentItem = mPosition

        commitBtn.setOnClickListener {
            if ("立即点亮" == commitBtn.text) {
                light()
                // The page animation starts at once on the current page, without waiting for the
                // request made in light() to return.
                medalDetialViewAdapter?.startAnimation(mPosition)
            } else {
                if ("炫耀一下" == commitBtn.text) {
                    val userInfo = UserProxy.getInstance().userProvider.userInfo
                    Wizard.toMedalShare(
                        this, userInfo.avatar, userInfo.name
                        , data[mPosition].medalUrl
                        , data[mPosition].rcgSceneName, data[mPosition].remark
                    )
                }
            }
        }

        mViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Keeps mPosition and the button's text in step with the visible page, since light()
            // and the share action index data by it.
            override fun onPageSelected(position: Int) {
                mPosition = position
                commitBtn.text = if ("YES" == data[position].lighted) "炫耀一下" else "立即点亮"
                medalDetialViewAdapter?.loadData(position)
            }
        })
        // Deferred by 100 ms because the adapter helpers act only on pages already in its views
        // map. If run at once, the page at mPosition may not exist yet and the calls would do
        // nothing.
        handler.postDelayed({
            medalDetialViewAdapter?.loadData(mPosition)
            medalDetialViewAdapter?.initLocation(mPosition, mX, mY)
            commitBtn.visibility = View.VISIBLE
            AnimationUtil.alphaAnim(commitBtn)
        }, 100)

    }

    fun initData() {
        mX = intent.getIntExtra("x", 0)
        mY = intent.getIntExtra("y", 0)
        rcgSceneId = intent.getStringExtra("rcgSceneId")!!
        val medalModelList = intent.getSerializableExtra("medalData") as MutableList<MedalModel>
        // Only owned medals that are not lit yet are shown here
        medalModelList.forEach {
            if ("YES" == it.owned && "NO" == it.lighted) {
                data.add(it)
            }
        }

        // Picks the last index whose scene id, as text, equals the one from the intent, and with
        // no match mPosition stays 0. For example, ids 5, 7 and 9 with "7" give mPosition 1.
        for (i in 0..(data.size - 1)) {
            if (rcgSceneId == data[i].rcgSceneId.toString()) {
                mPosition = i
            }
        }
    }

    fun light() {
        // Captured before the request so the response updates the medal that was lit, even if the
        // user has swiped to another page in the meantime.
        val position = mPosition
        UserApi().light(data[position].rcgSceneId)
            .subscribeOn(Schedulers.io())
            .map(MinofenObjFunc1())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MinofenFunc1Subscriber<Any>() {
                // Runs on the main thread after a successful response; the change is applied to
                // the lit medal's local model only, and to the button while its page shows.
                override fun onNext(t: Any?) {
                    if (position == mPosition) commitBtn.text = "炫耀一下"
                    medalDetialViewAdapter?.updateData(position)
                }
            })
    }

    /**
     * Creates one CustomMedalDetialView per page and keeps the live ones in views, keyed by
     * position. The helper methods reach only pages that are instantiated and do nothing for the
     * others.
     */
    class MedalDetialViewAdapter(
        var mX: Int,
        var mY: Int,
        var data: MutableList<MedalModel>
    ) : PagerAdapter() {

        val views = mutableMapOf<Int, CustomMedalDetialView>()
        override fun getCount(): Int {
            return data.size
        }

        /**
         * POSITION_NONE makes the pager drop and rebuild every page whenever a data change is
         * notified.
         */
        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }

        override fun isViewFromObject(view: View, key: Any): Boolean {
            return view == key
        }

        override fun instantiateItem(container: ViewGroup, position: Int): CustomMedalDetialView {
            val view = CustomMedalDetialView(container.context)
            container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            views[position] = view

            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, key: Any) {
            container.removeView(key as View)
            views.remove(position)
        }

        fun initLocation(position: Int, x: Int, y: Int) {
            views[position]?.initLocation(x, y)
        }


        fun loadData(position: Int) {
            views[position]?.initData(data[position])
        }

        fun startAnimation(position: Int) {
            views[position]?.startAnimation()
        }

        fun updateData(position: Int) {
            // Changes the shared list entry, so coming back to this page later makes
            // onPageSelected show the share label.
            data[position].lighted = "YES"
        }
    }
}
