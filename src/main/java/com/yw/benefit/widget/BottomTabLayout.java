/*
 * Builds a horizontal bar of tabs and keeps exactly one of them marked selected, while telling a
 * FragmentSwitcher which fragment to show. Each tab is inflated from tab_item_bottom and holds an
 * icon and a title. Tab data comes either from styled attributes in the three-argument constructor
 * or from setupWithFragments. Both paths go through setupTabs, which builds per-tab state
 * drawables, then setTabs, which rebuilds every tab view inside tabContainer. A tap reaches
 * onClick, which reads the tab's index tag and calls handleTabClick; that notifies listeners, lets
 * the interceptor veto, then calls selectTab to restyle the tabs, store currentIndex and switch
 * the fragment.
 */
package com.yw.benefit.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.yw.benefit.R;
import com.yw.benefit.utils.Utils;

import java.util.List;

/**
 * Implements OnClickListener itself, so every tab view shares this one listener and is told apart
 * only by its Integer tag.
 */
public class BottomTabLayout extends LinearLayout implements View.OnClickListener {

    private Context context;

    /**
     * Title text size in pixels and the two title colours; addTab puts the colours into a
     * ColorStateList, so each title follows its tab's selected state without extra code.
     */
    private int textSize,normalTextColor,selectedTextColor;
    /**
     * Resource ids indexed by tab position, parallel to tabViews; addTab and selectTab set images
     * straight from these arrays, so they need an entry for every tab index.
     */
    private int[] normalIcons,selectedIcons;
    private String[] titles; // 标题
    /**
     * Background resource for tabContainer; 0 means no background is applied.
     */
    private int tabBackgroundRes;


    /**
     * Index of the selected tab, or -1 while none is; setTabs resets it, and selectTab uses -1 to
     * skip restyling a previous tab.
     */
    private int currentIndex = -1;
    // 选中以及未选中所显示的图标 -- 若不想显示可不执行 null 即可
    private Drawable[] tabDrawables;


    /**
     * After setTabs this inner layout is the only child of this view, and every tab view lives
     * inside it.
     */
    private LinearLayout tabContainer; // tab 的容器的父容器布局
    /**
     * Null until setupPager runs; selectTab switches fragments only when it is set, so tabs built
     * from attributes alone just change their look.
     */
    private FragmentSwitcher pagerAdapter; // fragment 的容器

    /**
     * Each tab's root FrameLayout at its index; its length is the range handleTabClick accepts.
     */
    private View[] tabViews; // tab 容器

    /**
     * Optional; returning true for an index stops handleTabClick before any selection change.
     */
    private OnTabInterceptListener interceptListener;

    public BottomTabLayout(@NonNull Context context) {
        // Chains to the two-argument constructor, which chains to the three-argument one, so
        // attribute reading and tab building run there too.
        this(context,null);
        this.context = context;
        setOrientation(HORIZONTAL);
        setClipChildren(false);
        setBackgroundColor(Color.parseColor("#00000000"));
    }

