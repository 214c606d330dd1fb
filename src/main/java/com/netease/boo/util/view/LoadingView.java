/*
 * A panel that shows loading progress, a failure message with tap-to-retry, or hides itself once
 * content has loaded. The constructor reads styling, inflates one of three layouts and sets an
 * animated spinner drawable as the icon's background. setLoading, setLoaded and setFailed each
 * record the state, cancel running animations, set background and visibility, and drive the
 * spinner drawable. The retry listener from setOnRetryListener is attached only while the state is
 * FAILED.
 */
package com.netease.boo.util.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.qin.R;

import java.util.ArrayList;
import java.util.Map;

import unnamed.AppPreferences;
import unnamed.ApiResult;
import unnamed.ArrowCircleLoaderDrawable;
import unnamed.ThrottledClickListener;
import unnamed.ValueProvider;
import unnamed.VectorPath;
import unnamed.ViewExtensionsKt;
import android.util.TypedValue;

public final class LoadingView extends ConstraintLayout {

    public final TextView loadingTextView;

    public final TextView loadingBigTextView;

    public final View iconView;

    public final ArrowCircleLoaderDrawable spinnerDrawable;

    public final LayoutStyle layoutStyle;

    public final Drawable loadingBackground;

    public final Drawable failedBackground;

    public LoadingState state = LoadingState.LOADING;

    /**
     * Kept even outside FAILED so setFailed can attach it later.
     */
    public View.OnClickListener retryListener;

