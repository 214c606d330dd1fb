/*
 * Holds the four views of one calendar day cell so an adapter can bind them without looking them
 * up again. The constructor finds the date text, birth icon, special-date text and selected icon
 * by id once and fails at once if the layout lacks any of them.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class CalendarDayViewHolder extends RecyclerView.ViewHolder {

    public final Context context;
    public final TextView dateDayTextView;
    public final ImageView birthIconView;
    public final TextView specialDateTextView;
    public final ImageView selectedIconView;

    public final Context callback;

    public float translationX;
    public float translationY;

    public CalendarDayViewHolder(View view, Context context, final Context runnable) {
        super(view);
        // Only context is checked for null; the third argument is stored as callback unchecked and
        // may be null.
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.callback = runnable;

        TextView dateDayTextView = (TextView) view.findViewById(com.netease.qin.R.id.dateDayItem);
        // This throws, naming the id, if the inflated layout has no such view. The same check
        // follows each of the four lookups, so a holder is only built for a layout holding all
        // four views.
        Intrinsics.checkNotNullExpressionValue(dateDayTextView, "view.dateDayItem");
        this.dateDayTextView = dateDayTextView;

        ImageView birthIconView = (ImageView) view.findViewById(com.netease.qin.R.id.birthIcon);
        Intrinsics.checkNotNullExpressionValue(birthIconView, "view.birthIcon");
        this.birthIconView = birthIconView;

        TextView specialDateTextView = (TextView) view.findViewById(com.netease.qin.R.id.specialDateIcon);
        Intrinsics.checkNotNullExpressionValue(specialDateTextView, "view.specialDateIcon");
        this.specialDateTextView = specialDateTextView;

        ImageView selectedIconView = (ImageView) view.findViewById(com.netease.qin.R.id.selectedIcon);
        Intrinsics.checkNotNullExpressionValue(selectedIconView, "view.selectedIcon");
        this.selectedIconView = selectedIconView;
    }
}
