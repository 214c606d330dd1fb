/*
 * Coroutine body that ends a phone-number prefetch. It clears the in-progress flag on
 * QuickLoginHelper, caches the number and the current time on success, and then sends the result
 * to every waiting channel and empties the waiting list. invoke builds a fresh instance bound to
 * the given continuation and runs its body at once.
 */
package unnamed;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ClosedSendChannelException;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.netease.boo.util.QuickLogin$prefetchNumberImpl$1$1$reportResult$2", f = "QuickLogin.kt", l = {}, m = "invokeSuspend")
public final class PrefetchReportCoroutine
  extends SuspendLambda
  implements Function2<Object, Object, Object> {
  public final QuickLoginHelper.Result<String> result;

  public PrefetchReportCoroutine(QuickLoginHelper.Result<String> result, Continuation<? super
    PrefetchReportCoroutine> create) {
    super(2, (Continuation) create);
    this.result = result;
  }

  @Override
  public Object invoke(Object coroutineScope, Object continuation) {
    CoroutineScope scope = (CoroutineScope) coroutineScope;
    Continuation completion = (Continuation) continuation;
    // A new instance per call, carrying the same result, so the body can run more than once.
    PrefetchReportCoroutine coroutine = new PrefetchReportCoroutine(this.result, completion);
    Unit unit = Unit.INSTANCE;
    coroutine.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    // Rethrows if the value it resumes with is a failure.
    ResultKt.throwOnFailure(obj);


    QuickLoginHelper quickLoginHelper = QuickLoginHelper.INSTANCE;
    // Cleared whatever the outcome, so a later prefetch can start.
    QuickLoginHelper.prefetchStarted = false;

    QuickLoginHelper.Result<String> result = this.result;
    if (result instanceof QuickLoginHelper.Result.Success) {
      QuickLoginHelper.cachedNumber =
          (String) ((QuickLoginHelper.Result.Success) result).data;
      // Records the caching moment with elapsedRealtime, a clock that changes to the wall-clock
      // time don't affect.
      QuickLoginHelper.prefetchExpireTime =
          SystemClock.elapsedRealtime();
    } else {
      // An Error result leaves the cached number and time as they were.
      boolean failed = result instanceof QuickLoginHelper.Result.Error;
    }

    List<Channel<QuickLoginHelper.Result<String>>>
        pendingCallbacks =
        QuickLoginHelper.pendingCallbacks;

    // Copies the list and then clears it, so it is empty before any result is sent, and channels
    // added during delivery are left for a later round.
    Iterable iterable = new ArrayList<>(pendingCallbacks);
    pendingCallbacks.clear();

    QuickLoginHelper.Result<String> result4 = this.result;

    Iterator iterator = iterable.iterator();
    while (iterator.hasNext()) {
      Channel<QuickLoginHelper.Result<String>> sink = (Channel) iterator.next();
      Intrinsics.checkNotNullParameter(sink, "<this>");
      try {
        // offer does not suspend; a full channel returns false and misses the result, and a closed
        // channel is skipped so later waiters are still served.
        sink.offer(result4);
      } catch (ClosedSendChannelException closed) {
      }
    }
    return Unit.INSTANCE;
  }

  @Override
  public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
    // Binds a new instance to the continuation, carrying the result over.
    return (Continuation<Unit>) (Continuation) new PrefetchReportCoroutine(this.result, (Continuation) continuation);
  }
}
