/*
 * TaskState that is never active and only reports the TaskStatus it was built with; toString keeps
 * Object's default form.
 */
package unnamed;

public final class TaggedValue implements TaskState {
    public final TaskStatus handle;

    public TaggedValue(TaskStatus handle2) {
        this.handle = handle2;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public TaskStatus getStatus() {
        return this.handle;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
