/*
 * Shows a list of contact members, each as a row with a name, an avatar and a checkbox-style
 * selector. Rows are bound from the shared items list by position. Disabled members appear as
 * already selected but dimmed, and their selector cannot be used. Holders are created with a
 * SelectionUpdater that refers back to this adapter. getSelectedMemberNames reads the same list to
 * report the display names of the members whose selected flag is set.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.qin.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SelectMemberAdapter extends RecyclerView.Adapter<SelectMemberViewHolder> {
    public List<ContactMember> items;

    public SelectMemberAdapter() {
        this(null, 1);
    }

    public SelectMemberAdapter(List<ContactMember> data, int i) {
        // Bit 0 of i decides the source list: when set, data is ignored and a fresh empty list is
        // used, which is how the no-argument constructor avoids passing null.
        List<ContactMember> data2 = (i & 1) != 0 ? new ArrayList() : data;
        Intrinsics.checkNotNullParameter(data2, "data");
        this.items = data2;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(SelectMemberViewHolder selectMemberViewHolder, int i) {
        boolean selectable;
        SelectMemberViewHolder selectMemberViewHolder2 = selectMemberViewHolder;
        Intrinsics.checkNotNullParameter(selectMemberViewHolder2, "holder");
        selectMemberViewHolder2.setSelectable(false);
        ContactMember contactMember = this.items.get(i);
        Intrinsics.checkNotNullParameter(contactMember, "wrapperMember");
        // The holder keeps the bound member and its adapter position, so its selector handling can
        // act on the right row.
        selectMemberViewHolder2.item = contactMember;
        selectMemberViewHolder2.position = i;
        View view = selectMemberViewHolder2.itemView;
        ((TextView) view.findViewById(ViewIds2.memberNameTextView)).setText(contactMember.displayName);
        ImageView imageView = (ImageView) view.findViewById(ViewIds2.memberAvatarImageView);
        Intrinsics.checkNotNullExpressionValue(imageView, "memberAvatarImageView");
        ViewExtensionsKt.loadUrlOrPlaceholder(imageView, contactMember.member.avatarUrl, R.drawable.avatar_member_placeholder);
        // A disabled member shows the selected icon at half opacity with the selector disabled.
        // The early return skips resetting the alpha and the icon below.
        if (!contactMember.enabled) {
            ((ImageView) view.findViewById(ViewIds2.selectorImageView)).setImageResource(R.drawable.icon_checkbox_24_selected);
            ((ImageView) view.findViewById(ViewIds2.selectorImageView)).setAlpha(0.5f);
            selectMemberViewHolder2.selectorView.setEnabled(false);
            return;
        }
        ((ImageView) view.findViewById(ViewIds2.selectorImageView)).setAlpha(1.0f);
        if (contactMember.selected) {
            ((ImageView) view.findViewById(ViewIds2.selectorImageView)).setImageResource(R.drawable.icon_checkbox_24_selected);
            selectable = true;
        } else {
            ((ImageView) view.findViewById(ViewIds2.selectorImageView)).setImageResource(R.drawable.icon_checkbox_gray_24_unselected);
            selectable = true;
        }
        selectMemberViewHolder2.selectorView.setEnabled(selectable);
    }

    @Override
    public SelectMemberViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        return new SelectMemberViewHolder(ViewExtensionsKt.inflateViewWithDefaults(viewGroup, R.layout.item_select_visible_member, false, 2), new SelectionUpdater(this));
    }

    /**
     * Filters the members whose selected flag is set, then maps each to member.displayName,
     * keeping list order. With no selection the result is an empty list.
     */
    public final List<String> getSelectedMemberNames() {
        List iterable = this.items;
        Collection destination = new ArrayList();
        for (Object element : iterable) {
            if (((ContactMember) element).selected) {
                destination.add(element);
            }
        }
        Iterable selectedMembers = (List) destination;
        // The capacity is the filtered list's size, because collectionSizeOrDefault falls back to
        // 10 only for iterables that are not collections.
        Collection destination2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(selectedMembers, 10));
        for (Object item : selectedMembers) {
            destination2.add(((ContactMember) item).member.displayName);
        }
        return (List) destination2;
    }
}
