/*
 * Fans out app download events to at most two listeners, an outer one and a JSB one, each stored
 * under a fixed key in a concurrent map. The single instance is built through a holder class on
 * the first getInstance call. Its constructor registers it with AppDownloadManager, so it receives
 * events from then on. Each event callback passes its arguments unchanged to every registered
 * listener. A setter replaces the listener under its key, and passing null removes it.
 */
package download;

import appdownload.AppDownloadManager;
import com.huawei.openalliance.ad.download.app.l_2;
import com.huawei.openalliance.ad.inter.data.AppInfo;
import com.huawei.openalliance.ad.inter.listeners.AppDownloadListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadListenerHub implements AppDownloadListener {

    /**
     * ConcurrentHashMap lets a listener be set or cleared while an event loop is iterating the
     * values. It also rejects null values, which is why the setters remove the key instead of
     * storing null.
     */
    private Map<String, AppDownloadListener> listeners = new ConcurrentHashMap<>();

    private DownloadListenerHub() {
        AppDownloadManager.getInstance().addListener(this);
    }

    public static DownloadListenerHub getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public void Code(String pkgName) {
        for (AppDownloadListener appDownloadListener : listeners.values()) {
            if (appDownloadListener != null) {
                appDownloadListener.Code(pkgName);
            }
        }
    }

    @Override
    public void a(AppInfo appInfo) {
        for (AppDownloadListener appDownloadListener : listeners.values()) {
            if (appDownloadListener != null) {
                appDownloadListener.a(appInfo);
            }
        }
    }

    @Override
    public void b(l_2 appStatus, AppInfo appInfo) {
        for (AppDownloadListener appDownloadListener : listeners.values()) {
            if (appDownloadListener != null) {
                appDownloadListener.b(appStatus, appInfo);
            }
        }
    }

    @Override
    public void c(AppInfo appInfo, int failureCode) {
        for (AppDownloadListener appDownloadListener : listeners.values()) {
            if (appDownloadListener != null) {
                appDownloadListener.c(appInfo, failureCode);
            }
        }
    }

    public void setOuterListener(AppDownloadListener appDownloadListener) {
        if (appDownloadListener == null) {
            listeners.remove("outer_listener_key");
        } else {
            listeners.put("outer_listener_key", appDownloadListener);
        }

    }

    public void setJsbListener(AppDownloadListener appDownloadListener) {
        if (appDownloadListener == null) {
            listeners.remove("jsb_listener_key");
        } else {
            listeners.put("jsb_listener_key", appDownloadListener);
        }

    }

    private static class SingletonHolder {

        private static DownloadListenerHub instance = new DownloadListenerHub();
    }
}
