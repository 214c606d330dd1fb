/*
 * RecyclerView adapter that shows a list of YearItem rows. onCreateViewHolder inflates one row
 * layout and wraps it in a YearViewHolder carrying the context and callback; onBindViewHolder then
 * styles the row from the item's enabled and selected flags. It also attaches a swipe-to-close
 * touch handler and a click action to the row's text view.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.boo.ui.quickLocate.QuickLocateActivity;
import com.netease.qin.R;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class YearAdapter extends RecyclerView.Adapter {
    /**
     * Passed unchanged to every holder created.
     */
    public final Context callback;
    public final Context context;
    public OnItemClickListener itemClickListener;
    public final List<YearItem> yearList;

    public interface OnItemClickListener {
        void onItemClick(View view, int i);
    }

    public YearAdapter(Context callback, Context context, List<YearItem> yearList) {
        // Kotlin null checks; a null context or list throws at once.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(yearList, "yearList");
        this.callback = callback;
        this.context = context;
        this.yearList = yearList;
    }

    @Override
    public int getItemCount() {
        // The list is read live, so a change to it needs a matching notify call.
        return this.yearList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        YearViewHolder yearViewHolder = (YearViewHolder) holder;
        Intrinsics.checkNotNullParameter(yearViewHolder, "holder");
        final YearItem year = this.yearList.get(position);
        Intrinsics.checkNotNullParameter(year, "year");
        yearViewHolder.textView.setText(year.title);
        // Both branches set colour and enabled state because holders are reused; skipping one
        // would leave a recycled row looking like its previous item.
        if (year.enabled) {
            yearViewHolder.textView.setTextColor(yearViewHolder.context.getColor(R.color.text_main_content));
            yearViewHolder.itemView.setEnabled(true);
        } else {
            yearViewHolder.textView.setTextColor(yearViewHolder.context.getColor(R.color.text_main_content_disable));
            yearViewHolder.itemView.setEnabled(false);
        }
        // Selected rows get a stroke, 16 sp text, a dim background and a faded-in indicator; every
        // other row is reset to 14 sp with no background and the indicator gone.
        if (year.selected) {
            ViewExtensionsKt.applyTextStroke(yearViewHolder.textView);
            yearViewHolder.textView.setTextSize(16.0f);
            yearViewHolder.itemView.setBackgroundResource(R.color.dimBackground);
            ViewExtensionsKt.fadeIn(yearViewHolder.indicator);
        } else {
            ViewExtensionsKt.removeTextStroke(yearViewHolder.textView);
            yearViewHolder.textView.setTextSize(14.0f);
            yearViewHolder.itemView.setBackground(null);
            ViewExtensionsKt.setGone(yearViewHolder.indicator);
        }
        View view4 = yearViewHolder.itemView;
        ((TextView) view4.findViewById(R.id.dateYearMonthItem)).setOnTouchListener((v, event) -> {
            // A drag to the right of more than 100 px closes the panel.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The down position is stored on the holder so the later up event can measure the
                // drag.
                yearViewHolder.setTouchDownX(event.getRawX());
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                yearViewHolder.setTouchUpX(event.getRawX());
                if (yearViewHolder.getTouchUpX() - yearViewHolder.getTouchDownX() > 100) {
                    ((QuickLocateActivity) yearViewHolder.host).finishWithResult(0L, "", false);
                    // Returning true consumes the up event, so the row's click does not also fire
                    // after a swipe.
                    return true;
                }
            }
            // Returning false lets the view handle the touch as usual, so ordinary taps still
            // reach the click action.
            return false;
        });
        TextView textView = (TextView) yearViewHolder.itemView.findViewById(R.id.dateYearMonthItem);
        Intrinsics.checkNotNullExpressionValue(textView, "holder.itemView.dateYearMonthItem");
        // The handler is set on every bind so it always carries the position currently bound to
        // this holder.
        ViewExtensionsKt.setClickAction(textView, new DateItemClickListener(this, position, yearViewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The view is inflated without attaching it to the parent; RecyclerView adds it itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_date_year_or_month, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(context).inflate(R.\u2026_or_month, parent, false)");
        return new YearViewHolder(view, this.context, this.callback);
    }
}
