/*
 * Shows an upload queue, one row per item with a thumbnail and overlays that depend on the item's
 * state. Binding hides every overlay first and then fades in the ones for the current state
 * ordinal. Each holder has click handlers that open a delete confirmation or resume an item. The
 * adapter's coroutine scope is passed into every holder it creates. updateItemState finds an item
 * by media id, replaces it in the shared queue list and redraws that row.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.boo.model.UploadMedia;
import com.netease.boo.repository.UploadRepository;
import com.netease.qin.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Lambda;
import android.text.Spanned;
import kotlin.jvm.internal.Intrinsics;

public final class UploadQueueAdapter extends RecyclerView.Adapter<UploadQueueAdapter.UploadQueueViewHolder> {
    /**
     * Given to every holder through onCreateViewHolder. The holder rejects null, so a null scope
     * fails when the first row is created.
     */
    public final CoroutineScope coroutineScope;
    /**
     * Filled and changed from outside through this public list. The adapter itself only replaces
     * entries in updateItemState.
     */
    public final List<UploadQueueItem> queue;

    public static final class UploadQueueViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set on every bind. The state click handler throws if it runs before the first bind.
         */
        public UploadQueueItem item;
        public final CoroutineScope coroutineScope;
        public final View itemView;

        public UploadQueueViewHolder(CoroutineScope coroutineScope2, View view) {
            super(view);
            Intrinsics.checkNotNullParameter(coroutineScope2, "coroutineScope");
            this.coroutineScope = coroutineScope2;
            this.itemView = view;
            ImageView imageView = (ImageView) view.findViewById(R.id.cancelUploadMediaImageView);
            Intrinsics.checkNotNullExpressionValue(imageView, "cancelUploadMediaImageView");
            final class CancelClickLambda extends Lambda implements Function1 {
                public CancelClickLambda() {
                    super(1);
                }

                @Override
                public Object invoke(Object obj) {
                    Intrinsics.checkNotNullParameter((View) obj, "it");
                    // The cancel icon always asks for confirmation before the item is deleted.
                    UploadQueueViewHolder.showCancelDialog(UploadQueueViewHolder.this);
                    return Unit.INSTANCE;
                }
            }
            ViewExtensionsKt.setClickAction(imageView, new CancelClickLambda());

            ImageView imageView2 = (ImageView) view.findViewById(R.id.uploadStateImageView);
            Intrinsics.checkNotNullExpressionValue(imageView2, "uploadStateImageView");
            final class StateClickLambda extends Lambda implements Function1 {
                public StateClickLambda() {
                    super(1);
                }

                @Override
                public Object invoke(Object obj) {
                    Intrinsics.checkNotNullParameter((View) obj, "it");
                    UploadQueueItem uploadQueueItem = UploadQueueViewHolder.this.item;
                    if (uploadQueueItem == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("item");
                        throw null;
                    }
                    // The state icon acts by state. Ordinal 2, which binding shows with a delete
                    // icon, opens the same confirmation. Ordinal 4, shown with a resume icon,
                    // resumes the item. Any other state ignores the click.
                    int ordinal = uploadQueueItem.state.ordinal();
                    if (ordinal == 2) {
                        UploadQueueViewHolder.showCancelDialog(UploadQueueViewHolder.this);
                    } else if (ordinal == 4) {
                        UploadQueueViewHolder uploadQueueViewHolder = UploadQueueViewHolder.this;
                        UploadQueueCoroutineKt.resumeQueueItem(uploadQueueViewHolder);
                    }
                    return Unit.INSTANCE;
                }
            }
            ViewExtensionsKt.setClickAction(imageView2, new StateClickLambda());
        }

        /**
         * Builds a message dialog: the negative button only closes it, and the positive button
         * runs a LaunchTaskInvoker bound to this holder. It is static, so both click handlers can
         * share it.
         */
        public static final void showCancelDialog(UploadQueueViewHolder uploadQueueViewHolder) {
            View view = uploadQueueViewHolder.itemView;
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            String stringRes = ViewExtensionsKt.getStringRes(view, R.string.upload_queue_cancel_hint);
            MessageDialog messageDialog = new MessageDialog(context, stringRes);
            messageDialog.negativeText = ViewExtensionsKt.getStringRes(view, R.string.cancel);
            messageDialog.negativeCallback = null;
            String positiveText = ViewExtensionsKt.getStringRes(view, R.string.upload_queue_dialog_delete);
            LaunchTaskInvoker onPositiveClick = new LaunchTaskInvoker(uploadQueueViewHolder);
            messageDialog.positiveText = positiveText;
            messageDialog.positiveCallback = onPositiveClick;
            messageDialog.show();
        }
    }

    public UploadQueueAdapter(CoroutineScope coroutineScope2) {
        this.coroutineScope = coroutineScope2;
        this.queue = new ArrayList();
    }

    @Override
    public int getItemCount() {
        return this.queue.size();
    }

    @Override
    public void onBindViewHolder(UploadQueueViewHolder uploadQueueViewHolder, int i) {
        UploadQueueViewHolder uploadQueueViewHolder2 = uploadQueueViewHolder;
        Intrinsics.checkNotNullParameter(uploadQueueViewHolder2, "holder");
        UploadQueueItem uploadQueueItem = this.queue.get(i);
        Intrinsics.checkNotNullParameter(uploadQueueItem, "uploadQueueItem");
        // The holder must keep the current item, because its state click handler reads it later.
        uploadQueueViewHolder2.item = uploadQueueItem;
        View view = uploadQueueViewHolder2.itemView;
        // The thumbnail is loaded from the media URI with a center crop.
        com.bumptech.glide.Glide.with(view.getContext()).load(uploadQueueItem.uploadMedia.getUri()).centerCrop()
                .into((ImageView) view.findViewById(R.id.uploadMediaImageView));
        // Every overlay is hidden first, because holders are reused and a row must not keep
        // overlays from its previous item's state.
        View findViewById = view.findViewById(R.id.foregroundView);
        Intrinsics.checkNotNullExpressionValue(findViewById, "foregroundView");
        ViewExtensionsKt.setInvisible(findViewById);
        ImageView imageView = (ImageView) view.findViewById(R.id.uploadStateImageView);
        Intrinsics.checkNotNullExpressionValue(imageView, "uploadStateImageView");
        ViewExtensionsKt.setInvisible(imageView);
        TextView textView2 = (TextView) view.findViewById(R.id.uploadFailedTextView);
        Intrinsics.checkNotNullExpressionValue(textView2, "uploadFailedTextView");
        ViewExtensionsKt.setInvisible(textView2);
        TextView textView3 = (TextView) view.findViewById(R.id.uploadSuccessTextView);
        Intrinsics.checkNotNullExpressionValue(textView3, "uploadSuccessTextView");
        ViewExtensionsKt.setInvisible(textView3);
        ImageView imageView2 = (ImageView) view.findViewById(R.id.cancelUploadMediaImageView);
        Intrinsics.checkNotNullExpressionValue(imageView2, "cancelUploadMediaImageView");
        ViewExtensionsKt.setInvisible(imageView2);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
        ViewExtensionsKt.setInvisible(progressBar);
        TextView textView4 = (TextView) view.findViewById(R.id.uploadProgressTextView);
        Intrinsics.checkNotNullExpressionValue(textView4, "uploadProgressTextView");
        ViewExtensionsKt.setInvisible(textView4);
        ((ImageView) view.findViewById(R.id.uploadStateImageView)).setRotation(0.0f);
        View view2 = uploadQueueViewHolder2.itemView;
        int ordinal = uploadQueueItem.state.ordinal();
        // Ordinal 0 dims the thumbnail and shows the waiting icon.
        if (ordinal == 0) {
            View findViewById2 = view2.findViewById(R.id.foregroundView);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "foregroundView");
            ViewExtensionsKt.fadeIn(findViewById2);
            ((ImageView) view2.findViewById(R.id.uploadStateImageView)).setImageResource(R.drawable.icon_upload_waiting);
            ImageView imageView3 = (ImageView) view2.findViewById(R.id.uploadStateImageView);
            Intrinsics.checkNotNullExpressionValue(imageView3, "uploadStateImageView");
            ViewExtensionsKt.fadeIn(imageView3);
        } else if (ordinal == 1) {
            View findViewById3 = view2.findViewById(R.id.foregroundView);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "foregroundView");
            ViewExtensionsKt.fadeIn(findViewById3);
            ProgressBar progressBar2 = (ProgressBar) view2.findViewById(R.id.progressBar);
            Intrinsics.checkNotNullExpressionValue(progressBar2, "progressBar");
            ViewExtensionsKt.fadeIn(progressBar2);
            TextView textView5 = (TextView) view2.findViewById(R.id.uploadProgressTextView);
            Intrinsics.checkNotNullExpressionValue(textView5, "uploadProgressTextView");
            ViewExtensionsKt.fadeIn(textView5);
            // progress is a fraction. For example 1.0 gives 100, shown as "99.99%" with the bar at
            // 99; 0.5 gives 49.99 and a bar of 49; 0.00005 gives 0.005, below the threshold, so it
            // shows 0.
            float percent = uploadQueueItem.progress * 100;
            // The shown value stays slightly below the raw percentage.
            float progressValue;
            if (percent < 0.01f) {
                progressValue = 0.0f;
            } else {
                progressValue = percent - 0.01f;
            }
            ((TextView) view2.findViewById(R.id.uploadProgressTextView)).setText(String.format("%.2f%%", Arrays.copyOf(new Object[]{Float.valueOf(progressValue)}, 1)));
            ((ProgressBar) view2.findViewById(R.id.progressBar)).setProgress((int) progressValue);
        } else if (ordinal == 2) {
            ViewUtils2.setAlphaById(view2, R.id.foregroundView, "foregroundView", 0.0f, 1);
            UploadRepository uploadRepository = UploadRepository.INSTANCE;
            // A per-media error message is looked up by media id. When it is missing or blank (for
            // example "  "), the generic failed-status string is used instead.
            String orDefault = uploadRepository.errorMessages.get(Integer.valueOf(uploadQueueItem.uploadMedia.getMediaId()));
            if (orDefault == null) {
                orDefault = ViewExtensionsKt.getStringRes(view2, R.string.upload_queue_item_status_failed);
            } else {
                if (StringsKt.isBlank(orDefault)) {
                    orDefault = null;
                }
                if (orDefault == null) {
                    orDefault = ViewExtensionsKt.getStringRes(view2, R.string.upload_queue_item_status_failed);
                }
            }
            TextView textView6 = (TextView) view2.findViewById(R.id.uploadFailedTextView);
            // Of the two leading spaces, the first is replaced by the failed icon (span 0..1), and
            // the second separates the icon from the text.
            SpannableString spannableString = new SpannableString(StringConcat.concat("  ", orDefault));
            Context context = view2.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            spannableString.setSpan(new CenteredImageSpan(context, R.drawable.icon_upload_failed), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView6.setText(spannableString);
            TextView failedTextView = (TextView) view2.findViewById(R.id.uploadFailedTextView);
            // bindView returns the state icon view, which is then faded in with the delete icon,
            // so a click on it opens the delete confirmation.
            ImageView stateImageView = (ImageView) ViewHelper2.bindView(failedTextView, "uploadFailedTextView",
                    failedTextView, 0.0f, 1, view2, R.id.uploadStateImageView);
            Intrinsics.checkNotNullExpressionValue(stateImageView, "uploadStateImageView");
            ViewExtensionsKt.fadeIn(stateImageView);
            ((ImageView) view2.findViewById(R.id.uploadStateImageView)).setImageResource(R.drawable.icon_delete);
        } else if (ordinal != 3) {
            // Ordinal 4 shows the cancel icon and the resume icon over a dimmed thumbnail.
            if (ordinal == 4) {
                View findViewById4 = view2.findViewById(R.id.foregroundView);
                Intrinsics.checkNotNullExpressionValue(findViewById4, "foregroundView");
                ViewExtensionsKt.fadeIn(findViewById4);
                ImageView imageView4 = (ImageView) view2.findViewById(R.id.cancelUploadMediaImageView);
                Intrinsics.checkNotNullExpressionValue(imageView4, "cancelUploadMediaImageView");
                ViewExtensionsKt.fadeIn(imageView4);
                ImageView imageView5 = (ImageView) view2.findViewById(R.id.uploadStateImageView);
                Intrinsics.checkNotNullExpressionValue(imageView5, "uploadStateImageView");
                ViewExtensionsKt.fadeIn(imageView5);
                ((ImageView) view2.findViewById(R.id.uploadStateImageView)).setImageResource(R.drawable.icon_upload_resume);
            }
        } else {
            TextView textView7 = (TextView) view2.findViewById(R.id.uploadSuccessTextView);
            Intrinsics.checkNotNullExpressionValue(textView7, "uploadSuccessTextView");
            ViewExtensionsKt.fadeIn(textView7);
        }
        // Media type ordinal 0 shows a duration, and ordinal 1 hides it. The duration view is not
        // reset above, so any other type keeps the visibility from the holder's previous binding.
        int ordinal2 = uploadQueueItem.uploadMedia.getType().ordinal();
        if (ordinal2 == 0) {
            UploadQueueCoroutineKt.showVideoDuration(uploadQueueViewHolder2, uploadQueueItem, view);
        } else if (ordinal2 == 1) {
            TextView textView8 = (TextView) view.findViewById(R.id.videoDurationTextView);
            Intrinsics.checkNotNullExpressionValue(textView8, "videoDurationTextView");
            ViewExtensionsKt.setInvisible(textView8);
        }
    }

    @Override
    public UploadQueueViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Each holder receives the adapter's coroutine scope along with the inflated row view.
        return new UploadQueueViewHolder(this.coroutineScope, ViewExtensionsKt.inflateView(viewGroup, R.layout.item_upload_queue));
    }

    @Override
    public void onViewRecycled(UploadQueueViewHolder uploadQueueViewHolder) {
        // Only checks that the holder is not null; nothing is released on recycle.
        Intrinsics.checkNotNullParameter(uploadQueueViewHolder, "holder");
    }

    /** A row's progress changed: it is drawn again. */
    public final void updateProgressAt(int i) {
        notifyItemChanged(i);
    }

    /**
     * Scans for the first item whose media id equals i and swaps in a new item with the same media
     * and progress but the given state. Ids [7, 9, 12] with i = 9 update index 1, while an unknown
     * id changes nothing and redraws nothing.
     */
    public final void updateItemState(int i, UploadState uploadState) {
        Iterator<UploadQueueItem> it = this.queue.iterator();
        int i2 = 0;
        while (true) {
            if (!it.hasNext()) {
                i2 = -1;
                break;
            }
            if (it.next().uploadMedia.getMediaId() == i) {
                break;
            }
            i2++;
        }
        if (i2 >= 0) {
            List<UploadQueueItem> list = this.queue;
            UploadQueueItem uploadQueueItem = list.get(i2);
            UploadMedia uploadMedia = uploadQueueItem.uploadMedia;
            float progress = uploadQueueItem.progress;
            Intrinsics.checkNotNullParameter(uploadMedia, "uploadMedia");
            list.set(i2, new UploadQueueItem(uploadMedia, uploadState, progress));
            notifyItemChanged(i2);
        }
    }
}
