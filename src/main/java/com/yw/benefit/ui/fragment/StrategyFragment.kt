/*
 * Shows a tabbed list of categories under a status-bar-height spacer. lazyLoad asks the presenter
 * for categories, and the reply arrives in onCategories. That callback builds one
 * ConversionListFragment2 per category and wires them to a ViewPager and a MyTabLayout with custom
 * tab views. The tab-listener callbacks restyle the selected and unselected tabs and scroll the
 * tab strip. They share currentPosition and lastPosition for this. categoryTitles must be filled
 * before setupViewPager or createTabView run, because both index into it.
 */
package com.yw.benefit.ui.fragment

import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.yw.benefit.R
import com.yw.benefit.base.MVPFragment
import com.yw.benefit.callbacks.ApiCallbacks
import com.yw.benefit.entity.common.CategoryTitle
import com.yw.benefit.presenter.BenefitApiPresenter
import com.yw.benefit.utils.CommonUtil
import com.yw.benefit.utils.Utils
import com.yw.benefit.widget.MyTabLayout
import com.yw.benefit.widget.TabPagerAdapter

class StrategyFragment : MVPFragment<BenefitApiPresenter, ApiCallbacks.CategoryListener>(),View.OnClickListener,ApiCallbacks.CategoryListener,MyTabLayout.OnTabChangeListener {
	companion object {
	}
	/**
	 * Index of the selected tab, compared with lastPosition in onTabSelected to tell which way the
	 * selection moved.
	 */
	private var currentPosition: Int = 0
	private var lastPosition: Int = 0
	/**
	 * Holds one page per category, in the same order as categoryTitles, so a tab position indexes
	 * both lists.
	 */
	private val fragments = ArrayList<Fragment>()
	private var categoryTitles = ArrayList<CategoryTitle>()
	private var type: Int? = 0
	private var loadData = ""

	override fun initView() {
		presenter = BenefitApiPresenter()
	}
	override fun onClick(v: View?) {
		when(v!!.id){
		}
	}


	/**
	 * Runs the setup on first load: it sizes the spacer to the status bar, reads the arguments,
	 * registers tab callbacks and starts the category request.
	 */
	override fun lazyLoad() {
		val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
		params.height = CommonUtil.getStatusBarHeight(context!!)
		view!!.findViewById<View>(R.id.home_statusBar).layoutParams = params
		loadData = arguments?.getString("loadData") ?: ""
		// getInt yields 0 when the key is absent, so type is null only when there are no arguments
		// at all.
		type = arguments?.getInt("type")
		view!!.findViewById<MyTabLayout>(R.id.home_tabLayout).addOnTabSelectedListener(this)
		presenter!!.loadCategoryItems(28, this)
		// onReload3 repeats the same request when the loading layout asks for a retry.
		bindLoadSir(view!!.findViewById<FrameLayout>(R.id.strategy_menu_layout))
		Log.i("DDDDMMM","DDD:::====SM-initView======")
	}

	override fun onResume() {
		super.onResume()
		// While CommonUtil.adLoadFlag is set, the resume log is skipped.
		if (CommonUtil.adLoadFlag) {
			return
		}
		Log.i("DDDDMMM","DDD:::====SM-onResume======")
	}

	override fun onReload3() {
		presenter!!.loadCategoryItems(28, this)
	}

	/**
	 * The pages are added to fragments before the adapter is built, so the adapter sees the full
	 * page list.
	 */
	fun setupViewPager() {
		for (i in 0..categoryTitles.size - 1) {
			val g1 = ConversionListFragment2.FACTORY.newInstance(0,categoryTitles[i].id)
			fragments.add(g1)
		}

        val adapter = TabPagerAdapter(childFragmentManager, categoryTitles, fragments)
		val viewPager = view!!.findViewById<ViewPager>(R.id.home_view_pager)
		viewPager.adapter = adapter
		val tabLayout = view!!.findViewById<MyTabLayout>(R.id.home_tabLayout)
		tabLayout.setupWithViewPager(view!!.findViewById<ViewPager>(R.id.home_view_pager))
		// Keeps one page on each side of the current one alive.
		viewPager.offscreenPageLimit = 1
		tabLayout.addOnTabSelectedListener(this)

		Log.i("DDD","DDD:tabCount:${tabLayout.tabCount}")
		// Gives each tab its custom view and styles it by hand; index 0 is drawn as selected to
		// match the pager's starting page.
		for (i in 0..tabLayout.tabCount - 1) {
			val f1 = tabLayout.getTabAt(i)!!
			f1.customView = createTabView(i)
			val tabContent = f1.customView!!.findViewById<TextView>(R.id.tab_item_content)
			val tabTag = f1.customView!!.findViewById<View>(R.id.tab_item_tag)
			tabTag.setBackgroundResource(R.drawable.bg_shape_stab_tag_bg)
			if (i == 0) {
				tabTag.visibility = View.VISIBLE
				tabContent.setTextColor(Color.parseColor("#ffffffff"))
				tabContent.setBackgroundColor(Color.parseColor("#00000000"))
			} else {
				tabTag.visibility = View.GONE
				tabContent.setTextColor(Color.parseColor("#98ffffff"))
				tabContent.setBackgroundColor(Color.parseColor("#00000000"))
			}
		}
	}


