package unnamed;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.netease.boo.model.Child;
import com.netease.boo.model.Member;
import com.netease.boo.ui.ManageMemberActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * A row of the child info member list for a member asking to join, who is approved or denied on
 * the manage member screen.
 */
public class PendingMemberViewHolder extends RecyclerView.ViewHolder {
    public final Launchable launchable;
    public final View containerView;
    public Member member;
    public Child child;

    public PendingMemberViewHolder(Launchable launchable, View view) {
        super(view);
        this.launchable = launchable;
        this.containerView = view;
        ViewExtensionsKt.setClickAction(view, new ManageClickAction());
    }

    private final class ManageClickAction extends Lambda implements Function1 {
        ManageClickAction() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            ManageMemberActivity.startForMember(launchable, 1, member, child.getId(), child.getName());
            return Unit.INSTANCE;
        }
    }
}