    /**
     * Milliseconds before the spinner starts on an animated restart.
     */
    public long loadingDelay = 300;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LoadingView, 0, 0);

        try {
            final int loadingBackgroundColor = attributes.getColor(0, 0x0);
            final int failedBackgroundColor = attributes.getColor(1, 0x0);
            Drawable iconDrawable = attributes.getDrawable(2);
            // Pixel sizes: text defaults to 8px and the icon to 16px.
            final int textSize = attributes.getDimensionPixelSize(7, 8);
            final int textColor = attributes.getColor(6, Color.GREEN);
            final int loadingColor = attributes.getColor(5, 0xFF00C0FF);
            final int iconSize = attributes.getDimensionPixelSize(4, 16);
            // The integer attribute is matched as a string against each LayoutStyle value, so 10
            // selects HORIZONTAL; a value with no match throws NullPointerException.
            final String layoutStyleValue = String.valueOf(attributes.getInt(3, 0));

            LayoutStyle matchedStyle = null;
            for (LayoutStyle style : LayoutStyle.values()) {
                if (style.getValue().equals(layoutStyleValue)) {
                    matchedStyle = style;
                    break;
                }
            }
            if (matchedStyle == null) {
                throw new NullPointerException();
            }
            layoutStyle = matchedStyle;

            // Only a colour with a non-zero alpha byte makes a drawable, so the default 0x0 gives
            // null.
            Drawable loadingBackgroundDrawable = (loadingBackgroundColor & 0xff000000) != 0 ? new ColorDrawable(loadingBackgroundColor) : null;
            loadingBackground = loadingBackgroundDrawable;
            // Only a background that is already set, such as one from XML, is replaced here.
            if (getBackground() != null) {
                setBackground(loadingBackground);
            }

            Drawable failedBackgroundDrawable = (failedBackgroundColor & 0xff000000) != 0 ? new ColorDrawable(failedBackgroundColor) : null;
            failedBackground = failedBackgroundDrawable;

            // The layout must contain loadingIconView, loadingTextView and loadingBigTextView,
            // since each is looked up by id and used without a null check.
            LayoutInflater.from(context).inflate(layoutStyle.layoutResId, this, true);
            if (iconDrawable != null) {
                // The icon attribute becomes this panel's foreground, not the icon view's image.
                setForeground(iconDrawable);
            }

            View iconViewInternal = findViewById(R.id.loadingIconView);
            iconView = iconViewInternal;

            View iconViewInternal2 = this.iconView;
            // The icon's width and height both take the icon size, giving a square.
            iconViewInternal2.getLayoutParams().width = iconSize;
            this.iconView.getLayoutParams().height = iconSize;

            ArrowCircleLoaderDrawable arrowCircleLoaderDrawable = new ArrowCircleLoaderDrawable(loadingColor);
            arrowCircleLoaderDrawable.setCallback(this);
            spinnerDrawable = arrowCircleLoaderDrawable;

            this.iconView.setBackground(arrowCircleLoaderDrawable);

            View loadingTextViewInternal = findViewById(R.id.loadingTextView);
            TextView loadingTextViewInternal2 = (TextView) loadingTextViewInternal;
            // The unit is pixels, since getDimensionPixelSize already returned px. The default is
            // 8px.
            loadingTextViewInternal2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
            loadingTextViewInternal2.setTextColor(textColor);
            loadingTextView = loadingTextViewInternal2;

            View loadingBigTextViewInternal = findViewById(R.id.loadingBigTextView);
            TextView loadingBigTextViewInternal2 = (TextView) loadingBigTextViewInternal;
            loadingBigTextViewInternal2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
            loadingBigTextViewInternal2.setTextColor(textColor);
            loadingBigTextView = loadingBigTextViewInternal2;
        } finally {
            attributes.recycle();
        }
    }

    /**
     * Only restartLoading calls this, always with animation. The animated path shows the panel,
     * starts the spinner after loadingDelay and hides both texts, by animation in vertical layouts
     * and at once in the horizontal one. Without animation the spinner starts at once and
     * visibility is left as it is.
     */
    private void setLoading(boolean animated) {
        state = LoadingState.LOADING;
        setBackground(loadingBackground);
        cancelAnimations();
        ViewExtensionsKt.fadeIn(iconView);
        if (animated) {
            setVisibility(VISIBLE);
            ViewExtensionsKt.animateShow(LoadingView.this);
            spinnerDrawable.startWithDelay(loadingDelay);
            switch (layoutStyle) {
                case VERTICAL_CENTERED:
                case VERTICAL:
                    ViewExtensionsKt.animateHide(loadingTextView, INVISIBLE, 200L);
                    ViewExtensionsKt.animateHide(loadingBigTextView, INVISIBLE, 200L);
                    break;
                case HORIZONTAL:
                    loadingTextView.setVisibility(GONE);
                    loadingBigTextView.setVisibility(GONE);
                    break;
            }
            ViewExtensionsKt.animateShow(iconView, 200L);
        } else {
            spinnerDrawable.startWithDelay(0);
        }
        // Loading takes no taps; setFailed is what attaches the retry listener.
        setOnClickListener(null);
        setClickable(false);
    }

    public final void cancelAnimations() {
        // Listeners are cleared before cancel so the end callbacks of an earlier show or hide do
        // not run over the new state.
        animate().setListener(null).cancel();
        iconView.animate().setListener(null).cancel();
        loadingTextView.animate().setListener(null).cancel();
        loadingBigTextView.animate().setListener(null).cancel();
    }

    public final void setLoaded() {
        state = LoadingState.LOADED;
        setBackground(loadingBackground);
        cancelAnimations();
        ViewExtensionsKt.animateHide(LoadingView.this, GONE, 200L);
        ArrowCircleLoaderDrawable drawable = this.spinnerDrawable;
        // Path swapping runs only when the drawable is not already in state 3, the state
        // restartAnimation switches it to here.
        if (drawable.state != 3) {
            drawable.restartAnimation(3);
            ArrayList loadedPaths = ArrowCircleLoaderDrawable.PathFactory.INSTANCE.createPaths(drawable.cacheKey);
            VectorPath circlePath = null;
            // Looks up the path named circle among those now shown; when none exists, the new
            // paths are not applied.
            for (VectorPath path : drawable.currentPaths) {
                if ("circle".equals(path.name)) {
                    circlePath = path;
                    break;
                }
            }
            if (circlePath != null) {
                // Skip the circle trim animation when it is already past its end
                if (circlePath.trimStart > circlePath.trimEnd) {
                    ((VectorPath) loadedPaths.get(0)).trimStart = 1.0F;
                    ((VectorPath) loadedPaths.get(0)).trimEnd = 1.0F;
                }
                drawable.setPaths(loadedPaths);
                drawable.invalidateSelf();
            }
        }
        setOnClickListener(null);
        setClickable(false);
    }

    public final void restartLoading() {
        setLoading(true);
    }

    public final void setFailed(String message) {
        state = LoadingState.FAILED;
        cancelAnimations();
        setVisibility(VISIBLE);
        // Shows the panel again even when setLoaded had hidden it with GONE.
        ViewExtensionsKt.animateShow(LoadingView.this, 200L);
        setBackground(failedBackground);
        loadingTextView.setVisibility(VISIBLE);
        loadingTextView.setText(message);
        ViewExtensionsKt.animateShow(loadingTextView, 200L);
        ViewExtensionsKt.animateHide(loadingBigTextView, INVISIBLE, 200L);
        ViewExtensionsKt.animateShow(iconView, 200L);
        setOnClickListener(retryListener);
        ArrowCircleLoaderDrawable drawable = this.spinnerDrawable;
        // Same guard with state 2, so repeated failures keep the current failed paths.
        if (drawable.state != 2) {
            drawable.restartAnimation(2);
            int drawableColor = drawable.cacheKey;
            // Failed-state paths are cached per color
            Map<Integer, ArrayList<VectorPath>> cache = ArrowCircleLoaderDrawable.pathCacheInvisible;
            ArrayList failedPaths = cache.get(drawableColor);
            // The first failure for a key builds the paths from the circle and two arrow stroke
            // path sets; later failures reuse that list.
            if (failedPaths == null) {
                ArrayList circle = (ArrayList) ArrowCircleLoaderDrawable.PATH_CIRCLE.getValue();
                ArrayList arrowStroke1 = (ArrayList) ArrowCircleLoaderDrawable.PATH_ARROW_STROKE_1.getValue();
                ArrayList arrowStroke2 = (ArrayList) ArrowCircleLoaderDrawable.PATH_ARROW_STROKE_2.getValue();
                failedPaths = ArrowCircleLoaderDrawable.PathFactory.INSTANCE.buildPathList(circle, arrowStroke1, arrowStroke2, 1.0F, drawableColor);
                cache.put(drawableColor, failedPaths);
            }
            drawable.setPaths(failedPaths);
        }
    }

    /**
     * Resolves the string resource and shows it like a plain message.
     */
    public final void setFailed(int messageId) {
        String string = getContext().getString(messageId);
        setFailed(string);
    }

    public final void setFailed(ApiResult<?> messageResult) {
        // An expired session is shown only when a token is still stored; any other code always
        // shows the message.
        if (!"session expired".equals(messageResult.getCode()) || AppPreferences.INSTANCE.hasToken()) {
            setFailed(messageResult.getMessage());
        }
    }

    public final long getLoadingDelay() {
        return loadingDelay;
    }

    public final void setLoadingDelay(long delay) {
        loadingDelay = delay;
    }

    public final TextView getLoadingTextView() {
        return loadingTextView;
    }

    public final LoadingState getState() {
        return state;
    }

    public final void setOnRetryListener(Runnable runnable) {
        View.OnClickListener retryClickListener;
        if (runnable != null) {
            // A tap first restarts loading, which clears this click listener, then runs the
            // caller's action.
            retryClickListener = new ThrottledClickListener(0L, 1) {
                @Override
                public void onThrottledClick(View view) {
                    LoadingView.this.restartLoading();
                    runnable.run();
                }
            };
        } else {
            retryClickListener = null;
        }
        retryListener = retryClickListener;
        // Outside FAILED the listener is only stored, for setFailed to attach.
        if (state == LoadingState.FAILED) {
            setOnClickListener(retryClickListener);
        }
    }

    public enum LoadingState {
        LOADING,
        FAILED,
        TEXT_ONLY,
        LOADED
    }

    public enum LayoutStyle implements ValueProvider {
        VERTICAL("0", R.layout.loading_view_vertical),
        VERTICAL_CENTERED("1", R.layout.loading_view_vertical_centered),
        /**
         * These string values are what the layout style attribute integer is compared against.
         */
        HORIZONTAL("10", R.layout.loading_view_horizontal);

        public final String value;
        public final int layoutResId;

        LayoutStyle(String value, int layoutResId) {
            this.value = value;
            this.layoutResId = layoutResId;
        }

        @Override
        public String getValue() {
            return value;
        }
    }
}
