// Stand-in for the Huawei ads SDK's AppDownloadListener (not served): the four events
// DownloadListenerHub receives and fans out, under the names it calls.
package com.huawei.openalliance.ad.inter.listeners;

import com.huawei.openalliance.ad.download.app.l_2;
import com.huawei.openalliance.ad.inter.data.AppInfo;

public interface AppDownloadListener {

    void Code(String pkgName);

    void a(AppInfo appInfo);

    void b(l_2 appStatus, AppInfo appInfo);

    void c(AppInfo appInfo, int failureCode);
}
