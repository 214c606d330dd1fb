/*
 * Holds a single TaskState in a final field; the constructor does not check it for null.
 */
package unnamed;

public final class Wrapper {
    public final TaskState value;

    public Wrapper(TaskState state) {
        this.value = state;
    }
}
