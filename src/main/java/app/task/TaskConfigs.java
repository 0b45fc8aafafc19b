/*
 * Holds TaskConfig, whose synchronized set gathers payload texts; getRecords returns that live set
 * itself, not a copy.
 */
package app.task;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class TaskConfigs {

    /**
     * Keeps the text of every payload recorded so far.
     */
    public static class TaskConfig {
        private final Set<String> records = Collections.synchronizedSet(new HashSet<String>());

        public Set<String> getRecords() {
            return records;
        }

        public void record(JSONObject payload) {
            // Payloads are stored by their toString text, so equal JSON text recorded twice is
            // kept once.
            records.add(payload.toString());
        }
    }
}
