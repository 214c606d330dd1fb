/*
 * One-argument Kotlin function that ignores its argument and downloads the fragment's current
 * media. Videos go to the fragment's download method. Images are fetched through Glide into an
 * ImageDownloadTarget while a loading dialog shows. It returns Unit.
 */
package unnamed;

import com.netease.boo.model.Media;
import com.netease.boo.model.MediaType;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class PreviewDownloadAction extends Lambda implements Function1 {

    public final MediaInfoPreviewFragment fragment;

    public PreviewDownloadAction(MediaInfoPreviewFragment fragment) {
        // Declares an arity of one, matching Function1.
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object o) {
        MediaInfoPreviewFragment fragment = this.fragment;

        Media media = fragment.media;

        MediaType mediaType = media.getMediaType();

        // A null media type takes the video's path.
        switch (mediaType != null ? mediaType : MediaType.VIDEO) {
            case VIDEO:
                fragment.downloadMedia(media);
                break;
            case IMAGE:
                // The same flag and dialog are handed to both handleDownloadImage and the Glide
                // target, so each sees the other's changes to them.
                Ref.BooleanRef downloaded = new Ref.BooleanRef();

                LoadingDialog loadingDialog = new LoadingDialog(fragment.requireContext());

                loadingDialog.getLoadingTextView().setText(fragment.getString(com.netease.qin.R.string.main_media_preview_downloadingImage));

                // The rationale check is made before the download starts.
                boolean needRequestPermission = fragment.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");

                HandleDownloadImageContinuation.handleDownloadImage(fragment, downloaded, loadingDialog);

                // Glide's downloadOnly fetches the image file without decoding it. The URL is
                // resolved with null and "-1" as its extra arguments.
                com.bumptech.glide.Glide.with(fragment.requireContext()).downloadOnly().load(MediaUtil.INSTANCE.resolveMediaUrl(media, null, "-1")).into(new ImageDownloadTarget(downloaded, loadingDialog, fragment, needRequestPermission));
                break;
        }


        return Unit.INSTANCE;
    }
}
