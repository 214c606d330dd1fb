/*
 * Converts defaultValuePx from dp to whole pixels with the context's resources; dimensionName is
 * only the message for the not-null check, not a resource lookup.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import kotlin.jvm.internal.Intrinsics;

public final class DimensionResolver
{

    public static int getDimensionByName(final Context context, final String dimensionName, final int defaultValuePx)
    {
        Resources resources = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, dimensionName);

        return AppUtils.dpToPxInt(resources, defaultValuePx);
    }// getDimensionByName
}
