/*
 * A toolbar view that inflates its own layout and sets itself up from XML attributes: the drawer
 * icon type, the title, elevation with a default background, top padding taken from system window
 * insets, and optional clipping of drawing to the canvas. The title and drawer icon views are
 * looked up lazily after the layout has been inflated in the constructor. The built-in drawer
 * actions finish the hosting activity with a cancelled result, setOnDrawerClickListener installs a
 * custom click listener on the icon, and setTitle also copies the title to the hosting activity.
 */
package com.netease.boo.util.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.qin.R;

import androidx.core.view.ViewCompat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import unnamed.LockCheckActivity;
import unnamed.OutlineProviders;
import kotlin.jvm.functions.Function1;
import unnamed.ViewExtensionsKt;

public final class ToolbarView extends ConstraintLayout {

	public static final int DEFAULT_FLAG = 0;

	/**
	 * Resolved on first use; the constructor inflates the layout before setDrawerIcon or setTitle
	 * first reads these.
	 */
	public final Lazy titleView$delegate = LazyKt.lazy(() -> (TextView) findViewById(R.id.toolbarTitleTextView));

	public final Lazy drawerIcon$delegate = LazyKt.lazy(() -> (ImageView) findViewById(R.id.toolbarDrawerImageView));

	/**
	 * Read once from the attributes; when true, dispatchDraw clips all drawing to the canvas
	 * bounds.
	 */
	public final boolean clipCanvas;

