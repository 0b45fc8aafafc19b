package log;

import android.util.Log;

/**
 * Debug log lines under a tag: TagLogger.tag(tag).print(msg), or TagLogger.log(msg) under
 * "TagLogger".
 */
public class TagLogger {
    private final String tag;

    private TagLogger(String tag) {
        this.tag = tag;
    }

    public static TagLogger tag(String tag) {
        return new TagLogger(tag);
    }

    public static void log(String msg) {
        tag("TagLogger").print(msg);
    }

    public void print(String msg) {
        Log.d(tag, msg);
    }
}
