/*
 * Click callback on the main screen that narrows the album to videos: it takes the cached media
 * filter for the current child, sets its media type to video and hands it to the activity to
 * apply.
 */
package unnamed;

import android.view.View;

import com.netease.boo.model.Child;
import com.netease.boo.model.MediaType;
import com.netease.boo.ui.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class VideoEntryClickAction extends Lambda implements Function1 {
    public final MainActivity activity;

    public VideoEntryClickAction(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override // unnamed.SingleArgFunction
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        MediaCacheRepository mediaCacheRepository = MediaCacheRepository.INSTANCE;
        Child currentChild = ChildrenRepository.INSTANCE.getCurrentChild();
        // With no current child the filter is requested with a null id.
        MediaFilterType filter = mediaCacheRepository.getFilter(currentChild == null ? null : currentChild.getId());
        filter.mediaType = MediaType.VIDEO;
        MainActivity.applyChildAlbumState(this.activity, filter);
        return Unit.INSTANCE;
    }
}
