/*
 * Routes permission results to the local album activity. A grant makes it check permissions again;
 * a plain denial or a list of denied permissions both make it show its denied message.
 */
package unnamed;

import com.netease.boo.ui.LocalAlbumActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

// 本地相册权限申请回调
public final class LocalAlbumPermissionCallback2 extends PermissionRequester.Callback {

    public final LocalAlbumActivity activity;

    @Override
    public void onGranted() {
        this.activity.checkPermissions();
    }

    @Override
    public void onDenied() {
        this.activity.showPermissionDenied();
    }

    public LocalAlbumPermissionCallback2(LocalAlbumActivity localAlbumActivity) {
        this.activity = localAlbumActivity;
    }

    @Override
    public void onDeniedPermissions(ArrayList<String> arrayList) {
        // The denied list is only null-checked; its contents are not used.
        Intrinsics.checkNotNullParameter(arrayList, "denied");
        this.activity.showPermissionDenied();
    }
}
