/*
 * RecyclerView header for a group of items. bind stores the group, shows its date and draws the
 * select-all selector. Clicking the selector flips the stored group's expanded flag, passes the
 * adapter position and new flag to the callback, then redraws the selector. bind must run before
 * any click, because the click handler throws while currentData is unset. The handler does not
 * write the flipped flag back to the item, so the stored flag changes only through the callback or
 * a later bind.
 */
package unnamed;

import com.netease.qin.R;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GroupHeaderViewHolder extends RecyclerView.ViewHolder {

    /**
     * Group passed to the latest bind; null before the first bind.
     */
    public GroupItem currentData;

    public final View containerView;
    /**
     * Receives the adapter position and the flipped expanded flag on each selector click.
     */
    public final Function2<Integer, Boolean, Unit> onSelectionChanged;

    public GroupHeaderViewHolder(View containerView, Function2<? super Integer, ? super Boolean, Unit> onSelectionChanged) {
        super(containerView);
        this.containerView = containerView;
        this.onSelectionChanged = (Function2) onSelectionChanged;

        // The selector is looked up once here to attach the click action; updateSelector looks it
        // up again on each call.
        TextView selector = containerView.findViewById(R.id.groupSelector);
        Intrinsics.checkNotNullExpressionValue(selector, "containerView.groupSelector");

        ViewExtensionsKt.setClickAction(selector, new Function1() {
            @Override
            public Object invoke(Object o) {
                Intrinsics.checkNotNullParameter((View) o, "it");
                GroupItem data = currentData;
                if (data == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("currentData");
                    throw null;
                }
                // For example, an item with expanded false reports true, and the label switches to
                // the deselect-all text.
                boolean newExpanded = !data.expanded;
                onSelectionChanged.invoke(GroupHeaderViewHolder.this.getAdapterPosition(), newExpanded);
                updateSelector(data.visible, newExpanded);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Makes the selector invisible when the group is not visible. Otherwise it fades the selector
     * in and shows the deselect-all text when expanded and the select-all text when not.
     */
    public final void updateSelector(boolean visible, boolean expanded) {
        TextView selector = containerView.findViewById(R.id.groupSelector);
        if (!visible) {
            Intrinsics.checkNotNullExpressionValue(selector, "selector");
            ViewExtensionsKt.setInvisible(selector);
        } else {
            Intrinsics.checkNotNullExpressionValue(selector, "selector");
            ViewExtensionsKt.fadeIn(selector);
            selector.setText(expanded ? "取消全选" :  "全选");
        }
    }

    public final void bind(GroupItem groupItem) {
        Intrinsics.checkNotNullParameter(groupItem, "groupItem");
        this.currentData = groupItem;

        TextView timeView = containerView.findViewById(R.id.timeView);
        Intrinsics.checkNotNullExpressionValue(timeView, "containerView.timeView");
        ViewExtensionsKt.applyTextStroke(timeView);

        TextView timeView2 = containerView.findViewById(R.id.timeView);
        // Adds the default zone's offset at that instant and then formats in UTC, so the output
        // shows the local calendar date; for example, 23:00 UTC with a +8 hour offset formats as
        // the next day.
        long localMillis = groupItem.groupTimeLocalMills + TimeZone.getDefault().getOffset(groupItem.groupTimeLocalMills);
        // 不是今年的日期带上年份
        String formatter = "M月d日";
        if (Intrinsics.areEqual(formatter, "M月d日")) {
            Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            calendar.setTimeInMillis(localMillis);
            // A date in a different year from now gets the pattern that includes the year.
            if (now.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)) {
                formatter = "yyyy年M月d日";
            }
        }
        String pattern = formatter.length() == 0 ? "yyyy/M/d" : formatter;
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        timeView2.setText(format.format(Long.valueOf(localMillis)));

        // The selector is redrawn from the stored flags, so a recycled holder shows the new
        // group's state.
        updateSelector(groupItem.visible, groupItem.expanded);
    }
}
