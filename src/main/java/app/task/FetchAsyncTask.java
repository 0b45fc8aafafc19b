/*
 * Delivers a JSON payload once to the listeners of named channels. The background step drops a
 * payload that CacheChecker finds in the config's records; otherwise it records the payload and
 * returns its text. The post-execute step passes non-empty text, with the sid, to onHandle of each
 * registered channel whose name is in the task's name set.
 */
package app.task;

import android.text.TextUtils;

import model.ChannelEntry;
import service.ServiceRegistry;
import cache.CacheChecker;

import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

public class FetchAsyncTask extends BaseAsyncTask {

    public FetchAsyncTask(TaskConfigs.TaskConfig configs, HashSet<String> names, JSONObject payload, long sid) {
        super(configs, names, payload, sid);
    }

    /**
     * Channels whose names are not in the set are skipped, and a null registry instance means no
     * listener is called.
     */
    private void notifyHandlers(String json) {
        ServiceRegistry registry = ServiceRegistry.getInstance();
        if (null != registry) {
            List<ChannelEntry> channels = registry.getChannels();
            for (ChannelEntry channel : channels) {
                if (names.contains(channel.getName())) {
                    channel.getListener().onHandle(json, sid);
                }
            }
        }
    }

    @Override
    protected void onPostExecute(String s) {
        // A null result from a cached payload fails this check, so no handler runs for it.
        if (!TextUtils.isEmpty(s)) {
            notifyHandlers(s);
        }
        super.onPostExecute(s);
    }

    @Override
    protected String doInBackground(Object... params) {
        // Skip payloads that have already been recorded
        if (CacheChecker.isCached(payload, configs.getRecords())) {
            return null;
        }
        // Recording comes before returning, so a later cache check against the same records can
        // find this payload.
        configs.record(payload);
        return payload.toString();
    }
}
