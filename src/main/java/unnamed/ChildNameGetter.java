/*
 * Stateless Kotlin one-argument function, shared through INSTANCE, that maps a non-null Child to
 * its name; a null argument fails the parameter check.
 */
package unnamed;

import com.netease.boo.model.Child;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ChildNameGetter extends Lambda implements Function1 {

    public static final ChildNameGetter INSTANCE = new ChildNameGetter();

    @Override
    public Object invoke(Object child) {
        Child child2 = (Child) child;
        Intrinsics.checkNotNullParameter(child2, "it");
        return child2.getName();
    }

    public ChildNameGetter() {

        super(1);
    }
}
