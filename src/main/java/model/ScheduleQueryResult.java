/*
 * Pairs the schedules found for one day with that day's almanac. ScheduleLoader.query builds it,
 * and load passes it to ScheduleLoadCallback.onLoaded.
 */
package model;

import com.obdatra.calendar.bean.AlmanacPojo;
import com.obdatra.calendar.bean.Schedule;

import java.util.List;

/** One day's schedules and almanac text. */
public class ScheduleQueryResult {
    private final List<Schedule> schedules;
    private final AlmanacPojo almanac;

    public ScheduleQueryResult(List<Schedule> schedules, AlmanacPojo almanac) {
        this.schedules = schedules;
        this.almanac = almanac;
    }

    public List<Schedule> getSchedules() {
        return schedules;
    }

    public AlmanacPojo getAlmanac() {
        return almanac;
    }
}
