// Stand-in for the Huawei ads SDK's app download task (not served); DownloadCallback only names the type.
package com.huawei.openalliance.ad.download.app;

public class AppDownloadTask {
}
