/*
 * Connects a content picker from an ActivityResultRegistry to a lifecycle. On ON_CREATE it
 * registers a GetContent launcher tied to the lifecycle owner and passes each result to
 * onUriPicked if that callback is set. On ON_DESTROY it cancels the scope, which runs on the main
 * dispatcher. pickLauncher stays null until ON_CREATE, so launches must come after it.
 */
package com.netease.feedback;

import android.net.Uri;

import androidx.activity.result.ActivityResultRegistry;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import androidx.lifecycle.LifecycleOwner;
import kotlin.jvm.functions.Function1;

public final class FeedbackLifecycleObserver implements LifecycleEventObserver {
    public ActivityResultLauncher<String> pickLauncher;
    /**
     * Read only when a result arrives, so it can be set or replaced at any time before then; while
     * it is null, results are dropped.
     */
    public Function1<? super Uri, Unit> onUriPicked;
    public final ActivityResultRegistry registry;
    public final CoroutineScope scope;

    public FeedbackLifecycleObserver(ActivityResultRegistry registry) {
        this.registry = registry;
        // The scope is cancelled at ON_DESTROY, so coroutines started in it stop then.
        scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(event, "event");
        switch (event) {
            case ON_CREATE:
                // Register the content picker against this lifecycle owner; the picked uri (null
                // when the user backs out) goes to whoever waits for it.
                pickLauncher = registry.register("feedback_sdk_rq#", source, new ActivityResultContracts.GetContent(), uri -> {
                    if (onUriPicked != null) {
                        onUriPicked.invoke(uri);
                    }
                });
                break;
            case ON_DESTROY:
                // Passing null cancels the scope without giving a specific cause.
                CoroutineScopeKt.cancel(scope, null);
                break;
            default:
                break;
        }
    }
}