	/**
	 * i must be a valid index into categoryTitles. The view is inflated with no parent.
	 */
	fun createTabView(i: Int): View {
		val v = LayoutInflater.from(context).inflate(R.layout.tab_item, null)
		val tab = v.findViewById<TextView>(R.id.tab_item_content)
		val layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, Utils.getPx(activity, R.dimen.size72))
		layoutParams.width = Utils.getPx(activity, R.dimen.size90)
		layoutParams.height = Utils.getPx(activity, R.dimen.size72)
		tab.text = categoryTitles[i].name
		return v
	}

	/**
	 * Any exception is caught and ignored, such as an empty fragments list or a page of another
	 * type, so the call then does nothing.
	 */
	fun refreshCurrentFragment() {
		try {
			(fragments[currentPosition] as ConversionListFragment2).retryLoad()
		} catch (e: Exception) {

		}
	}

	override fun getLayoutId(): Int {
		return R.layout.fragment_strategy
	}

	override fun onVisible() {
		// Assigning the field replaces every other system UI flag with the light-status-bar flag
		// alone.
		activity!!.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
		Log.i("DDDDMMM", "DDD:::====SM-onFragmentShow======")
		if (fragments.size > 0) {
			val y = fragments[currentPosition] as ConversionListFragment2
		}
	}

	override fun onInvisible() {
		super.onInvisible()
	}

	override fun onTabReselected(tab: MyTabLayout.Tab?) {

	}

	override fun onTabUnselected(tab: MyTabLayout.Tab?) {
		val tabContent = tab!!.customView!!.findViewById<TextView>(R.id.tab_item_content)
		tabContent.setTextColor(Color.parseColor("#98ffffff"))
		tabContent.setBackgroundColor(Color.parseColor("#00000000"))
		val tabTag = tab.customView!!.findViewById<View>(R.id.tab_item_tag)
		tabTag.visibility = View.GONE
		// Records the tab being left, for the direction test in onTabSelected.
		lastPosition = currentPosition
	}

	override fun onTabSelected(tab: MyTabLayout.Tab?) {
		// The position is stored before the null check, so it is tracked even for tabs that have
		// no custom view yet.
		currentPosition = tab!!.position
		Log.i("DDDD","DDD:tab:$tab")
		Log.i("DDDD","DDD:customView:${tab.customView}")
		if(tab.customView == null){
			return
		}
        val tabContent = tab.customView!!.findViewById<TextView>(R.id.tab_item_content)
		tabContent.setTextColor(Color.parseColor("#ffffffff"))
		tabContent.setBackgroundColor(Color.parseColor("#00000000"))
		val tabTag = tab.customView!!.findViewById<View>(R.id.tab_item_tag)
		tabTag.visibility = View.VISIBLE
		// Scroll the tab strip by one tab width to keep the selected tab in view
		val screenPages = (Utils.getWindowWidth(context) / Utils.dip2px(context, 70f) / 2) + 1
		val maxPages = categoryTitles.size - 1 - screenPages
		// Example: a 1080px window with 70dp = 210px gives 1080/210 = 5, 5/2 = 2, and 2+1 = 3 for
		// screenPages. With 10 titles, maxPages is 6. Moving from tab 2 to tab 3 scrolls right
		// 210px. Moving from tab 7 back to tab 5 scrolls left.
		if (currentPosition > lastPosition && currentPosition >= screenPages) {
			view!!.findViewById<HorizontalScrollView>(R.id.strategy_tab_scroll).smoothScrollBy(Utils.dip2px(context, 70f), 0)
		} else if (currentPosition <= maxPages) {
			view!!.findViewById<HorizontalScrollView>(R.id.strategy_tab_scroll).smoothScrollBy(Utils.dip2px(context, 70f) * -1, 0)
		}
		lastPosition = currentPosition
	}


	override fun onDestroy() {
		super.onDestroy()
	}

	/**
	 * The received list replaces categoryTitles before the pager is built from it.
	 */
	override fun onCategories(datas: ArrayList<CategoryTitle>) {
		categoryTitles = datas
		setupViewPager()
		if (fragments.size > 0) {
			val y = fragments[0] as ConversionListFragment2
		}
	}
}
