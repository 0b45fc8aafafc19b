package service;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import model.ChannelEntry;

/**
 * The channels tasks deliver to; a channel takes part once added to getChannels().
 */
public class ServiceRegistry {
    private static final ServiceRegistry INSTANCE = new ServiceRegistry();
    private final List<ChannelEntry> channels = new CopyOnWriteArrayList<>();

    public static ServiceRegistry getInstance() {
        return INSTANCE;
    }

    public List<ChannelEntry> getChannels() {
        return channels;
    }
}
