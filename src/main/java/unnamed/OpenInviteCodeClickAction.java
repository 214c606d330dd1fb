/*
 * A one-argument callback bound to a child-info screen and a child. It ignores its argument and
 * starts the invite-code activity with the child's id in the child_id extra, launching through the
 * screen's launchActivity with a null second argument, and returns Unit.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.netease.boo.model.Child;
import com.netease.boo.ui.AlbumInviteCodeActivity;
import com.netease.boo.ui.ChildInfoActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class OpenInviteCodeClickAction extends Lambda implements Function1 {
    public OpenInviteCodeClickAction(ChildInfoActivity activity, Child child) {
        super(1);
        this.activity = activity;
        this.child = child;
    }

    public final ChildInfoActivity activity;
    public final Child child;

    @Override
    public Object invoke(Object o) {
                LockCheckActivity launchable = this.activity;
        String id = this.child.getId();
        // The id is checked for null before the intent is built, so a child without an id fails
        // here rather than opening the screen.
        Intrinsics.checkNotNullParameter(launchable, "launchable");
        Intrinsics.checkNotNullParameter(id, "childId");
        Intent intent = new Intent(launchable, AlbumInviteCodeActivity.class);
        intent.putExtra("child_id", id);
        launchable.launchActivity(intent, null);
        return Unit.INSTANCE;
    }
}
