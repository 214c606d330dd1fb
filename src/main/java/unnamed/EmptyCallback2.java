package unnamed;

/**
 * Callback that ignores both results.
 */
public final class EmptyCallback2 implements MsgBoxPuller.ActionCallback {
    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }
}
