/*
 * Bridges a callback-style ApiCall to a suspended coroutine: a failure resumes the continuation
 * with a failure result wrapping the throwable, and a response resumes it with the ApiResult as
 * its value.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

public final class ContinuationCallback2 implements ApiCallback<Object> {

    public final sk continuation;

    public ContinuationCallback2(sk continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onFailure(ApiCall<Object> call, Throwable th) {
        // Each callback checks its arguments for null before resuming, so a null argument throws
        // and the continuation is left untouched.
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(th, "t");
        this.continuation.resumeWith(ResultKt.createFailure(th));
    }

    @Override
    public void onResponse(ApiCall<Object> call, ApiResult<Object> apiResult) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(apiResult, "response");
        this.continuation.resumeWith(apiResult);
    }
}
