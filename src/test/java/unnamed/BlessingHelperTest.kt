/*
 * Builds Child objects with a chosen birth time and checks which BlessingType BlessingHelper
 * gives: thirty-day, hundred-day, birthday or none. Birth times are set relative to now, so each
 * result depends on how the helper counts days and years from the current time.
 */
package unnamed

import com.netease.boo.model.Child
import com.netease.boo.model.ConfirmStatus
import com.netease.boo.model.Gender
import com.netease.boo.model.TargetKind
import java.util.Calendar
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Which days of a child's life give a blessing, and which. */
@RunWith(RobolectricTestRunner::class)
class BlessingHelperTest {
    private val hour = 3_600_000L
    private val day = 24 * hour

    private fun child(birthMillis: Long, kind: TargetKind = TargetKind.CHILD, status: ConfirmStatus = ConfirmStatus.CONFIRMED) =
        Child("c1", "Kid", birthMillis, Gender.MALE, status, emptyList(), memberType = null, memberName = "", albumType = kind)

    /**
     * A minute more than the given number of years before now, in UTC, so the birthday falls today
     * and has just passed.
     */
    private fun yearsAgo(years: Int): Long = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
        add(Calendar.YEAR, -years)
        add(Calendar.MINUTE, -1)
    }.timeInMillis

    @Test
    fun theThirtiethAndHundredthDayAndEachBirthdayGiveTheirBlessing() {
        val now = System.currentTimeMillis()
        // the days are counted up: 30 days and an hour is the 31st day
        assertEquals(BlessingType.TYPE_THIRTY, BlessingHelper.getBlessingType(child(now - 30 * day - hour)))
        // By the same upward count, 100 days and an hour is day 101, which gives the hundred-day
        // blessing.
        assertEquals(BlessingType.TYPE_HUNDRED, BlessingHelper.getBlessingType(child(now - 100 * day - hour)))
        assertEquals(BlessingType.TYPE_BIRTH, BlessingHelper.getBlessingType(child(yearsAgo(2))))
        // For a birth two years and a minute back, getAgeDays returns 2.
        assertEquals(2, BlessingHelper.getAgeDays(yearsAgo(2)))
        // The birthday blessing's URL is the third entry of BLESSING_URLS.
        assertEquals(BlessingHelper.BLESSING_URLS[2], BlessingHelper.getBlessingUrl(BlessingType.TYPE_BIRTH))
    }

    @Test
    fun otherDaysClassAlbumsUnconfirmedChildrenAndTheUnbornGiveNone() {
        val now = System.currentTimeMillis()
        // Exactly 30 days counts as day 30, one short of the day that gives the thirty-day
        // blessing.
        assertNull(BlessingHelper.getBlessingType(child(now - 30 * day)))
        // 50 days and an hour matches no milestone.
        assertNull(BlessingHelper.getBlessingType(child(now - 50 * day - hour)))
        // A class album gets no blessing, even at the thirty-day mark.
        assertNull(BlessingHelper.getBlessingType(child(now - 30 * day - hour, TargetKind.CLASS)))
        // Any status other than CONFIRMED also gives none.
        assertNull(BlessingHelper.getBlessingType(child(now - 30 * day - hour, status = ConfirmStatus.values().first { it != ConfirmStatus.CONFIRMED })))
        // A birth a day in the future gives none.
        assertNull(BlessingHelper.getBlessingType(child(now + day)))
        // the first birthday is a year, a birthday a year and a month isn't
        assertNull(BlessingHelper.getBlessingType(child(Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { add(Calendar.MONTH, -13) }.timeInMillis)))
    }
}
