/*
 * Download task for media saved outside the app. It carries a target file, URL, media id, Android
 * Context and an optional MediaType, and its equals, hashCode and toString cover all five.
 * moveInto hands the finished temporary file to MediaSaver or ImageSaver depending on the type, in
 * every branch with the download permission description string from the context. WhenMappings
 * turns the enum ordinal into the case number that moveInto switches on.
 */
package unnamed;

import android.content.Context;

import com.netease.boo.model.MediaType;
import com.netease.qin.R;

import java.io.File;
import kotlin.jvm.internal.Intrinsics;

public final class ExternalMediaDownloadTask extends MediaDownloadTask {

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ExternalMediaDownloadTask)) {
            return false;
        }
        ExternalMediaDownloadTask externalMediaDownloadTask = (ExternalMediaDownloadTask) other;
        // Intrinsics.areEqual tolerates nulls, so equality is checked field by field, including a
        // null type.
        if (!Intrinsics.areEqual(this.targetFile, externalMediaDownloadTask.targetFile)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, externalMediaDownloadTask.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mediaId, externalMediaDownloadTask.mediaId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.context, externalMediaDownloadTask.context)) {
            return false;
        }
        return this.type == externalMediaDownloadTask.type;
    }

    @Override
    public String getMediaId() {
        return this.mediaId;
    }

    @Override
    public File getDir() {
        return this.targetFile;
    }

    @Override
    public String getName() {
        return this.url;
    }

    @Override
    public int hashCode() {
        // Folds the five fields with a multiplier of 31 in declaration order; a null type
        // contributes 0.
        int hashCode = this.targetFile.hashCode() * 31;
        int hashCode2 = (hashCode + this.url.hashCode()) * 31;
        int hashCode3 = (hashCode2 + this.mediaId.hashCode()) * 31;
        int hashCode4 = (this.context.hashCode() + hashCode3) * 31;
        MediaType mediaType = this.type;
        return hashCode4 + (mediaType == null ? 0 : mediaType.hashCode());
    }

    @Override
    public void moveInto(File file) {
        Intrinsics.checkNotNullParameter(file, "tempFile");
        MediaType mediaType = this.type;
        // A null type maps to -1, and an ordinal past index 1 reads the table's default 0; both
        // fall through to the last ImageSaver call. Ordinal 0 gives 1 and goes to MediaSaver,
        // while ordinal 1 gives 2 and uses the Fallback callbacks.
        int mapped = mediaType == null ? -1 : WhenMappings.$SwitchMap$com$netease$boo$model$MediaType[mediaType.ordinal()];
        if (mapped != 1) {
            if (mapped == 2) {
                ImageSaver imageSaver = ImageSaver.INSTANCE;
                Context context = this.context;
                String description = context.getString(R.string.permission_download_desc);
                Intrinsics.checkNotNullExpressionValue(description, "context.getString(R.stri\u2026permission_download_desc)");
                ImageSaver.saveImage(imageSaver, context, null, file, false, true, null, null, description, FallbackCallback.INSTANCE, FallbackUriCallback.INSTANCE, 106);
                return;
            } else {
                // Same call as the case-2 branch, differing only in the Granted callbacks.
                ImageSaver imageSaver2 = ImageSaver.INSTANCE;
                Context context2 = this.context;
                String description2 = context2.getString(R.string.permission_download_desc);
                Intrinsics.checkNotNullExpressionValue(description2, "context.getString(R.stri\u2026permission_download_desc)");
                ImageSaver.saveImage(imageSaver2, context2, null, file, false, true, null, null, description2, GrantedCallback.INSTANCE, GrantedUriCallback.INSTANCE, 106);
                return;
            }
        }
        MediaSaver mediaSaver = MediaSaver.INSTANCE;
        Context context3 = this.context;
        String description3 = context3.getString(R.string.permission_download_desc);
        Intrinsics.checkNotNullExpressionValue(description3, "context.getString(R.stri\u2026permission_download_desc)");
        MediaSaver.saveMedia(mediaSaver, context3, null, file, false, true, null, null, description3, PermissionDeniedCallback.INSTANCE, PermissionDeniedUriCallback.INSTANCE, 106);
    }

    @Override
    public String toString() {
        return "ExternalMediaDownloadTask(targetPath=" + this.targetFile + ", url=" + this.url + ", mediaId=" + this.mediaId + ", context=" + this.context + ", type=" + this.type + ")";
    }

    // Bit 0 of defaults selects an empty target path
    public ExternalMediaDownloadTask(File file, String url, String mediaId, Context context, MediaType mediaType, int defaults) {
        // The substituted path is computed again for the field so the base class and targetFile
        // agree. With bit 0 set, a null file is accepted; otherwise the not-null check on
        // targetPath rejects it.
        super((defaults & 1) != 0 ? new File("") : file, url, mediaId);
        File targetPath = (defaults & 1) != 0 ? new File("") : file;
        Intrinsics.checkNotNullParameter(targetPath, "targetPath");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(mediaId, "mediaId");
        this.targetFile = targetPath;
        this.url = url;
        this.mediaId = mediaId;
        // Context and type are not checked for null here.
        this.context = context;
        this.type = mediaType;
    }

    public final File targetFile;
    public final String url;
    public final String mediaId;
    public final Context context;
    public final MediaType type;

    public static final class WhenMappings {
        public static final int[] $SwitchMap$com$netease$boo$model$MediaType;

        static {
            // Indexed by ordinal; entries after index 1 keep Java's default 0, which moveInto
            // treats like a null type.
            int[] mapping = new int[MediaType.values().length];
            mapping[0] = 1;
            mapping[1] = 2;
            $SwitchMap$com$netease$boo$model$MediaType = mapping;
        }
    }
}
