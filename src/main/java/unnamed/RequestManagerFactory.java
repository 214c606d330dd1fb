/*
 * Glide request-manager factory that builds a new AppGlideRequests on each call, passing glide,
 * lifecycle, tree node and context straight through.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class RequestManagerFactory implements RequestManagerProvider.Factory {
    @Override
    public GlideRequests create(Glide glide, TouchListener lifecycle, RequestTreeNode treeNode, Context context) {
        return new AppGlideRequests(glide, lifecycle, treeNode, context);
    }
}
