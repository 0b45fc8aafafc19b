/*
 * Handles the second confirmation: confirming starts a ClearDataTask that wipes app data through
 * the activity held by revokeListener, while cancelling does nothing.
 */
package app.common.ui;

import android.app.Dialog;

class ClearDataConfirmListener implements AppActionUtil.DialogClickListener {
    final RevokeAgreementListener revokeListener;
    ClearDataConfirmListener(RevokeAgreementListener listener) {
        this.revokeListener = listener;
    }

    @Override
    public void onConfirmClick(Dialog dialog) {
        new ClearDataTask(this).execute();
    }

    @Override
    public void onCancelClick(Dialog dialog) {

    }
}
