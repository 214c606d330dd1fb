/*
 * Bundles many unrelated callbacks into one class. Each constructor stores a target object and a
 * distinct case number from 0 to 18, and every callback method branches on caseId and casts target
 * to the type that case was built with. An instance must be registered only for the callbacks of
 * its own case, because any other case falls to a method's last branch and the cast there fails.
 * The handled work covers envelope flush signals and hub scope updates, swipe refresh, activity
 * and fragment results, window insets, and player notifications.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.netease.boo.ui.SettingActivity;
import com.netease.boo.ui.growthRecord.GrowthRecordInfoActivity;
import com.netease.boo.util.view.BottomTabView;
import com.netease.boo.util.view.NavigationBarView;
import com.netease.feedback.FeedbackLifecycleObserver;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchingListener implements ListenerDispatch.InvokeCallback, ValueConsumer, ResultDataCallback, FragmentResultHandler, SwipeRefreshLayout.OnRefreshListener, InsetsListener, TypeCheckHints.Callback, ResultListener2, LazyValue.Evaluator, TypeCheckHints.Fallback {
    /**
     * Set once by the constructor, it selects the branch in each callback.
     */
    public final int caseId;
    /**
     * Its runtime type is fixed by the constructor used and always matches caseId.
     */
    public final Object target;

    @Override
    public void accept(Object obj) {
        // Case 2 hands the stored exception to the received object, and case 12 waits on a flush
        // hint. All other cases, built as 17, mark the disk flush signal and log it.
        int i = this.caseId;
        if (i == 2) {
            ((com.google.android.exoplayer2.drm.e.a) obj).e((Exception) this.target);
            return;
        } else if (i == 12) {
            EnvelopeSubmitter envelopeSubmitter = (EnvelopeSubmitter) this.target;
            FlushHint flushHint = (FlushHint) obj;
            Objects.requireNonNull(envelopeSubmitter);
            // awaitFlush returning false is treated as a timeout and logged as a warning, while
            // success logs nothing.
            if (!flushHint.awaitFlush()) {
                envelopeSubmitter.logger.debug(LogLevel.WARNING, "Timed out waiting for envelope submission.");
                return;
            }
            return;
        } else {
            HttpTransport.EnvelopeTask envelopeTask = (HttpTransport.EnvelopeTask) this.target;
            DiskFlushSignal diskFlushSignal = (DiskFlushSignal) obj;
            Objects.requireNonNull(envelopeTask);
            diskFlushSignal.markFlushed();
            envelopeTask.this$0.options.getLogger().debug(LogLevel.DEBUG, "Disk flush envelope fired");
            return;
        }
    }

    @Override
    public void onResult(SentryHub2 hubAdapter) {
        // Case 13 installs the stored source as the hub's scope, and case 15 copies the hub's user
        // into the stored reference. Any other case, built as 16, clears the scope.
        int i = this.caseId;
        if (i == 13) {
            hubAdapter.setScope((ReportableSource) this.target);
            return;
        } else if (i == 15) {
            ((AtomicReference) this.target).set(hubAdapter.user);
            return;
        } else {
            ScopeOwner scopeOwner = (ScopeOwner) this.target;
            Objects.requireNonNull(scopeOwner);
            // Under the hub's scope lock, the scope is cleared only if it is still the same
            // instance the owner holds, so a scope set since then by someone else is kept.
            synchronized (hubAdapter.scopeLock) {
                if (hubAdapter.scope == scopeOwner.scope) {
                    hubAdapter.clearScope();
                }
            }
            return;
        }
    }

    @Override
    public Object get() {
        // Serves case 14 without checking caseId, and computes the deferred value again on every
        // call.
        return ((DeferredValue) this.target).compute();
    }

    public void dispatchEvent(Object obj, Class cls) {
        // Serves case 18 and reports through the stored logger that obj is not an instance of cls.
        HintLogging.logNotInstanceOf(cls, obj, (Logger) this.target);
    }

    @Override
    public void onRefresh() {
        // Case 6 reloads a TimeFragment, and any other case, built as 7, reloads a
        // GrowthRecordInfoActivity, in both cases as work tied to the owner's lifecycle.
        if (this.caseId != 6) {
            GrowthRecordInfoActivity growthRecordInfoActivity = (GrowthRecordInfoActivity) this.target;
            GrowthRecordInfoActivity.Companion companion = GrowthRecordInfoActivity.Companion;
            Intrinsics.checkNotNullParameter(growthRecordInfoActivity, "this$0");
            LifecycleLaunch.launch(growthRecordInfoActivity, new up0(growthRecordInfoActivity, null));
            return;
        }
        TimeFragment timeFragment = (TimeFragment) this.target;
        int i = TimeFragment.MARKER;
        Intrinsics.checkNotNullParameter(timeFragment, "this$0");
        timeFragment.launchInLifecycle(new nv2(timeFragment, null));
    }

    @Override
    public void onActivityResult(Object obj) {
        int i = this.caseId;
        if (i == 3) {
            ActivityResult activityResult = (ActivityResult) obj;
            SettingActivity settingActivity = (SettingActivity) this.target;
            int i2 = SettingActivity.MARKER;
            Intrinsics.checkNotNullParameter(settingActivity, "this$0");
            // -1 is Activity.RESULT_OK, and any other result, such as a cancel, does nothing.
            if (activityResult.a == -1) {
                RefreshFlags refreshFlags = RefreshFlags.INSTANCE;
                // Sets the static pending flag first, then launches work tied to the activity's
                // lifecycle.
                RefreshFlags.pending = true;
                LifecycleLaunch.launch(settingActivity, new ak2(settingActivity, null));
                return;
            }
            return;
        } else {
            // Case 11 passes the picked Uri to onUriPicked only when a handler is set, and with
            // none set the result is dropped.
            Uri uri = (Uri) obj;
            FeedbackLifecycleObserver feedbackLifecycleObserver = (FeedbackLifecycleObserver) this.target;
            Intrinsics.checkNotNullParameter(feedbackLifecycleObserver, "this$0");
            Function1 singleArgFunction = feedbackLifecycleObserver.onUriPicked;
            if (singleArgFunction != null) {
                singleArgFunction.invoke(uri);
            }
        }
    }

    @Override
    public void onFragmentResult(String str, Bundle bundle) {
        // Cases 4 and 5 do the same forwarding for different fragment types, and the null checks
        // throw before anything is forwarded.
        int i = this.caseId;
        if (i == 4) {
            Fragment fragment = (HomePageFragment) this.target;
            int i2 = HomePageFragment.MARKER;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Intrinsics.checkNotNullParameter(str, "requestKey");
            Intrinsics.checkNotNullParameter(bundle, "result");
            fragment.v().i0(str, bundle);
            return;
        }
        Fragment fragment2 = (MainAlbumFragment) this.target;
        int i3 = MainAlbumFragment.MARKER;
        Intrinsics.checkNotNullParameter(fragment2, "this$0");
        Intrinsics.checkNotNullParameter(str, "requestKey");
        Intrinsics.checkNotNullParameter(bundle, "result");
        fragment2.v().i0(str, bundle);
    }

    @Override
    public InsetsCompat onApplyWindowInsets(View view, InsetsCompat insets) {
        // Case 9 lets the bottom tab view apply the insets and case 10 the navigation bar, and the
        // same insets object is returned either way.
        int i = this.caseId;
        if (i == 9) {
            BottomTabView.applyInsets((BottomTabView) this.target, view, insets);
            return insets;
        } else {
            NavigationBarView.applyInsets((NavigationBarView) this.target, view, insets);
            return insets;
        }
    }

    @Override
    public void invoke(Object obj) {
        // Case 0 pushes the outer player's current state to the receiver, and case 1 pushes the
        // stored list.
        if (this.caseId == 0) {
            AudioPlayer.AudioPlayerListener audioPlayerListener = (AudioPlayer.AudioPlayerListener) this.target;
            ((PlayerEvents.ValueReceiver) obj).onStateChanged(audioPlayerListener.this$0.state);
            return;
        }
        List list = (List) this.target;
        ((PlayerEvents.ValueReceiver) obj).onListChanged(list);
    }

    /**
     * Each case number here is what the callback methods switch on, so changing one means changing
     * the matching branch too.
     */
    public SwitchingListener(SettingActivity settingActivity) {
        this.caseId = 3;
        this.target = settingActivity;
    }

    public SwitchingListener(GrowthRecordInfoActivity growthRecordInfoActivity) {
        this.caseId = 7;
        this.target = growthRecordInfoActivity;
    }

    public SwitchingListener(BottomTabView bottomTabView) {
        this.caseId = 9;
        this.target = bottomTabView;
    }

    public SwitchingListener(NavigationBarView navigationBarView) {
        this.caseId = 10;
        this.target = navigationBarView;
    }

    public SwitchingListener(FeedbackLifecycleObserver feedbackLifecycleObserver) {
        this.caseId = 11;
        this.target = feedbackLifecycleObserver;
    }

    public SwitchingListener(ScopeOwner scopeOwner) {
        this.caseId = 16;
        this.target = scopeOwner;
    }

    /**
     * Case 2 is handled only by accept.
     */
    public SwitchingListener(Exception exception) {
        this.caseId = 2;
        this.target = exception;
    }

    public SwitchingListener(List list) {
        this.caseId = 1;
        this.target = list;
    }

    public SwitchingListener(AtomicReference atomicReference) {
        this.caseId = 15;
        this.target = atomicReference;
    }

    public SwitchingListener(DeferredValue deferredValue) {
        this.caseId = 14;
        this.target = deferredValue;
    }

    public SwitchingListener(BoundTarget boundTarget) {
        this.caseId = 8;
        this.target = boundTarget;
    }

    public SwitchingListener(ReportableSource reportableSource) {
        this.caseId = 13;
        this.target = reportableSource;
    }

    public SwitchingListener(HomePageFragment homePageFragment) {
        this.caseId = 4;
        this.target = homePageFragment;
    }

    public SwitchingListener(MainAlbumFragment mainAlbumFragment) {
        this.caseId = 5;
        this.target = mainAlbumFragment;
    }

    public SwitchingListener(EnvelopeSubmitter envelopeSubmitter) {
        this.caseId = 12;
        this.target = envelopeSubmitter;
    }

    /**
     * Case 18 is served by dispatchEvent, which ignores caseId.
     */
    public SwitchingListener(Logger logger) {
        this.caseId = 18;
        this.target = logger;
    }

    public SwitchingListener(HttpTransport.EnvelopeTask envelopeTask) {
        this.caseId = 17;
        this.target = envelopeTask;
    }

    public SwitchingListener(AudioPlayer.AudioPlayerListener audioPlayerListener) {
        this.caseId = 0;
        this.target = audioPlayerListener;
    }

    public SwitchingListener(TimeFragment timeFragment) {
        this.caseId = 6;
        this.target = timeFragment;
    }
}
