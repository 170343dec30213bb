/*
 * Shows a user's medal page: a header with name, avatar, avatar decoration and up to three worn
 * medals, plus a two-page pager listing medals whose rcgSceneType is "O" (page 0) or "S" (page 1).
 * Every onResume calls initData, which starts three independent Rx requests on the io scheduler
 * and handles their results on the main thread. The medal response is split into medalData and
 * approval, and the adapter pushes one of them into the live CustomMedalView for the current page.
 * Tab clicks and swipes keep mPosition, tab styling and the shown list in step, and a dialog
 * callback from a page view reruns initData.
 */
package com.norrano.icare.user.medal

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.norrano.app.remote.config.api.RemoteConfigProxy
import com.norrano.icare.base.activity.BaseLiteActivity
import com.norrano.icare.base.dispatcher.UiDispatcherProxy
import com.norrano.icare.base.http.MinofenFunc1Subscriber
import com.norrano.icare.base.http.MinofenObjFunc1
import com.norrano.icare.base.http.manager.IPConfig
import com.norrano.icare.base.manager.ImageToolManager
import com.norrano.icare.base.manager.Platform
import com.norrano.icare.signal.utils.DeviceUtils
import com.norrano.icare.signal.utils.ResourceUtils
import com.norrano.icare.user.R
import com.norrano.icare.user.api.UserProxy
import com.norrano.icare.user.bean.MedalModel
import com.norrano.icare.user.http.UserApi
import com.norrano.icare.user.medal.animation.AnimationUtil
import com.norrano.icare.user.medal.interfaces.DialogCallBackListener
import kotlinx.android.synthetic.main.user_medal_layout.*
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MedalActivity : BaseLiteActivity() {
    /**
     * Index of the selected page, 0 or 1, read when the medal response arrives to pick which list
     * to push; written only in onPageSelected, which tab clicks also reach through setCurrentItem
     * when the page actually changes.
     */
    var mPosition: Int = 0
    /**
     * One adapter for the activity's lifetime; it keeps the page views it creates so lists can be
     * pushed into them later.
     */
    var circleViewAdapter: CircleViewAdapter = CircleViewAdapter(this, supportFragmentManager)
    /**
     * Medals of type "O" for page 0, cleared and refilled on every medal response.
     */
    var medalData: MutableList<MedalModel> = arrayListOf()
    /**
     * Medals of type "S" for page 1, cleared and refilled on every medal response.
     */
    var approval: MutableList<MedalModel> = arrayListOf()
    override fun layoutResourceID(): Int {
        return R.layout.user_medal_layout
    }

    override fun onInitLogic() {
        super.onInitLogic()
        // Top padding equal to the status bar height keeps the title row below the status bar.
        titleLayout.setPadding(0, DeviceUtils.getStatusBarHeight(titleLayout), 0, 0)
        gobackBtn.setOnClickListener { finish() }
        // Must come before the adapter is attached, because instantiateItem copies the listener
        // into each CustomMedalView only when that view is created.
        circleViewAdapter.addDialogCallBackListener(dialogCallBackListener)
        viewpager.adapter = circleViewAdapter
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Restyles the tabs (selected one gets signal_ffffff and its underline) and pushes the
            // matching list; before the medal request returns, the list is still empty, and onNext
            // reloads the page later.
            override fun onPageSelected(position: Int) {
                mPosition = position
                when (position) {
                    0 -> {
                        tab1.setTextColor(ResourceUtils.getColor(R.color.signal_ffffff))
                        tabLine1.visibility = View.VISIBLE
                        tab2.setTextColor(ResourceUtils.getColor(R.color.signal_99ffffff))
                        tabLine2.visibility = View.INVISIBLE
                    }
                    1 -> {
                        tab1.setTextColor(ResourceUtils.getColor(R.color.signal_99ffffff))
                        tabLine1.visibility = View.INVISIBLE
                        tab2.setTextColor(ResourceUtils.getColor(R.color.signal_ffffff))
                        tabLine2.visibility = View.VISIBLE
                    }
                }
                // getCount is 2, so only position 1 reaches the else branch and gets approval.
                if (position == 0) circleViewAdapter.loadData(position, medalData)
                else circleViewAdapter.loadData(position, approval)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // Styles the tab at once and loads page 0; when the page actually changes, onPageSelected
        // loads the same list a second time, while clicking the tab already shown runs only this
        // load.
        tabLayout1.setOnClickListener {
            tab1.setTextColor(ResourceUtils.getColor(R.color.signal_ffffff))
            tabLine1.visibility = View.VISIBLE
            tab2.setTextColor(ResourceUtils.getColor(R.color.signal_99ffffff))
            tabLine2.visibility = View.INVISIBLE
            viewpager.setCurrentItem(0)
            circleViewAdapter.loadData(0, medalData)
        }
        tabLayout2.setOnClickListener {
            tab1.setTextColor(ResourceUtils.getColor(R.color.signal_99ffffff))
            tabLine1.visibility = View.INVISIBLE
            tab2.setTextColor(ResourceUtils.getColor(R.color.signal_ffffff))
            tabLine2.visibility = View.VISIBLE
            viewpager.setCurrentItem(1)
            circleViewAdapter.loadData(1, approval)
        }
        // On the isZalife platform the tab titles and both count prefixes are replaced with fixed
        // labels.
        if (Platform.getInstance().isZalife) {
            tab1.text = "来自公司"
            tab2.text = "来自伙伴"
            tvMedalPrefix.text = "来自公司"
            tvApprovePrefix.text = "枚，来自伙伴"
        }
        // Opens the explanation page from remote config when its URL is non-blank, otherwise a
        // fixed path under h5Web; any exception while reading the config falls back to the same
        // fixed path.
        descLayout.setOnClickListener {
            try {
                val url = RemoteConfigProxy.getInstance().remoteConfigProvider.getRemoteConfig(true).cultureHonorWallExplainUrl
                if (!url.isBlank()){
                    UiDispatcherProxy.getInstance().dispatch(this, url, "")
                }else{
                    UiDispatcherProxy.getInstance().dispatch(this, IPConfig.getInstance().h5Web + "/web/common/wh-rk.html#/explain", "")
                }
            } catch (t: Exception) {
                UiDispatcherProxy.getInstance().dispatch(this, IPConfig.getInstance().h5Web + "/web/common/wh-rk.html#/explain", "")
            }
        }
    }

    /**
     * Reloading on every resume keeps the header and both lists current after changes made on
     * other screens.
     */
    override fun onResume() {
        super.onResume()
        initData()
    }

    /**
     * The three requests run concurrently and may finish in any order; only the medal request
     * feeds the adapter, the others touch separate header views.
     */
    fun initData() {
        val currentUser = UserProxy.getInstance().userProvider.getUserInfo()
        userNameTxt.text = currentUser.name
        ImageToolManager.getInstance().displayImageByImageUrl(faceImg, currentUser.avatar, R.drawable.base_icon_default_avatar)
        getAvatarDecorationUrl()
        loadWearingList()
        loadMedalListData()
    }

    /**
     * Three passes give each list the order lighted, then owned unlit, then unowned, e.g. A(O,
     * owned NO), B(O, owned YES, lighted NO), C(O, YES, YES) gives medalData [C, B, A]; a medal
     * with another type, or owned or lighted not exactly "YES"/"NO" as tested, lands in no list.
     */
    private fun loadMedalListData() {
        UserApi().getAllMedalList()
                .subscribeOn(Schedulers.io())
                .map(MinofenObjFunc1())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : MinofenFunc1Subscriber<List<MedalModel>>() {
                    override fun onNext(medals: List<MedalModel>) {
                        // ownedCount sums count over owned "O" medals, while rcgSceneCount sums
                        // count over every "S" medal, owned or not; e.g. O owned count 2, O
                        // unowned count 5, S unowned count 3 gives 2 and 3.
                        var ownedCount = 0
                        var rcgSceneCount = 0
                        // Clearing first stops repeated resumes from appending the same medals
                        // again.
                        medalData.clear()
                        approval.clear()
                        // Order: lighted medals first, then owned but unlit, then not owned
                        medals.forEach {
                            if ("O" == it.rcgSceneType&&"YES" == it.owned)  ownedCount += it.count
                            if ("S" == it.rcgSceneType) rcgSceneCount += it.count
                            if ("YES" == it.owned && "YES" == it.lighted && "O" == it.rcgSceneType)
                                medalData.add(it)
                            if ("YES" == it.owned && "YES" == it.lighted && "S" == it.rcgSceneType)
                                approval.add(it)
                        }
                        medals.forEach {
                            if ("YES" == it.owned && "NO" == it.lighted && "O" == it.rcgSceneType)
                                medalData.add(it)
                            if ("YES" == it.owned && "NO" == it.lighted && "S" == it.rcgSceneType)
                                approval.add(it)
                        }
                        medals.forEach {
                            if ("NO" == it.owned && "O" == it.rcgSceneType)
                                medalData.add(it)
                            if ("NO" == it.owned && "S" == it.rcgSceneType)
                                approval.add(it)
                        }
                        ownedCountTxt.text = ownedCount.toString()
                        rcgSceneCountTxt.text = rcgSceneCount.toString()
                        // Pushes the list for whichever page is current; if that page has no live
                        // view, loadData does nothing.
                        if (mPosition == 0) circleViewAdapter.loadData(mPosition, medalData)
                        else circleViewAdapter.loadData(mPosition, approval)
                    }
                })
    }

    private fun getAvatarDecorationUrl() {
        UserApi().avatarDecorationUrl
                .subscribeOn(Schedulers.io())
                .map(MinofenObjFunc1())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : MinofenFunc1Subscriber<MedalModel>() {
                    override fun onNext(decoration: MedalModel) {
                        // Hiding first ensures a decoration cleared on the server since the last
                        // resume does not stay visible; it is shown only for a non-null, non-empty
                        // URL.
                        widgetImg.visibility = View.GONE
                        if (!decoration.avatarDecoration.isNullOrEmpty()) {
                            widgetImg.visibility = View.VISIBLE
                            ImageToolManager.getInstance().displayImageByImageUrl(widgetImg, decoration.avatarDecoration, R.drawable.transparent_drawable)
                        }

                    }
                })
    }

    private fun loadWearingList() {
        UserApi().wearingList
                .subscribeOn(Schedulers.io())
                .map(MinofenObjFunc1())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : MinofenFunc1Subscriber<List<MedalModel>>() {
                    override fun onNext(wearing: List<MedalModel>) {
                        // All three slots are hidden first, then filled left, right, top in list
                        // order, with float animations offset by 0, 500 and 1000; a list of 0 or
                        // more than 3 items leaves every slot hidden.
                        leftMedalImg.visibility = View.GONE
                        rightMedalImg.visibility = View.GONE
                        topMedalImg.visibility = View.GONE
                        if (wearing.size == 1) {
                            leftMedalImg.visibility = View.VISIBLE
                            ImageToolManager.getInstance().displayImageByImageUrl(leftMedalImg, wearing[0].medalUrl, R.drawable.transparent_drawable)
                            AnimationUtil.upToDownFloatAnim(leftMedalImg, 0)
                        } else if (wearing.size == 2) {
                            leftMedalImg.visibility = View.VISIBLE
                            rightMedalImg.visibility = View.VISIBLE
                            ImageToolManager.getInstance().displayImageByImageUrl(leftMedalImg, wearing[0].medalUrl, R.drawable.transparent_drawable)
                            ImageToolManager.getInstance().displayImageByImageUrl(rightMedalImg, wearing[1].medalUrl, R.drawable.transparent_drawable)
                            AnimationUtil.upToDownFloatAnim(leftMedalImg, 0)
                            AnimationUtil.upToDownFloatAnim(rightMedalImg, 500)
                        } else if (wearing.size == 3) {
                            leftMedalImg.visibility = View.VISIBLE
                            rightMedalImg.visibility = View.VISIBLE
                            topMedalImg.visibility = View.VISIBLE
                            ImageToolManager.getInstance().displayImageByImageUrl(leftMedalImg, wearing[0].medalUrl, R.drawable.transparent_drawable)
                            ImageToolManager.getInstance().displayImageByImageUrl(rightMedalImg, wearing[1].medalUrl, R.drawable.transparent_drawable)
                            ImageToolManager.getInstance().displayImageByImageUrl(topMedalImg, wearing[2].medalUrl, R.drawable.transparent_drawable)
                            AnimationUtil.upToDownFloatAnim(leftMedalImg, 0)
                            AnimationUtil.upToDownFloatAnim(rightMedalImg, 500)
                            AnimationUtil.upToDownFloatAnim(topMedalImg, 1000)
                        }
                    }
                })
    }

    /**
     * Serves two pages, each a fresh CustomMedalView, and keeps a position-to-view map so the
     * activity can push data into live pages.
     */
    class CircleViewAdapter(
            var activity: MedalActivity,
            var supportFragmentManager: FragmentManager
    ) : PagerAdapter() {
        var mDialogCallBackListener: DialogCallBackListener? = null
        var data: List<String> = ArrayList()
        /**
         * Entries are added in instantiateItem and removed in destroyItem, so the map holds only
         * pages the ViewPager currently keeps.
         */
        val views: MutableMap<Int, CustomMedalView> = LinkedHashMap()
        override fun isViewFromObject(view: View, key: Any): Boolean {
            // Pages are keyed by the view itself, since instantiateItem returns the view as the
            // key.
            return view == key
        }

        override fun getCount(): Int {
            return 2
        }

        override fun getItemPosition(key: Any): Int {
            // POSITION_NONE tells the ViewPager on any notifyDataSetChanged that every page is
            // gone, so pages are rebuilt rather than reused.
            return POSITION_NONE
        }

        override fun instantiateItem(container: ViewGroup, position: Int): CustomMedalView {
            // A new view starts with no medals until loadData runs for its position.
            val view = CustomMedalView(activity, supportFragmentManager)
            mDialogCallBackListener?.let {
                view.addDialogCallBackListener(it)
            }
            container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            views[position] = view
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, key: Any) {
            container.removeView(key as View)
            // Removing the entry makes later loadData calls for this position no-ops until the
            // page is created again.
            views.remove(position)
        }

        fun loadData(position: Int, medalListData: List<MedalModel>) {
            // A position without a live view is ignored, so data pushed before instantiation is
            // dropped.
            if (views[position] != null) views[position]?.initData(medalListData, position)
        }

        fun addDialogCallBackListener(listener: DialogCallBackListener) {
            // Holds a single listener; replacing it affects only views created afterwards.
            mDialogCallBackListener = listener
        }

    }

    /**
     * Lets a page view's dialog trigger a full reload, the same as onResume.
     */
    var dialogCallBackListener: DialogCallBackListener = object : DialogCallBackListener {
        override fun dialogCallBack() {
            initData()
        }
    }
}
