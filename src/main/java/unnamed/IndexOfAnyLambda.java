/*
 * Finds the first position, at or after a start index, where any of the captured strings occurs in
 * a text, and returns that position paired with the matched string's length, or null when nothing
 * matches. A single case-sensitive string takes a direct indexOf; every other case scans positions
 * one by one and tries the strings in list order at each, so the earliest position wins and, at
 * one position, the first listed match wins.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import kotlin.jvm.functions.Function2;
import kotlin.Pair;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class IndexOfAnyLambda extends Lambda implements Function2 {

    public final List<String> strings;
    public final boolean ignoreCase;

    public IndexOfAnyLambda(List<String> strings, boolean ignoreCase) {
        super(2);
        this.strings = strings;
        this.ignoreCase = ignoreCase;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        CharSequence receiver = (CharSequence) p1;
        int startIndex = ((Number) p2).intValue();
        Intrinsics.checkNotNullParameter(receiver, "$this$$receiver");
        List<String> strings = this.strings;
        boolean ignoreCase = this.ignoreCase;
        Pair result = null;
        Pair<Integer, String> indexOfFirst;
        search:
        {
            // The size is already known to be one here, so the switch always takes the
            // single-element case.
            if (!ignoreCase && strings.size() == 1) {
                Intrinsics.checkNotNullParameter(strings, "<this>");
                Intrinsics.checkNotNullParameter(strings, "<this>");
                String single;
                switch (strings.size()) {
                    case 0:
                        throw new NoSuchElementException("List is empty.");
                    case 1:
                        single = strings.get(0);
                        break;
                    default:
                        throw new IllegalArgumentException("List has more than one element.");
                }

                // Case-sensitive search from startIndex; a negative index means no occurrence and
                // leads to a null result.
                int index = StringsKt.indexOf(receiver, single, startIndex, false);
                if (index >= 0) {
                    indexOfFirst = new Pair<>(index, single);
                } else {
                    indexOfFirst = null;
                }
            } else {
                // A negative start is clamped to 0. The range runs to the text length inclusive,
                // so for "abc" from index 1 the positions 1, 2 and 3 are tried, and at 3 only an
                // empty string can match.
                startIndex = startIndex < 0 ? 0 : startIndex;
                IntProgression indices = new IntRange(startIndex, receiver.length());
                int last = indices.last;
                int step = indices.step;
                if (receiver instanceof String) {
                    // For an IntRange the step is 1 and last is the length, so a start beyond the
                    // text end skips the scan and yields null.
                    if (step > 0 && startIndex <= last || step < 0 && last <= startIndex) {
                        while (true) {
                            Iterator<String> iterator = strings.iterator();
                            String match;
                            while (true) {
                                if (!iterator.hasNext()) {
                                    match = null;
                                    break;
                                }
                                String candidate = iterator.next();
                                // A candidate matches only when all its characters fit and agree
                                // at startIndex. With strings ab and abc in xabc from 0, index 0
                                // fails and index 1 matches ab, giving (1, 2) even though abc also
                                // fits there.
                                if (StringsKt.regionMatches(candidate, 0, (String) receiver, startIndex, candidate.length(), ignoreCase)) {
                                    match = candidate;
                                    break;
                                }
                            }

                            if (match != null) {
                                indexOfFirst = new Pair<>(startIndex, match);
                                break search;
                            }

                            // The last position has been tried, so the scan ends without a match.
                            if (startIndex == last) {
                                break;
                            }

                            startIndex += step;
                        }
                        indexOfFirst = null;
                    } else {
                        indexOfFirst = null;
                    }
                } else {
                    if (step > 0 && startIndex <= last || step < 0 && last <= startIndex) {
                        while (true) {
                            Iterator<String> iterator = strings.iterator();
                            String match;
                            while (true) {
                                if (!iterator.hasNext()) {
                                    match = null;
                                    break;
                                }
                                String candidate = iterator.next();
                                if (StringsKt.regionMatches(candidate, 0, receiver, startIndex, candidate.length(), ignoreCase)) {
                                    match = candidate;
                                    break;
                                }
                            }

                            if (match != null) {
                                indexOfFirst = new Pair<>(startIndex, match);
                                break search;
                            }

                            if (startIndex == last) {
                                break;
                            }

                            startIndex += step;
                        }
                        indexOfFirst = null;
                    } else {
                        indexOfFirst = null;
                    }
                }
            }
        }

        // The matched string is replaced by its length, so (1, "ab") becomes (1, 2).
        if (indexOfFirst != null) {
            Object first = indexOfFirst.getFirst();
            Integer length = indexOfFirst.getSecond().length();
            result = new Pair<>(first, length);
        }

        return result;
    }
}
