/*
 * BaseState subclass built with argument 1 that carries a public, mutable time value.
 */
package unnamed;

public class ElapsedTimeState extends BaseState {
    public long time;

    public ElapsedTimeState() {
        super(1);
    }
}
