package unnamed;

import android.content.Context;

import java.util.LinkedHashMap;
import kotlin.jvm.internal.Intrinsics;

public final class ContextUtils {
    /**
     * Runs the Intrinsics parameter check on context under the given name.
     */
    public static void checkParams(Context context, String name) {
        Intrinsics.checkNotNullParameter(context, name);
        new LinkedHashMap<>();
    }
}
