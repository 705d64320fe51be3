// Stand-in for LoadSir (com.kingja.loadsir.core.LoadLayout): the frame that takes a registered
// view's place in its parent and holds it together with the state pages.
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadLayout extends FrameLayout {
    private final View content;
    private final Map<Class<? extends Callback>, View> pages = new HashMap<>();
    private List<Callback> callbacks;
    private Callback.OnReloadListener onReloadListener;
    private Callback current;

    LoadLayout(View content) {
        super(content.getContext());
        this.content = content;
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(content);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(this, index, params);
        }
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    void setup(List<Callback> callbacks, Callback.OnReloadListener onReloadListener) {
        this.callbacks = callbacks;
        this.onReloadListener = onReloadListener;
        showSuccess();
        // Pages built for an earlier listener would call it on a tap, so they are built anew.
        for (View page : pages.values()) {
            removeView(page);
        }
        pages.clear();
    }

    void showSuccess() {
        detachCurrent();
        content.setVisibility(VISIBLE);
    }

    void showCallback(Class<? extends Callback> type) {
        Callback callback = null;
        // Only classes added with addCallback are found here, so
        // showCallback(SuccessCallback.class) throws. LoadSir registers SuccessCallback for every
        // view and shows the content for it.
        for (Callback c : callbacks) {
            if (c.getClass() == type) {
                callback = c;
            }
        }
        if (callback == null) {
            throw new IllegalArgumentException("The Callback (" + type.getName() + ") is nonexistent.");
        }
        detachCurrent();
        View page = pages.get(type);
        if (page == null) {
            page = callback.getRootView(getContext(), onReloadListener);
            pages.put(type, page);
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        content.setVisibility(INVISIBLE);
        page.setVisibility(VISIBLE);
        current = callback;
        callback.onAttach(getContext(), page);
    }

    private void detachCurrent() {
        if (current != null) {
            pages.get(current.getClass()).setVisibility(GONE);
            current.onDetach();
            current = null;
        }
    }
}
