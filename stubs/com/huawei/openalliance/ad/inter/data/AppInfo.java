// Stand-in for the Huawei ads SDK's AppInfo (not served); DownloadListenerHub only passes it on.
package com.huawei.openalliance.ad.inter.data;

public class AppInfo {
}
