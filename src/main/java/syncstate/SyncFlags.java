package syncstate;

/**
 * Set when schedules were changed outside the calendar tab; the tab reloads on its next resume.
 */
public class SyncFlags {
    public static boolean needsRefresh = false;
}
