/*
 * Shows a selectable list of family relations in a RecyclerView. The constructor builds the
 * entries, optionally inserting four grandparent entries and a copy of a selected OTHER entry,
 * then flags the first entry whose relation matches the selection. Binding disables the selected
 * entry's text view, and each holder reports clicks by adapter position to an ItemSelectHandler
 * built from this adapter.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.boo.model.Relation;

import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import android.text.Spanned;
import kotlin.jvm.internal.Intrinsics;

public final class MemberSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<MemberItem> items;
    public final MemberItem selectedItem;
    public boolean showGrandparents;
    public Function1<? super MemberItem, Unit> onItemSelectedListener;


    public MemberSelectAdapter()
    {
        this(null, null, false, 7);
    }

    /**
     * Each set bit in defaultMask replaces one argument with its default: bit 1 the data list, bit
     * 2 the selection (null) and bit 4 showGrandparents (false). The no-argument constructor
     * passes 7, so all three take their defaults.
     */
    public MemberSelectAdapter(List data, MemberItem selectedItem, boolean showGrandparents, int defaultMask)
    {
        Relation other = Relation.OTHER;
        if((defaultMask & 1) != 0) {
            // The asList result is copied into an ArrayList because later steps insert into this
            // list, and a fixed-size asList view would reject that. The OTHER entry has an empty
            // name, so binding falls back to the relation's display name.
            data = new java.util.ArrayList<>(java.util.Arrays.asList(new MemberItem[]{
                    new MemberItem(Relation.MATHER.getDisplayName(), Relation.MATHER),
                    new MemberItem(Relation.FATHER.getDisplayName(), Relation.FATHER),
                    new MemberItem("", other)}));
        }
        if((defaultMask & 2) != 0)
            selectedItem = null;
        if((defaultMask & 4) != 0)
            showGrandparents = false;
        Intrinsics.checkNotNullParameter(data, "data");
        items = data;
        this.selectedItem = selectedItem;
        this.showGrandparents = showGrandparents;
        if(showGrandparents)
            addGrandparentItems();
        // A selected OTHER entry is copied just before the last entry, so the trailing OTHER entry
        // stays last. For example, the default list becomes MATHER, FATHER, OTHER(selected name),
        // OTHER(empty).
        if((selectedItem != null ? selectedItem.relation : null) == other)
            data.add(data.size() - 1, new MemberItem(selectedItem.name, selectedItem.relation));
        MemberItem match = null;
        // Scans for the first entry whose relation equals the selection's; in the example above,
        // that is the inserted copy, not the trailing OTHER entry. With no selection, only an
        // entry whose relation is null would match.
        for(Iterator iterator = data.iterator(); iterator.hasNext();)
        {
            Object obj = iterator.next();
            if(((MemberItem)obj).relation == (this.selectedItem != null ? this.selectedItem.relation : null))
            {
                match = (MemberItem)obj;
                break;
            }
        }
        // At most one entry is flagged, because the scan stops at the first match.
        if(match != null)
            match.selected = true;
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        MemberViewHolder viewHolder = (MemberViewHolder)holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // While grandparents are hidden, a last entry that is OTHER ignores its label and shows
        // fixed text whose character at index 3, the trailing v, is replaced by a down-arrow image.
        if(!showGrandparents && position == items.size() - 1 && items.get(position).relation == Relation.OTHER)
        {
            MemberItem memberItem = items.get(position);
            Intrinsics.checkNotNullParameter(memberItem, "memberItem");
            View containerView = viewHolder.containerView;
            TextView memberTextView = (TextView)containerView.findViewById(com.netease.qin.R.id.memberTextView);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append("\u5176\u4ed6 v");
            spannableStringBuilder.setSpan(new ImageSpan(containerView.getContext(), com.netease.qin.R.drawable.icon_arrow_light_gray_16_down), 3, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            memberTextView.setText(spannableStringBuilder);
            ((TextView)containerView.findViewById(com.netease.qin.R.id.memberTextView)).setEnabled(!memberItem.selected);
        } else
        {
            MemberItem memberItem = items.get(position);
            Intrinsics.checkNotNullParameter(memberItem, "memberItem");
            View containerView = viewHolder.containerView;
            TextView memberTextView = (TextView)containerView.findViewById(com.netease.qin.R.id.memberTextView);
            CharSequence charSequence;
            // An empty name falls back to the relation's display name, which is how the default
            // OTHER entry gets its label.
            if(memberItem.name.length() == 0)
                charSequence = memberItem.relation.getDisplayName();
            else
                charSequence = memberItem.name;
            memberTextView.setText(charSequence);
            ((TextView)containerView.findViewById(com.netease.qin.R.id.memberTextView)).setEnabled(!memberItem.selected);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Each holder gets an ItemSelectHandler built from this adapter as its click callback,
        // which is invoked with the clicked adapter position.
        return new MemberViewHolder(ViewExtensionsKt.inflateView(parent, com.netease.qin.R.layout.item_member_select), new ItemSelectHandler(this));
    }

    /**
     * Inserting each entry at index 2 in reverse order leaves GRANDPA, GRANDMA, MATERNAL_GRANDPA
     * and MATERNAL_GRANDMA right after the first two entries; with the default list they land
     * between FATHER and OTHER. With fewer than two existing entries, add throws
     * IndexOutOfBoundsException.
     */
    public final void addGrandparentItems()
    {
        items.add(2, new MemberItem(Relation.MATERNAL_GRANDMA.getDisplayName(), Relation.MATERNAL_GRANDMA));
        items.add(2, new MemberItem(Relation.MATERNAL_GRANDPA.getDisplayName(), Relation.MATERNAL_GRANDPA));
        items.add(2, new MemberItem(Relation.GRANDMA.getDisplayName(), Relation.GRANDMA));
        items.add(2, new MemberItem(Relation.GRANDPA.getDisplayName(), Relation.GRANDPA));
    }

    public final void setOnItemSelectedListener(Function1<? super MemberItem, Unit> fn)
    {
        onItemSelectedListener = fn;
    }

    public static final class MemberViewHolder extends RecyclerView.ViewHolder
    {
        public final View containerView;
        public final Function1<Integer, Unit> onItemClick;


        public MemberViewHolder(View containerView, Function1<? super Integer, Unit> onItemClick)
        {
            super(containerView);
            this.containerView = containerView;
            this.onItemClick = (Function1<Integer, Unit>) onItemClick;
            TextView memberTextView = (TextView)containerView.findViewById(com.netease.qin.R.id.memberTextView);
            Intrinsics.checkNotNullExpressionValue(memberTextView, "containerView.memberTextView");
            // Reports the clicked position to the adapter's click handler.
            final class MemberClickAction extends Lambda implements Function1
            {
                MemberClickAction()
                {
                    super(1);
                }

                @Override
                public Object invoke(Object it)
                {
                    Intrinsics.checkNotNullParameter((View)it, "it");
                    MemberViewHolder viewHolder = MemberViewHolder.this;
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has
                    // no current position, and that value is passed on unchanged.
                    viewHolder.onItemClick.invoke(viewHolder.getAdapterPosition());
                    return Unit.INSTANCE;
                }
            }
            ViewExtensionsKt.setClickAction(memberTextView, new MemberClickAction());
        }
    }
}
