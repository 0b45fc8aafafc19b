/*
 * Checks through Robolectric's ShadowLog that DebugLog.d writes a non-empty message under its tag
 * and writes nothing for an empty or null message, so three calls leave exactly one entry.
 */
package app.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DebugLogTest {

    @Test
    public void logsMessagesAndDropsEmptyOnes() {
        DebugLog.d("dl", "hello");
        DebugLog.d("dl", "");
        DebugLog.d("dl", null);
        assertEquals(1, ShadowLog.getLogsForTag("dl").size());
        assertEquals("hello", ShadowLog.getLogsForTag("dl").get(0).msg);
    }
}
