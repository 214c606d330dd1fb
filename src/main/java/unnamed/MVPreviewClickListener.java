package unnamed;

import android.view.View;

import com.netease.boo.ui.mv.MVPreviewActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class MVPreviewClickListener extends Lambda implements Function1 {
    public final MVPreviewActivity activity;

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        // Does nothing until the theme's files are ready. Otherwise it starts the animation again
        // (from the start once it has ended).
        if (activity.previewData != null && !activity.playing) {
            activity.timeMediaAnimator.start();
        }
        return Unit.INSTANCE;
    }

    public MVPreviewClickListener(MVPreviewActivity activity) {
        super(1);
        this.activity = activity;
    }
}
