/*
 * When the animation it listens to ends, removes one WebPanel from the container, loads the stored
 * URL in the container's webPanel web view, and clears the container's animating flag.
 */
package unnamed;

import android.view.animation.Animation;

public class ViewRemoveAndLoadListener extends WebContainerView.AnimationListenerBase {
    public final WebContainerView container;
    public final String url;
    public final WebPanel view;

    public ViewRemoveAndLoadListener(WebContainerView webContainerView, WebPanel webPanel, String str) {
        // AnimationListenerBase is an inner class of WebContainerView, so its constructor needs
        // that enclosing instance.
        webContainerView.super(null);
        container = webContainerView;
        view = webPanel;
        url = str;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.container.removeView(this.view);
        this.container.webPanel.webView.loadUrl(this.url);
        this.container.animating = false;
    }
}
