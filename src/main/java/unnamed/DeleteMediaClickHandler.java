/*
 * Shows a delete confirmation for one media grid item when its control is clicked. Each instance
 * captures a view holder and a position when it is created. Invoking it with the clicked view
 * builds a MessageDialog from the holder's container view context, with a cancel button that has
 * no listener and a delete button wired to a RemoveItemAndFinishCallback for that holder and
 * position. Nothing is removed until the user picks delete.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteMediaClickHandler extends Lambda implements Function1 {
    public final MediaGridViewHolder owner;
    public final int position;

    public DeleteMediaClickHandler(MediaGridViewHolder viewHolder, int position) {
        // Arity 1 matches the single-argument Function1 this class implements.
        super(1);
        this.owner = viewHolder;
        this.position = position;
    }

    @Override // unnamed.SingleArgFunction
    public Object invoke(Object view) {
        Intrinsics.checkNotNullParameter((View) view, "it");
        Context context = this.owner.containerView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "containerView.context");
        MessageDialog alertDialogBuilder = new MessageDialog(context, this.owner.containerView.getContext().getResources().getString(com.netease.qin.R.string.upload_info_dialog_delete_message));
        alertDialogBuilder.negativeButtonText = this.owner.containerView.getContext().getResources().getString(com.netease.qin.R.string.cancel);
        alertDialogBuilder.negativeButtonListener = null;
        alertDialogBuilder.positiveButtonText = this.owner.containerView.getContext().getResources().getString(com.netease.qin.R.string.main_media_preview_dialog_delete);
        // The position passed on is the one captured at construction, not one read again at click
        // time.
        alertDialogBuilder.positiveButtonListener = new RemoveItemAndFinishCallback(this.owner, this.position);
        alertDialogBuilder.show();
        return Unit.INSTANCE;
    }
}
