/*
 * Opens a GrowthRecordInfoDialog for a growth timeline row when the row is clicked. It copies the
 * row holder's launchable, member id, record and child id into the dialog, and gives the dialog a
 * dismiss callback bound to the same holder.
 */
package unnamed;

import android.view.View;

import com.netease.boo.model.Growth;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class EditRecordClickHandler extends Lambda implements Function1 {

    public final GrowthTimelineAdapter.GrowthViewHolder listener;

    public EditRecordClickHandler(GrowthTimelineAdapter.GrowthViewHolder growthViewHolder) {
        super(1);
        this.listener = growthViewHolder;
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        GrowthRecordInfoDialog growthRecordInfoDialog = new GrowthRecordInfoDialog();
        GrowthTimelineAdapter.GrowthViewHolder listener = this.listener;
        growthRecordInfoDialog.dismissHandler = new OnDismissCallback(listener);
        Launchable launchable = listener.launchable;
        Integer num = listener.memberId;
        Growth growth = listener.growth;
        // A row whose record was never set throws here, before any of the dialog's fields are
        // filled.
        if (growth == null) {
            Intrinsics.throwUninitializedPropertyAccessException("currentRecord");
            throw null;
        }
        String str = listener.childId;
        Intrinsics.checkNotNullParameter(launchable, "currentlaunchable");
        Intrinsics.checkNotNullParameter(growth, "currentRecord");
        Intrinsics.checkNotNullParameter(str, "currentChildId");
        // Only a LockCheckActivity supplies the fragment manager that show() needs. For any other
        // launchable the dialog is built but never shown, and the click has no visible effect.
        if (launchable instanceof LockCheckActivity) {
            growthRecordInfoDialog.launchable = launchable;
            growthRecordInfoDialog.position = num;
            growthRecordInfoDialog.growthRecord = growth;
            growthRecordInfoDialog.childId = str;
            growthRecordInfoDialog.show(((LockCheckActivity) launchable).getSupportFragmentManager(), GrowthRecordInfoDialog.class.getCanonicalName());
        }
        return Unit.INSTANCE;
    }
}
