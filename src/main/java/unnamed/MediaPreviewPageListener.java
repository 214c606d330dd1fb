/*
 * Moves the preview screen to a given media item. It looks up the item with indexOf in the static
 * LocalMediaPreviewActivity.mediaItems list, stores that index on the activity, then sets the
 * ViewPager to the stored index.
 */
package unnamed;

import com.netease.qin.R;

import androidx.viewpager.widget.ViewPager;

import com.netease.boo.ui.LocalMediaPreviewActivity;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class MediaPreviewPageListener extends Lambda implements Function1 {

    public final LocalMediaPreviewActivity activity;

    public MediaPreviewPageListener(LocalMediaPreviewActivity localMediaPreviewActivity) {
        super(1);
        this.activity = localMediaPreviewActivity;
    }

    @Override
    public Object invoke(Object obj) {
        LocalMediaItem localMediaItem = (LocalMediaItem) obj;
        Intrinsics.checkNotNullParameter(localMediaItem, "item");
        LocalMediaPreviewActivity localMediaPreviewActivity = this.activity;
        List<LocalMediaItem> list = LocalMediaPreviewActivity.mediaItems;
        Intrinsics.checkNotNull(list);
        // The static list must be set first or checkNotNull throws. An item not in the list gives
        // index -1.
        localMediaPreviewActivity.setCurrentIndex(list.indexOf(localMediaItem));
        ((ViewPager) this.activity.findViewById(R.id.mediaViewPager)).setCurrentItem(this.activity.getCurrentIndex());
        return Unit.INSTANCE;
    }
}
