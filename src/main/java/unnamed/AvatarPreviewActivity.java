/*
 * Shows an avatar full screen under a bar holding a name and a close button, plus an optional
 * modify button whose action subclasses supply through initViews. onCreate reads the nickname,
 * avatar_url and modify_avatar extras, wires the listeners and registers the image view with
 * setInteractionView. onResume then loads avatarUrl through Glide as a circle-cropped bitmap
 * whenever it differs from lastLoadedUrl, and a result for request 161 can replace avatarUrl so
 * the next onResume reloads it. Tapping the image calls initContent to show or hide the bar.
 * updateGesture moves, shrinks and fades the image and background by gesture code. Every method
 * reaches its views through one lazily inflated binding.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.netease.boo.util.view.LoadingView;
import com.netease.qin.R;

import java.util.LinkedHashMap;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import android.app.Activity;
import android.view.WindowManager;
import kotlin.jvm.internal.Intrinsics;

public abstract class AvatarPreviewActivity extends OrientationSensorActivity {
    public static final int STABILITY = 0;
    /**
     * Read once from the modify_avatar extra, defaulting to false; every fadeIn of the modify
     * button is gated on it, while hiding the button is not.
     */
    public boolean modifyAvatarEnabled;
    public String avatarUrl;
    /**
     * URL most recently handed to Glide; onResume compares avatarUrl with it so that coming back
     * to the screen does not reload an unchanged avatar.
     */
    public String lastLoadedUrl;
    /**
     * Built on first access by ViewBindingFactory, so the layout is inflated once and every later
     * getViewBinding call returns that same binding.
     */
    public final Lazy viewBindingLazy = LazyKt.lazy(new ViewBindingFactory());
    /**
     * Image position captured when gesture code 177 arrives, so that code 179 can animate the
     * image back to it.
     */
    public float originalX;
    public float originalY;

    public AvatarPreviewActivity() {
        // Unused view cache allocation.
        new LinkedHashMap<>();
    }

    public abstract void initViews();

    @Override
    public void initContent() {
        // Each call does the opposite of the last one because the flag is flipped at the end. True
        // shows the chrome: FLAG_FULLSCREEN cleared, bar slid back to 0.
        // False hides it again.
        if (this.wasRotationLocked) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (modifyAvatarEnabled) {
                Button button = getViewBinding().modifyAvatarImageView;
                Intrinsics.checkNotNullExpressionValue(button, "viewBinding.modifyAvatarImageView");
                ViewExtensionsKt.fadeIn(button);
            }
            // the name comes back with the bar
            getViewBinding().topLayout.animate().translationY(0.0F).setDuration(150L).withStartAction(() -> getViewBinding().topLayout.setVisibility(View.VISIBLE)).start();
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            Button button2 = getViewBinding().modifyAvatarImageView;
            Intrinsics.checkNotNullExpressionValue(button2, "viewBinding.modifyAvatarImageView");
            ViewExtensionsKt.setInvisible(button2);
            getViewBinding().topLayout.animate().translationY((float) (-getViewBinding().topLayout.getHeight())).setDuration(150L).withEndAction(() -> getViewBinding().topLayout.setVisibility(View.INVISIBLE)).start();
        }
        this.wasRotationLocked ^= true;
    }

    /**
     * The last argument selects the step: 177 snapshots the position and locks the controls, 178
     * applies one movement, 179 animates everything back to rest, 180 finishes the activity, and
     * any other code is ignored. f and f2 are position deltas, f3 drives the shrink and i is an
     * alpha from 0 to 255.
     */
    @Override
    public void updateGesture(float f, float f2, float f3, int i, int i2) {
        if (i2 != 177) {
            if (i2 != 178) {
                if (i2 == 179) {
                    getViewBinding().avatarImageView.animate().x(this.originalX).y(this.originalY).scaleX(1.0f).scaleY(1.0f).setDuration((long) 200).start();
                    // Background alpha animates from its current value up to fully opaque.
                    // mutate() gives this view its own drawable state, so the alpha change does
                    // not leak to other users of the same drawable.
                    ValueAnimator ofInt = ValueAnimator.ofInt(getViewBinding().rootLayout.getBackground().mutate().getAlpha(), 255);
                    ofInt.setDuration((long) 200);
                    ofInt.addUpdateListener(animation -> getViewBinding().rootLayout.getBackground().mutate().setAlpha((Integer) animation.getAnimatedValue()));
                    ofInt.start();
                    getViewBinding().topLayout.animate().alpha(1.0f).setDuration((long) 200).start();
                    getViewBinding().closeImageView.setEnabled(true);
                    if (this.modifyAvatarEnabled) {
                        Button button = getViewBinding().modifyAvatarImageView;
                        Intrinsics.checkNotNullExpressionValue(button, "viewBinding.modifyAvatarImageView");
                        ViewExtensionsKt.fadeIn(button);
                    }
                } else if (i2 == 180) {
                    finish();
                }
            } else {
                // The shrink grows with the size of f3 whatever its sign: f3 of 500 or -500 gives
                // abs 0.25 and a scale of 0.75 on both axes.
                float abs = Math.abs(f3) / 2000.0f;
                View view = getViewBinding().avatarImageView;
                float f4 = 1.0f - abs;
                view.setScaleX(f4);
                view.setScaleY(f4);
                // f and f2 are added to the current position, so each call moves the image by a
                // delta rather than to an absolute point.
                view.setX(view.getX() + f);
                view.setY(view.getY() + f2);
                // The same i fades both the bar, converted to the 0 to 1 range, and the
                // background, used as is; i of 51 gives a bar alpha of 0.2.
                getViewBinding().topLayout.setAlpha(((float) i) / 255.0f);
                getViewBinding().rootLayout.getBackground().mutate().setAlpha(i);
            }
        } else {
            this.originalX = getViewBinding().avatarImageView.getX();
            this.originalY = getViewBinding().avatarImageView.getY();
            // The close button stays disabled until code 179 re-enables it.
            getViewBinding().closeImageView.setEnabled(false);
            Button button2 = getViewBinding().modifyAvatarImageView;
            Intrinsics.checkNotNullExpressionValue(button2, "viewBinding.modifyAvatarImageView");
            ViewExtensionsKt.setInvisible(button2);
        }
    }

    /**
     * Inflates activity_avatar_preview and checks each required child in turn. i is set to the ID
     * about to be checked, so when a lookup returns null the nested checks fall through and the
     * exception names exactly the missing view.
     */
    public final class ViewBindingFactory extends Lambda implements Function0 {
        public ViewBindingFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            View inflate = AvatarPreviewActivity.this.getLayoutInflater().inflate(R.layout.activity_avatar_preview, null, false);

            int i = R.id.avatarImageView;
            SubsamplingScaleImageView scaleImageView = inflate.findViewById(R.id.avatarImageView);
            if (scaleImageView != null) {
                i = R.id.avatarLoadingView;
                LoadingView loadingView = inflate.findViewById(R.id.avatarLoadingView);
                if (loadingView != null) {
                    // The inflated root itself is cast to ConstraintLayout and passed twice to the
                    // binding constructor.
                    ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                    i = R.id.closeImageView;
                    ImageView imageView = inflate.findViewById(R.id.closeImageView);
                    if (imageView != null) {
                        i = R.id.modifyAvatarImageView;
                        Button button = inflate.findViewById(R.id.modifyAvatarImageView);
                        if (button != null) {
                            i = R.id.nameTextView;
                            TextView textView = inflate.findViewById(R.id.nameTextView);
                            if (textView != null) {
                                i = R.id.topLayout;
                                ConstraintLayout constraintLayout2 = inflate.findViewById(R.id.topLayout);
                                if (constraintLayout2 != null) {
                                    return new AvatarPreviewBinding(constraintLayout, scaleImageView, loadingView, constraintLayout, imageView, button, textView, constraintLayout2);
                                }
                            }
                        }
                    }
                }
            }
            String resourceName = inflate.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    /**
     * onCreate's setContentView call makes the first access, so inflation happens there.
     */
    public final AvatarPreviewBinding getViewBinding() {
        return (AvatarPreviewBinding) this.viewBindingLazy.getValue();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a RESULT_OK result carrying avatar_url replaces the URL. onResume then loads
        // it because it differs from lastLoadedUrl.
        if (requestCode == 161) {
            if (resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    String stringExtra = intent.getStringExtra("avatar_url");
                    if (stringExtra != null) {
                        avatarUrl = stringExtra;
                    }
                }
            }
        } else {
            // Any other request code goes to the superclass unchanged.
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(getViewBinding().root);
        startRotationTracking();
        String stringExtra = getIntent().getStringExtra("nickname");
        avatarUrl = getIntent().getStringExtra("avatar_url");
        modifyAvatarEnabled = getIntent().getBooleanExtra("modify_avatar", false);
        Button button = getViewBinding().modifyAvatarImageView;
        Intrinsics.checkNotNullExpressionValue(button, "viewBinding.modifyAvatarImageView");
        // The button starts gone and is faded in further down only when modify_avatar was true.
        ViewExtensionsKt.hideGone(button);
        getViewBinding().nameTextView.setText(stringExtra);
        // the spinner runs until the avatar is drawn
        getViewBinding().avatarImageView.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
            @Override
            public void onReady() {
                getViewBinding().avatarLoadingView.setLoaded();
            }
        });
        // a drag closes the screen only while the avatar is not zoomed in
        getViewBinding().avatarImageView.setOnStateChangedListener(new SubsamplingScaleImageView.DefaultOnStateChangedListener() {
            @Override
            public void onScaleChanged(float newScale, int origin) {
                SubsamplingScaleImageView image = getViewBinding().avatarImageView;
                // Sliding locks whenever the current scale exceeds the minimum by more than 1e-7.
                // At scale 1.0 with a minimum of 1.0 the difference is 0 and sliding is allowed;
                // at 1.5 it is locked.
                touchListenerHolder.slideLocked = image.getScale() - image.getMinScale() > 1e-7f;
            }
        });
        ImageView imageView = getViewBinding().closeImageView;
        Intrinsics.checkNotNullExpressionValue(imageView, "viewBinding.closeImageView");
        ViewExtensionsKt.setClickAction(imageView, v -> { finish(); return kotlin.Unit.INSTANCE; });
        SubsamplingScaleImageView subsamplingScaleImageView = getViewBinding().avatarImageView;
        Intrinsics.checkNotNullExpressionValue(subsamplingScaleImageView, "viewBinding.avatarImageView");
        // A tap on the image runs initContent, which flips the bar and the full-screen flag.
        ViewExtensionsKt.setClickAction(subsamplingScaleImageView, false, v -> { initContent(); return kotlin.Unit.INSTANCE; });
        if (modifyAvatarEnabled) {
            Button button2 = getViewBinding().modifyAvatarImageView;
            Intrinsics.checkNotNullExpressionValue(button2, "viewBinding.modifyAvatarImageView");
            ViewExtensionsKt.fadeIn(button2);
            Button button3 = getViewBinding().modifyAvatarImageView;
            Intrinsics.checkNotNullExpressionValue(button3, "viewBinding.modifyAvatarImageView");
            // What the modify button does is whatever the subclass implements in initViews.
            ViewExtensionsKt.setClickAction(button3, v -> { initViews(); return kotlin.Unit.INSTANCE; });
        }
        SubsamplingScaleImageView subsamplingScaleImageView2 = getViewBinding().avatarImageView;
        Intrinsics.checkNotNullExpressionValue(subsamplingScaleImageView2, "viewBinding.avatarImageView");
        setInteractionView(subsamplingScaleImageView2);
    }

    @Override
    public void onResume() {
        super.onResume();
        String str = this.avatarUrl;
        // areEqual treats two nulls as equal, so a missing avatar_url triggers no request while
        // nothing has loaded yet. The first resume after a non-null URL always loads.
        if (!Intrinsics.areEqual(str, this.lastLoadedUrl)) {
            // Placeholder from the placeholder_res_id extra, defaulting to
            // avatar_member_placeholder, which Glide uses as the error drawable when loading
            // fails.
            int intExtra = getIntent().getIntExtra("placeholder_res_id", R.drawable.avatar_member_placeholder);
            // The spinner restarts for each new URL; onReady or onLoadFailed stops it.
            getViewBinding().avatarLoadingView.restartLoading();
            com.bumptech.glide.Glide.with(this).asBitmap().load(this.avatarUrl).error(intExtra).transform(new CircleCrop())
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            getViewBinding().avatarImageView.setImage(ImageSource.bitmap(resource));
                        }

                        @Override
                        public void onLoadFailed(android.graphics.drawable.Drawable errorDrawable) {
                            // On failure the spinner stops here, because no image reaches the view
                            // to fire onReady.
                            getViewBinding().avatarLoadingView.setLoaded();
                        }

                        @Override
                        public void onLoadCleared(android.graphics.drawable.Drawable placeholder) {
                        }
                    });
            // Recorded as soon as the request starts rather than on success, so a failed URL is
            // not retried on later resumes unless avatarUrl changes.
            this.lastLoadedUrl = this.avatarUrl;
        }
    }
}
