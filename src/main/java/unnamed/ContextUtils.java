package unnamed;

import android.content.Context;

import java.util.LinkedHashMap;

public final class ContextUtils {
    /**
     * Runs the NullChecks parameter check on context under the given name.
     */
    public static void checkParams(Context context, String name) {
        NullChecks.checkParameterNotNull(context, name);
        new LinkedHashMap<>();
    }
}
