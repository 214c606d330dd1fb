/*
 * Runs the upgrade path tagged "privilege_dialog". When the checker's context is a Launchable, it
 * posts a VIP entrance event with the child's id, tracks a click event and opens the album storage
 * screen for that child.
 */
package unnamed;

import com.netease.boo.model.Child;
import com.netease.boo.ui.AlbumStorageActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UpgradePrivilegeAction extends Lambda implements Function0 {
    @Override
    public Object invoke() {
        // With any other context nothing is posted, tracked or opened, since the storage screen is
        // started from this Launchable.
        if (owner.getContext() instanceof Launchable) {
            AnalyticsBusHolder.post(new VipEntranceAction("privilege_dialog", "upgrade", child.getId()));
            new AnalyticsEvent2("click", 9).track();
            AlbumStorageActivity.Companion.start((Launchable) this.owner.getContext(), null, this.child.getId(), "privilege_dialog");
        }
        return Unit.INSTANCE;
    }

    public UpgradePrivilegeAction(UploadPrivilegesChecker uploadPrivilegesChecker, Child child) {
        super(0);
        this.owner = uploadPrivilegesChecker;
        this.child = child;
    }

    public final Child child;
    public final UploadPrivilegesChecker owner;
}
