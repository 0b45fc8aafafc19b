/*
 * Both dialogs come from the same layout through createDialog, which wires the two document links
 * and the agree button. The two dialogs differ only in their refuse handler, which each one sets
 * after createDialog returns, and the second dialog also changes its texts. Neither dialog can be
 * cancelled with back, so the user must press a button.
 */
package com.evlavo.helper;

import android.app.Dialog;
import android.widget.TextView;

import com.evlavo.R;
import com.evlavo.config.mmkv.MmkvMgr;
import com.evlavo.ui.BaseSplashActivity;

/**
 * The first-run privacy agreement: agreeing stores show_policy_agree and goes on; refusing shows a
 * second dialog, and refusing that one too leaves the app.
 */
public class SecondAgreementHelper {

    public static void showFirstAgreement(BaseSplashActivity activity, int layoutId) {
        Dialog dialog = createDialog(activity, layoutId);
        dialog.findViewById(R.id.tv_refuse).setOnClickListener(v -> {
            dialog.dismiss();
            // The first dialog is closed before the second opens, so only one is on screen at a
            // time.
            showSecondAgreement(activity, layoutId);
        });
        dialog.show();
    }

    private static void showSecondAgreement(BaseSplashActivity activity, int layoutId) {
        // Uses the same layout as the first dialog; its title, text and refuse label are then
        // replaced with the second-round strings.
        Dialog dialog = createDialog(activity, layoutId);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(R.string.agreement_second_title);
        ((TextView) dialog.findViewById(R.id.tv_content)).setText(R.string.agreement_second_content);
        ((TextView) dialog.findViewById(R.id.tv_refuse)).setText(R.string.agreement_exit);
        dialog.findViewById(R.id.tv_refuse).setOnClickListener(v -> {
            dialog.dismiss();
            // Refusing here only finishes the activity, so show_policy_agree stays unset.
            activity.finish();
        });
        dialog.show();
    }

    private static Dialog createDialog(BaseSplashActivity activity, int layoutId) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(layoutId);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.tv_privacy_policy).setOnClickListener(v -> activity.onPrivacyPolicyClick());
        dialog.findViewById(R.id.tv_user_agreement).setOnClickListener(v -> activity.onUserAgreementClick());
        dialog.findViewById(R.id.tv_agree).setOnClickListener(v -> {
            // The consent is stored first; the dialog then closes and the activity continues with
            // status true.
            MmkvMgr.get().setBooleanValue("show_policy_agree", true);
            dialog.dismiss();
            activity.goNextPageWithStatus(true);
        });
        return dialog;
    }
}
