/*
 * A no-argument callback that deletes the member shown by ManageMemberActivity. It reads the
 * activity's member, takes its id, and launches DeleteMemberCoroutine through
 * CoroutineKt.launchMain on the activity. If member is still null it throws the
 * uninitialized-property exception instead of launching.
 */
package unnamed;

import com.netease.boo.model.Member;
import com.netease.boo.ui.ManageMemberActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ManageMemberAction extends Lambda implements Function0 {
    public ManageMemberAction(ManageMemberActivity manageMemberActivity) {
        super(0);
        this.activity = manageMemberActivity;
    }

    @Override
    public Object invoke() {
        ManageMemberActivity manageMemberActivity = this.activity;
        Member member = manageMemberActivity.member;
        if (member == null) {
            // This call always throws, so the following throw is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("member");
            throw null;
        }
        String memberId = member.getMemberId();
        CoroutineKt.launchMain(manageMemberActivity, new DeleteMemberCoroutine(manageMemberActivity, memberId));
        return Unit.INSTANCE;
    }

    public final ManageMemberActivity activity;
}
