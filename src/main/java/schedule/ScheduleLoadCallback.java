package schedule;

import model.ScheduleQueryResult;

public interface ScheduleLoadCallback {
    /** Called on the main thread. */
    void onLoaded(ScheduleQueryResult result);
}
