/*
 * Tap handler for the media preview screen: after a null check on the tapped view, it asks every
 * entry in the activity's sensorListeners to dismiss its preview.
 */
package unnamed;

import android.view.View;

import com.netease.boo.ui.MediaPreviewActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class PreviewTapListener extends Lambda implements Function1 {
    public final MediaPreviewActivity previewActivity;

    public PreviewTapListener(MediaPreviewActivity mediaPreviewActivity) {
        super(1);
        this.previewActivity = mediaPreviewActivity;
    }

    @Override
    public Object invoke(Object obj) {
        // The view is only null-checked; which view was tapped does not change the result.
        Intrinsics.checkNotNullParameter((View) obj, "it");
        // Every page gets the tap; each listener is cast to ControlledView.
        for (DrawingCallback controlledView : this.previewActivity.sensorListeners) {
            ((ControlledView) controlledView).onDismissPreview();
        }
        return Unit.INSTANCE;
    }
}
