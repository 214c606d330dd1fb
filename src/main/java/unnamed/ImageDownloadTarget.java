/*
 * Glide target that receives a downloaded image file for MediaInfoPreviewFragment. Either outcome
 * sets the shared loadState flag and dismisses the loading dialog. A failure shows a toast, and a
 * success passes the file to ImageSaver.saveImage with a storage-permission dialog and a
 * completion handler. Both the toast and the save are skipped when the fragment is detached or has
 * no context.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.netease.qin.R;

import java.io.File;
import kotlin.jvm.internal.Ref;

public final class ImageDownloadTarget extends CustomTarget<File> {

    /**
     * Set to true on both failure and success; the same Ref object is visible to whoever created
     * it.
     */
    public final Ref.BooleanRef loadState;

    public final LoadingDialog dialog;

    public final MediaInfoPreviewFragment fragment;

    /**
     * Only passed on to ShowStoragePermissionDialog.
     */
    public final boolean permissionGranted;

    public ImageDownloadTarget(final Ref.BooleanRef loadState,
            final LoadingDialog dialog, final MediaInfoPreviewFragment fragment, final boolean permissionGranted) {
        super();
        this.loadState = loadState;
        this.dialog = dialog;
        this.fragment = fragment;
        this.permissionGranted = permissionGranted;
    }

    /**
     * On this path the toast shows only while the fragment is attached and has its context.
     */
    @Override
    public void onLoadFailed(@Nullable final Drawable drawable) {
        this.loadState.element = true;
        this.dialog.dismiss();
        if (!this.fragment.isDetached() && this.fragment.getContext() != null) {
            ViewUtils.showToast(this.fragment, "图片下载失败了");
        }
    }

    @Override
    public void onLoadStarted(@Nullable final Drawable drawable) {
    }

    @Override
    public void onResourceReady(@NonNull final File resource, @Nullable final Transition<? super File> transition) {
        final File file = resource;
        this.loadState.element = true;
        this.dialog.dismiss();
        // Saving is skipped once the fragment is detached or has no context.
        if (!this.fragment.isDetached() && this.fragment.getContext() != null) {
            final ImageSaver saver = ImageSaver.INSTANCE;
            // requireContext does not throw here, because getContext was checked non-null just
            // above.
            final Context context = this.fragment.requireContext();
            final String desc = this.fragment.getString(R.string.permission_download_desc);
            ImageSaver.saveImage(saver, context, null, file, false, true, null, null, desc,
                    new ShowStoragePermissionDialog(this.fragment, this.permissionGranted),
                    new DownloadDoneHandler(this.fragment), 106);
        }
    }

    @Override
    public void onLoadCleared(@Nullable final Drawable drawable) {
    }
}
