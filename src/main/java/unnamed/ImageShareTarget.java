/*
 * Glide target that takes a loaded bitmap for an invite dialog and uses it to share a webpage with
 * the WX_SESSION share type. If loading fails, it hides the dialog's loading view, re-enables the
 * invite buttons and shows a short retry toast. If loading succeeds, it passes link, title,
 * description and bitmap to ShareHelper.shareWebpage, then dismisses the dialog on success or
 * shows a failure toast.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.qin.R;
import kotlin.jvm.internal.Intrinsics;

public final class ImageShareTarget extends CustomTarget<Bitmap> {
    public final String title;
    public final String description;
    public final String link;
    public final InviteMemberDialog dialog;

    public ImageShareTarget(InviteMemberDialog dialog, String title, String description, String link) {
        this.dialog = dialog;
        this.title = title;
        this.description = description;
        this.link = link;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // Hiding the loading view and re-enabling the buttons lets the user try again after a
        // failed load.
        ProgressBar loadingView = (ProgressBar) this.dialog.findCachedView(R.id.loadingView);
        Intrinsics.checkNotNullExpressionValue(loadingView, "loadingView");
        ViewExtensionsKt.setInvisible(loadingView);
        this.dialog.setInviteButtonsEnabled(true);
        Toast.makeText(this.dialog.getContext(), "网络似乎有些小情绪，请稍后重试", Toast.LENGTH_SHORT).show();
    }

    /**
     * The target keeps no reference to the bitmap, so there is nothing to clear here.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Bitmap bitmap = resource;
        Intrinsics.checkNotNullParameter(bitmap, "resource");
        Context context = this.dialog.getContext();
        // Without a context the loaded bitmap is dropped: nothing is shared, no toast appears, and
        // the loading view is left as it is.
        if (context != null) {
            String shareTitle = this.title;
            String shareDescription = this.description;
            String shareLink = this.link;
            InviteMemberDialog sheet = this.dialog;
            // The argument order differs from the constructor's: link comes before title and
            // description.
            boolean shared = ShareHelper.shareWebpage(context, shareLink, shareTitle, shareDescription, bitmap, InviteShareType.WX_SESSION);
            if (shared) {
                sheet.dismiss();
            } else {
                Toast.makeText(context, "分享到微信失败了，请稍后重试", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