    public BottomTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
        this.context = context;
        setOrientation(HORIZONTAL);
        setClipChildren(false);
        setBackgroundColor(Color.parseColor("#00000000"));
    }

    public BottomTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Attributes are read by index into the BottomTabLayout styleable array; each getter
        // returns its second argument when the attribute is absent, for example 32 pixels for the
        // text size.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BottomTabLayout,defStyleAttr,0);
        textSize = typedArray.getDimensionPixelSize(12,32);
        normalTextColor = typedArray.getColor(10, Color.WHITE);
        selectedTextColor = typedArray.getColor(8, 0xffff9600);
        tabBackgroundRes = typedArray.getResourceId(0,0);


        // Ids of array resources, with 0 meaning the attribute was not given.
        int titlesId = typedArray.getResourceId(9,0);


        int normalIconIds = typedArray.getResourceId(5,0);
        int selectedIconIds = typedArray.getResourceId(7,0);

        if (titlesId != 0) {
            titles = getResources().getStringArray(titlesId);
        }

        // 需在添加 tab 之前创建容器
        tabContainer = new LinearLayout(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        if (tabBackgroundRes != 0){
            tabContainer.setBackgroundResource(tabBackgroundRes);
        }
        tabContainer.setLayoutParams(layoutParams);

        // Tabs are built here only when both icon arrays are given; titles alone do not create
        // tabs, and titles may still be null when setupTabs runs.
        if (normalIconIds != 0 && selectedIconIds != 0) {
            int[] normalIds = resolveIconIds(context,normalIconIds);
            int[] selectIds = resolveIconIds(context,selectedIconIds);
            setupTabs(titles,normalIds,selectIds);
        }

        typedArray.recycle();

        setOrientation(HORIZONTAL);
        setClipChildren(false);
        setBackgroundColor(Color.parseColor("#00000000"));
    }

    /**
     * Reads an array resource of drawable references into a plain int array, using 0 for any entry
     * that is not a resource, and recycles the TypedArray before returning.
     */
    private int[] resolveIconIds(Context context,int iconId){
        TypedArray iconsArray = context.getResources().obtainTypedArray(iconId);
        int[] icons = new int[iconsArray.length()];
        for (int i=0;i<icons.length;i++){
            icons[i] = iconsArray.getResourceId(i,0);
        }
        iconsArray.recycle();
        return icons;
    }

    /**
     * Builds the tabs before attaching fragments, because setupPager immediately selects
     * defaultChecked and needs tabViews to exist.
     */
    public void setupWithFragments(FragmentActivity fragmentActivity, int containView, String[] titles, int[] normalIcon,int[] selectIcon, List<Fragment> fragmentList,int defaultChecked){
        setupTabs(titles, normalIcon, selectIcon);
        setupPager(fragmentActivity,containView,fragmentList,defaultChecked);
    }

    /**
     * State drawables are built only when both icon arrays are non-null and equal in length. The
     * tab count then comes from titles if present, otherwise from the drawables, otherwise 0.
     * Because addTab indexes titles and both icon arrays by the same position, they should have
     * matching lengths: four titles with four icon pairs give four tabs.
     */
    private void setupTabs(String[] titles, int[] normalIcon, int[] selectedIcon) {
        this.titles = titles;
        int count = 0;
        if (normalIcon !=null && selectedIcon != null && normalIcon.length == selectedIcon.length){
            count = normalIcon.length;
            tabDrawables = new Drawable[count];
            selectedIcons = selectedIcon;
            normalIcons = normalIcon;
            for (int i=0;i<count;i++){
                // The selected state is added before EMPTY_STATE_SET because a StateListDrawable
                // uses the first entry that matches, and the empty set matches every state.
                StateListDrawable drawable = new StateListDrawable();
                // 设置选中状态
                drawable.addState(SELECTED_STATE_SET, getResources().getDrawable(selectedIcon[i]));
                // 设置普通状态
                drawable.addState(EMPTY_STATE_SET, getResources().getDrawable(normalIcon[i]));
                tabDrawables[i] = drawable;
            }
        }

        if (titles != null) {
            count = titles.length;
        }else if (tabDrawables != null){
            count = tabDrawables.length;
        }

        setTabs(count);
    }

    /**
     * Routes defaultChecked through handleTabClick rather than selectTab, so the click listener
     * and interceptor also see the initial selection, and an out-of-range index leaves no tab
     * selected.
     */
    public void setupPager(FragmentActivity fragmentActivity, int containView, List<Fragment> fragmentList,int defaultChecked){
        pagerAdapter = new FragmentSwitcher(fragmentActivity.getSupportFragmentManager(),containView,fragmentList);
        handleTabClick(defaultChecked);
    }

    // 设置 Tab 页
    private void setTabs(int count) {
        // Clears both this view and the inner container, so a second setupTabs call replaces the
        // tabs rather than appending. currentIndex resets because old indexes no longer refer to
        // the new views.
        removeAllViews();
        tabContainer.removeAllViews();
        currentIndex = -1;
        tabViews = new View[count];

        for (int i=0;i<count;i++){
            addTab(i);
        }

        addView(tabContainer);
        setClipChildren(false);
    }

    private void addTab(int index) {
        // Inflated with a null parent, so the layout root's XML layout params are dropped and
        // replaced by the weighted params built below.
        FrameLayout container = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.tab_item_bottom,null);
        container.setClipChildren(false);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.BOTTOM;
        // Equal weight on every tab splits the bar's width evenly; with four tabs, each takes a
        // quarter.
        params.weight = 1;

        if (tabDrawables != null){
            // 实例化 ImageView
            ImageView tabImageView = container.findViewById(R.id.tab_bottom_icon);
            // Starts on the normal icon; selectTab swaps in the selected one.
            tabImageView.setImageResource(normalIcons[index]);
        }

        // Titles are skipped entirely when textSize is 0 or below.
        if (titles != null && textSize > 0){
            // 实例化 TextView
            TextView tabTextView = container.findViewById(R.id.tab_bottom_content);
            // The selected state is listed first so it wins; the empty set is the fallback for
            // every other state.
            tabTextView.setTextColor(new ColorStateList(new int[][]{
                    SELECTED_STATE_SET,
                    EMPTY_STATE_SET,
            },new int[]{
                    selectedTextColor,
                    normalTextColor
            }));
            // Pixel unit because textSize came from getDimensionPixelSize.
            tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
            tabTextView.setText(titles[index]);
        }

        container.setLayoutParams(params);

        tabContainer.addView(container,index);
        tabContainer.setClipChildren(false);

        tabViews[index] = container;

        // This Integer tag is how onClick maps a tapped view back to its index.
        container.setTag(index);
        container.setOnClickListener(this);
    }

    /**
     * 点击tab事件处理，更新ui，同步 fragment
     * 并实现{@link OnTabInterceptListener}实现点击切换的拦截校验功能
     *
     * @param index 选中的索引
     */
    public void handleTabClick(int index) {
        // Out-of-range indexes, including -1, return before any listener runs.
        if (index < 0 || index >= tabViews.length) {
            return;
        }
        // The click listener hears every in-range tap, even one the interceptor then blocks.
        if (clickListener != null){
            clickListener.onTabClick(index);
        }
        if (interceptListener != null && interceptListener.onTabIntercept(index)) {
            return;
        }

        // Tapping the current tab again only notifies selectedListener. If none is set, selectTab
        // runs and re-applies the same state and fragment.
        if (currentIndex == index && selectedListener != null) {
            selectedListener.onTabSelected(index);
        } else {
            selectTab(index);
        }
    }

    /**
     * 选中当前索引的tab页，更新ui，同步 fragment
     *
     * @param index 选中的索引
     */
    public void selectTab(int index) {
        // There is no bounds check here, unlike handleTabClick, so callers must pass an index
        // within tabViews.
        int oldIndex = currentIndex;
        if (oldIndex != -1) {
            // setSelected drives both the title's ColorStateList and any state-aware drawable in
            // the tab.
            tabViews[oldIndex].setSelected(false);
        }
        tabViews[index].setSelected(true);
        if (oldIndex != -1) {
            // The previous tab's item layout is given a white background. Its icon returns to the
            // normal resource, sized from Utils.getPx values for the listed dimen resources.
            ConstraintLayout layout = tabViews[oldIndex].findViewById(R.id.item_bottom_layout);
            layout.setClipChildren(false);
            layout.setBackgroundColor(Color.parseColor("#ffffff"));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
            params.height = Utils.getPx(getContext(),R.dimen.size104);
            params.gravity = Gravity.BOTTOM;
            layout.setLayoutParams(params);

            ConstraintLayout.LayoutParams params1 = new ConstraintLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,Utils.getPx(getContext(),R.dimen.size70));
            params1.leftToLeft = R.id.item_bottom_layout;
            params1.rightToRight = R.id.item_bottom_layout;
            params1.topToTop = R.id.item_bottom_layout;
            params1.bottomToBottom = R.id.item_bottom_layout;

            // currentIndex still equals oldIndex here, because it is only updated at the end of
            // this method.
            ImageView icon = tabViews[currentIndex].findViewById(R.id.tab_bottom_icon);
            params1.bottomMargin = Utils.getPx(getContext(),R.dimen.size30);
            icon.setImageResource(normalIcons[currentIndex]);

            params1.width = Utils.getPx(getContext(),R.dimen.size60);
            params1.height = Utils.getPx(getContext(),R.dimen.size50);
            icon.setLayoutParams(params1);
        }


        ConstraintLayout item = tabViews[index].findViewById(R.id.item_bottom_layout);
        item.setClipChildren(false);
        // The new tab's item gets a transparent background. Clipping is off, so its children may
        // draw outside its bounds.
        item.setBackgroundColor(Color.parseColor("#00000000"));
        FrameLayout.LayoutParams itemParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        itemParams.gravity = Gravity.BOTTOM;
        itemParams.height = Utils.getPx(getContext(),R.dimen.size104);
        item.setLayoutParams(itemParams);


        // The height passed here is replaced below by size50. The selected icon therefore gets the
        // same width, height and bottom margin as an unselected one and differs only in its image
        // resource.
        ConstraintLayout.LayoutParams params2 = new ConstraintLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,Utils.getPx(getContext(),R.dimen.size144));
        params2.leftToLeft = R.id.item_bottom_layout;
        params2.rightToRight = R.id.item_bottom_layout;
        params2.topToTop = R.id.item_bottom_layout;
        params2.bottomToBottom = R.id.item_bottom_layout;

        params2.width = Utils.getPx(getContext(),R.dimen.size60);
        params2.height = Utils.getPx(getContext(),R.dimen.size50);
        params2.bottomMargin = Utils.getPx(getContext(),R.dimen.size30);
        ImageView image = tabViews[index].findViewById(R.id.tab_bottom_icon);
        image.setLayoutParams(params2);
        image.setImageResource(selectedIcons[index]);


        // Stored before the fragment switch, so the switcher receives the new index.
        currentIndex = index;
        if (pagerAdapter != null) {
            pagerAdapter.showFragment(currentIndex);
        }
    }

    @Override
    public void onClick(View view) {
        // The cast unboxes the Integer tag set in addTab.
        handleTabClick((Integer) view.getTag());
    }

    public interface OnTabInterceptListener{
        /**
         * Return true to keep the current tab and block the switch to index.
         */
        boolean onTabIntercept(int index);
    }

    public void setOnInterceptListener(OnTabInterceptListener interceptListener){
        this.interceptListener = interceptListener;
    }

    public interface OnTabSelectedListener {
        /**
         * Called instead of selectTab when the already selected tab is tapped again.
         */
        void onTabSelected(int index);
    }

    private OnTabSelectedListener selectedListener;
    public void setISelectedListener(OnTabSelectedListener listener){
        this.selectedListener = listener;
    }

    public interface OnTabClickListener{
        /**
         * Called for every in-range tap, before the interceptor is asked.
         */
        void onTabClick(int index);
    }
    private OnTabClickListener clickListener;
    public void setIClickItemMenuListener(OnTabClickListener listener){
        this.clickListener = listener;
    }
}
