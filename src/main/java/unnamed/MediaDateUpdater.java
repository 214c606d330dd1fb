/*
 * Turns a year, month and day picked for a media item into a timestamp and starts a
 * MediaDateUpdateTask on the fragment's activity. invoke unpacks the three integers and calls
 * applyDate. applyDate formats them with the date_format string, parses the result as a UTC date
 * and adds the stored hour, minute and second offsets. It passes the millisecond value, the media
 * id and the child's birth time to the task. Two info layouts on the fragment are disabled just
 * before the task launches.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.boo.model.Child;
import com.netease.boo.model.Media;
import com.netease.qin.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class MediaDateUpdater extends Lambda<Unit> implements Function3<Integer, Integer, Integer, Unit> {
    public final Child child;
    public final MediaInfoPreviewFragment fragment;
    public final int hourOffset;
    public final Media media;
    public final int minuteOffset;
    public final int secondOffset;

    @Override
    public Unit invoke(Integer p1, Integer p2, Integer p3) {
        try {
            // Boxed arguments are unboxed and passed in order as year, month and day; any
            // throwable, including applyDate's ParseException, is rethrown unchanged through
            // sneakyThrow.
            applyDate(((Number) p1).intValue(), ((Number) p2).intValue(), ((Number) p3).intValue());
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public MediaDateUpdater(MediaInfoPreviewFragment mediaInfoPreviewFragment, int hourOffset, int minuteOffset, int secondOffset, Media media, Child child) {
        super(3);
        this.fragment = mediaInfoPreviewFragment;
        this.hourOffset = hourOffset;
        this.minuteOffset = minuteOffset;
        this.secondOffset = secondOffset;
        this.media = media;
        this.child = child;
    }

    public final void applyDate(int year, int month, int day) throws ParseException {
        String format = this.fragment.getString(R.string.date_format);
        Intrinsics.checkNotNullExpressionValue(format, "getString(R.string.date_format)");
        // The date_format resource must produce text matching yyyy/M/d for these three numbers, or
        // parse throws ParseException.
        String formatted = String.format(format, Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/M/d", Locale.getDefault());
        // Parsed in UTC, so the result is that day's midnight in UTC regardless of the device
        // zone.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date parse = simpleDateFormat.parse(formatted);
        Intrinsics.checkNotNull(parse);
        // Dividing by 1000 here and multiplying back at launch drops any sub-second part.
        long time = parse.getTime() / 1000;
        // The three offsets are summed as seconds and turned into milliseconds: offsets 2, 3 and 4
        // add 9000 ms.
        long offsetMillis = ((long) this.hourOffset + this.minuteOffset + this.secondOffset) * 1000L;
        MediaInfoPreviewFragment mediaInfoPreviewFragment = this.fragment;
        final String mediaId = this.media.getId();
        final long birthTs = this.child.getBirthMills();
        ((ConstraintLayout) mediaInfoPreviewFragment.getCachedView(R.id.descInfoLayout)).setEnabled(false);
        ((ConstraintLayout) mediaInfoPreviewFragment.getCachedView(R.id.mediaDateInfoLayout)).setEnabled(false);
        // The task is launched with the activity used as its coroutine scope.
        new MediaDateUpdateTask((time * 1000) + offsetMillis, mediaInfoPreviewFragment, mediaId, birthTs).launch((CoroutineScope) mediaInfoPreviewFragment.requireActivity());
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast only affects compile-time checking; the throwable passed in is thrown
        // as is.
        throw (T) thrown;
    }
}
