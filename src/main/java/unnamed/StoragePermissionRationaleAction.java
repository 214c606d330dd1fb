/*
 * No-argument action that shows the album permission dialog on the poster activity's fragment
 * manager. It does so only when the storage write permission gets no rationale and the flag passed
 * at construction is false; otherwise it does nothing.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// 写存储权限被拒且无需说明时，弹出相册权限提示
public final class StoragePermissionRationaleAction extends Lambda implements Function0 {

    public final PosterActivityBase activity;

    public final boolean fromSettings;

    @Override
    public Object invoke() {
        // The rationale is checked when the action runs, not when it is built, so it reflects the
        // latest permission state.
        boolean shouldShow = this.activity.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");
        if (!this.fromSettings && !shouldShow) {
            RequestAlbumPermissionDialog dialog = new RequestAlbumPermissionDialog();
            dialog.show(this.activity.getSupportFragmentManager(), RequestAlbumPermissionDialog.class.getSimpleName());
        }
        return Unit.INSTANCE;
    }

    public StoragePermissionRationaleAction(PosterActivityBase posterActivityBase, boolean z) {
        super(0);
        this.activity = posterActivityBase;
        this.fromSettings = z;
    }
}
