package cache;

import java.util.Set;

import org.json.JSONObject;

public class CacheChecker {

    /**
     * True when the payload's text is among the records.
     */
    public static boolean isCached(JSONObject payload, Set<String> records) {
        return records.contains(payload.toString());
    }
}
