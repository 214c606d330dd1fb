/*
 * Callable that checks whether the host fragment holds the external storage write permission. When
 * the permission is missing and showWhenDenied is false, it shows a RequestAlbumPermissionDialog
 * in the child fragment manager, tagged with that class's simple name.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowStoragePermissionDialog extends Lambda implements Function0 {

    public final MediaInfoPreviewFragment host;

    public final boolean showWhenDenied;

    @Override
    public Object invoke() {
        String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        // Without a context the permission counts as not granted.
        boolean granted = this.host.getContext() != null
                && androidx.core.content.ContextCompat.checkSelfPermission(this.host.getContext(), permission) == 0;
        if (!this.showWhenDenied && !granted) {
            new RequestAlbumPermissionDialog().show(this.host.getChildFragmentManager(),
                    RequestAlbumPermissionDialog.class.getSimpleName());
        }
        return Unit.INSTANCE;
    }

    public ShowStoragePermissionDialog(MediaInfoPreviewFragment host, boolean showWhenDenied) {
        super(0);
        this.host = host;
        this.showWhenDenied = showWhenDenied;
    }
}
