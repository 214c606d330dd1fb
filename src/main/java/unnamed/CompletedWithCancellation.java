/*
 * Pairs a completion result with a callback that takes a Throwable, and gives the pair value
 * semantics: equality compares both fields, the hash mixes both, and toString prints both.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CompletedWithCancellation {
    public final Object result;
    public final Function1<Throwable, Unit> onCancellation;

    @SuppressWarnings("unchecked")
    public CompletedWithCancellation(Object result, Function1<? super Throwable, Unit> onCancellation) {
        this.result = result;
        // The cast narrows the declared wildcard type so the field can be typed plainly; any
        // function accepting a supertype of Throwable also accepts a Throwable.
        this.onCancellation = (Function1<Throwable, Unit>) onCancellation;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CompletedWithCancellation)) {
            return false;
        }
        CompletedWithCancellation other = (CompletedWithCancellation) o;
        if (!Intrinsics.areEqual(result, other.result)) {
            return false;
        }
        if (!Intrinsics.areEqual(onCancellation, other.onCancellation)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Object result = this.result;
        // A null result hashes as 0; for example, a result hash of 2 and a callback hash of 5 give
        // 2*31+5 = 67.
        int hash = (result == null ? 0 : result.hashCode()) * 31;
        // Unlike result, onCancellation has no null branch, so hashing needs it non-null.
        return onCancellation.hashCode() + hash;
    }

    @Override
    public String toString() {
        return StringBuilders.of("CompletedWithCancellation(result=").append(result).append(", onCancellation=")
                .append(onCancellation).append(')')
                .toString();
    }
}
