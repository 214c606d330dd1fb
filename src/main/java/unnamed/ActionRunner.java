/*
 * Runs one of two fixed call sequences on the ActionTarget handed to invoke, picked by the mode
 * set at construction; both sequences end with commit.
 */
package unnamed;

public final class ActionRunner implements InvokeCallback {
    public final int mode;

    @Override // unnamed.InvokeCallback
    public final void invoke(Object obj) {
        switch (mode) {
            case 0:
                ActionTarget t = (ActionTarget) obj;
                t.prepareFirst();
                t.prepareSecond();
                t.commit();
                return;
            // Every mode other than 0, negative ones included, lands here; either cast throws
            // ClassCastException if obj is not an ActionTarget.
            default:
                ActionTarget t2 = (ActionTarget) obj;
                t2.reset();
                t2.finish();
                t2.commit();
                return;
        }
    }

    public ActionRunner(ActionTarget.Factory factory, VideoFormat format, ActionOwner owner, int mode) {
        this.mode = mode;
    }
}
