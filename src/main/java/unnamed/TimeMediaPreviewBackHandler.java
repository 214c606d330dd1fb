/*
 * Single-argument callback that, given a non-null View, triggers the preview activity's back
 * handling and returns Unit.
 */
package unnamed;

import android.view.View;

import com.netease.boo.ui.TimeMediaPreviewActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class TimeMediaPreviewBackHandler extends Lambda implements Function1 {

    public final TimeMediaPreviewActivity activity;

    public TimeMediaPreviewBackHandler(TimeMediaPreviewActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object o) {
        // The view is used only for this null check. An argument that is not a View fails the cast
        // with ClassCastException.
        Intrinsics.checkNotNullParameter((View) o, "it");
        activity.onBackPressed();
        return Unit.INSTANCE;
    }
}
