/*
 * On a click, builds the invite title from the managed member's name and opens InviteMemberDialog
 * for the activity's child with that member's id, name and type. As a Kotlin Function1 it ignores
 * the clicked view and returns Unit.
 */
package unnamed;

import com.netease.boo.model.Member;
import com.netease.boo.ui.ManageMemberActivity;
import com.netease.qin.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** An invited member who has not registered is invited again through the share sheet (re_invite). */
public final class ResendInviteClickListener extends Lambda implements Function1 {
    public final ManageMemberActivity activity;

    public ResendInviteClickListener(ManageMemberActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object view) {
        Member member = activity.member;
        String title = String.format(activity.getString(R.string.child_info_invite_title), member.getName());
        // The member's type is passed along with the id and name for the dialog to use.
        new InviteMemberDialog(title).showInviteDialog(activity.childId, member.getMemberId(), member.getName(), member.getType(), activity.getSupportFragmentManager());
        return Unit.INSTANCE;
    }
}
