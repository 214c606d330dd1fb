/*
 * Forwards each click on the media preview screen to every item in the activity's mediaItems by
 * calling its onPreviewClicked.
 */
package unnamed;

import android.view.View;

import com.netease.boo.ui.preview.MomentMediaPreviewActivity;

import java.util.Iterator;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class MediaPreviewClickHandler extends Lambda implements Function1 {

    public final MomentMediaPreviewActivity activity;

    public MediaPreviewClickHandler(MomentMediaPreviewActivity momentMediaPreviewActivity) {
        super(1);
        this.activity = momentMediaPreviewActivity;
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        // Each item is cast to ControlledView, so an item that is not one throws
        // ClassCastException partway through the loop. An empty list makes the click do nothing.
        Iterator<DrawingCallback> it = activity.mediaItems.iterator();
        while (it.hasNext()) {
            ((ControlledView) it.next()).onPreviewClicked();
        }
        return Unit.INSTANCE;
    }
}
