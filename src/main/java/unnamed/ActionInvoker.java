/*
 * Packs the arguments of one listener notification so a ListenerQueue can replay it on each
 * listener it holds through invoke. The constructor used fixes kind, and kind decides which
 * listener type the object passed to invoke is cast to and which method is called on it.
 */
package unnamed;

public final class ActionInvoker implements ListenerQueue.InvokeCallback {
    @Override
    public final void invoke(Object obj) {
        // Kind 0 comes only from the position constructor; any other value takes the analytics
        // branch, and the shown constructors only ever set that other value to 1.
        switch (kind) {
            case 0: {
                Player.PositionInfo arg = ((Player.PositionInfo) firstArg);
                Player.PositionInfo arg0 = ((Player.PositionInfo) secondArg);
                Player.EventListener listener = ((Player.EventListener) obj);
                listener.onPositionDiscontinuity(index);
                listener.onPositionDiscontinuity(arg, arg0, index);
                return;
            }
            default: {
                PlaybackAnalyticsListener.EventTime arg = ((PlaybackAnalyticsListener.EventTime) firstArg);
                MediaItem2 ev = ((MediaItem2) secondArg);
                ((PlaybackAnalyticsListener) obj).onPlayerEvent();
                return;
            }
        }
    }

    public ActionInvoker(int reason, Player.PositionInfo oldPosition, Player.PositionInfo newPosition) {
        kind = 0;
        index = reason;
        firstArg = oldPosition;
        secondArg = newPosition;
    }

    public ActionInvoker(PlaybackAnalyticsListener.EventTime eventTime, MediaItem2 mediaItem2, int value) {
        kind = 1;
        firstArg = eventTime;
        secondArg = mediaItem2;
        index = value;
    }

    public final int kind;

    public final int index;
    public final Object firstArg;
    public final Object secondArg;
}
