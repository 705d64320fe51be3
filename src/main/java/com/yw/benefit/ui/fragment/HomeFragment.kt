/*
 * Runs the home tab by turning the first category answer into one list page per category, shown in
 * a ViewPager with a MyTabLayout row above it. Later answers only reload the selected page.
 * lazyLoad asks for the user and the categories together. The user reply is saved, and every page
 * built so far redraws against it. The area button opens PlayAreaDialog from the downloaded
 * play-area JSON, preset from boundArea, which onObjectD fills, and the choice is saved through
 * the presenter.
 */
package com.yw.benefit.ui.fragment

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.yw.benefit.R
import com.yw.benefit.dialog.PlayAreaDialog
import com.yw.benefit.entity.common.PlayAreaInfo
import com.yw.benefit.utils.CommonInfo
import com.yw.benefit.utils.CommonUtil
import com.yw.benefit.base.MVPFragment
import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.entity.common.ActiveFireValue
import com.yw.benefit.entity.common.ActiveSkin
import com.yw.benefit.entity.common.AnswerAward
import com.yw.benefit.entity.common.CategoryTitle
import com.yw.benefit.entity.common.SevenDays
import com.yw.benefit.entity.common.SkinRewardRoll
import com.yw.benefit.entity.common.User
import com.yw.benefit.entity.common.VideoRewardToast
import com.yw.benefit.netreq.load.JsonData
import com.yw.benefit.presenter.BenefitApiPresenter
import com.yw.benefit.widget.MyTabLayout
import com.yw.benefit.widget.TabPagerAdapter

/**
 * Home tab: one tab per top-level category (loadAllCategories), each a ConversionListFragment
 * page of that category's exchange items; the user is loaded and saved here at start.
 */
class HomeFragment : MVPFragment<BenefitApiPresenter, ApiCallbacks.ActiveListener>(), ApiCallbacks.ActiveListener, MyTabLayout.OnTabChangeListener {
    /**
     * Pages in the order of the first category answer; whether this list is empty also tells
     * onCategories if the pages are built yet.
     */
    private val fragments = ArrayList<Fragment>()
    /**
     * Index of the selected tab, kept by onTabSelected so refreshCurrentTab knows which page to
     * reload.
     */
    private var currentPosition = 0
    /** The bound area as the server answers it, "channel/area". */
    private var boundArea: String? = null

    override fun getLayoutId(): Int = R.layout.fragment_home

    override fun initView() {
        presenter = BenefitApiPresenter()
        requireView().findViewById<android.view.View>(R.id.fragment_home_area).setOnClickListener { showPlayArea() }
    }

    /**
     * The play-area list that OpencvService downloaded, preset with the bound area; the chosen
     * channel and area are saved on the server.
     */
    private fun showPlayArea() {
        // Gson gives null for a missing or empty JSON text, and then no dialog opens.
        val channels: ArrayList<PlayAreaInfo> = CommonUtil.gson.fromJson(CommonInfo.getPlayAreaJson(), PlayAreaListType().type) ?: return
        val bound = boundArea?.split("/")
        // For boundArea "A/B", the preset is the answer with content "B" inside the channel whose
        // question is "A". With no bound area, or no match, preset is null. Text without "/" uses
        // the same string for both parts.
        val preset = channels.firstOrNull { it.question == bound?.first() }?.answers?.firstOrNull { it.content == bound?.last() }
        val dialog = PlayAreaDialog(requireContext())
        // On a pick, the channel is found again by the area's parentId, so the server gets that
        // channel's question and the area's content. The second callback does nothing.
        dialog.bindArea(preset, channels, { area ->
            presenter!!.saveArea2(channels.first { it.id == area.parentId }.question, area.content, this)
        }) {}
        dialog.show()
    }

    override fun lazyLoad() {
        // Both requests go out together, and nothing here orders their replies.
        presenter!!.loadUserInfo(this)
        requestHomeData()
    }

    /** Loads the categories; before the tab has a view there is no presenter yet and nothing loads. */
    fun requestHomeData() {
        presenter?.loadAllCategories(0, this)
    }

    /** Reloads the list on the selected category tab from its first page. */
    fun refreshCurrentTab() {
        (fragments.getOrNull(currentPosition) as? ConversionListFragment)?.retryLoad()
    }

    /** The pages are built from the first answer; later answers reload the current page. */
    override fun onCategories(data: ArrayList<CategoryTitle>) {
        // Once pages exist, a new answer neither rebuilds nor re-titles them, even if the
        // categories differ. An empty answer adds no pages, so the next answer builds them again.
        if (fragments.isNotEmpty()) {
            refreshCurrentTab()
            return
        }
        for (category in data) {
            fragments.add(ConversionListFragment.newInstance(0, category.id))
        }
        val viewPager = requireView().findViewById<ViewPager>(R.id.fragment_home_view_pager)
        viewPager.adapter = TabPagerAdapter(childFragmentManager, data, fragments)
        val tabLayout = requireView().findViewById<MyTabLayout>(R.id.fragment_home_tabLayout)
        tabLayout.setupWithViewPager(viewPager)
        // Added after setupWithViewPager, so the first selection of page 0 is not heard;
        // currentPosition already holds 0 for it.
        tabLayout.addOnTabSelectedListener(this)
    }

    override fun onTabSelected(tab: MyTabLayout.Tab?) {
        currentPosition = tab!!.position
    }

    override fun onTabUnselected(tab: MyTabLayout.Tab?) {}
    override fun onTabReselected(tab: MyTabLayout.Tab?) {}

    override fun onActiveFireValue(active: ActiveFireValue) {}
    override fun onActiveSkin(active: ActiveSkin) {}
    override fun onAnswerAward(data: AnswerAward) {}
    override fun onSkinRewards(data: ArrayList<SkinRewardRoll>) {}
    override fun onSevenDay(data: SevenDays) {}
    /** Saved as the Free tab saves it; the pages redraw their handles against its coins. */
    override fun onUser(user: User) {
        CommonInfo.saveUserCont(CommonUtil.entity2String(user))
        // Only pages already built redraw. If this reply comes before the categories, the user is
        // still saved but no page redraws. The cast holds because onCategories adds only
        // ConversionListFragment pages.
        fragments.forEach { (it as ConversionListFragment).refreshHandles() }
    }
    override fun onVideoReward(data: JsonData<VideoRewardToast>) {}
    override fun onObject(data: Any) {}
    override fun onString(data: String) {}
    override fun onActiveFireValueB(active: ActiveFireValue) {}
    override fun onActiveSkinB(active: ActiveSkin) {}
    override fun onObjectB(data: Any) {}
    override fun onStringB(data: String) {}
    override fun onActiveFireValueC(active: ActiveFireValue) {}
    override fun onStrings(data: ArrayList<String>) {}
    override fun onObjectC(data: Any) {}
    override fun onSevenDays(data: ArrayList<SevenDays>) {}
    override fun onObjectD(data: Any) {
        // Whatever object arrives is kept by its toString as the "channel/area" text that
        // showPlayArea splits.
        boundArea = data.toString()
    }
    override fun onStatusG(status: Int) {}
    override fun onStatusH(status: Int) {}
    override fun onStatusI(status: Int) {}
    override fun onCountD(count: Int) {}
}
