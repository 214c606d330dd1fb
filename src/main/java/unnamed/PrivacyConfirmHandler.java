/*
 * Two-argument callback that applies a privacy choice to one media item. It refreshes the
 * fragment's display, builds a copy of the media with the new privacy and uidsCanSee, stores the
 * copy in MediaCacheRepository under the child's id, and makes it the fragment's current media.
 */
package unnamed;

import com.netease.boo.model.Child;
import com.netease.boo.model.Media;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class PrivacyConfirmHandler extends Lambda implements BinaryFunction {

    public final MediaInfoPreviewFragment fragment;
    public final Media media;
    public final Child child;

    public PrivacyConfirmHandler(MediaInfoPreviewFragment mediaInfoPreviewFragment, Media media, Child child) {
        super(2);
        this.fragment = mediaInfoPreviewFragment;
        this.media = media;
        this.child = child;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        String privacy = (String) obj;
        List<String> uidsCanSee = (List) obj2;
        // Both arguments must be non-null; otherwise checkNotNullParameter throws before anything
        // is updated.
        Intrinsics.checkNotNullParameter(privacy, "privacy");
        Intrinsics.checkNotNullParameter(uidsCanSee, "uidsCanSee");
        this.fragment.updatePrivacyInfo(privacy, uidsCanSee);
        Media newMedia = Media.copy(this.media, null, null, null, null, null, 0L, 0L, 0L, 0L, null, null, null, null, null, null, 0, 0, null, null, null, 0L, null, null, null, null, null, null, null, null, privacy, uidsCanSee, null, null, -1610612737, 1);
        MediaCacheRepository.INSTANCE.replaceMedia(this.child.id, newMedia);
        this.fragment.media = newMedia;
        return Unit.INSTANCE;
    }
}
