/*
 * Row holder for a dated group of moments. bind writes the age at the group time, the date, an
 * optional arrow and solar or lunar birthday markers, and it records the group time in
 * selectedTime. The click action set up in the constructor reads selectedTime when tapped, so a
 * tap opens the batch screen for whichever group was bound last. Rows built for the tag album get
 * no click action and no arrow. Each holder keeps one UTC LunarCalendar and reuses it, setting it
 * to the birth time and then the group time for each lunar check.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.boo.model.Child;
import com.netease.boo.model.PageSource;
import com.netease.boo.model.TargetKind;
import android.content.Intent;
import com.netease.qin.R;

import java.util.TimeZone;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class MomentViewHolder extends RecyclerView.ViewHolder {
    public final View itemView;
    /**
     * Group time from the most recent bind; it stays 0 until bind runs.
     */
    public long selectedTime;
    public final PageSource source;
    public final Launchable launcher;
    /**
     * Reused on every bind, and its time is overwritten during each lunar comparison, so its state
     * carries no meaning between calls.
     */
    public final LunarCalendar calendar;

    /** Click action that hands the group's time to MainBatchActivity. */
    public static final class OpenBatchAction extends Lambda implements Function1 {
        public final MomentViewHolder this$0;

        public OpenBatchAction(MomentViewHolder momentViewHolder) {
            super(1);
            this.this$0 = momentViewHolder;
        }

        @Override
        public Object invoke(Object obj) {
            View view = (View) obj;
            Intrinsics.checkNotNullParameter(view, "it");
            MomentViewHolder holder = this.this$0;
            // Reads selectedTime at click time, so it opens the time from the last bind. The batch
            // screen is opened by its class name.
            Intent intent = new Intent().setClassName(holder.itemView.getContext(), "com.netease.boo.ui.batch.MainBatchActivity");
            holder.launcher.launchActivity(intent.putExtra("arg_group_time", holder.selectedTime), null);
            return Unit.INSTANCE;
        }
    }

    public MomentViewHolder(Launchable launchable, View view, PageSource pageSource) {
        super(view);
        Intrinsics.checkNotNullParameter(launchable, "launchable");
        Intrinsics.checkNotNullParameter(pageSource, "from");
        this.launcher = launchable;
        this.itemView = view;
        this.source = pageSource;
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        Intrinsics.checkNotNullExpressionValue(timeZone, "getTimeZone(\"UTC\")");
        this.calendar = LunarCalendar.getInstanceForZone(timeZone);
        // Tag-album rows never get a click action; bind likewise never shows the arrow for them.
        if (pageSource != PageSource.TAG_ALBUM) {
            ViewExtensionsKt.setClickAction(this.itemView, new OpenBatchAction(this));
        }
    }

    public final void bind(GroupItem groupItem) {
        TargetKind targetKind;
        Intrinsics.checkNotNullParameter(groupItem, "groupItem");
        // With no current child, targetKind stays null. The age text then formats as CHILD, and
        // the lunar check below treats null as not CLASS.
        Child currentChild = ChildrenRepository.INSTANCE.getCurrentChild();
        if (currentChild == null) {
            targetKind = null;
        } else {
            targetKind = currentChild.getAlbumType();
        }
        this.selectedTime = groupItem.groupTimeLocalMills;
        long j = groupItem.childBirthTimeMillis;
        TextView textView = (TextView) this.itemView.findViewById(R.id.ageInfoPanelTextView);
        Intrinsics.checkNotNullExpressionValue(textView, "ageInfoPanelTextView");
        ViewExtensionsKt.applyTextStroke(textView);
        TextView textView2 = (TextView) this.itemView.findViewById(R.id.ageInfoPanelTextView);
        DateFormatter dateFormatter = DateFormatter.INSTANCE;
        textView2.setText(dateFormatter.formatAge(this.selectedTime, j, true, true, targetKind == null ? TargetKind.CHILD : targetKind));
        ((TextView) this.itemView.findViewById(R.id.mediaDateTextView)).setText(dateFormatter.format(this.selectedTime));
        // The arrow appears only for rows that are enabled and not from the tag album.
        // setClickable below follows enabled alone.
        if (this.source == PageSource.TAG_ALBUM || !groupItem.enabled) {
            ((TextView) this.itemView.findViewById(R.id.mediaDateTextView)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            ((TextView) this.itemView.findViewById(R.id.mediaDateTextView)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_grey_16_right, 0);
        }
        this.itemView.setClickable(groupItem.enabled);
        long j3 = this.selectedTime;
        // Birthday markers are considered only when the group time is not before the birth time.
        // Earlier groups hide both icons in the final branch.
        if (j3 >= j) {
            // The solar birthday icon shows when monthsBetween is a multiple of 12 and daysBetween
            // is 0. For example, 36 months gives 36 % 12 = 0. This also holds when both values are
            // 0.
            int months = dateFormatter.monthsBetween(j3, j) % 12;
            int dayOffset = dateFormatter.daysBetween(this.selectedTime, j);
            if (months == 0 && dayOffset == 0) {
                ImageView imageView = (ImageView) this.itemView.findViewById(R.id.birthdayIcon);
                Intrinsics.checkNotNullExpressionValue(imageView, "birthdayIcon");
                ViewExtensionsKt.fadeIn(imageView);
                TextView textView3 = (TextView) this.itemView.findViewById(R.id.lunarBirthDayIcon);
                Intrinsics.checkNotNullExpressionValue(textView3, "lunarBirthDayIcon");
                ViewExtensionsKt.setGone(textView3);
            } else {
                ImageView imageView2 = (ImageView) this.itemView.findViewById(R.id.birthdayIcon);
                Intrinsics.checkNotNullExpressionValue(imageView2, "birthdayIcon");
                ViewExtensionsKt.setGone(imageView2);
                // The calendar is first set to the birth time to read its lunar month and day. It
                // is then set to the group time, so the getters in the check below read the
                // group's lunar date.
                this.calendar.setTimeInMillis(j);
                int lunarMonth = this.calendar.getLunarMonth();
                int lunarDay = this.calendar.getLunarDay();
                this.calendar.setTimeInMillis(this.selectedTime);
                // CLASS albums never show the lunar icon.
                if (targetKind == TargetKind.CLASS) {
                    TextView textView4 = (TextView) this.itemView.findViewById(R.id.lunarBirthDayIcon);
                    Intrinsics.checkNotNullExpressionValue(textView4, "lunarBirthDayIcon");
                    ViewExtensionsKt.setGone(textView4);
                } else if (lunarMonth == this.calendar.getLunarMonth() && lunarDay == this.calendar.getLunarDay()
                        && !Intrinsics.areEqual(((TextView) this.itemView.findViewById(R.id.ageInfoPanelTextView)).getText(), "出生")
                        && this.selectedTime - j > 2678400000L) {
                    // Reached when the lunar month and day match the birth's, the age text differs
                    // from the fixed label it is compared against, and more than 2678400000 ms (31
                    // days of 86400000 ms) separate the group and the birth. A lunar match within
                    // the first 31 days is therefore ignored.
                    int i6 = R.id.lunarBirthDayIcon;
                    TextView textView5 = (TextView) this.itemView.findViewById(i6);
                    ViewExtensionsKt.fadeIn(textView5);
                    TextView revealed = (TextView) this.itemView.findViewById(i6);
                    Intrinsics.checkNotNullExpressionValue(revealed, "lunarBirthDayIcon");
                    ViewExtensionsKt.applyTextStroke(revealed);
                } else {
                    TextView textView6 = (TextView) this.itemView.findViewById(R.id.lunarBirthDayIcon);
                    Intrinsics.checkNotNullExpressionValue(textView6, "lunarBirthDayIcon");
                    ViewExtensionsKt.setGone(textView6);
                }
            }
        } else {
            ImageView imageView5 = (ImageView) this.itemView.findViewById(R.id.birthdayIcon);
            Intrinsics.checkNotNullExpressionValue(imageView5, "birthdayIcon");
            ViewExtensionsKt.setGone(imageView5);
            TextView textView7 = (TextView) this.itemView.findViewById(R.id.lunarBirthDayIcon);
            Intrinsics.checkNotNullExpressionValue(textView7, "lunarBirthDayIcon");
            ViewExtensionsKt.setGone(textView7);
        }
    }
}
