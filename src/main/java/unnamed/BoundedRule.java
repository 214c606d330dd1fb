/*
 * Abstract rule that stores an integer lower and upper bound, fixed at construction; each subclass
 * defines how it applies itself to a SupportDatabase.
 */
package unnamed;

public abstract class BoundedRule {
    public final int lowerBound;
    public final int upperBound;

    public BoundedRule(int min, int max) {
        this.lowerBound = min;
        this.upperBound = max;
    }

    public abstract void applyTo(SupportDatabase db);

}
