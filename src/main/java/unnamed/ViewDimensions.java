package unnamed;

import android.content.res.Resources;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class ViewDimensions {
    /**
     * Converts dp to whole pixels using the view's resources. expression is only the label
     * reported if getResources returns null.
     */
    public static int dpToPx(View view, String expression, int dp) {
        Resources resources = view.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, expression);
        return AppUtils.dpToPxInt(resources, dp);
    }
}
