// Stand-in for LoadSir (com.kingja.loadsir.callback.Callback): one state page (no network,
// loading ...) given by its layout; a tap on the page calls the reload listener unless
// onReloadEvent keeps it.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public abstract class Callback implements Serializable {

    public Callback() {
    }

    protected abstract int onCreateView();

    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    public void onAttach(Context context, View view) {
    }

    public void onDetach() {
    }

    /** Builds this page's view for one registered target. */
    public View getRootView(final Context context, final OnReloadListener onReloadListener) {
        final View rootView = View.inflate(context, onCreateView(), null);
        rootView.setOnClickListener(v -> {
            if (onReloadEvent(context, rootView)) {
                return;
            }
            if (onReloadListener != null) {
                onReloadListener.onReload(v);
            }
        });
        return rootView;
    }

    public interface OnReloadListener extends Serializable {
        void onReload(View v);
    }
}
