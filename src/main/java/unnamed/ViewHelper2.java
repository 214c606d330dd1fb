/*
 * Checks that the receiver is non-null, using str as the message, then fades in textView and
 * returns the child of view with the given id.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;

public final class ViewHelper2 {
    public static View bindView(TextView $receiver, String str, TextView textView, float value, int duration, View view, int id) {
        Intrinsics.checkNotNullExpressionValue($receiver, str);
        ViewExtensionsKt.fadeIn(textView);
        return view.findViewById(id);
    }

}
