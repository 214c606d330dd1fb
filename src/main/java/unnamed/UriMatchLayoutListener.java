/*
 * One-shot layout listener. On the first layout change it removes itself, then runs the callback
 * only if the holder still shows the media whose URI it was created with, so a holder rebound to
 * other media does not trigger it.
 */
package unnamed;

import android.net.Uri;
import android.view.View;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class UriMatchLayoutListener implements View.OnLayoutChangeListener {

    public final Function0 callback;

    public final MediaViewHolder3 host;

    public final Uri uri;

    public UriMatchLayoutListener(Uri uri, MediaViewHolder3 mediaViewHolder, Function0 resultSupplier) {
        this.uri = uri;
        this.host = mediaViewHolder;
        this.callback = resultSupplier;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Removed before any check, so it runs at most once even if the check or the callback
        // throws.
        view.removeOnLayoutChangeListener(this);
        Uri uri = this.uri;
        LocalMediaItem currentData = this.host.currentData;
        // If the holder's data was never set, an uninitialized-property exception is thrown
        // instead of a NullPointerException.
        if (currentData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("currentData");
            throw null;
        }
        // URIs are compared with equals, so an equal but separate Uri instance still matches.
        if (Intrinsics.areEqual(uri, currentData.data.getUri())) {
            callback.invoke();
        }
    }
}
