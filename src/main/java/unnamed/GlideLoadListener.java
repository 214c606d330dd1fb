/*
 * Glide request listener for a MediaPreviewFragment2 image load. On either outcome it updates the
 * fragment's cached loading view and clears the fragment's isLoading flag.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.netease.boo.util.view.LoadingView;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;

public final class GlideLoadListener implements RequestListener {

    public final MediaPreviewFragment2 fragment;

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target
            target, boolean isFirstResource) {
        // The view may be missing from the fragment's cache, so each use is null-checked. The
        // failure message is Chinese for "animated image failed to load".
        LoadingView loadingView = (LoadingView) fragment.findCachedView(ViewIds.loadingView);
        if (loadingView != null) loadingView.setFailed("动图加载失败");
        fragment.isLoading = false;
        // Glide treats a true return as handled and then skips the target's own failure handling,
        // so here that handling is skipped only for the first resource.
        return isFirstResource;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target
            target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        Drawable ignored = (Drawable) resource;
        LoadingView loadingView = (LoadingView) fragment.findCachedView(ViewIds.loadingView);
        if (loadingView != null) loadingView.setLoaded();
        fragment.isLoading = false;
        // Returning false lets Glide deliver the drawable to the target as usual; the cast result
        // itself is never read.
        return false;
    }

    public GlideLoadListener(MediaPreviewFragment2 fragment) {
        this.fragment = fragment;
    }
}
