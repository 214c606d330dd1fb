package unnamed;

/**
 * State that is never active and only carries a handle.
 */
public final class TaggedValue implements TaskState {
    public final Handle handle;

    public TaggedValue(Handle handle2) {
        this.handle = handle2;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public Handle getState() {
        return this.handle;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
