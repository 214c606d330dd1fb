/*
 * No-argument callback that opens the member dialog of its MemberSelectorDialog, passing that
 * dialog's memberName, memberType and supportFragmentManager.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

import com.netease.boo.model.Relation;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class MemberDialogInvoker extends Lambda<Unit> implements Function0<Unit> {
    public final MemberSelectorDialog $receiver;

    public MemberDialogInvoker(MemberSelectorDialog memberSelectorDialog) {
        super(0);
        this.$receiver = memberSelectorDialog;
    }

    @Override
    public Unit invoke() {
        MemberSelectorDialog memberSelectorDialog = this.$receiver;
        String str = memberSelectorDialog.memberName;
        // memberName is checked first, then memberType, then supportFragmentManager. The first one
        // still null throws an uninitialized-property exception naming it, so showDialog runs only
        // when all three are set.
        if (str != null) {
            Relation relation = memberSelectorDialog.memberType;
            if (relation == null) {
            Intrinsics.throwUninitializedPropertyAccessException("memberType");
            throw null;
        }
            FragmentManager fragmentManager = memberSelectorDialog.supportFragmentManager;
            if (fragmentManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("supportFragmentManager");
            throw null;
        }
            memberSelectorDialog.showDialog(str, relation, fragmentManager);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("memberName");
        throw null;
    }
}
