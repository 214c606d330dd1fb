/*
 * Handles the result of a permission request made for an AlbumFragment. On grant it opens
 * LocalAlbumActivity, showing a notice first unless mustGrant is set. On denial it opens the album
 * anyway only when no rationale was shown before and the system would not show one now. onDenied
 * shows a notice, whereas onPermissionsDenied reports an AnalyticsEvent3.
 */
package unnamed;

import android.app.Activity;

import com.netease.boo.ui.LocalAlbumActivity;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class LocalAlbumPermissionCallback extends PermissionHelper.Callback {

	public final boolean mustGrant;
	public final AlbumFragment fragment;
	public final boolean rationaleShown;

	public LocalAlbumPermissionCallback(boolean mustGrant, AlbumFragment fragment, boolean rationaleShown) {
		this.mustGrant = mustGrant;
		this.fragment = fragment;
		this.rationaleShown = rationaleShown;
	}

	@Override
	public void onGranted() {
		if (!this.mustGrant) {
			Notifier.showNotice(true, 0);
			AnalyticsHolder analytics = AnalyticsHolder.INSTANCE;
		} else {
			AnalyticsHolder analytics = AnalyticsHolder.INSTANCE;
		}
		LocalAlbumActivity.Companion.launch(this.fragment, null);
	}

	@Override
	public void onDenied() {
		Notifier.showNotice(false, 0);
		AnalyticsHolder analytics = AnalyticsHolder.INSTANCE;
		Activity activity = this.fragment.getActivity();
		// The fragment must be attached to an activity; if it is not, this throws before the
		// rationale check.
		Intrinsics.checkNotNull(activity);
		int apiLevel = PermissionCompat.apiLevel;
		boolean showRationale = activity.shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE");
		// Example: with rationaleShown false and showRationale false, the album opens; if either
		// one is true, nothing more happens.
		if (!this.rationaleShown && !showRationale) {
			LocalAlbumActivity.Companion.launch(this.fragment, null);
		}
	}

	@Override
	public void onPermissionsDenied(ArrayList<String> denied) {
		Intrinsics.checkNotNullParameter(denied, "denied");
		new AnalyticsEvent3(false, 0).report();
		AnalyticsHolder analytics = AnalyticsHolder.INSTANCE;
		Activity activity = this.fragment.getActivity();
		Intrinsics.checkNotNull(activity);
		int apiLevel = PermissionCompat.apiLevel;
		boolean showRationale = activity.shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE");
		// Same rule as onDenied, checked against the same READ_EXTERNAL_STORAGE rationale,
		// whatever the denied list holds.
		if (!this.rationaleShown && !showRationale) {
			LocalAlbumActivity.Companion.launch(this.fragment, null);
		}
	}
}
