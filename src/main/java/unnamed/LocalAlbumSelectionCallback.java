/*
 * Handles the choice of a local album entry by passing its file path and type to the activity's
 * selectAlbum and changeAlbum, then collapsing the classification panel and recording the entry as
 * the current album item; it returns Unit.
 */
package unnamed;

import com.netease.boo.ui.LocalAlbumActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class LocalAlbumSelectionCallback extends Lambda implements Function1 {
    public final LocalAlbumActivity activity;

    public LocalAlbumSelectionCallback(LocalAlbumActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object obj) {
        LocalAlbumIndex localAlbumIndex = (LocalAlbumIndex) obj;
        Intrinsics.checkNotNullParameter(localAlbumIndex, "localAlbumIndex");
        activity.selectAlbum(activity, localAlbumIndex.filePath, localAlbumIndex.type);
        activity.changeAlbum(localAlbumIndex.filePath, localAlbumIndex.type, null, null);
        activity.collapseClassification();
        activity.setCurrentAlbumItem(localAlbumIndex);
        return Unit.INSTANCE;
    }
}
