package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.netease.qin.R;

import java.io.File;

/**
 * Both outcomes below set loadState and dismiss the loading dialog before anything else.
 */
public final class ImageDownloadTarget extends SizedTarget {

    public final SerializableBoolean loadState;

    public final LoadingDialog dialog;

    public final MediaInfoPreviewFragment fragment;

    public final boolean permissionGranted;

    public ImageDownloadTarget(final SerializableBoolean loadState,
            final LoadingDialog dialog, final MediaInfoPreviewFragment fragment, final boolean permissionGranted) {
        super();
        this.loadState = loadState;
        this.dialog = dialog;
        this.fragment = fragment;
        this.permissionGranted = permissionGranted;
    }

    /**
     * On this path the toast shows only when l1() is false and w() is non-null.
     */
    @Override
    public void c(final Drawable drawable) {
        this.loadState.value = true;
        this.dialog.dismiss();
        if (!this.fragment.l1() && this.fragment.w() != null) {
            ViewkitKt.showToast(this.fragment, "图片下载失败了", 0, 2);
        }
    }

    @Override
    public void g(final Drawable drawable) {
    }

    /**
     * The resource must be a File, or the cast fails.
     */
    @Override
    public void e(@NonNull final Object resource, final ResultMatcher transition) {
        final File file = (File)resource;
        Intrinsics.e(file, "resource");
        this.loadState.value = true;
        this.dialog.dismiss();
        // Saving is skipped when A is set or w() is null.
        if (!this.fragment.A && this.fragment.w() != null) {
            final ImageSaver saver = ImageSaver.INSTANCE;
            final Context context = this.fragment.w();
            Intrinsics.c(context);
            final String desc = this.fragment.getString(R.string.permission_download_desc);
            Intrinsics.d(desc, "getString(R.string.permission_download_desc)");
            // The permission dialog and the save callback are both bound to this fragment.
            // permissionGranted is handed on to the dialog.
            ImageSaver.saveImageDefault(saver, context, null, file, false, true, null, null, desc,
                    new ShowStoragePermissionDialog(this.fragment, this.permissionGranted),
                    new SaveImageCallback(this.fragment), 106);
        }
    }

    @Override
    public void i(final Drawable drawable) {
    }
}
