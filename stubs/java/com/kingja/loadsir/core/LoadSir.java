// Stand-in for LoadSir (com.kingja.loadsir.core.LoadSir): keeps the state pages (callbacks) set up
// once through beginBuilder()...commit() and wraps a registered view so they can be shown in its
// place.
package com.kingja.loadsir.core;

import android.view.View;

import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.List;

public class LoadSir {
    private static final LoadSir DEFAULT = new LoadSir();
    private List<Callback> callbacks = new ArrayList<>();

    public static LoadSir getDefault() {
        return DEFAULT;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    public <T> LoadService<T> register(Object target, Callback.OnReloadListener onReloadListener) {
        // The target is cast to View, so this stub throws ClassCastException when handed an
        // Activity. LoadSir also accepts an Activity and wraps its content view.
        return new LoadService<>((View) target, callbacks, onReloadListener);
    }

    public static class Builder {
        private final List<Callback> callbacks = new ArrayList<>();

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public void commit() {
            DEFAULT.callbacks = new ArrayList<>(callbacks);
        }
    }
}
