// Stand-in for the Huawei ads SDK's AppDownloadManager (not served). Ads are not rebuilt: it keeps
// the listeners added to it, and no download ever starts, so it sends them no event.
package appdownload;

import com.huawei.openalliance.ad.inter.listeners.AppDownloadListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppDownloadManager {

    private static final AppDownloadManager INSTANCE = new AppDownloadManager();

    private final List<AppDownloadListener> listeners = new CopyOnWriteArrayList<>();

    public static AppDownloadManager getInstance() {
        return INSTANCE;
    }

    public void addListener(AppDownloadListener listener) {
        listeners.add(listener);
    }
}
