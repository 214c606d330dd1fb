/*
 * Handles a chosen year, month and day for a batch of media. It leaves batch mode, turns the date
 * and stored time-of-day seconds into an epoch time, shifts that time by the local zone offset,
 * and launches BatchDateModifyJob on the main coroutine with the media ids. A ParseException from
 * the date string is rethrown unchecked.
 */
package unnamed;

import com.netease.boo.model.Child;
import com.netease.boo.model.Media;
import com.netease.boo.ui.batch.MainBatchActivity;
import com.netease.qin.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class BatchDateCallback extends Lambda<Unit> implements Function3<Integer, Integer, Integer, Unit> {
    public final MainBatchActivity activity;
    public final int hourSeconds;
    public final int minuteSeconds;
    public final int seconds;
    public final List<Media> media;
    public final Child child;

    public BatchDateCallback(MainBatchActivity mainBatchActivity, int i, int i2, int i3, List<Media> list, Child child) {
        super(3);
        this.activity = mainBatchActivity;
        this.hourSeconds = i;
        this.minuteSeconds = i2;
        this.seconds = i3;
        this.media = list;
        this.child = child;
    }

    @Override
    public Unit invoke(Integer year, Integer month, Integer day) {
        try {
            int intValue = ((Number) year).intValue();
            int intValue2 = ((Number) month).intValue();
            int intValue3 = ((Number) day).intValue();
            MainBatchActivity.Companion companion = MainBatchActivity.Companion;
            this.activity.setBatchMode(false);
            String string = this.activity.getString(R.string.date_format);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.date_format)");
            // The date_format resource is filled with year, month and day, and the result is
            // parsed as "yyyy/M/d". The resource must produce that shape, or parse throws.
            String formatArgs = StringFormats.formatArgs(new Object[]{Integer.valueOf(intValue), Integer.valueOf(intValue2), Integer.valueOf(intValue3)}, 3, string, "format(format, *args)");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/M/d", Locale.getDefault());
            // Parsing in UTC yields midnight UTC for the date, with no local shift yet.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date parse = simpleDateFormat.parse(formatArgs);
            Intrinsics.checkNotNull(parse);
            // The three fields are already seconds and are summed onto the date. For example, 9 h
            // (32400) + 30 min (1800) + 0 gives midnight plus 34200 s, then times 1000 for
            // milliseconds.
            long time = ((parse.getTime() / 1000) + ((long) this.hourSeconds) + ((long) this.minuteSeconds) + ((long) this.seconds)) * 1000;
            // Subtracting the default zone's offset makes the stored instant match that wall-clock
            // time locally. For example, in UTC+8, 09:30 UTC becomes 01:30 UTC, which is 09:30
            // local.
            long offset = time - ((long) TimeZone.getDefault().getOffset(time));
            List<Media> list = this.media;
            ArrayList<String> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
            for (Media item : list) {
                arrayList.add(item.getId());
            }
            MainBatchActivity mainBatchActivity = this.activity;
            // The job receives both the shifted and the unshifted times, along with the formatted
            // date text.
            CoroutineKt.launchMain(mainBatchActivity, new BatchDateModifyJob(this.child, mainBatchActivity, formatArgs, arrayList, offset, time));
            return Unit.INSTANCE;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
