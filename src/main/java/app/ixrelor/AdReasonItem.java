/*
 * Pairs a label with the object passed as the callback; both are set only in the constructor and
 * read through getters, since the class has no setters.
 */
package app.ixrelor;

public class AdReasonItem {
    private String label;
    private com.huawei.hms.ads.whythisad.a_2 reasonCallback;

    public AdReasonItem(String label, com.huawei.hms.ads.whythisad.a_2 callback) {
        this.label = label;
        this.reasonCallback = callback;
    }

    public String getLabel() {
        return this.label;
    }

    public com.huawei.hms.ads.whythisad.a_2 getReasonCallback() {
        return this.reasonCallback;
    }
}
