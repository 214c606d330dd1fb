package unnamed;

import androidx.fragment.app.FragmentManager;
import com.netease.boo.model.Relation;
import com.netease.boo.ui.ChildInfoActivity;
import com.netease.qin.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The name typed for an "other" relation on the child info screen: the invitation sheet opens for
 * a member of that name.
 */
public final class MemberNameChangeListener extends Lambda implements Function1 {
    public final ChildInfoViewHolder holder;

    public MemberNameChangeListener(ChildInfoViewHolder holder) {
        super(1);
        this.holder = holder;
    }

    @Override
    public Object invoke(Object name) {
        String memberName = (String) name;
        String title = String.format(holder.context.getString(R.string.child_info_invite_title), memberName);
        FragmentManager fragmentManager = ((ChildInfoActivity) holder.context).getSupportFragmentManager();
        new InviteMemberDialog(title).showInviteDialog(holder.childId, "", memberName, Relation.OTHER, fragmentManager);
        return Unit.INSTANCE;
    }
}
