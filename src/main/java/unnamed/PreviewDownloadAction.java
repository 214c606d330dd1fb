package unnamed;

import com.netease.boo.model.Media;
import com.netease.boo.model.MediaType;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PreviewDownloadAction extends Lambda implements Function1 {

    public final MediaInfoPreviewFragment fragment;

    public PreviewDownloadAction(MediaInfoPreviewFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    /**
     * The argument is ignored. The fragment's media is downloaded according to its type.
     */
    @Override
    public Object invoke(Object o) {
        MediaInfoPreviewFragment fragment = this.fragment;

        Media media = fragment.media;

        if (media == null) {
            // The helper throws, so throw null is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("media");
            throw null;
        }

        MediaType mediaType = media.getMediaType();

        // A null media type maps to -1 and takes the same path as case 1. Any other mapped value
        // does nothing.
        switch (mediaType != null ? MediaInfoPreviewFragment.MediaTypeMap.$SwitchMap$com$netease$boo$model$MediaType[mediaType.ordinal()] : -1) {
            case -1:
            case 1:
                fragment.downloadMedia(media);
                break;
            case 2:
                SerializableBoolean downloaded = new SerializableBoolean();

                LoadingDialog loadingDialog = new LoadingDialog(fragment.requireContext());

                loadingDialog.getLoadingTextView2().setText(fragment.getString(com.netease.qin.R.string.main_media_preview_downloadingImage));

                PermissionState host = fragment.host;
                // The rationale check is made before the download starts. It is false when there
                // is no host.
                boolean needRequestPermission = host != null ? host.shouldShowRationale("android.permission.WRITE_EXTERNAL_STORAGE") : false;

                // The coroutine and the Glide target get the same flag and dialog, and the
                // coroutine is launched first.
                CoroutineKt.launchMain(fragment.scope, new HandleDownloadImageContinuation(fragment, downloaded, loadingDialog, null));

                ((GlideRequests) com.bumptech.glide.Glide.with(fragment.requireContext())).load(MediaUtil.INSTANCE.resolveMediaUrl(media, null, "-1")).configure().into(new ImageDownloadTarget(downloaded, loadingDialog, fragment, needRequestPermission));
                break;
        }


        return Unit.INSTANCE;
    }
}
