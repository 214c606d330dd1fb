package unnamed;

public abstract class Releasable {

    public abstract void release();

    public static class ReleaseGuard extends Releasable {
        public volatile boolean released;

        /** Throws if this guard has already been marked as released. */
        @Override
        public void release() {
            if (released) {
                throw new IllegalStateException("Already released");
            }
        }

    }

    /**
     * With this private constructor, only nested classes can extend Releasable.
     */
    private Releasable() {}
}