	public ToolbarView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(context, "context");
		LayoutInflater.from(context).inflate(R.layout.toolbar, this, true);
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ToolbarView, 0, 0);
		Intrinsics.checkNotNullExpressionValue(typedArray, "context.theme.obtainStyl…barView, defStyleAttr, 0)");
		int drawerIconType;
		String title;
		boolean fitInsets;
		boolean hasElevation;
		try {
			// Values are read by styleable index, and the drawer icon type defaults to 1, the gray
			// back arrow.
			drawerIconType = typedArray.getInteger(1, 1);
			title = typedArray.getString(4);
			fitInsets = typedArray.getBoolean(3, false);
			hasElevation = typedArray.getBoolean(2, false);
			this.clipCanvas = typedArray.getBoolean(0, false);
		} finally {
			// Recycled in finally so the TypedArray is released even when reading an attribute
			// throws.
			typedArray.recycle();
		}
		setDrawerIcon(drawerIconType);
		if (title != null)
			setTitle(title);
		if (hasElevation) {
			// The outline provider is skipped in the layout editor preview, but elevation is still
			// applied there.
			if (!isInEditMode())
				setOutlineProvider(OutlineProviders.rectOutline);
			setElevation(ViewExtensionsKt.getDimensionPixelSize2(this, R.dimen.toolbar_elevation));
			// A toolbar-colored background is added only when the XML gave none, so an explicit
			// background is kept.
			if (getBackground() == null)
				setBackground(new ColorDrawable(ViewExtensionsKt.getColorCompat(this, R.color.background_toolbar)));
		} else {
			// Without the attribute, any outline and elevation are removed, so no shadow is drawn.
			setOutlineProvider(null);
			setElevation(0.0F);
		}
		if (fitInsets)
			// The status bar's height becomes the top padding, so the toolbar draws under it.
			ViewCompat.setOnApplyWindowInsetsListener(this, (v, insets) -> {
				v.setPadding(v.getPaddingLeft(), insets.getSystemWindowInsetTop(), v.getPaddingRight(), v.getPaddingBottom());
				return insets;
			});
		setClipChildren(true);
		// Children may draw into the padding, including top padding that the insets listener adds.
		setClipToPadding(false);
	}

	private final ImageView getDrawerIcon() {
		return (ImageView)this.drawerIcon$delegate.getValue();
	}

	private final TextView getTitleView() {
		return (TextView)this.titleView$delegate.getValue();
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		Intrinsics.checkNotNullParameter(canvas, "canvas");
		if (this.clipCanvas) {
			// Clip children to the canvas bounds while drawing
			int width = canvas.getWidth();
			int height = canvas.getHeight();
			// save and restoreToCount in finally make the clip apply only to this draw pass, even
			// if child drawing throws.
			int saveCount = canvas.save();
			canvas.clipRect(0, 0, width, height);
			try {
				super.dispatchDraw(canvas);
				return;
			} finally {
				canvas.restoreToCount(saveCount);
			}
		}
		super.dispatchDraw(canvas);
	}

	public final CharSequence getTitle() {
		// Returns a String copy of the current text, not the TextView's own CharSequence.
		return getTitleView().getText().toString();
	}

	/**
	 * Type 0 hides the icon, 1 shows a gray back arrow, 2 a gray close icon and 3 a white back
	 * arrow; types 1 to 3 also make the icon clickable with the finish action, and any other value
	 * leaves it unchanged.
	 */
	public final void setDrawerIcon(int type) {
		switch (type) {
		default:
			return;
		case 0:
			ViewExtensionsKt.setGone((View)getDrawerIcon());
			return;
		case 2:
			getDrawerIcon().setImageResource(R.drawable.icon_close_gray_24);
			getDrawerIcon().setBackground(ViewExtensionsKt.getDrawableCompat(this, R.drawable.bg_clickable_unbounded_on_light));
			ViewExtensionsKt.setClickAction((View)getDrawerIcon(), (Function1)(new FinishActivityOnClick()));
			ViewExtensionsKt.fadeIn((View)getDrawerIcon());
			return;
		case 1:
			getDrawerIcon().setImageResource(R.drawable.icon_arrow_gray_24_left);
			getDrawerIcon().setBackground(ViewExtensionsKt.getDrawableCompat(this, R.drawable.bg_clickable_unbounded_on_light));
			ViewExtensionsKt.setClickAction((View)getDrawerIcon(), (Function1)(new FinishActivityOnClick()));
			ViewExtensionsKt.fadeIn((View)getDrawerIcon());
			return;
		case 3:
			getDrawerIcon().setImageResource(R.drawable.icon_arrow_white_24_left);
			getDrawerIcon().setBackground(ViewExtensionsKt.getDrawableCompat(this, R.drawable.bg_clickable_unbounded_on_light));
			ViewExtensionsKt.setClickAction((View)getDrawerIcon(), (Function1)(new FinishActivityOnClick()));
			ViewExtensionsKt.fadeIn((View)getDrawerIcon());
			return;
		}
	}

	public final void setOnDrawerClickListener(View.OnClickListener listener) {
		getDrawerIcon().setOnClickListener(listener);
	}

	public final void setTitle(CharSequence value) {
		Intrinsics.checkNotNullParameter(value, "value");
		ViewExtensionsKt.applyTextStroke(getTitleView());
		getTitleView().setText(value);
		Context context = getContext();
		// Only an Activity context gets its title updated; other contexts only change the text
		// view.
		if (!(context instanceof Activity))
			context = null;
		Activity activity = (Activity)context;
		if (activity != null)
			activity.setTitle(value);
	}

	// Cancels and finishes the hosting activity when the drawer icon is clicked
	private final class FinishActivityOnClick extends Lambda implements Function1 {

		FinishActivityOnClick() {
			super(1);
		}

		@Override
		public Object invoke(Object it) {
			Intrinsics.checkNotNullParameter((View)it, "it");
			Context context = ToolbarView.this.getContext();
			Activity activity;
			// Only a LockCheckActivity context is finished; for any other context, including one
			// that wraps an activity, the click does nothing.
			if (context instanceof LockCheckActivity) {
				activity = (LockCheckActivity)context;
			} else {
				activity = null;
			}
			if (activity != null) {
				activity.setResult(Activity.RESULT_CANCELED);
				activity.finish();
			}
			return Unit.INSTANCE;
		}
	}
}
