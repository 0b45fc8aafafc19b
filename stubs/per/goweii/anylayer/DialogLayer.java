// Stand-in for AnyLayer's dialog layer (per.goweii.anylayer, not served): the layer that
// dialog.SettingsActionUtil shows and hands to its callbacks; it wraps an android.app.Dialog.
package per.goweii.anylayer;

import android.app.Dialog;

public class DialogLayer {

    private final Dialog dialog;

    public DialogLayer(Dialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
