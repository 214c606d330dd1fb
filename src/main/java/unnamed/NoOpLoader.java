/*
 * Transition that does nothing, kept as one shared instance; its factory hands out that same
 * instance for every request.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;

/** A transition that does nothing. */
@SuppressWarnings({"unchecked"})
public class NoOpLoader<R> implements Transition<R> {
    public static final NoOpLoader<?> INSTANCE = new NoOpLoader<>();
    public static final TransitionFactory<?> FACTORY = new NoOpLoaderFactory<>();

    @Override
    public boolean matches(Object transitionFromView, Transition.ViewAdapter viewAdapter) {
        // Always false, and neither argument is read.
        return false;
    }

    public static class NoOpLoaderFactory<R> implements TransitionFactory<R> {
        @Override
        public Transition<R> build(DataSource dataSource, boolean isFirstResource) {
            // The unchecked cast is harmless because the instance holds no state of type R.
            return (Transition<R>) INSTANCE;
        }
    }
}
