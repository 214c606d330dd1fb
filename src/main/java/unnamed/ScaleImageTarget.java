/*
 * An image-load target that shows the result in AvatarPreviewActivity's SubsamplingScaleImageView.
 * When loading starts it shows the loading view. A ready bitmap is set on the view with zoom
 * capped at 5x, and a failure shows an error placeholder. Clearing does nothing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.netease.qin.R;
import kotlin.jvm.internal.Intrinsics;

public final class ScaleImageTarget extends CustomTarget {
    public final AvatarPreviewActivity activity;

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        AvatarPreviewActivity activity = this.activity;
        // The error placeholder is shown only when the activity has an avatar URL; otherwise the
        // view is left as it is.
        if (activity.avatarUrl != null) {
            SubsamplingScaleImageView previewImage = activity
                    .getViewBinding().previewImage;
            previewImage.setImage(ImageSource.resource(R.drawable.image_placeholder_error));
        }
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        // The cast throws if the loader delivers anything other than a Bitmap.
        Bitmap resource0 = (Bitmap) resource;
        Intrinsics.checkNotNullParameter(resource0, "resource");
        SubsamplingScaleImageView previewImage = this.activity
                .getViewBinding().previewImage;
        previewImage.setImage(ImageSource.bitmap(Bitmap.createBitmap(resource0)));
        previewImage.setMaxScale(5.0f);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        this.activity.getViewBinding().loadingView.showLoading();
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {

    }

    public ScaleImageTarget(AvatarPreviewActivity activity) {
        this.activity = activity;
    }
}
