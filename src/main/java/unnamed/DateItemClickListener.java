/*
 * Handles a click on one row of the year list. Clicking an enabled row that is not yet selected
 * makes it the only selected row and refreshes the whole adapter. The adapter's item listener, if
 * one is set, is then given the row's date text view and position.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class DateItemClickListener extends Lambda implements Function1 {
    public final YearAdapter adapter;
    public final int position;
    public final YearViewHolder holder;

    public DateItemClickListener(YearAdapter yearAdapter, int position, YearViewHolder swipeFragment) {
        super(1);
        this.adapter = yearAdapter;
        this.position = position;
        this.holder = swipeFragment;
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        // Disabled rows and the row already selected ignore clicks, so the listener is never told
        // twice about the same choice.
        if (this.adapter.yearList.get(this.position).enabled && !this.adapter.yearList.get(this.position).selected) {
            YearAdapter yearAdapter = this.adapter;
            int selectedPosition = this.position;
            int size = yearAdapter.yearList.size();
            // One pass sets this position's flag and clears every other, leaving exactly one
            // selected row.
            for (int index = 0; index < size; index++) {
                yearAdapter.yearList.get(index).selected = index == selectedPosition;
            }
            // Rebinds every row, since the previously selected row may sit anywhere in the list.
            yearAdapter.notifyDataSetChanged();
            YearAdapter.OnItemClickListener onItemClickListener = this.adapter.itemClickListener;
            if (onItemClickListener != null) {
                TextView textView = (TextView) this.holder.itemView.findViewById(com.netease.qin.R.id.dateYearMonthItem);
                Intrinsics.checkNotNullExpressionValue(textView, "holder.itemView.dateYearMonthItem");
                onItemClickListener.onItemClick(textView, this.position);
            }
        }
        return Unit.INSTANCE;
    }
}
