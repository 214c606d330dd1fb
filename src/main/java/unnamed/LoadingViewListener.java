/*
 * Glide request listener that shows a load's outcome on the host fragment's loading view. On
 * failure it marks the view as failed with a message saying the animated image could not load; on
 * success it marks the view as loaded.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.netease.boo.util.view.LoadingView;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;

public final class LoadingViewListener implements RequestListener {
    public final MediaPreviewFragment3 host;

    public LoadingViewListener(MediaPreviewFragment3 mediaPreviewFragment) {
        this.host = mediaPreviewFragment;
    }

    /**
     * Both callbacks clear isLoading. A failure returns the consumed flag unchanged; a ready
     * resource returns false, so Glide still hands it to the image view.
     */
    @Override
    public boolean onLoadFailed(LoadException loadException, Object obj, Target target, boolean consumed) {
        // The lookup on the host can yield null, so the view is only updated when it is found; the
        // flag below is reset even when it is not.
        LoadingView loadingView = (LoadingView) this.host.getCachedView(ViewIds2.loadingView);
        if (loadingView != null) {
            loadingView.setFailed("动图加载失败");
        }
        this.host.isLoading = false;
        return consumed;
    }

    @Override
    public boolean onResourceReady(Object resource, Object obj, Target target, com.bumptech.glide.load.a dataSource, boolean consumed) {
        Drawable drawable = (Drawable) resource;
        LoadingView loadingView = (LoadingView) this.host.getCachedView(ViewIds2.loadingView);
        if (loadingView != null) {
            loadingView.setLoaded();
        }
        this.host.isLoading = false;
        return false;
    }
}
