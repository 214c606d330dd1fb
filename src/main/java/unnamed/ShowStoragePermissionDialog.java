package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShowStoragePermissionDialog extends Lambda implements Function0 {

    public final MediaInfoPreviewFragment host;

    public final boolean showWhenDenied;

    @Override
    public Object invoke() {
        PermissionState state = this.host.permissionState;
        String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        // A missing permission state counts as not granted.
        boolean granted = state != null ? state.isGranted(permission) : false;
        // The dialog appears only when showWhenDenied is false and the permission is missing.
        if (!this.showWhenDenied && !granted) {
            new RequestAlbumPermissionDialog().show(this.host.v(),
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
