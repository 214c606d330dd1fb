/*
 * Subclasses supply getThread; schedule forwards its time and task unchanged to d20.h.I.
 */
package unnamed;

public abstract class DelayedTaskBase extends zb0 {

    public abstract Thread getThread();

    public void schedule(long time, final ac0.c task) {
        d20.h.I(time, task);
    }
}
