/*
 * Callback invoked with a share type for a poster holder. It records a ShareEvent with the type's
 * value and the poster template id, then captures the holder's view as a bitmap and shares it as a
 * JPEG through ShareHelper.
 */
package unnamed;

import android.content.Context;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ShareImageAction extends Lambda<Unit> implements Function1<InviteShareType, Unit> {
    public final TimePosterAdapter.PosterViewHolder holder;

    public ShareImageAction(TimePosterAdapter.PosterViewHolder posterViewHolder) {
        super(1);
        this.holder = posterViewHolder;
    }

    @Override
    public Unit invoke(InviteShareType inviteShareType) {
        Intrinsics.checkParameterIsNotNull(inviteShareType, "it");
        TimePosterItem item = this.holder.item;
        // item is set when the holder is bound; an unbound holder throws here before anything is
        // tracked or shared.
        if (item == null) {
            Intrinsics.throwUninitializedPropertyAccessException("item");
            throw null;
        }
        // Tracking comes first, so the event is recorded even if capturing or sharing fails
        // afterwards.
        new ShareEvent(inviteShareType.value, item.template.id, 1).track();
        Context context = this.holder.itemView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
        ShareHelper.shareBitmap(context, this.holder.captureBitmap(), "image/jpeg", inviteShareType);
        return Unit.INSTANCE;
    }
}
