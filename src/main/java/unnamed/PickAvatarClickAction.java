/*
 * A click callback for the avatar-picking screen: it records an analytics event, restarts the
 * loading view, then reads the child id, member name and member type from the screen's intent and
 * starts a PickAvatarUploadJob through CoroutineKt.launchMain.
 */
package unnamed;

import android.view.View;

import com.netease.boo.ui.joinAlbum.ChangeUserPickAvatarActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class PickAvatarClickAction extends Lambda implements Function1 {
    public PickAvatarClickAction(ChangeUserPickAvatarActivity activity) {
        super(1);
        this.activity = activity;
    }

    public final ChangeUserPickAvatarActivity activity;

    @Override
    public Object invoke(Object o) {
        Intrinsics.checkNotNullParameter((View) o, "it");

        new AnalyticsEvent4("code", 9).track();

        activity.getBinding().loadingView.restartLoading();

        String childId = activity.getIntent().getStringExtra("arg_child_id");
        // Without a child id or a member name nothing is launched, although the analytics event
        // and the loading view have already been triggered; the member type alone may be null.
        if (childId == null) {
            return Unit.INSTANCE;
        }
        String memberName = activity.getIntent().getStringExtra("arg_member_name");
        if (memberName == null) {
            return Unit.INSTANCE;
        }
        String memberType = activity.getIntent().getStringExtra("arg_member_type");

        CoroutineKt.launchMain(this.activity, new PickAvatarUploadJob(activity, childId, memberName, memberType));
        return Unit.INSTANCE;
    }
}
