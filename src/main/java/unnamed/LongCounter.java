/*
 * Mutable long holder built on StateBase, whose constructor is passed 1.
 */
package unnamed;

public final class LongCounter extends StateBase {
    public long value;

    public LongCounter() {
        super(1);
    }
}
