/*
 * Builds a bottom-sheet dialog fragment around a shared frame: a navigation icon, a title, a done
 * button, and a content area that each subclass fills with its own layout. onCreate sets the
 * style, onCreateDialog makes the dialog, onCreateView picks the frame layout from
 * getBackgroundShape, and onViewCreated wires the frame from the subclass's abstract getters and
 * then hands the inflated content to onContentViewCreated. Both buttons call an overridable hook
 * and then dismiss the sheet. Views are found through a per-instance cache that is emptied in
 * onDestroyView, so a later view hierarchy never gets views from an earlier one.
 */
package com.netease.boo.util.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.netease.qin.R;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import unnamed.LayoutAwareSheet;
import unnamed.LoadingBottomSheetDialog;
import kotlin.jvm.functions.Function1;
import kotlin.NoWhenBranchMatchedException;
import unnamed.ViewExtensionsKt;

public abstract class BaseBottomSheet extends BottomSheetDialogFragment {

	public static final int DEFAULT_FLAG = 0;

	/**
	 * Maps a view id to the view found under getView(); it only holds entries for the current view
	 * hierarchy.
	 */
	public Map<Integer, View> viewCache = new LinkedHashMap<>();

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Context context = getContext();
		// Throws when the fragment has no context, so the dialog can only be created while the
		// fragment is attached.
		Intrinsics.checkNotNull(context);
		return new LoadingBottomSheetDialog(context, getTheme());
	}

	/**
	 * Returns the cached view for id, or else looks it up under the root view and caches it; it
	 * returns null without caching when there is no root view yet or the id is absent, so a later
	 * call retries.
	 */
	public View findCachedView(int id) {
		Map<Integer, View> map = this.viewCache;
		View cachedView = map.get(Integer.valueOf(id));
		View result = cachedView;
		if (cachedView == null) {
			result = getView();
			if (result != null) {
				result = result.findViewById(id);
				cachedView = result;
				if (result != null) {
					map.put(Integer.valueOf(id), result);
					cachedView = result;
				}
			} else {
				cachedView = null;
			}
			result = cachedView;
		}
		return result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(0, R.style.Widget_App_BottomDialogTheme);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(inflater, "inflater");
		// The switch uses enum ordinals: RADIUS (0) falls through to dialog_bottom and RECT (1)
		// inflates dialog_bottom_rect.
		switch (getBackgroundShape().ordinal()) {
		default:
			throw new NoWhenBranchMatchedException();
		case 1:
			return inflater.inflate(R.layout.dialog_bottom_rect, container, false);
		case 0:
			break;
		}
		return inflater.inflate(R.layout.dialog_bottom, container, false);
	}

	public abstract String getDoneText();

	public abstract int getContentLayoutId();

	public abstract NavigationType getNavigationType();

	public abstract String getTitleText();

	public abstract BackgroundShape getBackgroundShape();

	public final void setDoneButtonText(String str) {
		Intrinsics.checkNotNullParameter(str, "str");
		Button button = (Button)findCachedView(R.id.dialogDoneButton);
		// An empty string hides the button; any other text fades it in and shows that text.
		if (str.length() > 0) {
			ViewExtensionsKt.fadeIn((View)button);
			button.setText((CharSequence)str);
		} else {
			ViewExtensionsKt.setGone((View)button);
		}
	}

	public final void setTitleText(String title) {
		Intrinsics.checkNotNullParameter(title, "title");
		TextView textView = (TextView)findCachedView(R.id.dialogTitleTextView);
		// Same rule as the done button: empty hides the title, anything else is stroked, faded in
		// and shown.
		if (title.length() > 0) {
			ViewExtensionsKt.applyTextStroke(textView);
			ViewExtensionsKt.fadeIn((View)textView);
			textView.setText((CharSequence)title);
		} else {
			ViewExtensionsKt.setGone((View)textView);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(view, "view");
		ImageView imageView = (ImageView)findCachedView(R.id.dialogNavigationImageView);
		// Ordinals map UP (0) to a left arrow, CLOSE (1) to a close icon and NONE (2) to a hidden
		// icon; the click action is attached in every case.
		switch (getNavigationType().ordinal()) {
		default:
			break;
		case 2:
			ViewExtensionsKt.setGone((View)imageView);
			break;
		case 1:
			imageView.setImageResource(R.drawable.icon_close_gray_16);
			break;
		case 0:
			imageView.setImageResource(R.drawable.icon_arrow_grey_16_left);
			break;
		}
		ViewExtensionsKt.setClickAction((View)imageView, (Function1)(new NavigationClickAction()));
		setTitleText(getTitleText());
		setDoneButtonText(getDoneText());
		Button button = (Button)findCachedView(R.id.dialogDoneButton);
		Intrinsics.checkNotNullExpressionValue(button, "dialogDoneButton");
		ViewExtensionsKt.setClickAction((View)button, (Function1)(new DoneClickAction()));
		FrameLayout frameLayout = (FrameLayout)findCachedView(R.id.dialogContent);
		// The content layout is inflated straight into the dialogContent frame, and the view
		// returned is passed to onContentViewCreated.
		View contentView = View.inflate(getContext(), getContentLayoutId(), (ViewGroup)frameLayout);
		Intrinsics.checkNotNullExpressionValue(contentView, "inflateView");
		onContentViewCreated(contentView);
		// Expanding is posted so it runs after the view has been attached, because
		// expandBottomSheet reads the layout params of the view's parent.
		if (this instanceof LayoutAwareSheet)
			view.post(() -> expandBottomSheet(view));
	}

	/**
	 * Opens the sheet expanded and blocks its drag gestures: nested scrolls from the content never
	 * start and touches are not intercepted. The view's parent must have
	 * CoordinatorLayout.LayoutParams; any behavior already on it is replaced.
	 */
	public static void expandBottomSheet(View view) {
		CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) ((View) view.getParent()).getLayoutParams();
		BottomSheetBehavior<View> behavior = new BottomSheetBehavior<View>() {
			@Override
			public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes, int type) {
				return false;
			}

			@Override
			public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
				return false;
			}
		};
		lp.setBehavior(behavior);
		behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Intrinsics.checkNotNullParameter(newConfig, "newConfig");
		super.onConfigurationChanged(newConfig);
		// Close the sheet when rotated to landscape
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
			dismiss();
	}

	/**
	 * Called from onDestroyView so views of a destroyed hierarchy are not returned after the view
	 * is recreated.
	 */
	public void clearViewCache() {
		this.viewCache.clear();
	}

	public abstract void onContentViewCreated(View contentView);

	public void onDoneClick() {}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		clearViewCache();
	}

	public void onNavigationClick() {}

	private final class NavigationClickAction extends Lambda implements Function1 {

		NavigationClickAction() {
			super(1);
		}

		@Override
		public Object invoke(Object it) {
			Intrinsics.checkNotNullParameter((View)it, "it");
			// The subclass hook runs before dismiss, so every navigation click dismisses the sheet
			// even when the hook does nothing.
			BaseBottomSheet.this.onNavigationClick();
			BaseBottomSheet.this.dismiss();
			return Unit.INSTANCE;
		}
	}

	private final class DoneClickAction extends Lambda implements Function1 {

		DoneClickAction() {
			super(1);
		}

		@Override
		public Object invoke(Object it) {
			Intrinsics.checkNotNullParameter((View)it, "it");
			// As with navigation, onDoneClick runs first and the sheet is then always dismissed.
			BaseBottomSheet.this.onDoneClick();
			BaseBottomSheet.this.dismiss();
			return Unit.INSTANCE;
		}
	}

	/**
	 * onCreateView switches on the ordinal, so reordering these constants changes which layout is
	 * inflated.
	 */
	public enum BackgroundShape {

		RADIUS, RECT;
	}

	/**
	 * onViewCreated switches on the ordinal, so reordering these constants changes which icon is
	 * shown.
	 */
	public enum NavigationType {

		UP, CLOSE, NONE;
	}
}
