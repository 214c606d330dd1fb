/*
 * Binds a member row and makes a click on the row open one of two bottom-sheet dialogs, chosen by
 * the member's relation. The click handler reads memberInfo and childId when the click happens,
 * not when the holder is built, so a rebound row acts on its current data. A Relation.OTHER member
 * gets a name-editing dialog whose save action goes to MemberNameChangeListener with this holder;
 * any other relation gets an invitation dialog titled with the member's name. Both branches cast
 * the context to ChildInfoActivity to reach its fragment manager, so the holder only works inside
 * that activity.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.boo.model.Member;
import com.netease.boo.model.PageSource;
import com.netease.boo.model.Relation;
import com.netease.boo.ui.ChildInfoActivity;
import com.netease.boo.util.view.BaseBottomSheet;
import com.netease.qin.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ChildInfoViewHolder extends RecyclerView.ViewHolder {

    /**
     * Mutable, so a recycled row can be pointed at another child; the invite branch reads the
     * value at click time.
     */
    public String childId;

    public final Context context;

    /**
     * Must be assigned before the row can be clicked, because the click handler dereferences it
     * with no null check.
     */
    public Member memberInfo;

    public final View view;


    public ChildInfoViewHolder(Context context, View view, String childId) {
        super(view);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(childId, "childId");
        this.context = context;
        this.view = view;
        this.childId = childId;

        // Attached to the row's root view. Every click first dispatches a CHILD_INFO tracking
        // event and then branches.
        final class ChildInfoClickAction extends Lambda implements Function1 {
            @Override
            public Object invoke(Object arg) {
                View it = (View) arg;
                Intrinsics.checkNotNullParameter(it, "it");
                (new TrackingEvent(PageSource.CHILD_INFO)).dispatch();
                // Only OTHER members are renamed; every other relation falls through to the
                // invitation dialog.
                if (memberInfo.getType() == Relation.OTHER) {
                    String titleText = context.getString(R.string.manage_member_modified_member_name_dialog_title);
                    MemberNameDialog changeNameDialog = new MemberNameDialog(titleText, R.layout.dialog_bottom_member_name_editor, BaseBottomSheet.NavigationType.CLOSE, "下一步");
                    // Saving the new name is handed to MemberNameChangeListener, which gets this
                    // holder and can therefore read the current member and child id.
                    changeNameDialog.setSaveAction(new MemberNameChangeListener(ChildInfoViewHolder.this));
                    FragmentManager fragmentManager = ((ChildInfoActivity) context).getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(fragmentManager, "context as ChildInfoActi\u2026y).supportFragmentManager");
                    // The editor opens with an empty initial name.
                    changeNameDialog.showDialog("", fragmentManager);
                } else {
                    String shortText = context.getString(R.string.child_info_invite_title);
                    Intrinsics.checkNotNullExpressionValue(shortText, "context.getString(R.stri\u2026.child_info_invite_title)");
                    Object[] args = new Object[1];
                    args[0] = memberInfo.getName();
                    // The title resource is a format string with one placeholder for the member
                    // name; for example, a template such as "Invite %s" with the name "Mia" gives
                    // "Invite Mia".
                    String title = String.format(shortText, args);
                    InviteMemberDialog invitationDialog = new InviteMemberDialog(title);
                    String childId = ChildInfoViewHolder.this.childId;
                    Member member = memberInfo;
                    String memberName = member.getName();
                    Relation relation = member.getType();
                    FragmentManager fragmentManager = ((ChildInfoActivity) context).getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(fragmentManager, "context as ChildInfoActi\u2026y).supportFragmentManager");
                    // Passes the child id, an empty second argument, and the member's name and
                    // relation, all read at click time.
                    invitationDialog.showInviteDialog(childId, "", memberName, relation, fragmentManager);
                }
                return Unit.INSTANCE;
            }

            public ChildInfoClickAction() {
                super(1);
            }
        }

        // Registers the handler on the whole row view, not on a child widget.
        ViewExtensionsKt.setClickAction(view, new ChildInfoClickAction());
    }
}
