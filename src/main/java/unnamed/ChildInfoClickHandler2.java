/*
 * Handles a click on the child-info header: it logs a VIP entrance event for the activity's
 * current child, then opens the album storage screen for that child with the same
 * "child_info_header" source.
 */
package unnamed;

import android.view.View;

import com.netease.boo.model.Child;
import com.netease.boo.ui.AlbumStorageActivity;
import com.netease.boo.ui.ChildInfoActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ChildInfoClickHandler2 extends Lambda implements Function1 {

    public final Child child;
    public final ChildInfoActivity activity;

    public ChildInfoClickHandler2(Child child, ChildInfoActivity activity) {
        super(1);
        this.child = child;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        // A child who is already VIP is tracked as "check" and any other child as "upgrade";
        // either way the same storage screen opens next.
        String action = child.isVip() ? "check" : "upgrade";
        new VipEntranceAction("child_info_header", action, activity.getChildId()).track();
        AlbumStorageActivity.Companion.start(activity, null, activity.getChildId(), "child_info_header");
        return Unit.INSTANCE;
    }
}
