/*
 * Coroutine body that starts a media refresh for the picker screen. It turns on the swipe-refresh
 * spinner and then asks MediaCacheRepository to sync the activity's currentChild by id. The body
 * has no suspension point, so invokeSuspend finishes in one call. invoke builds a fresh instance
 * for each run and calls its body directly.
 */
package unnamed;

import com.netease.boo.model.Child;
import com.netease.boo.ui.MediaPickerActivity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.netease.boo.ui.MediaPickerActivity$initView$1$1", f = "MediaPickerActivity.kt", l = {}, m = "invokeSuspend")
public final class MediaPickerInitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MediaPickerActivity activity;


    public MediaPickerInitCoroutine(MediaPickerActivity mediaPickerActivity, Continuation<? super MediaPickerInitCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.activity = mediaPickerActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new MediaPickerInitCoroutine(this.activity, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        // A fresh instance per call keeps each run's continuation separate; because the body never
        // suspends, returning Unit straight away matches its result.
        MediaPickerInitCoroutine coroutine = new MediaPickerInitCoroutine(this.activity, continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        MediaPickerActivity mediaPickerActivity = this.activity;
        int i = MediaPickerActivity.INITIAL_INT;
        // The spinner is shown before the sync call, so it is visible even if the sync throws.
        mediaPickerActivity.getBinding().swipeRefreshLayout.setRefreshing(true);
        MediaCacheRepository mediaCacheRepository = MediaCacheRepository.INSTANCE;
        Child child = this.activity.currentChild;
        // currentChild must be set before this runs; otherwise the body throws
        // UninitializedPropertyAccessException after the spinner is already on.
        if (child != null) {
            mediaCacheRepository.syncChild(child.id);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("currentChild");
        throw null;
    }
}
