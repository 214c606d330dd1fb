/*
 * Click action for a TimeMediaPreviewActivity that calls onDismissPreview on every entry in the
 * activity's sensorListeners. The clicked view is only checked for null.
 */
package unnamed;

import android.view.View;

import com.netease.boo.ui.TimeMediaPreviewActivity;

import java.util.Iterator;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class StopAllPlayersAction extends Lambda implements Function1 {
    public final TimeMediaPreviewActivity activity;

    public StopAllPlayersAction(TimeMediaPreviewActivity timeMediaPreviewActivity) {
        super(1);
        this.activity = timeMediaPreviewActivity;
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        // Each entry is cast to ControlledView, so an entry of any other type throws a
        // ClassCastException.
        Iterator<DrawingCallback> it = this.activity.sensorListeners.iterator();
        while (it.hasNext()) {
            ((ControlledView) it.next()).onDismissPreview();
        }
        // Returns Unit, as the Function1 contract requires.
        return Unit.INSTANCE;
    }
}
