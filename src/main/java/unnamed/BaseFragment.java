package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function0;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Base fragment with a coroutine scope that is cancelled in onDestroyView and rebuilt in
 * onViewCreated. Actions queued through runWhenResumed are held until onResume marks the fragment
 * resumed.
 */
public class BaseFragment extends Fragment implements Launchable {
    public boolean resumed;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public final CoroutineScope defaultScope = CoroutineScopeKt.MainScope();
    public CoroutineScope scope = defaultScope;
    public boolean firstResume = true;
    public final List<Function0<Object>> pendingActions = new ArrayList<>();

    public BaseFragment() {
        super();
    }

    /**
     * Launches on the main dispatcher within the current scope. After onDestroyView cancels that
     * scope, launches have no effect until onViewCreated replaces it.
     */
    public final Job launchInScope(Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> busyFn) {
        CoroutineScope scope = this.scope;
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        return BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, CoroutineKt.wrapCoroutineBlock(busyFn));
    }

    /**
     * Runs the block immediately while resumed. Otherwise it is queued, in order, to run after the
     * next onResume.
     */
    public final void runWhenResumed(Function0<? extends Object> it) {
        Intrinsics.checkNotNullParameter(it, "block");
        if (resumed) {
            it.invoke();
        } else {
            pendingActions.add((Function0<Object>) it);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops every coroutine started through launchInScope.
        CoroutineScopeKt.cancel(scope, null);
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        resumed = true;
        super.onResume();
        // The first call only clears the flag. Later calls invoke onReturnToForeground.
        if (firstResume) {
            firstResume = false;
        } else {
            onReturnToForeground();
        }
        // Runs the actions queued while the fragment was not resumed.
        @DebugMetadata(c = "com.netease.boo.core.BaseFragment$onResume$1",
                f = "BaseFragment.kt",
                l = {},
                m = "invokeSuspend")
        final class ResumeDispatch extends SuspendLambda implements Function2<Object, Object, Object> {
            @Override
            public Object invoke(Object p1, Object p2) {
                Continuation completion = (Continuation) p2;
                return new ResumeDispatch(completion).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object $result) {
                ResultKt.throwOnFailure($result);
                BaseFragment fragment = BaseFragment.this;
                // Checked again because the fragment may have left the resumed state before this
                // coroutine ran. The queue is then kept for the next onResume.
                if (!fragment.resumed) {
                    return Unit.INSTANCE;
                }
                Iterator<Function0<Object>> iterator = fragment.pendingActions.iterator();
                // While resumed, runWhenResumed runs blocks directly instead of queueing them, so
                // this loop does not see new entries added by its actions.
                while (iterator.hasNext()) {
                    iterator.next().invoke();
                }
                // Cleared after the loop, so each queued action runs once.
                BaseFragment.this.pendingActions.clear();
                return Unit.INSTANCE;
            }

            public ResumeDispatch(Continuation<? super ResumeDispatch> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new ResumeDispatch((Continuation) completion);
            }
        }
        launchInScope(new ResumeDispatch(null));
    }

    @Override
    public void launchActivity(Intent intent, Integer num) {
        // A null request code starts without expecting a result.
        if (num == null) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, num.intValue());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // A cancelled scope cannot launch again, so a new one is created. A scope without a Job is
        // kept as it is.
        Job job = scope.getCoroutineContext().get(Job.Key);
        if (job == null ? false : !job.isActive()) {
            scope = CoroutineScopeKt.MainScope();
        }
    }

    @Override
    public Context getContext() {
        Context activity = getActivity();
        // Throws if getActivity() returns null, so call this only while the fragment is attached.
        Intrinsics.checkNotNull(activity);
        return activity;
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    public void onInitialize() {
    }

    public void onReturnToForeground() {
    }

    public void onReleaseResources() {
    }
}
