package com.netease.feedback;

import android.net.Uri;

import androidx.activity.result.ActivityResultRegistry;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import unnamed.SwitchingListener;
import unnamed.SchedulerHolder;
import kotlinx.coroutines.CoroutineScope;
import unnamed.ei0;
import kotlin.Unit;
import unnamed.PickContentContract;
import unnamed.ContractLauncher;
import androidx.lifecycle.LifecycleOwner;
import unnamed.MainDispatcher;
import kotlin.jvm.functions.Function1;
import unnamed.CoroutineDispatcher3;
import unnamed.AppUtils2;

/**
 * Registers the content picker when the owner is created and cancels its scope when the owner is
 * destroyed.
 */
public final class FeedbackLifecycleObserver implements LifecycleEventObserver {
    /**
     * Stays null until ON_CREATE arrives, and is replaced on each later ON_CREATE.
     */
    public ContractLauncher<String> pickLauncher;
    public Function1<? super Uri, Unit> onUriPicked;
    public final ActivityResultRegistry registry;
    public final CoroutineScope scope;

    public FeedbackLifecycleObserver(ActivityResultRegistry registry) {
        this.registry = registry;
        CoroutineDispatcher3 dispatcher = SchedulerHolder.defaultScheduler;
        scope = AppUtils2.createScope(MainDispatcher.instance);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        ei0.e(source, "source");
        ei0.e(event, "event");
        switch (event) {
            case ON_CREATE:
                // Register the content picker against this lifecycle owner
                pickLauncher = registry.d("feedback_sdk_rq#", source, new PickContentContract(), new SwitchingListener(this));
                break;
            case ON_DESTROY:
                // The scope is final and never recreated, so this observer cannot run scoped work
                // after its owner is destroyed.
                AppUtils2.cancelScope(scope, null, 1);
                break;
            default:
                break;
        }
    }
}
