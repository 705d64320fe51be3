/*
 * Shows a looping image banner: a ViewPager fills the frame and an RIndicatorView in a padded
 * strip along the bottom marks the current page. setData stores the page count, hands the list to
 * the adapter and starts auto-play, after which a weakly referenced Handler advances the pager one
 * page per interval and reschedules itself. The adapter reports a huge page count, and every pager
 * position is reduced modulo pageCount to pick an item and a dot. Touches pause the timer until
 * release, and attaching or detaching starts or stops auto-play.
 */
package com.yw.benefit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.yw.benefit.R;
import com.yw.benefit.utils.ImageDisplay;

import java.lang.ref.WeakReference;
import java.util.List;

public class RBannerView extends FrameLayout {
    private ViewPager viewPager;
    private BannerAdapter adapter;
    private PageClickListener pageClickListener;
    private LoopTouchListener loopTouchListener;
    private BannerListener bannerListener;
    private RIndicatorView indicatorView;
    private int pageCount;
    private Context context;

    private int interval;//间隔时间，默认4秒
    private int backgroundColor;//指示器背景色，默认透明
    private int normalColor;//dotview正常状态颜色 default #C6CCDD
    private int selectedColor;//dotview选中状态颜色 default #485465
    private int indicatorGravity;//指示器位置，三种：center,left,right，默认center
    private int pageTransformMode;//切换模式，默认为0，普通模式，1为缩放切换模式
    private float widthRatio;//高宽比，默认0.37

    public RBannerView(Context context) {
        this(context, null);
    }

