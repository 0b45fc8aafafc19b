/*
 * DownloadListenerHub is one shared instance with two listener slots, set through setOuterListener
 * and setJsbListener. The test expects each call on the hub to reach both slots in call order, and
 * a replaced or cleared slot to receive nothing more. clear() empties both slots after each test
 * because the instance outlives it.
 */
package download;

import static org.junit.Assert.assertEquals;

import com.huawei.openalliance.ad.download.app.l_2;
import com.huawei.openalliance.ad.inter.data.AppInfo;
import com.huawei.openalliance.ad.inter.listeners.AppDownloadListener;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class DownloadListenerHubTest {

    /**
     * Logs a tag per callback, with the package name or failure code where one is passed, so order
     * and arguments compare as one list.
     */
    private static class Recorder implements AppDownloadListener {
        final List<String> events = new ArrayList<>();

        @Override public void Code(String pkgName) { events.add("open " + pkgName); }
        @Override public void a(AppInfo appInfo) { events.add("a"); }
        @Override public void b(l_2 appStatus, AppInfo appInfo) { events.add("status"); }
        @Override public void c(AppInfo appInfo, int failureCode) { events.add("fail " + failureCode); }
    }

    @After
    public void clear() {
        DownloadListenerHub.getInstance().setOuterListener(null);
        DownloadListenerHub.getInstance().setJsbListener(null);
    }

    @Test
    public void eventsReachBothSlotsAndAClearedSlotNoLonger() {
        DownloadListenerHub hub = DownloadListenerHub.getInstance();
        Recorder outer = new Recorder(), jsb = new Recorder(), outer2 = new Recorder();
        hub.setOuterListener(outer);
        hub.setJsbListener(jsb);

        hub.b(new l_2(), new AppInfo());
        hub.Code("com.example.app");
        assertEquals(List.of("status", "open com.example.app"), outer.events);
        assertEquals(List.of("status", "open com.example.app"), jsb.events);

        hub.setOuterListener(outer2);
        hub.setJsbListener(null);
        hub.c(new AppInfo(), 3);
        assertEquals(List.of("fail 3"), outer2.events);
        // The old recorders still hold their two entries, so nothing reached them after the swap.
        assertEquals(2, outer.events.size());
        assertEquals(2, jsb.events.size());
    }
}
