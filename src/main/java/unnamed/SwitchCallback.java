/*
 * Listener callback that calls one of three SwipeTarget methods picked by a fixed index: 0 calls
 * onFirst, 1 calls onSecond, and any other value calls onDefault.
 */
package unnamed;

public final class SwitchCallback implements ListenerGroup.InvokeCallback {

    public final int index;

    public SwitchCallback(SwipeTarget.Listener listener, DataRequest dataRequest, DataResponse dataResponse, int index) {
        this.index = index;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.index) {
            case 0:
                ((SwipeTarget) obj).onFirst();
                return;
            case 1:
                ((SwipeTarget) obj).onSecond();
                return;
            default:
                ((SwipeTarget) obj).onDefault();
                return;
        }
    }
}
