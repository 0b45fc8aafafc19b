package app.ixrelor;

/**
 * Pairs a reason label with the callback stored for it, unchanged from construction.
 */
public class IxreLorItem {
    private String label;
    private com.huawei.hms.ads.whythisad.a_2 reasonCallback;

    public IxreLorItem(String str, com.huawei.hms.ads.whythisad.a_2 callback) {
        this.label = str;
        this.reasonCallback = callback;
    }

    public String getLabel() {
        return this.label;
    }

    public com.huawei.hms.ads.whythisad.a_2 getReasonCallback() {
        return this.reasonCallback;
    }
}
