/*
 * Bridges a callback-style HTTP call to a suspended coroutine, with each callback resuming the
 * stored continuation once. onFailure passes the throwable through as a failure result, while
 * onResponse splits unsuccessful responses, successful responses with a null body, and successful
 * responses with a body into separate outcomes.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.Objects;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Resumes the continuation with the body of a successful response, or with a failure otherwise.
 */
public final class ContinuationCallback implements Callback<Object> {
    public final CancellableContinuation<Object> continuation;

    public ContinuationCallback(CancellableContinuation<Object> continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(t, "t");
        continuation.resumeWith(ResultKt.createFailure(t));
    }

    @Override
    public void onResponse(Call<Object> call, ApiResult<Object> response) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(response, "response");
        // An unsuccessful response becomes an HttpException wrapping the response, so the
        // suspended caller receives it as a failure after resumption.
        if (response.isSuccessful()) {
            Object body = response.body;
            // A successful response with no body is treated as an error; the MethodInvocation tag
            // on the request names the declaring interface and method, so the message reads like
            // "Response from Api.getUser was null but response body type was declared as
            // non-null".
            if (body == null) {
                Request request = call.request();
                Objects.requireNonNull(request);
                MethodInvocation invocation = MethodInvocation.class.cast(request.tags.get(MethodInvocation.class));
                // Without the MethodInvocation tag the error cannot be described, so this throws a
                // NullPointerException instead of resuming the continuation.
                if (invocation == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                Method method = invocation.method;
                Intrinsics.checkExpressionValueIsNotNull(method, "method");
                Class declaringClass = method.getDeclaringClass();
                Intrinsics.checkExpressionValueIsNotNull(declaringClass, "method.declaringClass");
                String str = "Response from " + declaringClass.getName() + "." + method.getName() + " was null but response body type was declared as non-null";
                NullBodyException nullBodyException = new NullBodyException(str);
                continuation.resumeWith(ResultKt.createFailure(nullBodyException));
                return;
            }
            // The raw body is passed straight to resumeWith, which treats a value that is not a
            // failure as the success result.
            continuation.resumeWith(body);
        } else {
            continuation.resumeWith(ResultKt.createFailure(new HttpException(response)));
        }
    }
}
