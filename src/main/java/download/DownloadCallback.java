/*
 * Extends progress reporting with callbacks for package changes and for a download task
 * completing, failing, pausing or resuming.
 */
package download;

import com.huawei.openalliance.ad.download.app.AppDownloadTask;

public interface DownloadCallback extends ProgressCallback {

    void onPackageChanged(String pkgName);

    void onDownloadComplete(AppDownloadTask task);

    void onDownloadFailed(AppDownloadTask task);

    void onDownloadPause(String pkgName);

    void onDownloadResume(String pkgName);
}
