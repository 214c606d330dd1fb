/*
 * Animator listener that acts only when an animation ends, hiding the host fragment's upload
 * progress views and leaving the progress container masked and disabled. A cancelled animator
 * still reports its end, so this cleanup also runs after a cancel; start, cancel and repeat only
 * check their argument for null.
 */
package unnamed;

import android.animation.Animator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.qin.R;
import kotlin.jvm.internal.Intrinsics;

public final class UploadProgressAnimatorListener implements Animator.AnimatorListener {
    public final MainAlbumFragment host;

    public UploadProgressAnimatorListener(MainAlbumFragment host) {
        this.host = host;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        // Each lookup can return null when the view is not present, so every step is guarded and
        // the others still run.
        LinearLayout totalProgressLayout = (LinearLayout)this.host.findCachedViewById(R.id.uploadTotalProgressLayout);
        if (totalProgressLayout != null) {
            ViewExtensionsKt.setGone(totalProgressLayout);
        }

        ProgressBar largeProgressBar = (ProgressBar)this.host.findCachedViewById(R.id.largeUploadProgressBar);
        if (largeProgressBar != null) {
            ViewExtensionsKt.setGone(largeProgressBar);
            // Progress is set back to 1 while hidden, so the bar holds that value until it is set
            // again.
            largeProgressBar.setProgress(1);
        }

        ProgressBar smallProgressBar = (ProgressBar)this.host.findCachedViewById(R.id.smallUploadProgressBar);
        if (smallProgressBar != null) {
            ViewExtensionsKt.setGone(smallProgressBar);
            smallProgressBar.setProgress(1);
        }

        ConstraintLayout elasticLayout = (ConstraintLayout)this.host.findCachedViewById(R.id.uploadProgressLayout);
        if (elasticLayout != null) {
            // The container stays in place but takes the mask colour and is disabled.
            elasticLayout.setBackgroundResource(R.color.background_mask);
            elasticLayout.setEnabled(false);
        }

    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }
}
