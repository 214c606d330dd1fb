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
import com.netease.boo.util.glide.GlideRequestBuilder;
import com.netease.boo.util.view.LoadingView;
import com.netease.qin.R;

import java.util.LinkedHashMap;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/**
 * Full-screen avatar viewer. A tap toggles the top bar and status bar, and a drag moves, shrinks
 * and fades the image until it is dismissed or snapped back.
 */
public abstract class AvatarPreviewActivity extends OrientationSensorActivity {
    public static final int STABILITY = 0;
    public boolean modifyAvatarEnabled;
    public String avatarUrl;
    public String lastLoadedUrl;
    public final Lazy viewBindingLazy = LazyKt.lazy(new ViewBindingFactory());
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
        // shows the chrome: fullscreen flag (1024, FLAG_FULLSCREEN) cleared, bar slid back to 0.
        // False hides it again.
        if (this.wasRotationLocked) {
            getWindow().clearFlags(1024);
            if (modifyAvatarEnabled) {
                Button button = getViewBinding().modifyAvatarImageView;
                RuntimeChecks.checkExpressionNotNull(button, "viewBinding.modifyAvatarImageView");
                ViewExtensions.fadeIn(button, 0.0F, 1);
            }
            getViewBinding().topLayout.animate().translationY(0.0F).setDuration(150L).withStartAction(new ViewActionRunnable(this)).start();
        } else {
            getWindow().addFlags(1024);
            Button button2 = getViewBinding().modifyAvatarImageView;
            RuntimeChecks.checkExpressionNotNull(button2, "viewBinding.modifyAvatarImageView");
            ViewExtensions.fadeOut(button2);
            // Slides the bar up by its own height so it ends fully off-screen.
            getViewBinding().topLayout.animate().translationY((float) (-getViewBinding().topLayout.getHeight())).setDuration(150L).withEndAction(new DispatchRunnable(this)).start();
        }
        this.wasRotationLocked ^= true;
    }

    @Override
    public void onSensorValues(float f, float f2, float f3, int i, int i2) {
        // Event codes: 177 starts a drag, 178 updates it, 179 snaps back, 180 closes the screen.
        if (i2 != 177) {
            if (i2 != 178) {
                if (i2 == 179) {
                    getViewBinding().avatarImageView.animate().x(this.originalX).y(this.originalY).scaleX(1.0f).scaleY(1.0f).setDuration((long) 200).start();
                    // mutate keeps the alpha change from reaching other users of the same
                    // background drawable.
                    ValueAnimator ofInt = ValueAnimator.ofInt(getViewBinding().rootLayout.getBackground().mutate().getAlpha(), 255);
                    ofInt.setDuration((long) 200);
                    ofInt.addUpdateListener(new ActivityAnimatorUpdater(this));
                    ofInt.start();
                    getViewBinding().closeImageView.setEnabled(true);
                    if (this.modifyAvatarEnabled) {
                        Button button = getViewBinding().modifyAvatarImageView;
                        RuntimeChecks.checkExpressionNotNull(button, "viewBinding.modifyAvatarImageView");
                        ViewExtensions.fadeIn(button, 0.0F, 1);
                    }
                } else if (i2 == 180) {
                    finish();
                }
            } else {
                // Scale shrinks with |f3|. For example, f3 = 500 gives 1 - 0.25 = 0.75. It reaches
                // 0 at |f3| = 2000 and goes negative beyond that.
                float abs = Math.abs(f3) / 2000.0f;
                View view = getViewBinding().avatarImageView;
                float f4 = 1.0f - abs;
                view.setScaleX(f4);
                view.setScaleY(f4);
                // f and f2 are deltas added to the current position, not absolute coordinates.
                view.setX(view.getX() + f);
                view.setY(view.getY() + f2);
                // i is an alpha in 0..255. The top bar takes it as a 0..1 fraction, the background
                // as is.
                getViewBinding().topLayout.setAlpha(((float) i) / 255.0f);
                getViewBinding().rootLayout.getBackground().mutate().setAlpha(i);
            }
        } else {
            // Saves the pre-drag position that the snap-back animation returns to.
            this.originalX = getViewBinding().avatarImageView.getX();
            this.originalY = getViewBinding().avatarImageView.getY();
            getViewBinding().closeImageView.setEnabled(false);
            Button button2 = getViewBinding().modifyAvatarImageView;
            RuntimeChecks.checkExpressionNotNull(button2, "viewBinding.modifyAvatarImageView");
            ViewExtensions.fadeOut(button2);
        }
    }

    public final class ViewBindingFactory extends FunctionBase implements Function0 {
        public ViewBindingFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            View inflate = AvatarPreviewActivity.this.getLayoutInflater().inflate(R.layout.activity_avatar_preview, null, false);

            // i always holds the id being looked up, so the exception names the first missing
            // view.
            int i = R.id.avatarImageView;
            SubsamplingScaleImageView scaleImageView = (SubsamplingScaleImageView) AppUtils2.findChildView(inflate, R.id.avatarImageView);
            if (scaleImageView != null) {
                i = R.id.avatarLoadingView;
                LoadingView loadingView = (LoadingView) AppUtils2.findChildView(inflate, R.id.avatarLoadingView);
                if (loadingView != null) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                    i = R.id.closeImageView;
                    ImageView imageView = (ImageView) AppUtils2.findChildView(inflate, R.id.closeImageView);
                    if (imageView != null) {
                        i = R.id.modifyAvatarImageView;
                        Button button = (Button) AppUtils2.findChildView(inflate, R.id.modifyAvatarImageView);
                        if (button != null) {
                            i = R.id.nameTextView;
                            TextView textView = (TextView) AppUtils2.findChildView(inflate, R.id.nameTextView);
                            if (textView != null) {
                                i = R.id.topLayout;
                                ConstraintLayout constraintLayout2 = (ConstraintLayout) AppUtils2.findChildView(inflate, R.id.topLayout);
                                if (constraintLayout2 != null) {
                                    // The root ConstraintLayout is passed twice, as the root and
                                    // as rootLayout.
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

    public final AvatarPreviewBinding getViewBinding() {
        return (AvatarPreviewBinding) this.viewBindingLazy.getValue();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a RESULT_OK (-1) result carrying avatar_url replaces the URL. onResume then loads
        // it because it differs from lastLoadedUrl.
        if (requestCode == 161) {
            if (resultCode == -1) {
                if (intent != null) {
                    String stringExtra = intent.getStringExtra("avatar_url");
                    if (stringExtra != null) {
                        avatarUrl = stringExtra;
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Reading root here creates the lazy binding before any other view access.
        setContentView(getViewBinding().root);
        startRotationTracking();
        String stringExtra = getIntent().getStringExtra("nickname");
        avatarUrl = getIntent().getStringExtra("avatar_url");
        modifyAvatarEnabled = getIntent().getBooleanExtra("modify_avatar", false);
        Button button = getViewBinding().modifyAvatarImageView;
        RuntimeChecks.checkExpressionNotNull(button, "viewBinding.modifyAvatarImageView");
        // Hidden first; it fades in only when the modify_avatar extra is true.
        ViewExtensions.hide(button);
        getViewBinding().nameTextView.setText(stringExtra);
        getViewBinding().avatarImageView.setOnImageEventListener(new AvatarImageEventListener(this));
        getViewBinding().avatarImageView.setOnStateChangedListener(new AvatarStateListener(this));
        ImageView imageView = getViewBinding().closeImageView;
        RuntimeChecks.checkExpressionNotNull(imageView, "viewBinding.closeImageView");
        ViewExtensions.setOnClick(imageView, false, new CloseClickAction(this), 1);
        SubsamplingScaleImageView subsamplingScaleImageView = getViewBinding().avatarImageView;
        RuntimeChecks.checkExpressionNotNull(subsamplingScaleImageView, "viewBinding.avatarImageView");
        ViewExtensions.setOnTap(subsamplingScaleImageView, false, new AvatarTapAction(this));
        if (modifyAvatarEnabled) {
            Button button2 = getViewBinding().modifyAvatarImageView;
            RuntimeChecks.checkExpressionNotNull(button2, "viewBinding.modifyAvatarImageView");
            ViewExtensions.fadeIn(button2, 0.0F, 1);
            Button button3 = getViewBinding().modifyAvatarImageView;
            RuntimeChecks.checkExpressionNotNull(button3, "viewBinding.modifyAvatarImageView");
            ViewExtensions.setOnClick(button3, false, new ModifyAvatarClickAction(this), 1);
        }
        SubsamplingScaleImageView subsamplingScaleImageView2 = getViewBinding().avatarImageView;
        RuntimeChecks.checkExpressionNotNull(subsamplingScaleImageView2, "viewBinding.avatarImageView");
        setInteractionView(subsamplingScaleImageView2);
    }

    @Override
    public void onResume() {
        super.onResume();
        String str = this.avatarUrl;
        // Reloads only when the URL changed, so returning to the screen does not fetch again. When
        // no URL was passed, both sides start null and nothing loads.
        if (!RuntimeChecks.areEqual(str, this.lastLoadedUrl)) {
            int intExtra = getIntent().getIntExtra("placeholder_res_id", R.drawable.avatar_member_placeholder);
            GlideRequestBuilder<Bitmap> request = ((AppRequestManager) com.bumptech.glide.Glide.with(this)).m();
            request.i0(this.avatarUrl);
            ((GlideRequestBuilder) request.u(intExtra).I(new CircleCropTransformation(), true)).Q(new AvatarBitmapTarget(this));
            this.lastLoadedUrl = this.avatarUrl;
        }
    }
}
