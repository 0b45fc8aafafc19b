package model;

/**
 * A named channel and the listener that receives what tasks deliver to it.
 */
public class ChannelEntry {

    public interface Listener {
        void onHandle(String json, long sid);

        void onNotify(String json, long sid);
    }

    private final String name;
    private final Listener listener;

    public ChannelEntry(String name, Listener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public Listener getListener() {
        return listener;
    }
}
