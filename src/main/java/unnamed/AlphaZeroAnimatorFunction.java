/*
 * A one-argument Kotlin function object that takes a ViewPropertyAnimator, adds a fade to full
 * transparency and returns that animator so the caller can keep chaining.
 */
package unnamed;

import android.view.ViewPropertyAnimator;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class AlphaZeroAnimatorFunction extends Lambda implements Function1 {
    /**
     * It holds no state, so one shared instance serves every caller.
     */
    public static final AlphaZeroAnimatorFunction INSTANCE = new AlphaZeroAnimatorFunction();

    @Override
    public Object invoke(Object value) {
        ViewPropertyAnimator animator = (ViewPropertyAnimator)value;
        Intrinsics.checkNotNullParameter(animator, "it");
        ViewPropertyAnimator faded = animator.alpha(0.0F);
        Intrinsics.checkNotNullExpressionValue(faded, "it.alpha(0F)");
        return faded;
    }

    public AlphaZeroAnimatorFunction() {
        super(1);
    }
}
