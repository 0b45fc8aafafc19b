package app.task;

import android.os.AsyncTask;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * Carries a payload of session sid to the channels named in names; subclasses turn it into text in
 * the background and hand that on in onPostExecute.
 */
public abstract class BaseAsyncTask extends AsyncTask<Object, Void, String> {
    protected final TaskConfigs.TaskConfig configs;
    protected final HashSet<String> names;
    protected final JSONObject payload;
    protected final long sid;

    public BaseAsyncTask(TaskConfigs.TaskConfig configs, HashSet<String> names, JSONObject payload, long sid) {
        this.configs = configs;
        this.names = names;
        this.payload = payload;
        this.sid = sid;
    }
}
