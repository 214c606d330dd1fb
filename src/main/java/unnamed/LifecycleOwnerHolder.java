/*
 * Deprecated interface requiring implementers to expose getLifecycle.
 */
package unnamed;

@Deprecated
public interface LifecycleOwnerHolder extends LifecycleAware {
    androidx.lifecycle.e getLifecycle();
}
