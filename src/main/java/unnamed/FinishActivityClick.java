/*
 * Click callback that closes the share activity and replaces the default exit transition with a
 * bottom-out animation.
 */
package unnamed;

import android.view.View;

import com.netease.boo.ui.MultiMediaShareActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class FinishActivityClick extends Lambda implements Function1 {
    public final MultiMediaShareActivity activity;

    public FinishActivityClick(MultiMediaShareActivity $super) {
        super(1);
        this.activity = $super;
    }

    @Override
    public Object invoke(Object it) {
        Intrinsics.checkNotNullParameter((View) it, "it");
        this.activity.finish();
        // This call goes right after finish(); the 0 enter value means the activity shown next
        // gets no enter animation.
        this.activity.overridePendingTransition(0, com.netease.qin.R.anim.activity_bottom_out_anim);
        return Unit.INSTANCE;
    }
}
