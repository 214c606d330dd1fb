/*
 * Search step that, from a start index, finds the next occurrence of any of the given chars
 * (optionally ignoring case) and returns the match as an (index, length) pair, or null when none
 * remains.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.Pair;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class IndexOfAnyFunction extends Lambda implements Function2 {
    public final char[] $chars;
    public final boolean $ignoreCase;

    public IndexOfAnyFunction(char[] $chars, boolean $ignoreCase) {
        super(2);
        this.$chars = $chars;
        this.$ignoreCase = $ignoreCase;
    }

    @Override
    public Object invoke(Object receiverArg, Object startArg) {
        CharSequence $receiver = (CharSequence) receiverArg;
        int startIndex = ((Number) startArg).intValue();
        Intrinsics.checkNotNullParameter($receiver, "$this$$receiver");
        int index$iv = StringSearchUtils.indexOfAny($receiver, $chars, startIndex, $ignoreCase);
        // The length is always 1 because each match is a single char; for example, ',' found at
        // index 4 gives (4, 1).
        return index$iv < 0 ? null : new Pair<>(Integer.valueOf(index$iv), Integer.valueOf(1));
    }
}
