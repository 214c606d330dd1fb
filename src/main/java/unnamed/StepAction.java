/*
 * Listener callback that drives a Target's enable or disable hooks depending on step; the factory
 * and counters passed to the constructor are not kept.
 */
package unnamed;

public final class StepAction implements ListenerList.InvokeCallback {
    public final int step;

    public StepAction(Target.TargetFactory factory, DecoderCounterData counters, int step) {
        this.step = step;
    }

    @Override
    public final void invoke(Object obj) {
        // Step 0 enables the renderer then the decoder; every other step value disables them in
        // the same order.
        switch (step) {
            case 0:
                Target target = (Target) obj;
                target.onRendererEnabled();
                target.onDecoderEnabled();
                return;
            default:
                Target target2 = (Target) obj;
                target2.onRendererDisabled();
                target2.onDecoderDisabled();
                return;
        }
    }
}
