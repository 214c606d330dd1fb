package unnamed;

import android.view.View;

/**
 * A row of the child info member list for a member invited who has not registered yet. It is bound
 * and tapped as a pending member's row is: the tap opens the manage member screen.
 */
public final class UnregisteredMemberViewHolder extends PendingMemberViewHolder {
    public UnregisteredMemberViewHolder(Launchable launchable, View view) {
        super(launchable, view);
    }
}
