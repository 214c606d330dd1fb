package unnamed;

import android.view.View;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Stands for static functions of several libraries merged under one obfuscated name; each hands on
 * to the real one: s = androidx.viewbinding.ViewBindings.findChildViewById, b =
 * kotlinx.coroutines.CoroutineScopeKt.MainScope, k = CoroutineScopeKt.cancel with its
 * default-argument mask, l =
 * com.bumptech.glide.util.Preconditions.checkArgument, m = androidx.core.math.MathUtils.clamp.
 */
public final class yd1 {

    private yd1() {
    }

    public static <T extends View> T s(View rootView, int id) {
        return androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    }

    public static CoroutineScope b() {
        return CoroutineScopeKt.MainScope();
    }

    public static void k(CoroutineScope scope, CancellationException cause, int defaults) {
        CoroutineScopeKt.cancel(scope, (defaults & 1) != 0 ? null : cause);
    }

    public static void l(boolean expression, String message) {
        com.bumptech.glide.util.Preconditions.checkArgument(expression, message);
    }

    public static int m(int value, int min, int max) {
        return androidx.core.math.MathUtils.clamp(value, min, max);
    }
}
