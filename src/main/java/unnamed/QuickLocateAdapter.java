/*
 * Feeds the quick-locate panel's list in one of two modes fixed at construction. Mode 0 shows age
 * months as TimelineEntry rows in AgeMonthViewHolders, and any other mode shows calendar days as
 * DayEntry rows in CalendarDayViewHolders. onCreateViewHolder and onBindViewHolder switch on the
 * same mode, so the item list must hold the matching type or the casts fail. Each bind sets the
 * row's label, colors, selected styling, marker, and fresh click and touch handlers bound to that
 * item.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.boo.model.Child;
import com.netease.boo.model.TargetKind;
import com.netease.boo.ui.quickLocate.AgeLocateMode;
import com.netease.boo.ui.quickLocate.QuickLocateActivity;
import com.netease.qin.R;

import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class QuickLocateAdapter extends RecyclerView.Adapter {
    /**
     * Typed as Context, it is only handed on as the third constructor argument of each view holder
     * created here.
     */
    public final Context listener;
    public final Context context;
    public final List items;
    /**
     * 0 selects age-month rows; every other value selects day rows in all three overridden
     * methods.
     */
    public final int mode;

    public QuickLocateAdapter(Context day, Context context, List dayList, int mode) {
        this.mode = mode;
        // Both branches store the same three arguments. They differ only in the parameter name the
        // null check reports, monthList or dayList.
        if (mode != 1) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(dayList, "monthList");
            this.listener = day;
            this.context = context;
            this.items = dayList;
            return;
        }
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(dayList, "dayList");
        this.listener = day;
        this.context = context;
        this.items = dayList;
    }

    @Override
    public int getItemCount() {
        // The count is the list size in every mode.
        switch (mode) {
            case 0:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int mode = this.mode;
        // This initial label is kept only when the age mode ordinal is 4, whose case leaves str
        // unchanged.
        String str = "百天";
        // Stays empty for the last day row, which gets no day label.
        String str2 = "";
        switch (mode) {
            case 0:
                AgeMonthViewHolder ageMonthViewHolder = (AgeMonthViewHolder) holder;
                Intrinsics.checkNotNullParameter(ageMonthViewHolder, "holder");
                TimelineEntry timelineEntry = (TimelineEntry) items.get(position);
                Intrinsics.checkNotNullParameter(timelineEntry, "monthItem");
                ChildrenRepository childrenRepository = ChildrenRepository.INSTANCE;
                // True only when there is a current child, the start time is positive, and the
                // month distance to the birth divides by 12. So 0, 12 or 24 months give true, and
                // 13 gives false.
                boolean isBirthMonth = (childrenRepository.getCurrentChild() == null || timelineEntry.lastStartMills <= 0 || DateFormatter.INSTANCE.monthsBetween(timelineEntry.lastStartMills, childrenRepository.getCurrentChild().getBirthMills()) % 12 != 0) ? false : true;
                TextView dateTextView = ageMonthViewHolder.ageMonthTextView;
                // The label follows the ordinal of the entry's age mode: 0 blank, 1 an age
                // formatted from the child's birth, 2 a lunar age with the lunar date, 3 a fixed
                // label, 4 the initial label. Any other ordinal throws.
                switch (timelineEntry.lastAgeMode.ordinal()) {
                    case 0:
                        str = "";
                        break;
                    case 1:
                        Child child = childrenRepository.getCurrentChild();
                        // With no current child the label is null, which the TextView shows as
                        // empty text.
                        str = child != null ? DateFormatter.INSTANCE.formatAge(timelineEntry.lastStartMills, child.getBirthMills(), false, false, TargetKind.CHILD) : null;
                        break;
                    case 2:
                        // One UTC lunar calendar serves both the birth and the entry time, so the
                        // two lunar years come from the same zone.
                        TimeZone timeZoneUTC = TimeZone.getTimeZone("UTC");
                        Intrinsics.checkNotNullExpressionValue(timeZoneUTC, "getTimeZone(\"UTC\")");
                        LunarCalendar calendar = LunarCalendar.getInstanceForZone(timeZoneUTC);
                        Child child2 = childrenRepository.getCurrentChild();
                        if (child2 != null) {
                            long birthTs = child2.getBirthMills();
                            // The birth year must be read before the entry time overwrites the
                            // calendar's time.
                            calendar.setTimeInMillis(birthTs);
                            int birthYear = calendar.getLunarYear();
                            calendar.setTimeInMillis(timelineEntry.lastStartMills);
                            String chineseDate = calendar.getLunarDateString(false);
                            // The age is a difference of lunar year numbers. Birth lunar year Y
                            // and entry lunar year Y+3 give a label starting with 3岁(, followed by
                            // the lunar date and a closing parenthesis.
                            int years = calendar.getLunarYear() - birthYear;
                            str = years + "岁(" + chineseDate + ")";
                        } else {
                            str = null;
                        }
                        break;
                    case 3:
                        str = "满月";
                        break;
                    case 4:
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                dateTextView.setText(str);
                // Each branch sets both color and background because holders are recycled, so a
                // new binding must undo the previous row's look.
                if (timelineEntry.isHighlighted) {
                    ageMonthViewHolder.ageMonthTextView.setTextColor(ageMonthViewHolder.context.getColor(R.color.text_main_content));
                    ageMonthViewHolder.itemView.setBackgroundResource(R.drawable.bg_clickable_bounded_on_dark);
                } else {
                    ageMonthViewHolder.ageMonthTextView.setTextColor(ageMonthViewHolder.context.getColor(R.color.text_main_content_disable));
                    ageMonthViewHolder.itemView.setBackground(null);
                }
                // Selected rows get a stroked 16sp label and a fading-in selection icon.
                // Unselected rows go back to 14sp without stroke and hide the icon.
                if (timelineEntry.isSelectedLat) {
                    ViewExtensionsKt.applyTextStroke(ageMonthViewHolder.ageMonthTextView);
                    ageMonthViewHolder.ageMonthTextView.setTextSize(16F);
                    ViewExtensionsKt.fadeIn(ageMonthViewHolder.selectedIconView);
                } else {
                    ViewExtensionsKt.removeTextStroke(ageMonthViewHolder.ageMonthTextView);
                    ageMonthViewHolder.ageMonthTextView.setTextSize(14F);
                    ViewExtensionsKt.setGone(ageMonthViewHolder.selectedIconView);
                }
                // The lunar label gets the stroke on every bind, whether it is shown or not.
                ViewExtensionsKt.applyTextStroke(ageMonthViewHolder.lunarLabelView);
                // At most one marker shows. LUNAR_BIRTH mode shows the lunar label, and AGE_MONTH
                // mode shows the birth icon for a whole-year month. Any other case shows neither.
                if (timelineEntry.lastAgeMode == AgeLocateMode.LUNAR_BIRTH) {
                    ViewExtensionsKt.setGone(ageMonthViewHolder.birthIconView);
                    ViewExtensionsKt.fadeIn(ageMonthViewHolder.lunarLabelView);
                } else if (isBirthMonth && timelineEntry.lastAgeMode == AgeLocateMode.AGE_MONTH) {
                    ViewExtensionsKt.fadeIn(ageMonthViewHolder.birthIconView);
                    ViewExtensionsKt.setGone(ageMonthViewHolder.lunarLabelView);
                } else {
                    ViewExtensionsKt.setGone(ageMonthViewHolder.birthIconView);
                    ViewExtensionsKt.setGone(ageMonthViewHolder.lunarLabelView);
                }
                View itemView = ageMonthViewHolder.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                // New click and touch handlers are attached on every bind, so they capture this
                // entry and not the holder's earlier one.
                ViewExtensionsKt.setClickAction(itemView, new QuickLocateClickHandler(timelineEntry, ageMonthViewHolder));
                ageMonthViewHolder.itemView.setOnTouchListener(new SwipeLocateTouchListener(timelineEntry, ageMonthViewHolder));
                return;
            default:
                // Any mode other than 0 binds a day row, and the casts assume the list holds
                // DayEntry objects.
                CalendarDayViewHolder dayViewHolder = (CalendarDayViewHolder) holder;
                Intrinsics.checkNotNullParameter(dayViewHolder, "holder");
                DayEntry day = (DayEntry) items.get(position);
                int itemCount = getItemCount();
                Intrinsics.checkNotNullParameter(day, "day");
                TextView textView = dayViewHolder.dateDayTextView;
                // The last row gets an empty label, and every other row formats day.day into the
                // day string resource. With 31 items, position 30 stays blank.
                if (position != itemCount - 1) {
                    String string = dayViewHolder.context.getResources().getString(R.string.dialog_quick_locate_date_day);
                    Intrinsics.checkNotNullExpressionValue(string, "context.resources.getStr…og_quick_locate_date_day)");
                    str2 = String.format(string, Arrays.copyOf(new Object[]{day.day}, 1));
                    Intrinsics.checkNotNullExpressionValue(str2, "format(format, *args)");
                }
                textView.setText(str2);
                // Enabled days look clickable, and disabled ones get the disabled color and no
                // background. Both branches set both properties because holders are recycled.
                if (day.enabled) {
                    dayViewHolder.dateDayTextView.setTextColor(dayViewHolder.context.getColor(R.color.text_main_content));
                    dayViewHolder.itemView.setBackgroundResource(R.drawable.bg_clickable_bounded_on_dark);
                } else {
                    dayViewHolder.dateDayTextView.setTextColor(dayViewHolder.context.getColor(R.color.text_main_content_disable));
                    dayViewHolder.itemView.setBackground(null);
                }
                if (day.selected) {
                    ViewExtensionsKt.applyTextStroke(dayViewHolder.dateDayTextView);
                    dayViewHolder.dateDayTextView.setTextSize(16F);
                    ViewExtensionsKt.fadeIn(dayViewHolder.selectedIconView);
                } else {
                    ViewExtensionsKt.removeTextStroke(dayViewHolder.dateDayTextView);
                    dayViewHolder.dateDayTextView.setTextSize(14F);
                    ViewExtensionsKt.setGone(dayViewHolder.selectedIconView);
                }
                ViewExtensionsKt.applyTextStroke(dayViewHolder.specialDateTextView);
                // The marker follows the day mode ordinal: 1 shows the birth icon, and 3, 4 and 5
                // show a text label. 0, 2 and any other ordinal hide both views.
                switch (day.mode.ordinal()) {
                    case 1:
                        ViewExtensionsKt.fadeIn(dayViewHolder.birthIconView);
                        ViewExtensionsKt.setGone(dayViewHolder.specialDateTextView);
                        break;
                    case 2:
                    default:
                        ViewExtensionsKt.setGone(dayViewHolder.birthIconView);
                        ViewExtensionsKt.setGone(dayViewHolder.specialDateTextView);
                        break;
                    case 3:
                        ViewExtensionsKt.setGone(dayViewHolder.birthIconView);
                        ViewExtensionsKt.fadeIn(dayViewHolder.specialDateTextView);
                        dayViewHolder.specialDateTextView.setText("农历");
                        break;
                    case 4:
                        ViewExtensionsKt.setGone(dayViewHolder.birthIconView);
                        ViewExtensionsKt.fadeIn(dayViewHolder.specialDateTextView);
                        dayViewHolder.specialDateTextView.setText("满月");
                        break;
                    case 5:
                        ViewExtensionsKt.setGone(dayViewHolder.birthIconView);
                        ViewExtensionsKt.fadeIn(dayViewHolder.specialDateTextView);
                        dayViewHolder.specialDateTextView.setText("百天");
                        break;
                }
                View view = dayViewHolder.itemView;
                Intrinsics.checkNotNullExpressionValue(view, "itemView");
                ViewExtensionsKt.setClickAction(view, new QuickLocateClickListener(day, dayViewHolder));
                dayViewHolder.itemView.setOnTouchListener((v, event) -> {
                    // A drag to the right of more than 100 px closes the panel.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // The down position is kept on the holder so the matching up event can
                        // measure the horizontal drag.
                        dayViewHolder.translationX = event.getRawX();
                    }
                    // Example: down at rawX 200 and up at 320 is a 120 px drag, so callback, cast
                    // to QuickLocateActivity, finishes with 0L, an empty string and false. A
                    // leftward or shorter drag does nothing here.
                    if (event.getAction() == MotionEvent.ACTION_UP && event.getRawX() - dayViewHolder.translationX > 100) {
                        ((QuickLocateActivity) dayViewHolder.callback).finishWithResult(0L, "", false);
                        // The swipe's up event is consumed, so the view's own touch handling
                        // doesn't see it.
                        return true;
                    }
                    // Other events are not consumed, so the view's normal touch handling still
                    // runs.
                    return false;
                });
                return;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is chosen by mode alone, matching the holder cast in onBindViewHolder.
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(parent, "parent");
                // Inflated without attaching, since RecyclerView adds the row to the parent
                // itself.
                View inflate = LayoutInflater.from(context).inflate(R.layout.item_age_month, parent, false);
                Intrinsics.checkNotNullExpressionValue(inflate, "from(context).inflate(R.…age_month, parent, false)");
                return new AgeMonthViewHolder(inflate, context, listener);
            default:
                Intrinsics.checkNotNullParameter(parent, "parent");
                View inflate2 = LayoutInflater.from(context).inflate(R.layout.item_date_day, parent, false);
                Intrinsics.checkNotNullExpressionValue(inflate2, "from(context).inflate(R.…_date_day, parent, false)");
                return new CalendarDayViewHolder(inflate2, context, listener);
        }
    }
}
