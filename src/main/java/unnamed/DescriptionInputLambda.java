/*
 * Kotlin one-argument callback that receives an edited description for the media shown in a
 * MediaInfoPreviewFragment. Unless the fragment's A flag is set, it pushes the text into the
 * fragment and builds a new Media copy carrying the description and the current user's id. It then
 * stores that copy in the shared MediaCacheRepository under the child's id and on the fragment,
 * and posts a follow-up action on the description layout.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.boo.model.Child;
import com.netease.boo.model.Media;
import com.netease.boo.model.User;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class DescriptionInputLambda extends Lambda implements Function1 {
    public final MediaInfoPreviewFragment fragment;

    public final User user;

    public final Media media;

    public final Child child;

    public DescriptionInputLambda(final MediaInfoPreviewFragment fragment, final User user, final Media media, final Child child) {
        super(1);
        this.fragment = fragment;
        this.user = user;
        this.media = media;
        this.child = child;
    }

    @Override
    public Object invoke(Object input) {
        // A non-String argument fails this cast, and a null passes the cast but then fails the
        // not-null check.
        String desc = (String) input;
        Intrinsics.checkNotNullParameter(desc, "desc");
        MediaInfoPreviewFragment previewFragment = this.fragment;
        if (!previewFragment.A) {
            int defaultIndex = MediaInfoPreviewFragment.DEFAULT_INDEX;
            previewFragment.updateMediaDesc(desc);
            this.fragment.updateDescInfo(desc);
            String userId = this.user.userId;

            // A new Media is built rather than changed in place, and the same instance goes to the
            // cache and to the fragment, so both refer to one copy.
            Media updatedMedia = Media.copy(this.media, null, null, null, null, null, 0L, 0L, 0L, 0L, null, null, null, null, null, null, 0, 0, desc, null, null, 0L, null, null, userId, "我", null, null, null, null, null, null, null, null, -25296897, 1);
            MediaCacheRepository.INSTANCE.replaceMedia(this.child.id, updatedMedia);
            previewFragment = this.fragment;
            previewFragment.media = updatedMedia;
            // When the layout cannot be found, the posted follow-up is skipped, but the cache and
            // the fragment already hold the edit.
            ConstraintLayout descLayout = (ConstraintLayout) previewFragment.getCachedView(ViewIds2.descInfoLayout);
            if (descLayout != null) {
                descLayout.post(new ActionRunnable(this.fragment, 3));
            }
        }

        // Unit is returned on both paths, including when the flag skips the update.
        return Unit.INSTANCE;
    }
}
