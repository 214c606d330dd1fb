/*
 * Handles the result of a permission request made for LocalAlbumActivity. When the permission is
 * granted, the activity's own permission check runs again. A general denial and a denial that
 * lists the refused permissions both go to openAppSettings.
 */
package com.netease.boo.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

import unnamed.PermissionRequester;
import kotlin.jvm.internal.Intrinsics;

public final class LocalAlbumPermissionCallback extends PermissionRequester.Callback {

    public final LocalAlbumActivity activity;

    public LocalAlbumPermissionCallback(LocalAlbumActivity localAlbumActivity) {
        activity = localAlbumActivity;
    }

    @Override
    public void onGranted() {
        // The activity re-runs its check so that it carries on now that access is granted.
        activity.checkPermissions();
    }

    @Override
    public void onDenied() {
        openAppSettings();
    }

    @Override
    public void onDeniedPermissions(ArrayList<String> denied) {
        Intrinsics.checkNotNullParameter(denied, "denied");
        openAppSettings();
    }

    // Opens the app's system settings page once the permission can no longer be requested in-app.
    public final void openAppSettings() {
        // Android returns false here when it will not show a rationale, for example after the user
        // has refused permanently. In that case the app's details screen is the only place left to
        // grant access.
        if (!activity.shouldShowRequestPermissionRationale("android.permission.ACCESS_MEDIA_LOCATION")) {
            Context context = activity;
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // A "package" URI built from this app's package name makes the settings screen open on
            // this app.
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        }
    }
}
