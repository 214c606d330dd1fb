/*
 * Holds one member row. The constructor wires two click targets, the whole row and its
 * confirmed-member layout, to the same action. That action opens the member management screen with
 * request code 1, the bound member, and the child's id and name. The constructor also applies a
 * text stroke to the manager label, once. member and child stay unset until they are bound, and a
 * click before that throws an uninitialized-property exception.
 */
package unnamed;

import android.view.View;
import com.netease.qin.R;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.boo.model.Child;
import com.netease.boo.model.Member;
import com.netease.boo.ui.ManageMemberActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class MemberViewHolder extends RecyclerView.ViewHolder {
    public MemberViewHolder(Launchable launchable, View view) {
        super(view);
        Intrinsics.checkNotNullParameter(launchable, "launchable");
        this.launchable = launchable;
        this.containerView = view;
        // Both click actions read member and child only when clicked, so the holder can be rebound
        // with new values without rewiring.
        ViewExtensionsKt.setClickAction(view, new ManageClickAction());
        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.memberConfirmedLayout);
        // A layout without memberConfirmedLayout or managerLabelTextView makes its lookup return
        // null, and the matching check throws during construction.
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "containerView.memberConfirmedLayout");
        ViewExtensionsKt.setClickAction(constraintLayout, new ConfirmedClickAction());
        TextView textView = (TextView) view.findViewById(R.id.managerLabelTextView);

        Intrinsics.checkNotNullExpressionValue(textView, "containerView.managerLabelTextView");
        ViewExtensionsKt.applyTextStroke(textView);
    }

    public final Launchable launchable;
    public final View containerView;
    /**
     * Set for each bound row and read by both click actions at click time.
     */
    public Member member;
    public Child child;

    /**
     * Behaves the same as ManageClickAction; only the view it is attached to differs.
     */
    private final class ConfirmedClickAction extends Lambda implements Function1 {
        public ConfirmedClickAction() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            Intrinsics.checkNotNullParameter((View) o, "it");
            Launchable launchable = MemberViewHolder.this.launchable;
            // Both actions use the same fixed request code, 1.
            Integer requestCode = 1;
            MemberViewHolder holder = MemberViewHolder.this;
            Member member = holder.member;
            // An unset member throws here, so null never reaches the screen launch.
            if (member == null) {
                Intrinsics.throwUninitializedPropertyAccessException("member");
                throw null;
            }
            Child child = holder.child;
            if (child == null) {
                Intrinsics.throwUninitializedPropertyAccessException("child");
                throw null;
            }
            ManageMemberActivity.startForMember(launchable, requestCode, member, child.getId(), child.getName());
            return Unit.INSTANCE;
        }
    }

    private final class ManageClickAction extends Lambda implements Function1 {
        public ManageClickAction() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            Intrinsics.checkNotNullParameter((View) o, "it");
            Launchable launchable = MemberViewHolder.this.launchable;
            Integer requestCode = 1;
            MemberViewHolder holder = MemberViewHolder.this;
            Member member = holder.member;
            if (member == null) {
                Intrinsics.throwUninitializedPropertyAccessException("member");
                throw null;
            }
            Child child = holder.child;
            if (child == null) {
                Intrinsics.throwUninitializedPropertyAccessException("child");
                throw null;
            }
            ManageMemberActivity.startForMember(launchable, requestCode, member, child.getId(), child.getName());
            return Unit.INSTANCE;
        }
    }
}
