/*
 * Runs FetchAsyncTask and NotifyAsyncTask against two ChannelEntry listeners registered in the
 * ServiceRegistry singleton and records each callback as a line of text. Each task is executed,
 * awaited, and then the main looper is drained, so callbacks posted to the main thread arrive
 * before the assertions. A fetch of the same payload is handled once across two tasks, while
 * notify is delivered on every run. Channel b is registered but not named, and it receives
 * nothing.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import model.ChannelEntry;
import service.ServiceRegistry;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AsyncTasksTest {

    /**
     * Callback log in call order; each entry holds the kind, channel name, JSON text and sid.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Only channel a is named; b is registered as well so that the name filter is exercised.
     */
    private final HashSet<String> names = new HashSet<>(Arrays.asList("a"));
    private final TaskConfigs.TaskConfig configs = new TaskConfigs.TaskConfig();

    private ChannelEntry channel(String name) {
        return new ChannelEntry(name, new ChannelEntry.Listener() {
            @Override
            public void onHandle(String json, long sid) {
                calls.add("handle " + name + " " + json + " " + sid);
            }

            @Override
            public void onNotify(String json, long sid) {
                calls.add("notify " + name + " " + json + " " + sid);
            }
        });
    }

    @Before
    public void register() {
        // The registry is a process-wide singleton, so both channels are added before each test
        // and cleared after it. Otherwise channels left from an earlier test would receive calls
        // too.
        ServiceRegistry.getInstance().getChannels().addAll(Arrays.asList(channel("a"), channel("b")));
    }

    @After
    public void unregister() {
        ServiceRegistry.getInstance().getChannels().clear();
    }

    /**
     * get blocks until the background work ends, and idling the main looper afterwards runs
     * anything posted to the main thread.
     */
    private void run(BaseAsyncTask task) throws Exception {
        task.execute();
        task.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fetchHandsEachPayloadOnceToTheNamedChannels() throws Exception {
        run(new FetchAsyncTask(configs, names, new JSONObject().put("k", 1), 7));
        run(new FetchAsyncTask(configs, names, new JSONObject().put("k", 1), 8));
        // The second fetch carries the same payload with sid 8 and produces no call, so only the
        // sid 7 entry appears.
        assertEquals(Arrays.asList("handle a {\"k\":1} 7"), calls);
    }

    @Test
    public void notifyTellsTheNamedChannelsEveryTime() throws Exception {
        JSONObject payload = new JSONObject().put("k", 2);
        run(new NotifyAsyncTask(configs, names, payload, 1));
        run(new NotifyAsyncTask(configs, names, payload, 2));
        assertEquals(Arrays.asList("notify a {\"k\":2} 1", "notify a {\"k\":2} 2"), calls);
    }
}
