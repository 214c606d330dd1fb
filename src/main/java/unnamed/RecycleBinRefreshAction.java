/*
 * A callback taking a media list item that uses the item only for a null check, asks the
 * recycle-bin activity to refresh its selection title, and returns Unit.
 */
package unnamed;

import com.netease.boo.ui.RecycleBinActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class RecycleBinRefreshAction extends Lambda<Unit> implements Function1<MediaListItem, Unit> {
    public final RecycleBinActivity activity;

    public RecycleBinRefreshAction(RecycleBinActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(MediaListItem o) {
        Intrinsics.checkNotNullParameter(o, "it");
        this.activity.refreshSelectionTitle();
        return Unit.INSTANCE;
    }
}