    public RBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RBannerView);
        // Attributes are read by index within the RBannerView styleable, so these indexes must
        // follow that styleable's declaration order; interval is in milliseconds.
        interval = typedArray.getInteger(0, 4 * 1000);
        backgroundColor = typedArray.getColor(1, Color.TRANSPARENT);
        indicatorGravity = typedArray.getInt(3, 0);
        pageTransformMode = typedArray.getInt(5, 0);
        widthRatio = typedArray.getFloat(6, 0.37F);
        normalColor = typedArray.getColor(2, Color.parseColor("#C6CCDD"));
        selectedColor = typedArray.getColor(4, Color.parseColor("#485465"));
        typedArray.recycle();

        init(context);
    }

    /**
     * 高度未确定时按宽度和高宽比设置高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the parent leaves the height open, height becomes width times widthRatio: a 1000 px
        // wide banner with the default 0.37 gets an exact 370 px height. An EXACTLY height is kept
        // as given.
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        switch (mode) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                int width = MeasureSpec.getSize(widthMeasureSpec);
                int height = (int) (width * widthRatio);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                break;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void init(Context context) {
        this.context = context;
        initViewPager();
        initIndicator();
    }

    /**
     * init viewpager
     */
    private void initViewPager() {
        viewPager = new ViewPager(context);
        viewPager.setClipChildren(false);
        adapter = new BannerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setOnTouchListener(touchListener);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Mode 1 keeps up to three pages on each side alive, scales pages while swiping and insets
        // the pager by a margin on both sides; with clipping off on this frame and the pager,
        // neighbouring pages stay visible in those margins. Any other value keeps a plain
        // full-width pager.
        switch (pageTransformMode) {
            case 1:
                viewPager.setOffscreenPageLimit(3);
                viewPager.setPageTransformer(true, new ScalePageTransformer());
                int margin = getResources().getDimensionPixelSize(R.dimen.size120);
                layoutParams.leftMargin = margin;
                layoutParams.rightMargin = margin;
                break;
        }
        addView(viewPager, layoutParams);
    }

    /**
     * init indicator
     */
    private void initIndicator() {
        int pad = getResources().getDimensionPixelSize(R.dimen.size16);

        FrameLayout flIndicator = new FrameLayout(context);
        flIndicator.setBackgroundColor(backgroundColor);

        LayoutParams layoutParams = new    LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        addView(flIndicator, layoutParams);
        flIndicator.setPadding(pad, pad, pad, pad);

        indicatorView = new RIndicatorView(context);
        indicatorView.setColors(normalColor, selectedColor);
        FrameLayout.LayoutParams layoutParams2 = new    LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // Gravity 0 centers the dots and 2 puts them at the right; any other value keeps the
        // layout params' default placement.
        switch (indicatorGravity) {
            case 0:
                layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
                break;
            case 2:
                layoutParams2.gravity = Gravity.RIGHT;
                break;
            default:
                break;
        }

        flIndicator.addView(indicatorView, layoutParams2);
    }

    public RBannerView setData(List<Object> data) {
        // Null or empty lists are ignored and leave the current pages and page count untouched.
        if (data == null || data.isEmpty())
            return this;

        pageCount = data.size();
        fillData(data);

        return this;
    }

    private void fillData(List<Object> data) {
        // Dot count is set before the adapter sees the items, and the pager jumps to position 0
        // without animation so a new list starts from its first item.
        indicatorView.setNum(pageCount);
        adapter.setItems(data);

        viewPager.setCurrentItem(0, false);
        startAutoPlay();
    }

    public void setLoopTouchListener(LoopTouchListener loopTouchListener) {
        this.loopTouchListener = loopTouchListener;
    }

    public RBannerView setPageClickListener(PageClickListener listener) {
        this.pageClickListener = listener;
        return this;
    }

    public RBannerView setBannerListener(BannerListener listener) {
        this.bannerListener = listener;
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoPlay();
    }

    /**
     * start auto play
     */
    public void startAutoPlay() {
        // Removing then re-adding the page listener keeps it registered once however often
        // auto-play is started; clearing the pending tick keeps a restart from leaving two timers
        // running.
        handler.removeMessages(0);

        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener);

        handler.removeMessages(0);
        //if pageCount = 1, we just show first page
        if (pageCount <= 1)
            return;
        // Reached only with two or more pages; with one page or none the listener is attached but
        // no timer is queued.
        handler.sendEmptyMessageDelayed(0, interval);
    }

    /**
     * stop auto play
     */
    public void stopAutoPlay() {
        handler.removeMessages(0);
        viewPager.removeOnPageChangeListener(pageChangeListener);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            if (pageCount == 0)
                return;

            // Pager positions run far past the item count, so the dot is position modulo
            // pageCount: with 3 items, position 7 selects dot 1.
            indicatorView.setIndex(position % pageCount);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    /**
     * Builds each page as an ImageView on demand; items is the list given to setData and each
     * entry is cast to String for loading.
     */
    private class BannerAdapter extends PagerAdapter {

        private List<Object> items;

        public void setItems(List<Object> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (items == null)
                return 0;

            if (items.size() == 1)
                return 1;

            // One item gives a single static page; otherwise a very large fixed count lets the
            // pager keep advancing as if the list were endless.
            return 268435455;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Positions map back into the list the same way as the dots, e.g. position 5 with 3
            // items loads item 2, and that index is what the click listener receives.
            final int index = position % pageCount;
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ImageDisplay.INSTANCE.displayS(image, (String) items.get(index), 2, 0);
            // The click listener is captured when a page is built, so a listener set later reaches
            // only pages built after that.
            if (pageClickListener != null) {
                image.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        pageClickListener.onPageClick(index);
                    }
                });
            }
            container.addView(image);
            return image;
        }

        @Override
        public int getItemPosition(Object object) {
            // Treating every page as gone makes notifyDataSetChanged rebuild all visible pages
            // from the new items.
            return POSITION_NONE;
        }
    }

    private AutoScrollHandler handler = new AutoScrollHandler(this);

    public static class AutoScrollHandler extends Handler {
        /**
         * A weak reference lets the banner be collected while a delayed tick is still queued; a
         * tick that finds it gone is dropped and not rescheduled.
         */
        WeakReference<RBannerView> viewRef;

        private AutoScrollHandler(RBannerView rBannerView) {
            this.viewRef = new WeakReference<>(rBannerView);
        }

        @Override
        public void handleMessage(Message msg) {
            RBannerView rBannerView = viewRef.get();
            if (rBannerView == null) {
                return;
            }
            if (msg.what == 0) {
                // Each tick moves one page forward with animation and queues the next, so the loop
                // runs until something calls removeMessages(0).
                rBannerView.viewPager.setCurrentItem(rBannerView.viewPager.getCurrentItem() + 1);
                sendEmptyMessageDelayed(0, rBannerView.interval);
            }
        }
    }

    private OnTouchListener touchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            // DOWN and MOVE cancel the pending tick, UP and CANCEL restart the full interval, so
            // no page flips while a finger is down or right after release.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    //between down and up, we don't need to response message
                    if (loopTouchListener != null)
                        loopTouchListener.onLoopPause();
                    handler.removeMessages(0);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (loopTouchListener != null)
                        loopTouchListener.onLoopResume();
                    handler.removeMessages(0);
                    if (pageCount > 1) {
                        handler.sendEmptyMessageDelayed(0, interval);
                    }
                    break;

                default:
                    break;
            }
            // Returning false leaves the event to the ViewPager, so swiping still works.
            return false;
        }
    };

    /**
     * Receives the item index within the list, not the pager position.
     */
    public interface PageClickListener {

        void onPageClick(int position);
    }

    public interface BannerListener {
    }

    /**
     * onLoopPause fires on every DOWN and MOVE event, so it can run many times per gesture;
     * onLoopResume fires on UP or CANCEL.
     */
    public interface LoopTouchListener {

        void onLoopResume();

        void onLoopPause();
    }
}
