/*
 * RecyclerView adapter that lists the members of one child, choosing a row layout and holder from
 * each member's status. getItemViewType turns the status ordinal into a view type, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder then dispatches on the holder
 * class and fills the holder from the member at that position. The member list and the current
 * child are shared by all three methods, and updateData replaces them together before redrawing
 * every row. Confirmed rows also read the signed-in user from AppPreferences to decide which
 * controls and fields to show.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.boo.model.Child;
import com.netease.boo.model.Member;
import com.netease.boo.model.Relation;
import com.netease.boo.model.User;
import com.netease.qin.R;

import java.util.ArrayList;
import java.util.List;
import kotlin.NoWhenBranchMatchedException;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Child child;
    public final Context context;
    public final Launchable launchable;
    public List<Member> members;
    /**
     * View-type ids for the non-confirmed layouts. Type 0, used inline, is the confirmed-member
     * type, so these three must stay distinct from 0 and from each other.
     */
    public final int type2B = 1;
    public final int type2Process = 2;
    public final int type2Panel = 3;

    /**
     * Only bit 4 of the mask is read. With that bit clear, the given list must be non-null. child
     * must be non-null in every case, or the null checks throw.
     */
    public MemberListAdapter(Context context, Launchable launchable, List<Member> list, Child child, int i) {
        // Bit 4 of the mask selects an empty default list instead of the given one
        List<Member> data = (i & 4) != 0 ? new ArrayList<>() : list;
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(child, "child");
        this.context = context;
        this.launchable = launchable;
        this.members = data;
        this.child = child;
    }

    /**
     * Refills the existing members list in place instead of replacing it, so that list must
     * support clear and addAll. Because members is cleared first, list must be a different object,
     * or nothing is left to copy and the adapter shows no rows.
     */
    public final void updateData(List<Member> list, Child child) {
        this.members.clear();
        this.members.addAll(list);
        this.child = child;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.members.size();
    }

    /**
     * Maps the status ordinal to a view type: 0 gives type2B (1), 1 gives 0, 2 gives type2Process
     * (2) and 3 gives type2Panel (3). Any other ordinal throws. For example, a member whose status
     * has ordinal 1 gets type 0 and the confirmed layout.
     */
    @Override
    public int getItemViewType(int i) {
        int ordinal = this.members.get(i).getStatus().ordinal();
        if (ordinal == 0) {
            return this.type2B;
        }
        if (ordinal == 1) {
            return 0;
        }
        if (ordinal == 2) {
            return this.type2Process;
        }
        if (ordinal == 3) {
            return this.type2Panel;
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Inflates one layout per view type. Type 0 pairs with MemberViewHolder, type2B with
     * ChildInfoViewHolder, type2Process with PendingMemberViewHolder and type2Panel with
     * UnregisteredMemberViewHolder. An unknown type throws IllegalArgumentException.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        if (i == 0) {
            return new MemberViewHolder(this.launchable, ViewExtensionsKt.inflateView(viewGroup, R.layout.item_child_member_confirmed));
        }
        if (i == this.type2B) {
            // The child id given here is set again on every bind, as updateData may switch to
            // another child.
            return new ChildInfoViewHolder(this.context, ViewExtensionsKt.inflateView(viewGroup, R.layout.item_child_member_unconfirmed), this.child.getId());
        }
        if (i == this.type2Process) {
            return new PendingMemberViewHolder(this.launchable, ViewExtensionsKt.inflateView(viewGroup, R.layout.item_child_member_to_be_process));
        }
        if (i == this.type2Panel) {
            return new UnregisteredMemberViewHolder(this.launchable, ViewExtensionsKt.inflateView(viewGroup, R.layout.item_child_member_unregister));
        }
        throw new IllegalArgumentException();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Dispatch is by holder class, not by view type, so it relies on onCreateViewHolder having
        // paired each type with its holder. Each branch first stores the row's member, plus the
        // child or child id, on the holder before touching its views.
        if (holder instanceof MemberViewHolder) {
            MemberViewHolder memberViewHolder = (MemberViewHolder) holder;
            Member member = this.members.get(i);
            Child child = this.child;
            Intrinsics.checkNotNullParameter(member, "memberInfo");
            Intrinsics.checkNotNullParameter(child, "child");
            memberViewHolder.member = member;
            memberViewHolder.child = child;
            View view = memberViewHolder.containerView;
            // Rows are recycled, so both outcomes set the manage text and the container state
            // explicitly. When the child grants MEMBER_MODIFY, the manage text shows and the row
            // is enabled. Otherwise the text is hidden and the row is disabled.
            if (child.hasPermissions(MemberRole.MEMBER_MODIFY)) {
                User user = AppPreferences.INSTANCE.getUser2();
                // Assumes a signed-in user; checkNotNull throws if getUser2 returns null.
                Intrinsics.checkNotNull(user);
                String str = user.getUserId();
                Member member2 = memberViewHolder.member;
                // member was assigned just above from a checked non-null argument, so this
                // uninitialized check does not throw here.
                if (member2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("member");
                    throw null;
                }
                // On the viewer's own row the manage text is set to empty. The fade-in and
                // enabling below still run for that row.
                if (Intrinsics.areEqual(str, member2.getUserId())) {
                    ((TextView) view.findViewById(R.id.manageTextView)).setText("");
                }
                TextView textView = (TextView) view.findViewById(R.id.manageTextView);
                Intrinsics.checkNotNullExpressionValue(textView, "manageTextView");
                ViewExtensionsKt.fadeIn(textView);
                ViewExtensionsKt.enableView(memberViewHolder.containerView);
            } else {
                TextView textView2 = (TextView) view.findViewById(R.id.manageTextView);
                Intrinsics.checkNotNullExpressionValue(textView2, "manageTextView");
                ViewExtensionsKt.setInvisible(textView2);
                ViewExtensionsKt.disableView(memberViewHolder.containerView);
            }
            // The manager label depends on the row member's own permissions, separate from the
            // child-level check above.
            if (member.hasPermissions(MemberRole.MEMBER_MODIFY)) {
                TextView textView3 = (TextView) view.findViewById(R.id.managerLabelTextView);
                Intrinsics.checkNotNullExpressionValue(textView3, "managerLabelTextView");
                ViewExtensionsKt.fadeIn(textView3);
            } else {
                TextView textView4 = (TextView) view.findViewById(R.id.managerLabelTextView);
                Intrinsics.checkNotNullExpressionValue(textView4, "managerLabelTextView");
                ViewExtensionsKt.setInvisible(textView4);
            }
            User user2 = AppPreferences.INSTANCE.getUser2();
            Intrinsics.checkNotNull(user2);
            // On the viewer's own row, the name goes through the child_info_myself format string
            // with the member name as its argument, and the mobile, divider and last-visit views
            // are gone. Other rows fade those views in instead.
            if (Intrinsics.areEqual(user2.getUserId(), member.getUserId())) {
                TextView textView5 = (TextView) view.findViewById(R.id.memberNameTextView);
                String stringRes = ViewExtensionsKt.getStringRes(view, R.string.child_info_myself);
                textView5.setText(String.format(stringRes, member.getName()));
                TextView textView6 = (TextView) view.findViewById(R.id.mobileTextView);
                Intrinsics.checkNotNullExpressionValue(textView6, "mobileTextView");
                ViewExtensionsKt.setGone(textView6);
                View findViewById = view.findViewById(R.id.memberInfoDividerView);
                Intrinsics.checkNotNullExpressionValue(findViewById, "memberInfoDividerView");
                ViewExtensionsKt.setGone(findViewById);
                TextView textView7 = (TextView) view.findViewById(R.id.lastVisitTimeTextView);
                Intrinsics.checkNotNullExpressionValue(textView7, "lastVisitTimeTextView");
                ViewExtensionsKt.setGone(textView7);
            } else {
                TextView textView8 = (TextView) view.findViewById(R.id.mobileTextView);
                Intrinsics.checkNotNullExpressionValue(textView8, "mobileTextView");
                ViewExtensionsKt.fadeIn(textView8);
                ViewExtensionsKt.fadeIn(view.findViewById(R.id.memberInfoDividerView));
                // Members with relation OTHER show their own name, and any other relation shows
                // the relation's display name. The mobile number is shown through maskPhone.
                Relation relation = member.getType();
                if (relation == Relation.OTHER) {
                    ((TextView) view.findViewById(R.id.memberNameTextView)).setText(member.getName());
                } else {
                    ((TextView) view.findViewById(R.id.memberNameTextView)).setText(relation.getDisplayName());
                }
                ((TextView) view.findViewById(R.id.mobileTextView)).setText(MiscUtilsKt.maskPhone(member.getMobile()));
                String str3 = member.getLastActiveTime();
                // A blank last-active time, meaning empty or whitespace only, hides the field.
                // Otherwise the raw string is shown.
                if (StringsKt.isBlank(str3)) {
                    TextView textView9 = (TextView) view.findViewById(R.id.lastVisitTimeTextView);
                    Intrinsics.checkNotNullExpressionValue(textView9, "lastVisitTimeTextView");
                    ViewExtensionsKt.setGone(textView9);
                } else {
                    int i3 = R.id.lastVisitTimeTextView;
                    TextView textView10 = (TextView) view.findViewById(i3);
                    ViewExtensionsKt.fadeIn(textView10);
                    textView10
                            .setText(member.getLastActiveTime());
                }
            }
            ImageView imageView = (ImageView) view.findViewById(R.id.memberAvatarImageView);
            Intrinsics.checkNotNullExpressionValue(imageView, "memberAvatarImageView");
            // The avatar URL goes to loadUrlOrPlaceholder together with the member placeholder
            // drawable.
            ViewExtensionsKt.loadUrlOrPlaceholder(imageView, member.getAvatar(), R.drawable.avatar_member_placeholder);
        } else if (holder instanceof ChildInfoViewHolder) {
            ChildInfoViewHolder childInfoViewHolder = (ChildInfoViewHolder) holder;
            Member member3 = this.members.get(i);
            Intrinsics.checkNotNullParameter(member3, "memberInfo");
            childInfoViewHolder.memberInfo = member3;
            childInfoViewHolder.childId = this.child.getId();
            View view2 = childInfoViewHolder.view;
            Relation relation2 = member3.getType();
            ImageView imageView2 = (ImageView) view2.findViewById(R.id.memberAvatarImageView);
            Intrinsics.checkNotNullExpressionValue(imageView2, "memberAvatarImageView");
            // A null URL is passed, so this row shows the add-other-member drawable, labelled with
            // the relation's display name.
            ViewExtensionsKt.loadUrlOrPlaceholder(imageView2, null, R.drawable.avatar_add_other_member);
            ((TextView) view2.findViewById(R.id.memberNameTextView)).setText(relation2.getDisplayName());
        } else if (holder instanceof PendingMemberViewHolder) {
            PendingMemberViewHolder pendingMemberViewHolder = (PendingMemberViewHolder) holder;
            Member member4 = this.members.get(i);
            Child child2 = this.child;
            Intrinsics.checkNotNullParameter(member4, "member");
            Intrinsics.checkNotNullParameter(child2, "child");
            pendingMemberViewHolder.member = member4;
            pendingMemberViewHolder.child = child2;
            // Pending rows fill in only the name and the masked mobile number.
            View view3 = pendingMemberViewHolder.containerView;
            ((TextView) view3.findViewById(R.id.memberNameTextView)).setText(member4.getName());
            ((TextView) view3.findViewById(R.id.mobileTextView)).setText(MiscUtilsKt.maskPhone(member4.getMobile()));
        } else if (holder instanceof UnregisteredMemberViewHolder) {
            UnregisteredMemberViewHolder unregisteredMemberViewHolder = (UnregisteredMemberViewHolder) holder;
            Member member5 = this.members.get(i);
            Child child3 = this.child;
            Intrinsics.checkNotNullParameter(member5, "member");
            Intrinsics.checkNotNullParameter(child3, "child");
            unregisteredMemberViewHolder.member = member5;
            unregisteredMemberViewHolder.child = child3;
            // Unregistered rows likewise fill in only the name and the masked mobile number.
            View view4 = unregisteredMemberViewHolder.containerView;
            ((TextView) view4.findViewById(R.id.memberNameTextView)).setText(member5.getName());
            ((TextView) view4.findViewById(R.id.mobileTextView)).setText(MiscUtilsKt.maskPhone(member5.getMobile()));
        }
    }
}
