package unnamed;

import android.view.View;

import com.netease.boo.ui.mv.MVPreviewActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MVPreviewClickListener extends Lambda implements Function1 {
    public final MVPreviewActivity activity;

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        TimeMediaAnimator s = activity.mediaAnimator;
        // Does nothing while mediaAnimator is still null. Otherwise it restarts the animation on
        // click.
        if (s != null) {
            s.restart();
        }
        return Unit.INSTANCE;
    }

    public MVPreviewClickListener(MVPreviewActivity activity) {
        super(1);
        this.activity = activity;
    }
}
