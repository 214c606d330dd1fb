/*
 * One-argument function that returns the part of the captured text covered by the given range,
 * using Kotlin's substring; a null range throws before any slicing.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class TextMatcher extends Lambda implements Function1 {
    public final CharSequence owner;

    public TextMatcher(CharSequence text) {
        super(1);
        this.owner = text;
    }

    @Override
    public Object invoke(Object value) {
        ww0 range = (ww0) value;
        Intrinsics.checkNotNullParameter(range, "it");
        return StringsKt.substring(this.owner, range);
    }
}
