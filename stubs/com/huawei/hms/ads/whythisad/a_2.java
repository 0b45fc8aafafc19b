// Stand-in for the Huawei ads SDK's "why this ad" reason callback (obfuscated name a_2, not
// served), in the shape of the app's AdReasonCallback: the reasons shown, dismiss, and report with
// or without the chosen reason.
package com.huawei.hms.ads.whythisad;

import java.util.List;

public interface a_2 {
    List<String> getReasons();

    void onDismiss();

    void onReport();

    void onReport(String str);
}
