/*
 * Opens a relation picker for the member shown by ManageMemberActivity and, when a relation is
 * picked, calls ManageMemberActivity.updateMember with the new name and relation; RelationPicked
 * is the inner callback between the two.
 */
package unnamed;

import com.netease.boo.model.Member;
import com.netease.boo.ui.ManageMemberActivity;
import com.netease.boo.util.view.BaseBottomSheet;
import com.netease.qin.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** The relation row opens the relation picker; a picked relation (and its name) is sent for the member. */
public final class ModifyRelationshipClickListener extends Lambda implements Function1 {
    public final ManageMemberActivity activity;

    public ModifyRelationshipClickListener(ManageMemberActivity activity) {
        // Arity 1: invoke takes the clicked view, which it does not read.
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object view) {
        // The member is read at each click, so its current name and type are what showDialog
        // receives.
        Member member = activity.member;
        MemberSelectorDialog dialog = new MemberSelectorDialog(activity.getString(R.string.manage_member_modified_relationship_dialog_title),
                R.layout.dialog_bottom_relationship_selector, BaseBottomSheet.NavigationType.CLOSE, activity.getString(R.string.confirm), BaseBottomSheet.BackgroundShape.RADIUS);
        dialog.setOnItemSelected(new RelationPicked());
        dialog.showDialog(member.getName(), member.getType(), activity.getSupportFragmentManager());
        return Unit.INSTANCE;
    }

    private final class RelationPicked extends Lambda implements Function2 {
        RelationPicked() {
            // Arity 2: the picker hands back a name and a Relation, both cast in invoke.
            super(2);
        }

        @Override
        public Object invoke(Object name, Object relation) {
            // Mask 4 leaves the permissions as they are.
            ManageMemberActivity.updateMember(activity, (String) name, (com.netease.boo.model.Relation) relation, null, 4);
            return Unit.INSTANCE;
        }
    }
}
