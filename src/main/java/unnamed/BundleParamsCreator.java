/*
 * Restores the clipping settings of a media item from a Bundle by reading five numbered keys,
 * checking the two positions and filling a builder. The class also serves several callback
 * interfaces, but handle only casts its argument.
 */
package unnamed;

import android.os.Bundle;

public final class BundleParamsCreator implements BaseModel.Factory, ListenerGroup.IterationCallback, SentryHub2.SessionCallback, TypeCheckHints.Fallback {

    /**
     * The constructor does not store its int, so ZERO and ONE differ only by identity.
     */
    public static final BundleParamsCreator ZERO = new BundleParamsCreator(0);

    public static final BundleParamsCreator ONE = new BundleParamsCreator(1);

    @Override
    public BaseModel fromBundle(Bundle bundle) {
        MediaItem2.ClippingProperties.Builder builder = new MediaItem2.ClippingProperties.Builder();
        long start = bundle.getLong(MediaItem2.ClippingProperties.keyForField(0), 0L);
        Preconditions.checkArgument(start >= 0);
        builder.startPositionMs = start;
        long end = bundle.getLong(MediaItem2.ClippingProperties.keyForField(1), Long.MIN_VALUE);
        Preconditions.checkArgument(end == Long.MIN_VALUE || end >= 0);
        builder.endPositionMs = end;
        builder.relativeToLiveWindow = bundle.getBoolean(MediaItem2.ClippingProperties.keyForField(2), false);
        builder.relativeToDefaultPosition = bundle.getBoolean(MediaItem2.ClippingProperties.keyForField(3), false);
        builder.startsAtKeyFrame = bundle.getBoolean(MediaItem2.ClippingProperties.keyForField(4), false);
        return builder.build();
    }

    public BundleParamsCreator(int i) {
    }

    @Override
    public void handle(Object o, SparseBoolSet flags) {
        // Only the cast of the listener is done here
        EventListener listener = (EventListener) o;
    }
}
