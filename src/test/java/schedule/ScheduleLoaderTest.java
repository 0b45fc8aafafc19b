/*
 * ScheduleLoader loads one day's schedules and hands a ScheduleQueryResult to its callback,
 * possibly later. load() therefore clears the collected results, starts a load, polls with waitFor
 * until a result arrives and returns its schedules. The tests save entries through CalendarTestKit
 * and query dates built from a Wednesday to check how each repeat setting comes back.
 */
package schedule;

import static com.obdatra.calendar.CalendarTestKit.at;
import static com.obdatra.calendar.CalendarTestKit.save;
import static com.obdatra.calendar.CalendarTestKit.waitFor;
import static org.junit.Assert.assertEquals;


import com.obdatra.calendar.bean.Schedule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import model.ScheduleQueryResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScheduleLoaderTest {
    private final List<ScheduleQueryResult> results = new ArrayList<>();
    private final ScheduleLoader loader =
            new ScheduleLoader(RuntimeEnvironment.getApplication(), results::add);

    private List<Schedule> load(long day) {
        // Cleared first, so waitFor waits for this call's result rather than returning an earlier
        // one.
        results.clear();
        loader.load(day);
        waitFor(() -> !results.isEmpty());
        return results.get(0).getSchedules();
    }

    private static Calendar nextWednesday() {
        Calendar c = Calendar.getInstance();
        // Steps to a Wednesday at least a week ahead. On a Friday (day 6), (4 - 6 + 7) % 7 = 5,
        // plus 7 gives 12 days. On a Wednesday the remainder is 0 and 7 is added, so the base date
        // is never today.
        c.add(Calendar.DAY_OF_MONTH, (Calendar.WEDNESDAY - c.get(Calendar.DAY_OF_WEEK) + 7) % 7 + 7);
        return c;
    }

    @Test
    public void weeklyScheduleComesBackOnTheSameWeekdayOnlyAndFromItsStart() {
        Calendar wednesday = nextWednesday();
        save("Yoga", at(wednesday, 0, 18, 30), false, "2", 0);

        List<Schedule> later = load(at(wednesday, 14, 0, 0));
        assertEquals(1, later.size());
        assertEquals(at(wednesday, 14, 18, 30), later.get(0).getStartTime());
        assertEquals(at(wednesday, 14, 19, 30), later.get(0).getEndTime());
        assertEquals(0, load(at(wednesday, 15, 0, 0)).size());
        assertEquals(0, load(at(wednesday, -7, 0, 0)).size());
    }

    @Test
    public void customWeekdaysMonthlyAndOnceRepeat() {
        Calendar wednesday = nextWednesday();
        save("Gym", at(wednesday, 0, 7, 0), false, "1,3", 1);
        save("Rent", at(wednesday, 0, 9, 0), false, "3", 0);
        save("Once", at(wednesday, 0, 10, 0), true, "0", 0);

        assertEquals(3, load(at(wednesday, 0, 0, 0)).size());
        List<Schedule> monday = load(at(wednesday, 5, 0, 0));
        assertEquals(1, monday.size());
        assertEquals("Gym", monday.get(0).getTitle());
        assertEquals(0, load(at(wednesday, 6, 0, 0)).size());
        Calendar nextMonth = (Calendar) wednesday.clone();
        nextMonth.add(Calendar.MONTH, 1);
        boolean rent = false;
        for (Schedule s : load(nextMonth.getTimeInMillis())) {
            rent |= s.getTitle().equals("Rent");
            // The entry titled Once must not come back a month later, while Rent must appear at
            // least once.
            assertEquals(false, s.getTitle().equals("Once"));
        }
        assertEquals(true, rent);
    }
}
