/*
 * Callback that passes its stored float to onValueChanged of the object it is invoked with, cast
 * to ExoPlayerControl.ValueReceiver.
 */
package unnamed;

public final class FloatSetter implements unnamed.InvokeCallback {
    public final float value;
    public FloatSetter(float value) { this.value = value; }

    @Override
    public final void invoke(Object port) {
        float it = value;
        ((ExoPlayerControl.ValueReceiver)port).onValueChanged(it);
    }
}
