/*
 * Click action that starts the activity's share flow with InviteShareType.MORE. The clicked view
 * is only checked for null and is otherwise unused.
 */
package unnamed;

import android.view.View;

import com.netease.boo.ui.MediaPosterShareActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class MediaPosterShareMoreListener extends Lambda implements Function1 {
    public final MediaPosterShareActivity activity;
    @Override
    public Object invoke(Object it) {
        Intrinsics.checkNotNullParameter((View) it, "it");
        MediaPosterShareActivity.startShare(this.activity, InviteShareType.MORE);
        return Unit.INSTANCE;
    }

    public MediaPosterShareMoreListener(MediaPosterShareActivity mediaPosterShareActivity) {
        super(1);
        this.activity = mediaPosterShareActivity;

    }

}
