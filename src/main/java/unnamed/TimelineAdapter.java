/*
 * RecyclerView adapter for a timeline of year headers, month headers and content tiles.
 * getItemViewType maps each item's state through StateMapper to view type 0, 1 or 2.
 * onCreateViewHolder builds right-aligned TextViews for the two header types and a
 * LocalAlbumOverviewView for tiles. onBindViewHolder casts the item according to the holder's
 * class, then sets header text and a top padding that depends on the neighbouring row. setItems
 * swaps the whole list and redraws every row.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.qin.R;

import java.util.List;
import kotlin.NoWhenBranchMatchedException;

public final class TimelineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference and replaced as a whole by setItems. Changes made inside the list are not
     * announced to the RecyclerView.
     */
    public List<? extends TimelineItem> items;
    /**
     * Year headers use type 0, which has no field, so types 0, 1 and 2 must stay distinct.
     */
    public final int viewTypeMonth;
    public final int viewTypeTile;

    public TimelineAdapter(List<? extends TimelineItem> timelineItemList) {
        this.items = timelineItemList;
        viewTypeMonth = 1;
        viewTypeTile = 2;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // StateMapper indices 0, 1 and 2 become year, month and tile types. Any other index throws
        // NoWhenBranchMatchedException.
        int index = StateMapper.toIndex(this.items.get(position).state);
        int viewType;
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                viewType = this.viewTypeTile;
            } else {
                viewType = this.viewTypeMonth;
            }
        } else {
            viewType = 0;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof YearViewHolder) {
            // The first row gets 12dp of top padding and every later year header gets 24dp, to set
            // it apart from the section above.
            int margin = position == 0 ? 12 : 24;
            YearViewHolder yearViewHolder = (YearViewHolder) holder;
            YearHeaderItem yearItem = (YearHeaderItem) this.items.get(position);
            ((TextView) yearViewHolder.containerView).setText(yearItem.title);
            View view = yearViewHolder.containerView;
            int paddingStart = ((TextView) view).getPaddingStart();
            Resources resources = ((TextView) yearViewHolder.containerView).getResources();
            // Only the top padding is replaced. The start, end and bottom values set when the view
            // was created are kept.
            view.setPadding(paddingStart, Toolkit.dpToPxInt(resources, margin), ((TextView) yearViewHolder.containerView).getPaddingEnd(),
                    ((TextView) yearViewHolder.containerView).getPaddingBottom());
        } else if (holder instanceof MonthViewHolder) {
            // Reads the row above, so a month header must never be at position 0, because get(-1)
            // would throw.
            TimelineItem previous = this.items.get(position - 1);
            // A month header directly after a content tile gets 16dp of top padding. After a year
            // header or any other row it gets 0.
            int margin = !(previous instanceof YearHeaderItem) && previous instanceof ContentItem ? 16 : 0;
            MonthViewHolder monthViewHolder = (MonthViewHolder) holder;
            MonthHeaderItem monthItem = (MonthHeaderItem) this.items.get(position);
            ((TextView) monthViewHolder.containerView).setText(monthItem.title);
            View view = monthViewHolder.containerView;
            int paddingStart = ((TextView) view).getPaddingStart();
            Resources resources = ((TextView) monthViewHolder.containerView).getResources();
            view.setPadding(paddingStart, Toolkit.dpToPxInt(resources, margin), ((TextView) monthViewHolder.containerView).getPaddingEnd(),
                    ((TextView) monthViewHolder.containerView).getPaddingBottom());
        } else if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            ContentItem contentItem = (ContentItem) this.items.get(position);
            LocalAlbumOverviewView overviewView = (LocalAlbumOverviewView) contentViewHolder.containerView;
            String statusString = contentItem.statusString;
            // The view only reads statusString when drawing, so invalidate is needed to show the
            // new value.
            overviewView.statusString = statusString;
            overviewView.invalidate();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            Context context = parent.getContext();
            TextView view = new TextView(context);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. 8388613 is Gravity.END.
            view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            Resources resources = view.getResources();
            // Year headers get 2dp of bottom padding and month headers get 8dp. Top padding is set
            // later, during binding.
            view.setPadding(0, 0, 0, Toolkit.dpToPxInt(resources, 2));
            view.setGravity(8388613);
            view.setTextColor(context.getColor(R.color.text_main_content));
            view.setTextSize(14.0F);
            holder = new YearViewHolder(view);
        } else if (viewType == this.viewTypeMonth) {
            Context context = parent.getContext();
            TextView view = new TextView(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            view.setGravity(8388613);
            view.setTextColor(context.getColor(R.color.text_secondary_content));
            view.setTextSize(14.0F);
            Resources resources = view.getResources();
            view.setPadding(0, 0, 0, Toolkit.dpToPxInt(resources, 8));
            holder = new MonthViewHolder(view);
        } else {
            // Any type other than 0, 1 or 2 fails with the offending value in the message.
            if (viewType != this.viewTypeTile) {
                throw new IllegalArgumentException(StringUtils.format("Error overview item type: ", viewType));
            }
            Context context = parent.getContext();
            LocalAlbumOverviewView overviewView = new LocalAlbumOverviewView(context, null, 0, 6);
            holder = new ContentViewHolder(overviewView);
        }
        return holder;
    }

    public final TimelineItem getItem(int position) {
        // Returns null for an out-of-range position instead of throwing. For example, -1 or size()
        // both give null.
        return position >= 0 && position < this.items.size() ? this.items.get(position) : null;
    }

    public final void setItems(List<? extends TimelineItem> newValue) {
        this.items = newValue;
        // Every row is rebound with no diffing, so positions and view types are recomputed from
        // the new list.
        this.notifyDataSetChanged();
    }
}
