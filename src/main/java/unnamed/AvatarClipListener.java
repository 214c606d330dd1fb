/*
 * Animation listener bound to an avatar clip activity: when a scale-image animation completes, it
 * finds the activity's confirm button and enables it through ViewExtensionsKt.enableView.
 */
package unnamed;

import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.netease.boo.ui.AvatarClipActivity;
import com.netease.qin.R;
import kotlin.jvm.internal.Intrinsics;

public final class AvatarClipListener extends SubsamplingScaleImageView.DefaultOnAnimationEventListener {

    public final AvatarClipActivity activity;

    public AvatarClipListener(AvatarClipActivity activity) { this.activity = activity; }

    @Override
    public void onComplete() {
        TextView confirmButton = (TextView)activity.findViewById(R.id.confirmButton);
        // A null lookup fails here with the given name instead of inside enableView.
        Intrinsics.checkNotNullExpressionValue(confirmButton, "confirmButton");
        ViewExtensionsKt.enableView(confirmButton);
    }
}
