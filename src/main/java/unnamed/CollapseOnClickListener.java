/*
 * Kotlin one-argument lambda that collapses the fragment's app bar layout when invoked with a
 * View, reading the fragment's binding at call time.
 */
package unnamed;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class CollapseOnClickListener extends Lambda implements Function1 {
    public final TimeFragment fragment;

    public CollapseOnClickListener(TimeFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object it) {
        Intrinsics.checkNotNullParameter((View) it, "it");
        TimeLayoutBinding timeLayoutBinding = this.fragment.timeBinding;
        // An unassigned binding raises the uninitialized-property exception, and the following
        // throw null is never reached.
        if (timeLayoutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timeBinding");
            throw null;
        }
        timeLayoutBinding.timeAppBarLayout.setExpanded(false);
        return Unit.INSTANCE;
    }
}
