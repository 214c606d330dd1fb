/*
 * Holds a SuspendResult, a public cursor, and two parallel fixed-size arrays of values and their
 * StateAccessor entries.
 */
package unnamed;

public final class ArgumentBuffer {

    public int index;
    public final Object[] values;
    public final StateAccessor[] entries;
    public final SuspendResult type;

    public ArgumentBuffer(SuspendResult result, int size) {
        this.type = result;
        this.values = new Object[size];
        this.entries = new StateAccessor[size];
    }

}
