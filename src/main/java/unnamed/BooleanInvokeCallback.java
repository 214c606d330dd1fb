/*
 * Callback that casts each receiver to PlayerEvents.ValueReceiver and passes it the stored
 * position and enabled flag through onValueChanged.
 */
package unnamed;

public final class BooleanInvokeCallback implements ListenerRegistry.InvokeCallback {

    public final int position;

    public final boolean enabled;

    @Override
    public final void invoke(Object receiver) {
        ((PlayerEvents.ValueReceiver) receiver).onValueChanged(this.position, this.enabled);
    }

    public BooleanInvokeCallback(int position, boolean enabled) {
        this.position = position;
        this.enabled = enabled;
    }
}
