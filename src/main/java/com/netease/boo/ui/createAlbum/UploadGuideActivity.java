/*
 * Shows a guide screen for a newly created child, which is read from the "arg_new_child" intent
 * extra as JSON. The screen shows the child's avatar, or a placeholder, plus stroked texts and
 * three actions. Skip closes the screen. Upload reports an analytics event, requests storage
 * permission and hands the outcome to UploadPermissionCallback, which may open the local album
 * under request code 161. Create album launches CreateAlbumActivity under code 162. The guide
 * closes itself only when the 161 result comes back as RESULT_OK.
 */
package com.netease.boo.ui.createAlbum;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.boo.model.Child;
import com.netease.boo.ui.CreateAlbumActivity;
import com.netease.qin.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import unnamed.AnalyticsEvent3;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import unnamed.ChildPlaceholders;
import unnamed.MoshiJson;
import kotlin.Unit;
import unnamed.LockCheckActivity;
import unnamed.PermissionRequester;
import kotlin.jvm.functions.Function1;
import unnamed.UploadSource;
import unnamed.ViewExtensionsKt;
import kotlin.text.StringsKt;

public final class UploadGuideActivity extends LockCheckActivity {

	/**
	 * Lookups by view id are cached here, so each view is searched for only once.
	 */
	public Map<Integer, View> viewCache = new LinkedHashMap<>();

	/**
	 * A found view is stored in viewCache. A miss returns null and is not cached, so a later call
	 * searches again.
	 */
	public View findCachedView(int id) {
		View child = viewCache.get(id);
		if (child == null) {
			child = getDelegate().findViewById(id);
			if (child != null) {
				viewCache.put(id, child);
			} else {
				child = null;
			}
		}
		return child;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 161: request code used when opening the local album
		if (requestCode == 161) {
			// A cancelled or failed album result leaves the guide open. Results for any other
			// request code, including 162, go to the superclass.
			if (resultCode == RESULT_OK) {
				finish();
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_guide);

		// A missing extra, or a parse that yields null, throws NullPointerException while the
		// screen is being created.
		Child child = Objects.requireNonNull((Child) MoshiJson.INSTANCE.fromJson(
			Objects.requireNonNull(getIntent().getStringExtra("arg_new_child")), Child.class, false
		));

		ImageView headImageView = (ImageView) findCachedView(R.id.childAvatarImageView);
		String avatar = child.getAvatar();
		// Fall back to the default avatar when the child has no avatar url
		if (avatar == null || StringsKt.isBlank(avatar)) {
			ViewExtensionsKt.loadImageResource(headImageView, ChildPlaceholders.getPlaceholderRes(child), null, null, false, true, false, ViewExtensionsKt.getFallbackTransforms());
		} else {
			ViewExtensionsKt.loadImageUrl(headImageView, child.getAvatar(), null, null, false, true, false, ViewExtensionsKt.getFallbackTransforms());
		}

		TextView uploadGuideContentTextView = (TextView) findCachedView(R.id.uploadGuideContentTextView);
		ViewExtensionsKt.applyTextStroke(uploadGuideContentTextView);
		uploadGuideContentTextView.setText(getString(R.string.uploadGuide_text));

		TextView skipUploadGuideTextView = (TextView) findCachedView(R.id.skipUploadGuideTextView);
		ViewExtensionsKt.applyTextStroke(skipUploadGuideTextView);
		ViewExtensionsKt.setClickAction(skipUploadGuideTextView, false, new Function1<View, Unit>() {
			@Override
			public Unit invoke(View it) {
				finish();
				return Unit.INSTANCE;
			}
		});

		Button toUploadAlbumButton = (Button) findCachedView(R.id.toUploadAlbumButton);
		ViewExtensionsKt.applyTextStroke(toUploadAlbumButton);
		ViewExtensionsKt.setClickAction(toUploadAlbumButton, false, new Function1<View, Unit>() {
			@Override
			public Unit invoke(View it) {
				new AnalyticsEvent3(UploadSource.UPLOAD_GUIDE).report();

				// Both values are read before the request is made. The callback needs them to tell
				// a new grant from an existing one, and to compare the rationale state before and
				// after.
				boolean granted = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
				boolean rationale = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);

				// From Android Q on, ACCESS_MEDIA_LOCATION is requested together with storage read
				// access.
				PermissionRequester.requestPermissions(UploadGuideActivity.this,
					Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_MEDIA_LOCATION} :
						new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new UploadPermissionCallback(granted, UploadGuideActivity.this, rationale));
				return Unit.INSTANCE;
			}
		});

		Button toCreateAlbumButton = (Button) findCachedView(R.id.toCreateAlbumButton);
		ViewExtensionsKt.applyTextStroke(toCreateAlbumButton);
		ViewExtensionsKt.setClickAction(toCreateAlbumButton, false, new Function1<View, Unit>() {
			@Override
			public Unit invoke(View it) {
				CreateAlbumActivity.Companion.launch(UploadGuideActivity.this, 162);
				return Unit.INSTANCE;
			}
		});
	}
}
