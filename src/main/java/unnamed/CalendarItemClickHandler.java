/*
 * Click callback for one calendar day cell. When the tapped day is enabled and not yet selected,
 * it makes that day the only selected item in the adapter's list and tells observers the whole
 * data set changed. It then reports the click to the adapter's listener, if one is set, with the
 * cell's date text view and position.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class CalendarItemClickHandler extends Lambda implements Function1 {
    public final RecyclerClickEvents adapter;
    public final int position;
    public final CalendarViewHolder holder;

    public CalendarItemClickHandler(RecyclerClickEvents adapter, int position, CalendarViewHolder holder) {
        super(1);
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkParameterIsNotNull((View) obj, "it");
        // Disabled days and the day that is already selected are ignored, so tapping the current
        // selection neither redraws the list nor calls the listener.
        if (adapter.items.get(position).isEnabled && !adapter.items.get(position).isSelected) {
            RecyclerClickEvents clickedAdapter = adapter;
            int i = position;
            int itemCount = clickedAdapter.items.size();
            // Every item is rewritten, so only one day stays selected: with five items and
            // position 2, only index 2 ends up selected.
            for (int i2 = 0; i2 < itemCount; i2++) {
                CalendarDayItem calendarDayItem = clickedAdapter.items.get(i2);
                calendarDayItem.isSelected = i2 == i;
            }
            clickedAdapter.observable.notifyChanged();
            RecyclerClickEvents.ItemClickListener listener = adapter.itemClickListener;
            if (listener != null) {
                TextView textView = (TextView) holder.itemView.findViewById(ViewIds.dateYearMonthItem);
                Intrinsics.checkExpressionValueIsNotNull(textView, "holder.itemView.dateYearMonthItem");
                listener.onItemClick(textView, position);
            }
        }
        return Unit.INSTANCE;
    }
}
