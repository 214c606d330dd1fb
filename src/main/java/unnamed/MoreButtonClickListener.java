/*
 * A one-argument click callback that, given the clicked View, starts the activity's share flow
 * with the MORE share type and returns Unit.
 */
package unnamed;

import android.view.View;

import com.netease.boo.ui.MultiMediaShareActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class MoreButtonClickListener extends Lambda implements Function1 {
    public final MultiMediaShareActivity activity;

    @Override
    public Object invoke(Object o) {
        // The argument is only checked for null; the share does not depend on which view was
        // clicked.
        Intrinsics.checkNotNullParameter((View) o, "it");
        MultiMediaShareActivity.doShare(activity, InviteShareType.MORE);
        return Unit.INSTANCE;
    }

    public MoreButtonClickListener(MultiMediaShareActivity activity) {
        super(1);
        this.activity = activity;
    }
}
