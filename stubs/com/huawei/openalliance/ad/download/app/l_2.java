// Stand-in for the Huawei ads SDK's app download status type (obfuscated name l_2, not served);
// DownloadListenerHub only passes it on to its listeners.
package com.huawei.openalliance.ad.download.app;

public class l_2 {
}
