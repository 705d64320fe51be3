/*
 * Keeps a tab row and a ViewPager in step without looping. A tab click goes through selectTab,
 * which tells the listeners and turns the pager. A page turn comes back through pageListener,
 * which selects only when the tab differs. selectedTab is the one piece of shared state. The row
 * does not follow later adapter changes until setupWithViewPager runs again, and listeners are
 * kept across setups.
 */
package com.yw.benefit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal row of tabs, one per page of a ViewPager. Tapping a tab turns to its page and turning
 * a page selects its tab; the listeners hear of every change. A tab shows its page title until it
 * is given a custom view.
 */
public class MyTabLayout extends LinearLayout {

    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabChangeListener> listeners = new ArrayList<>();
    private Tab selectedTab;
    private ViewPager viewPager;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // selectTab sets selectedTab before it turns the pager, so this check stops the page
            // event from selecting again or reporting a reselect.
            if (tabs.get(position) != selectedTab) selectTab(tabs.get(position));
        }
    };

    public MyTabLayout(@NonNull Context context) {
        this(context, null);
    }

    public MyTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public interface OnTabChangeListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static class Tab {
        private final FrameLayout view;
        private final int position;
        private View customView;

        Tab(FrameLayout view, int position) {
            this.view = view;
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        public View getCustomView() {
            return customView;
        }

        /**
         * The custom view takes the place of the title.
         */
        public void setCustomView(View customView) {
            this.customView = customView;
            // Clearing first drops the title or an earlier custom view; passing null leaves the
            // tab empty.
            view.removeAllViews();
            if (customView != null) view.addView(customView);
        }
    }

    /**
     * A listener already added is not added twice.
     */
    public void addOnTabSelectedListener(OnTabChangeListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public int getTabCount() {
        return tabs.size();
    }

    @Nullable
    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    /**
     * Builds one tab per page from the adapter's titles and selects the pager's current page.
     */
    public void setupWithViewPager(ViewPager pager) {
        // The old pager stops reporting here, so only the current pager drives the tabs.
        if (viewPager != null) viewPager.removeOnPageChangeListener(pageListener);
        viewPager = pager;
        removeAllViews();
        tabs.clear();
        selectedTab = null;
        PagerAdapter adapter = pager.getAdapter();
        // The pager must already have an adapter; a null adapter throws here.
        for (int i = 0; i < adapter.getCount(); i++) {
            FrameLayout view = new FrameLayout(getContext());
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            title.setGravity(Gravity.CENTER);
            view.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            final Tab tab = new Tab(view, i);
            view.setOnClickListener(v -> selectTab(tab));
            tabs.add(tab);
            addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        pager.addOnPageChangeListener(pageListener);
        // Selects the pager's current item. Because selectedTab was just cleared, listeners hear
        // onTabSelected with no onTabUnselected, and only listeners added before this call hear
        // it.
        if (!tabs.isEmpty()) selectTab(tabs.get(pager.getCurrentItem()));
    }

    private void selectTab(Tab tab) {
        if (tab == selectedTab) {
            for (OnTabChangeListener listener : listeners) listener.onTabReselected(tab);
            return;
        }
        Tab previous = selectedTab;
        // selectedTab changes before any listener runs, so a listener that reads the selection
        // sees the new tab, and the unselect is reported before the select.
        selectedTab = tab;
        if (previous != null) {
            for (OnTabChangeListener listener : listeners) listener.onTabUnselected(previous);
        }
        for (OnTabChangeListener listener : listeners) listener.onTabSelected(tab);
        // Turning the pager fires pageListener, which finds this tab already selected and stops
        // there.
        if (viewPager != null && viewPager.getCurrentItem() != tab.position) viewPager.setCurrentItem(tab.position);
    }
}
