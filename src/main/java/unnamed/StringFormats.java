/*
 * Formats str with the first count entries of args and fails with desc as the message if the
 * result is null; Arrays.copyOf pads with nulls when count exceeds args.length.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class StringFormats {

    public final static String formatArgs(@NonNull final Object[] args,
            final int count,
            @NonNull final String str,
            @NonNull final String desc) {
        final String result = String.format(str, Arrays.copyOf(args, count));
        Intrinsics.checkNotNullExpressionValue(result, desc);
        return result;
    }
}
