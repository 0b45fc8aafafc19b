/*
 * Handles the first revoke dialog: confirming opens a second, countdown-free confirmation whose
 * confirm wipes app data via ClearDataConfirmListener, and cancelling does nothing. ClearDataTask
 * also reads the stored activity.
 */
package app.common.ui;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import com.evlavo.commonapi.R;

class RevokeAgreementListener implements AppActionUtil.DialogClickListener {
    final FragmentActivity activity;

    RevokeAgreementListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmClick(Dialog dialog) {
        //再次确认后清除所有数据
        AppActionUtil.showOkCancelDialog(activity, "无法继续使用应用",
                activity.getString(R.string.fhad_revoke_agreement_2),
                "取消", "确定", false, new ClearDataConfirmListener(this));
    }

    @Override
    public void onCancelClick(Dialog dialog) {
    }
}
