// Stand-in for LoadSir (com.kingja.loadsir.core.LoadService): the handle of one registered view.
// The view is moved into a LoadLayout at its place; showCallback shows a state page over it and
// showSuccess shows the view again.
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;

import com.kingja.loadsir.callback.Callback;

import java.util.List;

public class LoadService<T> {
    private final LoadLayout loadLayout;

    LoadService(View target, List<Callback> callbacks, Callback.OnReloadListener onReloadListener) {
        ViewGroup parent = (ViewGroup) target.getParent();
        // A view registered again keeps the LoadLayout it already sits in.
        loadLayout = parent instanceof LoadLayout ? (LoadLayout) parent : new LoadLayout(target);
        // Every registered view is handed the same Callback objects. LoadSir instead gives each
        // view its own copy of each callback.
        loadLayout.setup(callbacks, onReloadListener);
    }

    public void showSuccess() {
        loadLayout.showSuccess();
    }

    public void showCallback(Class<? extends Callback> callback) {
        loadLayout.showCallback(callback);
    }

    public LoadLayout getLoadLayout() {
        return loadLayout;
    }
}
