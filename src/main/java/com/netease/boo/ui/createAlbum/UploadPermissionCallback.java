/*
 * Handles the outcome of the storage permission request from the upload guide and decides whether
 * to open the local album. It is built with two values captured before the request: whether
 * storage read was already granted, and whether a rationale could be shown. A grant always opens
 * the album, with a notice only if the permission is new. A denial opens it only when no rationale
 * could be shown either before or after the request.
 */
package com.netease.boo.ui.createAlbum;

import android.Manifest;

import android.content.Intent;

import java.util.ArrayList;

import unnamed.AnalyticsEvent3;
import unnamed.AnalyticsHolder;
import unnamed.Notifier;
import unnamed.PermissionRequester;

public final class UploadPermissionCallback extends PermissionRequester.Callback {

	public final boolean granted;
	public final UploadGuideActivity activity;
	public final boolean showRationale;

	public UploadPermissionCallback(boolean granted, UploadGuideActivity activity, boolean showRationale) {
		this.granted = granted;
		this.activity = activity;
		this.showRationale = showRationale;
	}

	@Override
	public void onGranted() {
		// A notice is shown only when the permission was not held before the request.
		if (!granted) {
			Notifier.showNotice(true, 0);
			AnalyticsHolder analytics = AnalyticsHolder.INSTANCE;
		} else {
			AnalyticsHolder analytics = AnalyticsHolder.INSTANCE;
		}
		launchLocalAlbum();
	}

	@Override
	public void onDenied() {
		Notifier.showNotice(false, 0);
		AnalyticsHolder analytics = AnalyticsHolder.INSTANCE;
		boolean isDisabled = !activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
		// Both values false means the system offered no rationale before or after the request. In
		// that case the album still opens despite the denial.
		if (!showRationale && isDisabled) {
			launchLocalAlbum();
		}
	}

	@Override
	public void onDeniedPermissions(ArrayList<String> permissions) {
		new AnalyticsEvent3(false, 0).report();
		AnalyticsHolder analytics = AnalyticsHolder.INSTANCE;
		boolean isDisabled = !activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
		if (!showRationale && isDisabled) {
			launchLocalAlbum();
		}
	}

	/** The local album, opened by its class name under 161. */
	private void launchLocalAlbum() {
		// The guide's onActivityResult watches code 161 and closes itself on RESULT_OK.
		activity.launchActivity(new Intent().setClassName(activity, "com.netease.boo.ui.LocalAlbumActivity"), 161);
	}
}
