/*
 * Base target for a load that reports Integer.MIN_VALUE as both width and height and stores the
 * request it is bound to. Its lifecycle and load callbacks do nothing unless a subclass overrides
 * them.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class SizedTarget<T> implements DataSourceTarget<T> {
    public final int width;
    public final int height;
    public PlaybackController2 request;

    public SizedTarget() {
        // The check gets constant arguments, so it either passes for every instance or makes every
        // construction throw.
        if (SizeUtil.isValidDimensions(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            this.width = Integer.MIN_VALUE;
            this.height = Integer.MIN_VALUE;
        } else {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: -2147483648 and height: -2147483648");
        }
    }

    /**
     * Answers at once with the stored size. The callback must be a SizedRequest, or the cast
     * throws ClassCastException.
     */
    public final void getSize(SizeCallback cb) {
        ((SizedRequest) cb).onSizeReady(this.width, this.height);
    }

    /**
     * Nothing to remove, because getSize never keeps the callback.
     */
    public final void removeCallback(SizeCallback cb) {
    }

    public final void setRequest(PlaybackController2 request) {
        this.request = request;
    }

    public final PlaybackController2 getRequest() {
        return this.request;
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onLoadStarted(Drawable placeholder) {
    }

    public void onLoadFailed(Drawable errorDrawable) {
    }
}
