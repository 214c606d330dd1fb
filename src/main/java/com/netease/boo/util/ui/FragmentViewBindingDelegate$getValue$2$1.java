package com.netease.boo.util.ui;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import java.util.Objects;

import androidx.lifecycle.LifecycleOwner;

/**
 * Lifecycle observer created in FragmentViewBindingDelegate.getValue.
 */
public final class FragmentViewBindingDelegate$getValue$2$1 implements LifecycleEventObserver {
    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // ends in a NullPointerException once the view is destroyed
            Objects.requireNonNull(null);
            // Never reached, because requireNonNull(null) above always throws; every event other
            // than ON_DESTROY is ignored.
            throw null;
        }
    }
}
