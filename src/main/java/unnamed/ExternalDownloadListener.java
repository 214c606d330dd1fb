/*
 * Handles WebView download requests by opening the URL with an ACTION_VIEW intent, started in a
 * new task from the host's activity, instead of downloading inside the WebView.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

public class ExternalDownloadListener implements DownloadListener {

    public final WebViewContainer host;

    public ExternalDownloadListener(final WebViewContainer host) {
        this.host = host;
    }

    @Override
    public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimeType, final long contentLength) {
        // Catches any Throwable, including ActivityNotFoundException when no app can handle the
        // URL.
        try {
            final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.host.activity.startActivity(intent);
        } catch (Throwable ignored) {
            // Failures to open the link are ignored
        }
    }
}
