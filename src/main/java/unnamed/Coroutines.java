package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

/**
 * Stands for kotlinx.coroutines.BuildersKt.launch: launch with the default context, launchMain on
 * Dispatchers.Main.
 */
public final class Coroutines {

    private Coroutines() {
    }

    public static Job launch(CoroutineScope scope, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block) {
        return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    public static Job launchMain(CoroutineScope scope, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block) {
        return BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, block);
    }
}
