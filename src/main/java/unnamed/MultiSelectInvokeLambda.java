/*
 * A two-argument callback that starts multi-selection in the batch screen from a given list
 * position and item, then reports a page event for the signed-in user. The item's selected flag is
 * passed on as the multi-select action.
 */
package unnamed;

import com.netease.boo.model.User;
import com.netease.boo.ui.batch.MainBatchActivity;
import com.netease.boo.util.view.MultiSelectRecyclerView;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class MultiSelectInvokeLambda extends Lambda<Unit> implements Function2<Integer, BatchMediaItem, Unit> {
    public final MainBatchActivity batchActivity;
    public final MultiSelectRecyclerView multiSelectView;

    @Override
    public Unit invoke(Integer position, BatchMediaItem item) {
        // Unboxing throws if position is null, and the next check throws if the item is null, both
        // before any state changes.
        int index = ((Number)position).intValue();
        BatchMediaItem batchMediaItem = item;
        Intrinsics.checkNotNullParameter(batchMediaItem, "batchMediaItem");
        this.batchActivity.setSelectable(true);
        this.multiSelectView.setMultiSelectStartPosition(index);
        this.multiSelectView.setMultiSelectAction(batchMediaItem.selected);
        this.multiSelectView.setMultiSelectState("multi_select_normal");
        AppPreferences preferences = AppPreferences.INSTANCE;
        // With no stored user, selection still starts but no event is reported; getUser2 is read
        // twice and the second read is checked again.
        if (preferences.getUser2() != null) {
            User user = preferences.getUser2();
            Intrinsics.checkNotNull(user);
            String userId = user.getUserId();
            AlbumPageEvent.PageSource page = AlbumPageEvent.PageSource.MAIN_BATCH_PAGE;
            AnalyticsBusHolder.AnalyticsBus.report(new AlbumPageEvent(userId, page));
        }

        return Unit.INSTANCE;
    }

    public MultiSelectInvokeLambda(MainBatchActivity batchActivity, MultiSelectRecyclerView multiSelectView) {
        super(2);
        this.batchActivity = batchActivity;
        this.multiSelectView = multiSelectView;
    }
}
