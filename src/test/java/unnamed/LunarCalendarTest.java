package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The lunar birthday shown beside a child's birthday (EditChildInfoActivity, CreateAlbumActivity). */
@RunWith(RobolectricTestRunner.class)
public class LunarCalendarTest {
    private static String lunar(int year, int month, int day) {
        LunarCalendar calendar = LunarCalendar.Companion.getInstanceForZone(TimeZone.getTimeZone("UTC"));
        calendar.set(year, month - 1, day, 0, 0, 0);
        return calendar.getLunarDateString(true);
    }

    @Test
    public void newYearLeapMonthAndTheMonthAfterIt() {
        assertEquals("农历正月初一", lunar(2024, 2, 10));
        assertEquals("农历腊月三十", lunar(2024, 2, 9));
        // 2023 has a leap second month; the month after it is the third again
        assertEquals("农历闰二月初一", lunar(2023, 3, 22));
        assertEquals("农历三月初一", lunar(2023, 4, 20));
        assertEquals("农历八月十五", lunar(1990, 10, 3));
    }
}
