/*
 * Floats task bubbles over a frame. Each task becomes an inflated item, placed at a random preset
 * fraction of the view's width and height and bobbed up and down by a handler loop. When tapped,
 * an item whose status is not 0 flies off toward the lower-left corner. setWaters posts setDatas,
 * which clears old items, refills the position pools, builds the views, gives each a speed and
 * starts the loop; the order matters because the loop reads tags set by the earlier steps.
 * Per-item state lives in view tags keyed by string resource ids (spd, original_y, isUp), while
 * paused and scheduled gate the loop and the fly-away frames.
 */
package com.yw.benefit.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yw.benefit.R;
import com.yw.benefit.entity.common.ActiveTaskInfo;
import com.yw.benefit.entity.common.WaterXY;
import com.yw.benefit.presenter.CountDownHelper;
import com.yw.benefit.ui.fragment.FreeFragment;
import com.yw.benefit.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

public class WaterView
        extends FrameLayout {

    /**
     * 监听器
     */
    public interface WaterListener {

        /**
         * Called on every tap of an item view, with that view's task.
         */
        void onTaskClick(ActiveTaskInfo taskInfo);
    }

    // <editor-fold defaultstate="collapsed" desc="常量">

    /**
     * 横向/纵向位置比例
     */
    private static final List<Float> xRatios = Arrays.asList(0.0015F, 0.035F, 0.108F, 0.218F, 0.34F, 0.504F, 0.618F, 0.748F, 0.84F);
    /**
     * Nine preset fractions each for x and y; a position is width × xRatio and height × yRatio,
     * e.g. 0.504 on a 1000 px wide view gives x = 504.
     */
    private static final List<Float> yRatios = Arrays.asList(0.001F, 0.06F, 0.108F, 0.24F, 0.314F, 0.389F, 0.452F, 0.5602F, 0.602F);

    /**
     * 恒定比例
     */
    private static final List<Float> tailRatios = Arrays.asList(0.026F, 0.041F, 0.06F, 0.136F, 0.201F);

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="参数">

    /**
     * 监听器
     */
    private WaterListener listener;

    /**
     * 是否在调度中
     */
    private boolean scheduled;

    /**
     * 移动速度
     */
    private List<Float> speeds = Arrays.asList(0.5f, 0.3f, 0.2f, 0.1f);

    /**
     * 空闲X
     */
    private List<Float> freeXs = new ArrayList<>();

    /**
     * 空闲Y
     */
    private List<Float> freeYs = new ArrayList<>();

    /**
     * 空闲尾部
     */
    private List<Float> freeTails = new ArrayList<>();


    /**
     * 水滴坐标
     */
    private List<WaterXY> waterXYs = new ArrayList<>();

    /**
     * 已经使用的位置
     */
    private List<Float> usedXs = new ArrayList<>();
    /**
     * Picks from both freeYs and freeTails are appended here.
     */
    private List<Float> usedYs = new ArrayList<>();

    /**
     * 暂停
     */
    private boolean paused;

    /**
     * 随机
     */
    private Random random = new Random();

    /**
     * 子项
     */
    private List<View> itemViews = new ArrayList<>();

    /**
     * 布局Id
     */
    private int itemLayoutId = R.layout.water_item;

    /**
     * 宽度
     */
    private int width;

    /**
     * 高度
     */
    private int height;

    /**
     * 对角线
     */
    private float diagonal;

    /**
     * 左下角点
     */
    private Point center;

    /**
     * 循环
     */

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Once paused, the message is not re-posted, which ends the loop until setDatas
            // restarts it through clear and startLoop.
            if (paused)
                return;
            moveItems();
            // One move step every 12 ms, about 83 per second.
            handler.sendEmptyMessageDelayed(1, 12);
        }

    };

    /**
     * 装载器
     */
    private LayoutInflater inflater;

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="构造函数">

    public WaterView(
            @NonNull
                    Context context)
    {
        this(context, null);
    }

    public WaterView(
            @NonNull
                    Context context,
            @Nullable
                    AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public WaterView(
            @NonNull
                    Context context,
            @Nullable
                    AttributeSet attrs,
            int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(getContext());
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="初始化">

    @Override
    protected void onSizeChanged(
            int w,
            int h,
            int oldw,
            int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // e.g. 600 × 800 gives 1000; this value scales the fly-away duration.
        diagonal = (float) Math.sqrt((w * w) + (h * h));
        // Lower-left corner, the fly-away target.
        center = new Point((int) getX(), h);
        width = w;
        height = h;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopLoop();
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="基本函数">

    /**
     * 清理工作
     */
    private void clear() {
        // Pause and unschedule first so the loop stops before views go away;
        // removeCallbacksAndMessages(null) drops every pending message.
        paused = true;
        scheduled = false;
        for (int i = 0, size = itemViews.size(); i < size; i++) {
            removeView(itemViews.get(i));
        }
        itemViews.clear();
        usedXs.clear();
        usedYs.clear();
        freeTails.clear();
        freeYs.clear();
        freeXs.clear();
        handler.removeCallbacksAndMessages(null);
    }

    public void setWaters(final List<ActiveTaskInfo> list) {
        // A null or empty list leaves the current items as they are.
        if (list == null || list.size() <= 0)
            return;

        // waterXYs grows on each call and clear() does not reset it; the index wraps modulo 9, so
        // the tenth task gets the first ratios again.
        for (int i = 0; i < list.size(); i++) {
            WaterXY waterXY = new WaterXY();
            waterXY.setxValue(xRatios.get(i % xRatios.size()));
            waterXY.setyValue(yRatios.get(i % yRatios.size()));
            waterXYs.add(waterXY);
        }
        // setDatas runs later from the view's message queue on the UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                setDatas(list);
            }
        });
    }

    private void setDatas(List<ActiveTaskInfo> list) {
        // Order: clear old items, unpause, refill pools, add views (which take positions from the
        // pools), assign speeds, then start the loop. moveItems unboxes the spd tag, so speeds
        // must exist before the first tick.
        clear();
        paused = false;
        refillPools();
        addTaskViews(list);
        assignSpeeds();
        startLoop();
    }

    /**
     * 重加载
     */
    private void refillPools() {
        // Appends every preset to each pool. When called from pickPosition because one pool ran
        // empty, the other two keep their leftovers and gain repeats.
        freeXs.addAll(xRatios);
        freeYs.addAll(yRatios);
        freeTails.addAll(tailRatios);
    }

    /**
     * 添加任务界面
     *
     * @param list 任务列表
     */
    private void addTaskViews(List<ActiveTaskInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            final ActiveTaskInfo activeTaskInfo = list.get(i);
            // Inflated with this view as parent for its layout params but not attached; animateIn
            // attaches it.
            View view = inflater.inflate(itemLayoutId, WaterView.this, false);
            final TextView tvWater = view.findViewById(R.id.tv_water);
            final TextView nameView = view.findViewById(R.id.tv_name);
            nameView.setTag(activeTaskInfo);
            view.setTag(activeTaskInfo);
            tvWater.setText("+" + String.valueOf(activeTaskInfo.getNum()));
            Log.i("DDDDMMM","DDD:::=TimeDownService=getTaskId=:" + activeTaskInfo.getTaskId());
            // Tasks with status 2 get no view; the one just inflated is dropped.
            if(activeTaskInfo.getStatus() == 2) continue;
            else if(activeTaskInfo.getTaskId().equals("9.0")) {
                if(activeTaskInfo.getStatus() == 0) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.width = Utils.dip2px(getContext(), 50);
                    params.height = Utils.dip2px(getContext(), 50);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    tvWater.setLayoutParams(params);
                    tvWater.setBackgroundResource(R.drawable.icon_free_task_nor);
                    nameView.setText(activeTaskInfo.getTaskName());
                    // Counts down from FreeFragment's last water time in seconds, ticking each
                    // second. The helper lives only in this local variable, so clear() does not
                    // touch it.
                    CountDownHelper convert = new CountDownHelper(FreeFragment.Companion.getLastWaterTime() * 1000L, 1000L,
                            new CountDownHelper.TickListener() {
                                @Override
                                public void onTick2(long millisUntilFinished) {
                                    // Formatted in GMT so the millisecond count reads as a
                                    // duration: 90500 ms gives "01:30", shown as "00:01:30".
                                    SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.getDefault());
                                    format.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                                    String time = format.format(millisUntilFinished);
                                    nameView.setText("00:" + time);
                                }

                                @Override
                                public void onFinished() {
                                    nameView.setText(activeTaskInfo.getTaskName());
                                }
                            });
                    convert.start();
                } else {
                    nameView.setText(activeTaskInfo.getTaskName());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.width = Utils.dip2px(getContext(), 50);
                    params.height = Utils.dip2px(getContext(), 50);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    tvWater.setLayoutParams(params);
                    tvWater.setBackgroundResource(R.drawable.icon_free_task_ok);
                }
            }
            else {
                nameView.setText(activeTaskInfo.getTaskName());
                // Other tasks get icon_free_task_nor for status 0 and icon_free_task_ok for any
                // other status, both 50 dp square and horizontally centered.
                if (activeTaskInfo.getStatus() == 0) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.width = Utils.dip2px(getContext(), 50);
                    params.height = Utils.dip2px(getContext(), 50);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    tvWater.setLayoutParams(params);
                    tvWater.setBackgroundResource(R.drawable.icon_free_task_nor);
                } else {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    params.width = Utils.dip2px(getContext(), 50);
                    params.height = Utils.dip2px(getContext(), 50);
                    tvWater.setLayoutParams(params);
                    tvWater.setBackgroundResource(R.drawable.icon_free_task_ok);
                }
            }
            view.setOnClickListener
                    (new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClick(v);
                        }
                    });
            // Random starting bob direction; moveItems casts this tag, so it must be set before
            // the first tick.
            view.setTag(R.string.isUp, random.nextBoolean());
            // The position uses width and height from onSizeChanged; before the first size change
            // both are 0 and the item lands at 0,0.
            setChildViewLocation(view);
            itemViews.add(view);
            animateIn(view);
        }

    }

    /**
     * 淡入动画
     *
     * @param view 子项视图
     */
    private void animateIn(View view) {
        addView(view);
        view.setAlpha(0);
        view.setScaleX(0);
        view.setScaleY(0);
        view.animate().alpha(1).scaleX(1).scaleY(1).setDuration(500).start();
    }

    /**
     * 子项点击
     *
     * @param view 子项视图
     */
    private void onItemClick(View view) {
        // The tag is the task set in addTaskViews.
        Object object = view.getTag();
        if (object instanceof ActiveTaskInfo) {
            ActiveTaskInfo activeTaskInfo = (ActiveTaskInfo) object;
            // There is no null check here, so setWaterListener must be called before any item can
            // be tapped.
            listener.onTaskClick(activeTaskInfo);
            // Items with status 0 stay in place. Others leave the bob loop by being removed from
            // itemViews, then fly away from their current y.
            if (activeTaskInfo.getStatus() != 0) {
                itemViews.remove(view);
                view.setTag(R.string.original_y, view.getY());
                animateAway(view);
            }
        }
    }

    /**
     * 设置子项位置
     *
     * @param view 子项视图
     */
    private void setChildViewLocation(View view) {
        // x is picked first. For the three middle columns (0.34, 0.504, 0.618), a second y is
        // drawn from the tail pool and used instead, placing those items at 0.026–0.201 of the
        // height; the first y pick is still used up.
        float xRatio = pickPosition(freeXs, usedXs);
        view.setX(width * xRatio);
        float yRatio = pickPosition(freeYs, usedYs);
        if(xRatio == 0.34f || xRatio == 0.504f || xRatio == 0.618f) {
            yRatio = pickPosition(freeTails, usedYs);
        }
        view.setY(height * yRatio);
        // The center of the bob for moveItems.
        view.setTag(R.string.original_y, view.getY());
    }

    private float pickPosition(List<Float> pool, List<Float> used) {
        // An empty pool triggers refillPools, which refills all three pools, not only this one.
        if (pool.size() <= 0) {
            refillPools();
        }
        // Draws a random remaining value. Removing by value takes out its first equal entry, so
        // each preset is handed out once per fill.
        int index = random.nextInt(pool.size());
        float value = pool.get(index);
        pool.remove(Float.valueOf(value));
        used.add(value);
        return value;
    }

    /**
     * 设置速度
     */
    private void assignSpeeds() {
        for (int i = 0, size = itemViews.size(); i < size; i++) {
            setSpd(itemViews.get(i));
        }
    }

    /**
     * 设置某个子项的速度
     */
    private void setSpd(View view) {
        // One of 0.5, 0.3, 0.2 or 0.1 px per tick, chosen at random.
        view.setTag(R.string.spd, speeds.get(random.nextInt(speeds.size())));
    }

    /**
     * 移动子项
     */
    private void moveItems() {
        // Each item moves spd px per tick and is kept within ±10 px of original_y; at 0.5 px per
        // 12 ms tick, a 10 px stretch takes 20 ticks, about 240 ms.
        for (int i = 0, size = itemViews.size(); i < size; i++) {
            View view = itemViews.get(i);
            float spd = (Float) view.getTag(R.string.spd);
            float originalY = (Float) view.getTag(R.string.original_y);
            float newY;
            if ((boolean) view.getTag(R.string.isUp)) {
                newY = view.getY() - spd;
            } else {
                newY = view.getY() + spd;
            }
            // Reached the lower bound (screen y grows downward): turn upward.
            if (newY - originalY > 10) {
                newY = originalY + 10;
                view.setTag(R.string.isUp, true);
            } else if (newY - originalY < -10) {
                newY = originalY - 10;
                setSpd(view);
                view.setTag(R.string.isUp, false);
            }
            view.setY(newY);
        }
    }

    public float measureDistance(Point p1, Point p2) {
        float dx = Math.abs(p2.x - p1.x);
        float dy = Math.abs(p2.y - p1.y);
        // Returns 60 whatever the points, so the fly-away duration depends only on the diagonal.
        return 60;
    }

    /**
     * 移出动画
     *
     * @param view 子项视图
     */
    private void animateAway(final View view) {
        final float startX = view.getX();
        final float startY = view.getY();
        final float distance = measureDistance(new Point((int) startX, (int) startY), center);
        // x runs linearly from its start to 0, and y is derived from it so the item travels the
        // straight line to (0, height).
        final ValueAnimator animator = ValueAnimator.ofFloat(startX, 0);
        // e.g. a diagonal of 1000 and a distance of 60 give 3000 / 1000 × 60 = 180 ms.
        long duration = (long) (3000 / diagonal * distance);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // While paused, frames are skipped, but the animator keeps running and still
                // removes the view at the end.
                if (paused)
                    return;
                float x = (float) animation.getAnimatedValue();
                // At x = startX, y is startY; at x = 0, y is height.
                float y = startY + (startX - x) * (height - startY) / startX;
                // Scale and alpha follow the share of x left, falling from 1 to 0.
                applyFrame(view, x / startX, y, x);
            }
        });
        animator.addListener
                (new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Only detaches the view, which onItemClick already removed from
                        // itemViews.
                        removeView(view);
                    }
                });
        animator.start();
    }

    private void applyFrame(View view, float scale, float y, float x) {
        view.setTranslationY(y);
        view.setTranslationX(x);
        view.setAlpha(scale);
        view.setScaleY(scale);
        view.setScaleX(scale);
    }

    /**
     * 开始循环
     */
    private void startLoop() {
        // Prevents a second chain of ticks; clear() resets scheduled.
        if (scheduled) {
            return;
        }
        handler.sendEmptyMessage(1);
        scheduled = true;
    }

    /**
     * 结束循环
     */
    private void stopLoop() {
        // paused is what stops the loop: the next message handled returns without re-posting.
        paused = true;
        handler.removeCallbacksAndMessages(this);
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="接口函数">

    /**
     * 设置监听器
     */
    public void setWaterListener(WaterListener listener) {
        this.listener = listener;
    }

    // </editor-fold>
}
