/*
 * Click handler for the invite-member screen: it records a tracking event, closes the keyboard,
 * works out the invitee's display name from the activity's current inviteState, and shows an
 * invite dialog for the captured child. The activity must have set inviteState before a click, and
 * each read of it repeats the not-null check.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import com.netease.boo.model.Child;
import com.netease.boo.model.PageSource;
import com.netease.boo.model.Relation;
import com.netease.boo.ui.InviteMemberActivity;
import com.netease.qin.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class InviteMemberClickListener extends Lambda implements Function1 {
    public final InviteMemberActivity activity;
    public final Child child;

    public InviteMemberClickListener(final InviteMemberActivity activity, final Child child) {
        super(1);
        this.activity = activity;
        this.child = child;
    }

    @Override
    public final Object invoke(final Object o) {
        Intrinsics.checkNotNullParameter((View) o, "it");
        // The tracking event is dispatched before any input is read, so it fires even if a later
        // check throws.
        new TrackingEvent(PageSource.INVITE_MEMBER).dispatch();
        ((EditText)this.activity.findCachedView(R.id.memberNicknameEditText)).clearFocus();
        // The field first loses focus and then the keyboard is hidden for it, so no text entry is
        // left open behind the dialog.
        final EditText editText = (EditText)this.activity.findCachedView(R.id.memberNicknameEditText);
        Intrinsics.checkNotNullExpressionValue((Object)editText, "memberNicknameEditText");
        ViewExtensionsKt.hideKeyboard((View)editText);
        final MemberItem inviteState = this.activity.inviteState;
        // Intrinsics.checkNotNull throws NullPointerException if no member has been chosen yet.
        Intrinsics.checkNotNull((Object)inviteState);
        String s;
        // For Relation.OTHER the name comes from the nickname the user typed, trimmed at both
        // ends, so an entry of only spaces gives an empty name. Every other relation uses the name
        // already stored on the member item.
        if (inviteState.relation == Relation.OTHER) {
            s = StringsKt.trim(((EditText)this.activity.findCachedView(R.id.memberNicknameEditText)).getText().toString()).toString();
        }
        else {
            final MemberItem inviteState2 = this.activity.inviteState;
            Intrinsics.checkNotNull((Object)inviteState2);
            s = inviteState2.name;
        }
        final String string = this.activity.getString(R.string.child_info_invite_title);
        Intrinsics.checkNotNullExpressionValue((Object)string, "getString(R.string.child_info_invite_title)");
        // The resource is a format string whose specifier receives the chosen name. The result
        // becomes the dialog title.
        final String s2 = String.format(string, s);
        final InviteMemberDialog inviteMemberDialog = new InviteMemberDialog(s2);
        final String id = this.child.getId();
        final MemberItem inviteState3 = this.activity.inviteState;
        Intrinsics.checkNotNull((Object)inviteState3);
        final Relation relation = inviteState3.relation;
        final FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue((Object)supportFragmentManager, "supportFragmentManager");
        // The child id, the name and the relation go to the dialog together; the second argument
        // is always passed as an empty string here.
        inviteMemberDialog.showInviteDialog(id, "", s, relation, supportFragmentManager);
        return Unit.INSTANCE;
    }
}
