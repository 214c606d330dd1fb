/*
 * Kotlin coroutine body that shows the held message as a long toast on the application context and
 * finishes without suspending. create makes a fresh copy bound to a new completion, and invoke
 * builds one and runs its body with Unit.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.netease.boo.core.Application;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.netease.boo.util.network.NetworkingKt$callOrToastError$2", f = "Networking.kt", l = {}, m = "invokeSuspend")
public final class ShowToastContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String message;

    public ShowToastContinuation(String str, Continuation<? super ShowToastContinuation> c) {
        super(2, (Continuation) c);
        this.message = str;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ShowToastContinuation(this.message, (Continuation) completion);
    }

    @Override
    public Object invoke(Object coroutineScope, Object continuation) {
        return ((ShowToastContinuation) (Continuation) create(coroutineScope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object results) {
        // Rethrows if the coroutine was resumed with a failure instead of a value.
        ResultKt.throwOnFailure(results);
        Context context = Application.appContext;
        // An application context that is not yet set raises the uninitialized-property exception
        // instead of showing anything.
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            throw null;
        }
        Toast.makeText(context, this.message, Toast.LENGTH_LONG).show();
        // Returning Unit rather than the suspension marker signals that the body completed.
        return Unit.INSTANCE;
    }
}
