package unnamed;

/**
 * The static method a takes a target, current progress and tween factor, declares ee0, and returns
 * without acting.
 */
public final class ka2 {
    public static void a(la2 target, float curProgress, float tweenFactor) throws ee0 {
    }
}
