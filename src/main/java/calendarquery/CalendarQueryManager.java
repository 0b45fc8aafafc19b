package calendarquery;

import android.content.ComponentName;
import android.content.Context;
import android.text.format.Time;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Per-context dispatcher of calendar queries (32 go to a date, 1024 update the title): a query
 * reaches every registered callback whose getQueryId() mask holds its type.
 */
public class CalendarQueryManager {
    private static final Map<Context, CalendarQueryManager> INSTANCES = new WeakHashMap<>();
    private final Map<Integer, QueryCallback> callbacks = new LinkedHashMap<>();

    public interface QueryCallback {
        void onQueryResult(QueryResult result);

        long getQueryId();
    }

    public static class QueryResult {
        public long queryType;
        /** The selected time, or the start when none is selected. */
        public Time time;
    }

    public static synchronized CalendarQueryManager getInstance(Context context) {
        CalendarQueryManager manager = INSTANCES.get(context);
        if (manager == null) {
            manager = new CalendarQueryManager();
            INSTANCES.put(context, manager);
        }
        return manager;
    }

    /** Drops every manager and its callbacks. */
    public static synchronized void releaseAll() {
        INSTANCES.clear();
    }

    /** A callback under the same key replaces the earlier one. */
    public void registerCallback(int key, QueryCallback callback) {
        callbacks.put(key, callback);
    }

    public void startQuery(Object sender, long queryType, Time start, Time end, Time selected, long id,
                           int viewType, long extraLong, String query, ComponentName component) {
        QueryResult result = new QueryResult();
        result.queryType = queryType;
        result.time = selected != null ? selected : start;
        for (QueryCallback callback : callbacks.values().toArray(new QueryCallback[0])) {
            if ((callback.getQueryId() & queryType) != 0) {
                callback.onQueryResult(result);
            }
        }
    }
}
