/*
 * Supplies the saved state for a host activity's fragments. Before saving, it moves the fragments
 * down to CREATED and dispatches ON_STOP to the host's lifecycle registry. It then stores the
 * fragment manager's state in a Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.lifecycle.Lifecycle;
import androidx.savedstate.SavedStateRegistry;

public class FragmentSavedState implements SavedStateRegistry.SavedStateProvider {
    public final HostActivity fragmentHost;

    public FragmentSavedState(HostActivity host) {
        this.fragmentHost = host;
    }

    @Override
    public Bundle saveState() {
        Bundle result = new Bundle();
        HostActivity host = this.fragmentHost;

        // Repeat while the call still reports a change
        while (HostActivity.markState(host.getManager(), Lifecycle.State.CREATED)) {
        }

        this.fragmentHost.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        Parcelable parcelable = this.fragmentHost.fragmentController.host.fragmentManager.saveAllState();
        // When saveAllState returns null, the returned Bundle is empty.
        if (parcelable != null) {
            result.putParcelable("android:support:fragments", parcelable);
        }

        return result;
    }
}
