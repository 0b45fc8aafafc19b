/*
 * Forwards a JSON payload's text, with the sid, to onNotify of each registered channel whose name
 * is in the task's name set. Unlike the fetch task, it does no cache check and no recording.
 */
package app.task;

import model.ChannelEntry;
import service.ServiceRegistry;

import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

public class NotifyAsyncTask extends BaseAsyncTask {

    public NotifyAsyncTask(TaskConfigs.TaskConfig configs, HashSet<String> names, JSONObject payload, long sid) {
        super(configs, names, payload, sid);
    }

    /**
     * The registry is looked up on each call, and a null instance skips all listeners.
     */
    private void notifyListeners(String json) {
        ServiceRegistry registry = ServiceRegistry.getInstance();
        if (null != registry) {
            List<ChannelEntry> channels = registry.getChannels();
            for (ChannelEntry channel : channels) {
                if (names.contains(channel.getName())) {
                    channel.getListener().onNotify(json, sid);
                }
            }
        }
    }

    @Override
    protected void onPostExecute(String s) {
        // There is no emptiness check here, so listeners receive whatever doInBackground returned.
        notifyListeners(s);
        super.onPostExecute(s);
    }

    @Override
    protected String doInBackground(Object... params) {
        return payload.toString();
    }
}
