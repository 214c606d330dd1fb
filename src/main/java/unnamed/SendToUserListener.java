/*
 * Click action that opens the description edit dialog of a MediaInfoPreviewFragment for one given
 * User, using the fragment's media and current child as they are at click time.
 */
package unnamed;

import android.view.View;

import com.netease.boo.model.Child;
import com.netease.boo.model.Media;
import com.netease.boo.model.User;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class SendToUserListener extends Lambda implements Function1 {
    public final MediaInfoPreviewFragment fragment;

    public final User user;

    @Override
    public Object invoke(Object v) {
        Intrinsics.checkNotNullParameter((View) v, "it");
        // media and currentChild are read on each click rather than at construction, so the
        // fragment must have assigned both by then; if either is still null, Kotlin's
        // uninitialized-property exception names the missing field.
        MediaInfoPreviewFragment fragment = this.fragment;
        Media media = fragment.media;
        if (media == null) {
            Intrinsics.throwUninitializedPropertyAccessException("media");
            throw null;
        }
        Child currentChild = fragment.currentChild;
        if (currentChild == null) {
            Intrinsics.throwUninitializedPropertyAccessException("currentChild");
            throw null;
        }
        MediaInfoPreviewFragment.showDescEditDialog(fragment, media, currentChild, this.user);
        return Unit.INSTANCE;
    }

    public SendToUserListener(MediaInfoPreviewFragment fragment, User user) {
        super(1);
        this.fragment = fragment;
        this.user = user;
    }
}
