/*
 * Glide listener for the animated image preview. It switches the fragment's loading view to failed
 * or loaded and clears the fragment's loading flag.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.netease.boo.util.view.LoadingView;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;

public final class LoadingRequestListener implements RequestListener {
    public final AnimatedImagePreviewFragment owner;

    public LoadingRequestListener(AnimatedImagePreviewFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object obj, Target target, boolean isFirstResource) {
        // getCachedView can return null, so both paths check before touching the view.
        LoadingView loadingView = (LoadingView) owner.getCachedView(SyntheticViewIds.loadingView);
        if (loadingView != null) {
            // This failure text is shown to the user as given.
            loadingView.setFailed("动图加载失败");
        }
        owner.loading = false;
        // Returning true for the first resource stops Glide from running the target's own failure
        // handling. Otherwise the target still gets it.
        return isFirstResource;
    }

    @Override
    public boolean onResourceReady(Object obj, Object obj2, Target target, DataSource p3, boolean isFirstResource) {
        Drawable drawable = (Drawable) obj;
        LoadingView loadingView = (LoadingView) owner.getCachedView(SyntheticViewIds.loadingView);
        if (loadingView != null) {
            loadingView.setLoaded();
        }
        owner.loading = false;
        // false, so Glide still hands the resource to the image view. loading is cleared on both
        // paths.
        return false;
    }
}
