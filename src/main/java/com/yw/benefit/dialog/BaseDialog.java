/*
 * Base for the app's dialogs: it builds a title-less window with a transparent background, and its
 * content view, size, dim, gravity and animation come from overridable hooks. All of this runs in
 * init, which is called from the constructor, so subclass overrides run before the subclass's own
 * constructor body and field initializers. Init works in this order: content view, onViewCreated,
 * setContentView, width and height from screen ratios, onContentCreated, then dim, gravity and
 * animation.
 */
package com.yw.benefit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

/**
 *
 * 弹出窗口的基类,写配置信息，比如样式、大小、动画等;
 */
public abstract class BaseDialog extends Dialog {

    protected Context context;
    protected View contentView; // 根布局View

    public BaseDialog(Context context) {
        this(context, null);
    }

    public BaseDialog(@NonNull Context context, @Nullable Bundle savedInstanceState) {
        super(context);
        this.context = context;
        // This runs while the subclass is still being constructed, so hooks must not depend on
        // fields that the subclass constructor sets later.
        init(savedInstanceState);
    }
    protected void init(Bundle savedInstanceState) {
        // Without a window nothing is configured, not even the content view.
        if (getWindow() == null) {
            return;
        }

        Window window = getWindow();

        // 把原本的title去掉
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 把背景设置成透明
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //创建view
        contentView = createContentView(savedInstanceState);
        // Android requires window features to be requested before content is set, which is why the
        // title is removed above, before setContentView here. A null view (layout id 0) skips both
        // onViewCreated and setContentView.
        if (contentView != null) {
            onViewCreated(savedInstanceState, contentView);
            setContentView(contentView);
        }

        // 设置宽度
        final int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        // A ratio of 0 keeps the window's default width; for example, a 1080 px wide screen with
        // the default 0.8 gives 864 px.
        if (getWidthRatio() != 0) {
            //android.view.WindowManager.LayoutParams类
            //系统窗口的布局参数。
            window.getAttributes().width = (int) (screenWidth * getWidthRatio());
        }

        // 设置高度
        final int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        // The default ratio of 1.0 makes the window as tall as the screen.
        if (getHeightRatio() != 0) {
            window.getAttributes().height = (int) (screenHeight * getHeightRatio());
        }
        //回调contentView创建完成
        onContentCreated();

        // 设置背景变暗程度
        window.getAttributes().dimAmount = getDimAmount();
        // 设置显示位置
        window.getAttributes().gravity = getGravity();
        // 显示动画
        int animationStyle = getAnimationStyle();
        // A style of 0 means no window animation is set.
        if (animationStyle != 0) {
            window.setWindowAnimations(animationStyle);
        }
    }


    /**
     * 创建内容试图
     *
     * @param savedInstanceState savedInstanceState
     * @return view
     */
    protected View createContentView(@Nullable Bundle savedInstanceState) {

        return inflateLayout(getLayoutResId(savedInstanceState));
    }

    /**
     * 渲染布局
     * @param layoutId  ID
     * @return view
     */
    private View inflateLayout(int layoutId) {
        // 0 is the "no layout" value returned by the default getLayoutResId. With a null parent,
        // the layout root's layout_* attributes are not applied.
        if (layoutId == 0) {
            return null;
        }
        return LayoutInflater.from(context).inflate(layoutId, null);
    }
    /**
     * 返回layoutId视图
     *
     * @param savedInstanceState savedInstanceState
     * @return layoutId
     */
    protected int getLayoutResId(@Nullable Bundle savedInstanceState) {
        return 0;
    }
    /**
     * 当创建layoutId创建完成的时候走这个方法，这时设置各种*即可
     *
     * @param savedInstanceState savedInstanceState
     * @param contentView        contentView
     */
    protected abstract void onViewCreated(@Nullable Bundle savedInstanceState, View contentView);


    /**
     * 布局创建完成回调
     */
    protected void onContentCreated() {

    }

    /**
     * 获取透明度
     *
     * @return float
     */
    protected float getDimAmount() {

        return 0.3f;
    }

    /**
     * 获取位置
     *
     * @return int
     */
    protected int getGravity() {

        return Gravity.CENTER;
    }

    @StyleRes
    protected abstract int getAnimationStyle();

    /**
     * 设置宽度比例
     *
     * @return float
     */
    protected float getWidthRatio() {
        return 0.8f;
    }


    /**
     * 设置高度比例
     *
     * @return float
     */
    protected float getHeightRatio() {
        return 1.0f;
    }
}
