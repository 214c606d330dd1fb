/*
 * RecyclerView holder for a ContactMember row; a click anywhere on the root view toggles the
 * member's checked state. The listener first sets the selector image for the state the member is
 * about to enter and then inverts the flag. member must be assigned before the first click, or the
 * click throws an uninitialized-property exception.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class MemberViewHolder2 extends RecyclerView.ViewHolder {

    public final View rootView;

    public ContactMember member;

    public MemberViewHolder2(View rootView) {
        super(rootView);
        this.rootView = rootView;
        class SelectorClickListener extends Lambda implements Function1 {

            @Override
            public Object invoke(Object arg) {
                View it = (View) arg;
                Intrinsics.checkNotNullParameter(it, "it");
                MemberViewHolder2 memberViewHolder2 = MemberViewHolder2.this;
                ContactMember currentMember = memberViewHolder2.member;
                if (currentMember == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("member");
                    throw null;
                }
                // The icon follows the state before the flip: an unchecked member gets the
                // selected checkbox because the flag is inverted just below, and a checked member
                // gets the gray unselected one.
                if (!currentMember.getChecked()) {
                    View view = memberViewHolder2.rootView;

                    ((ImageView) view.findViewById(com.netease.qin.R.id.selectorImageView))
                            .setImageResource(com.netease.qin.R.drawable.icon_checkbox_24_selected);
                } else {
                    View view = memberViewHolder2.rootView;

                    ((ImageView) view.findViewById(com.netease.qin.R.id.selectorImageView))
                            .setImageResource(com.netease.qin.R.drawable.icon_checkbox_gray_24_unselected);
                }
                currentMember = MemberViewHolder2.this.member;
                if (currentMember == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("member");
                    throw null;
                }

                // Inverting after the image update keeps the icon and the flag in step; for
                // example, an unchecked row shows the selected icon and then becomes checked.
                currentMember.setChecked(!currentMember.getChecked());
                return Unit.INSTANCE;
            }

            public SelectorClickListener() {
                super(1);
            }
        }
        // The listener is attached to the whole root view, so the entire row acts as the toggle,
        // not only the selector image.
        ViewExtensionsKt.setClickAction(rootView, new SelectorClickListener());
    }
}
