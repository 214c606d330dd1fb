package unnamed;

import android.view.View;

import com.netease.boo.ui.MediaPreviewActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PreviewTapListener extends Lambda implements Function1 {
    public final MediaPreviewActivity previewActivity;

    public PreviewTapListener(MediaPreviewActivity mediaPreviewActivity) {
        super(1);
        this.previewActivity = mediaPreviewActivity;
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        // Every controlled view gets the tap; each is cast to MediaPageController, so another
        // ControlledView type would throw ClassCastException.
        for (ControlledView controlledView : this.previewActivity.controlledViews) {
            ((MediaPageController) controlledView).handleTap();
        }
        return Unit.INSTANCE;
    }
}
