/*
 * RecyclerView adapter listing contact members for batch selection, each row showing a name, an
 * avatar or placeholder, and a checkbox. Binding reads the ContactMember at the row's position and
 * sets the checkbox image, its opacity and the row's enabled state from the member's editable and
 * checked flags. The members list is a public mutable field, so a caller who swaps or edits it
 * must notify the adapter itself.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.qin.R;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class BatchSelectMemberAdapter extends RecyclerView.Adapter {
    public List<ContactMember> members;

    public BatchSelectMemberAdapter() {
        // Starts with an empty list, so getItemCount is 0 until members is filled or replaced.
        this(new ArrayList());
    }

    @Override
    public int getItemCount() {
        return this.members.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MemberViewHolder2 memberHolder = (MemberViewHolder2) holder;
        Intrinsics.checkNotNullParameter(memberHolder, "holder");
        ContactMember wrapperMember = this.members.get(position);
        Intrinsics.checkNotNullParameter(wrapperMember, "wrapperMember");
        // Keeps the bound member on the holder so later code working with this holder can reach
        // the row's data.
        memberHolder.member = wrapperMember;
        View view = memberHolder.rootView;
        TextView textView = (TextView) view.findViewById(R.id.memberNameTextView);
        textView.setText(wrapperMember.getName());
        ImageView avatarView = (ImageView) view.findViewById(R.id.memberAvatarImageView);
        Intrinsics.checkNotNullExpressionValue(avatarView, "memberAvatarImageView");
        ViewExtensionsKt.loadUrlOrPlaceholder(avatarView, wrapperMember.getMember().getAvatar(), R.drawable.avatar_member_placeholder);
        // Non-editable members always show a selected box at half opacity and a disabled row,
        // whatever their checked flag says.
        if (!wrapperMember.getEditable()) {
            ((ImageView) view.findViewById(R.id.selectorImageView))
                    .setImageResource(R.drawable.icon_checkbox_24_selected);
            ((ImageView) view.findViewById(R.id.selectorImageView)).setAlpha(0.5f);
            memberHolder.itemView.setEnabled(false);
        } else {
            if (wrapperMember.getChecked()) {
                ((ImageView) view.findViewById(R.id.selectorImageView))
                        .setImageResource(R.drawable.icon_checkbox_24_selected);
            } else {
                ((ImageView) view.findViewById(R.id.selectorImageView))
                        .setImageResource(R.drawable.icon_checkbox_gray_24_unselected);
            }
            ((ImageView) view.findViewById(R.id.selectorImageView)).setAlpha(1.0f);
            // Re-enabling is needed because holders are recycled; a row last bound to a
            // non-editable member would otherwise stay disabled.
            memberHolder.itemView.setEnabled(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return new MemberViewHolder2(ViewExtensionsKt.inflateView(parent,
                R.layout.item_batch_select_visible_member));
    }

    public BatchSelectMemberAdapter(List<ContactMember> list) {
        super();
        Intrinsics.checkNotNullParameter(list, "data");
        this.members = list;
    }

}
