// Stand-in for AnyLayer's dialog layer (per.goweii.anylayer, not served): the layer that
// dialog.SettingsActionUtil shows and hands to its callbacks; it wraps an android.app.Dialog.
package per.goweii.anylayer;

import android.app.Dialog;

public class d_2 {

    private final Dialog dialog;

    public d_2(Dialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
