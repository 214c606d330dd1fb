/*
 * View holder for one upload group's date header, wiring three views to actions on the group in
 * currentGroup. Tapping the comment hint or the description panel formats the group's capture date
 * and launches the description editor through launchable with requestCode. Tapping the date panel
 * opens a date picker and reports the picked time, with position, through callback. currentGroup
 * must be set before any tap, or the actions throw an uninitialized-property error.
 */
package unnamed;

import com.netease.qin.R;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.boo.ui.upload.UploadMediaDescriptionActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class EditableDateGroupHolder extends RecyclerView.ViewHolder {

    public final Launchable launchable;

    public final Function2<Long, Integer, Unit> callback;

    /**
     * The position argument becomes requestCode, which goes with the editor launch. The mutable
     * position field, which the actions send, is a separate value.
     */
    public EditableDateGroupHolder(Launchable launchable, int position, View itemView,
                                   Function2<? super Long, ? super Integer, Unit> callback) {
        super(itemView);
        Intrinsics.checkNotNullParameter(launchable, "launchable");
        this.launchable = launchable;
        this.requestCode = position;
        this.itemView = itemView;
        this.callback = (Function2<Long, Integer, Unit>) callback;
        // One instance is shared by the comment-hint and description-panel listeners, so both taps
        // open the same editor with the same extras.
        final class OpenDescriptionAction extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                UploadGroupItem group = EditableDateGroupHolder.this.currentGroup;
                if (group == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("currentGroup");
                    throw null;
                }
                // timeTakenMicros is in microseconds, so dividing by 1000 gives epoch
                // milliseconds.
                long offset = group.timeTakenMicros / 1000;
                // Adds the default zone's offset so that formatting in UTC below shows the local
                // wall-clock date. For example, at UTC+8 the value moves forward by 28,800,000 ms.
                long millis = (TimeZone.getDefault().getOffset(offset) + offset);
                EditableDateGroupHolder holder = EditableDateGroupHolder.this;
                Launchable holderLaunchable = holder.launchable;
                Integer holderRequestCode = holder.requestCode;
                String simpleDateFormat = "yyyy年M月d日";
                Intrinsics.checkNotNullParameter("yyyy年M月d日", "formatter");
                boolean isSameFormat = Intrinsics.areEqual("yyyy年M月d日", "M月d日");
                int i6 = 1;
                if (isSameFormat) {
                    Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    Calendar calendar = CalendarUtil.getCalendarInZone("UTC", now, millis);
                    if (now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                        simpleDateFormat = "M月d日";
                    }
                }
                // The "yyyy/M/d" pattern is used only when the chosen pattern is empty.
                if (simpleDateFormat.length() != 0) {
                    i6 = 0;
                }
                if (i6 != 0) {
                    simpleDateFormat = "yyyy/M/d";
                }
                // Formats millis with the chosen pattern in the UTC zone, giving the date string
                // sent to the editor as arg_group_date.
                String groupDate = DateFormatUtil.formatInTimeZone("UTC",
                        new SimpleDateFormat(simpleDateFormat, Locale.getDefault()), millis,
                        "format.format(localMillis)");
                EditableDateGroupHolder holder1 = EditableDateGroupHolder.this;
                UploadGroupItem group2 = holder1.currentGroup;
                if (group2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("currentGroup");
                    throw null;
                }
                String gDesc = group2.desc;
                String unSubmittedDesc = group2.unSubmittedDesc;
                // The editor receives the holder's current position as arg_position, while
                // requestCode goes with the launch itself.
                int position = holder1.position;
                Intrinsics.checkNotNullParameter(holderLaunchable, "launchable");
                Intrinsics.checkNotNullParameter(groupDate, "groupDate");
                Intrinsics.checkNotNullParameter(gDesc, "desc");
                Intrinsics.checkNotNullParameter(unSubmittedDesc, "unSubmittedDesc");
                Intent intent = new Intent(holderLaunchable.getContext(), UploadMediaDescriptionActivity.class);
                intent.putExtra("arg_desc", gDesc);
                intent.putExtra("arg_group_date", groupDate);
                intent.putExtra("arg_un_submitted_desc", unSubmittedDesc);
                intent.putExtra("arg_position", position);
                holderLaunchable.launchActivity(intent, holderRequestCode);
                return Unit.INSTANCE;
            }

            public OpenDescriptionAction() {
                super(0);
            }
        }
        OpenDescriptionAction openDescription = new OpenDescriptionAction();

        TextView groupTitleTextView = (TextView) itemView.findViewById(R.id.groupTitleTextView);
        Intrinsics.checkNotNullExpressionValue(groupTitleTextView, "groupTitleTextView");
        ViewExtensionsKt.applyTextStroke(groupTitleTextView);

        TextView editCommentHintTextView = (TextView) itemView.findViewById(R.id.editCommentHintTextView);
        Intrinsics.checkNotNullExpressionValue(editCommentHintTextView, "editCommentHintTextView");
        ViewExtensionsKt.setClickAction(editCommentHintTextView, new ActionClickListener(openDescription));

        TextView descInfoPanelTextView = (TextView) itemView.findViewById(R.id.descInfoPanelTextView);
        Intrinsics.checkNotNullExpressionValue(descInfoPanelTextView, "descInfoPanelTextView");
        ViewExtensionsKt.setClickAction(descInfoPanelTextView, new DescClickListener(openDescription));

        LinearLayout dateInfoPanelTextView = (LinearLayout) itemView.findViewById(R.id.dateInfoPanelTextView);
        Intrinsics.checkNotNullExpressionValue(dateInfoPanelTextView, "dateInfoPanelTextView");
        final class DatePickerAction extends Lambda implements Function1 {
            @Override
            public Object invoke(Object view) {
                View it = (View) view;
                Intrinsics.checkNotNullParameter(it, "it");
                UploadGroupItem group = EditableDateGroupHolder.this.currentGroup;
                if (group == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("currentGroup");
                    throw null;
                }
                // Reads the capture time in the device's default zone, unlike the UTC formatting
                // above. It keeps the hour, minute and second so they survive the date change.
                long time = group.timeTakenMicros / 1000;
                Calendar start = Calendar.getInstance();
                start.setTimeInMillis(time);
                int hour = start.get(Calendar.HOUR_OF_DAY);
                int minute = start.get(Calendar.MINUTE);
                int second = start.get(Calendar.SECOND);
                // Calendar.MONTH is 0-based, so adding 1 gives the 1-based month the dialog is
                // built with. The current time is passed to the dialog as well.
                DatePickerDialog dialog = new DatePickerDialog(
                        start.get(Calendar.YEAR),
                        start.get(Calendar.MONTH) + 1,
                        start.get(Calendar.DAY_OF_MONTH),
                        System.currentTimeMillis(),
                        false, -1L
                );
                dialog.setOnDateSetListener((year, month, day) -> {
                    // the group's media take the picked day, at their own time of day
                    Calendar picked = Calendar.getInstance();
                    // Subtracting 1 converts the dialog's 1-based month back; for example, picking
                    // month 5 sets Calendar month 4, which is May.
                    picked.set(year, month - 1, day, hour, minute, second);
                    // Reports the new time in epoch milliseconds, together with the holder's
                    // position at the moment of picking.
                    callback.invoke(picked.getTimeInMillis(), EditableDateGroupHolder.this.position);
                    return Unit.INSTANCE;
                });
                // Requires launchable to be an UploadInfoActivity, whose support fragment manager
                // shows the dialog; any other implementation throws ClassCastException here.
                dialog.show(((UploadInfoActivity) EditableDateGroupHolder.this.launchable).getSupportFragmentManager(), "DatePickerDialog");
                return Unit.INSTANCE;
            }

            public DatePickerAction() {
                super(1);
            }
        }
        DatePickerAction datePickerAction = new DatePickerAction();
        ViewExtensionsKt.setClickAction(dateInfoPanelTextView, datePickerAction);
    }

    public final int requestCode;

    public final View itemView;

    /**
     * Sent with every description launch and every date change, so it must match the bound group's
     * place in the list.
     */
    public int position;

    /**
     * Group bound to this holder; every action reads it when tapped and throws if it is still
     * null.
     */
    public UploadGroupItem currentGroup;

    public final View getContainerView() {
        return itemView;
    }
}
