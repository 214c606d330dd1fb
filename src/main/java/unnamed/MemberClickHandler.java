/*
 * Click callback for ManageMemberActivity: it launches ApproveMemberCoroutine for the activity's
 * current member id through CoroutineKt.launchMain.
 */
package unnamed;

import android.view.View;

import com.netease.boo.model.Member;
import com.netease.boo.ui.ManageMemberActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class MemberClickHandler extends Lambda implements Function1 {
    public final ManageMemberActivity activity;
    public MemberClickHandler(ManageMemberActivity manageMemberActivity) {
        super(1);
        this.activity = manageMemberActivity;
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        ManageMemberActivity manageMemberActivity = this.activity;
        // The activity's member must be set before any click; otherwise
        // UninitializedPropertyAccessException is thrown and no coroutine starts.
        Member member = manageMemberActivity.member;
        if (member != null) {

            CoroutineKt.launchMain(manageMemberActivity, new ApproveMemberCoroutine(manageMemberActivity, member.getMemberId()));
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("member");
        throw null;
    }
}
