/*
 * Lazily creates a lifecycle object and a saved-state controller, both bound to this owner, the
 * first time ensureRegistries or any getter runs. They are created together, so they are either
 * both null or both set. The view model store is the one given at construction and is returned as
 * is.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public class FragmentViewLifecycleOwner implements LifecycleOwnerProvider, SavedStateOwnerProvider {

    public final ResourceRegistry viewModelStore;
    public androidx.lifecycle.e lifecycleRegistry = null;
    public androidx.savedstate.b savedStateRegistryController = null;

    public FragmentViewLifecycleOwner(Fragment fragment, ResourceRegistry viewModelStore) {
        this.viewModelStore = viewModelStore;
    }

    /**
     * Reads lifecycleRegistry without creating it, so ensureRegistries or a getter must have run
     * first; otherwise this throws a NullPointerException.
     */
    public void handleLifecycleEvent(androidx.lifecycle.c.b event) {
        androidx.lifecycle.e registry = lifecycleRegistry;
        registry.d("handleLifecycleEvent");

        registry.g(event.a());
    }

    public void ensureRegistries() {
        if (lifecycleRegistry == null) {
            lifecycleRegistry = new androidx.lifecycle.e(this);
            savedStateRegistryController = new androidx.savedstate.b(this);
        }
    }

    @Override
    public androidx.lifecycle.c getLifecycle() {
        ensureRegistries();
        return lifecycleRegistry;
    }

    @Override
    public androidx.savedstate.a getSavedStateRegistry() {
        ensureRegistries();
        return savedStateRegistryController.b;
    }

    @Override
    public ResourceRegistry getViewModelStore() {
        ensureRegistries();
        return viewModelStore;
    }

}
