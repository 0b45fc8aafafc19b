/*
 * Builds two dialogs for the settings screens: a confirm/cancel dialog on a layout the caller
 * chooses, and a bottom sheet of privacy links. The short showDialog overload passes the fixed
 * ok/cancel layout and makes the dialog cancelable. The long overload wraps the plain Dialog in a
 * DialogLayer. Both buttons dismiss through that layer, and the listener receives the same layer.
 * openPrivacy works on the raw Dialog and closes it before it hands off to the revoke-agreement
 * flow.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evlavo.commonapi.constant.AppConfig;
import com.renrovel.weather.R;
import com.selnovel.common.web.WebViewActivity;

import app.common.ui.AppActionUtil;

import per.goweii.anylayer.DialogLayer;

/**
 * Dialogs of the settings screens: a confirm dialog on a given layout and the privacy settings.
 */
public class SettingsActionUtil {

    public interface OnActionListener<T> {
        /**
         * data is typed by T, but showDialog here always passes null, so the layer is the only
         * useful argument from this class.
         */
        void onConfirm(T data, DialogLayer layer);
    }

    /**
     * Fixes T to Object so callers can pass a listener without naming a type.
     */
    public interface ActionCallback extends OnActionListener<Object> {
    }

    public static <T> void showDialog(Activity activity, String title, String content, String confirm,
                                      String cancel, OnActionListener<T> listener) {
        showDialog(activity, R.layout.fhad_ok_cancel_dialog, title, content, confirm, cancel, true, listener);
    }

    /**
     * The layout holds fhad_tv_title, fhad_tv_content, fhad_tv_confirm and fhad_tv_cancel; a null
     * cancel text hides the cancel button. Both buttons close the dialog, confirm then calls the
     * listener.
     */
    public static <T> void showDialog(Activity activity, int layoutId, String title, String content, String confirm,
                                      String cancel, boolean cancelable, OnActionListener<T> listener) {
        // The long overload sets no window gravity or size here, unlike openPrivacy, so the dialog
        // style alone decides placement.
        Dialog dialog = new Dialog(activity, R.style.CustomBottomDialog);
        // The content view must be set before the findViewById calls below; otherwise they return
        // null and the cast or setText fails.
        dialog.setContentView(layoutId);
        // Controls whether back or an outside tap closes the dialog; the short overload always
        // passes true.
        dialog.setCancelable(cancelable);
        DialogLayer layer = new DialogLayer(dialog);
        ((TextView) dialog.findViewById(R.id.fhad_tv_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.fhad_tv_content)).setText(content);
        TextView confirmView = dialog.findViewById(R.id.fhad_tv_confirm);
        confirmView.setText(confirm);
        // Dismisses first and then calls the listener, so the listener runs with the dialog
        // already closed and can still use the layer.
        confirmView.setOnClickListener(v -> {
            layer.dismiss();
            if (listener != null) listener.onConfirm(null, layer);
        });
        TextView cancelView = dialog.findViewById(R.id.fhad_tv_cancel);
        if (cancel == null) {
            cancelView.setVisibility(View.GONE);
        } else {
            cancelView.setText(cancel);
            // Cancel only dismisses and never reaches the listener, which has no cancel callback.
            cancelView.setOnClickListener(v -> layer.dismiss());
        }
        layer.show();
    }

    /**
     * Privacy settings: the policy pages open in the in-app web view, the last row leads to
     * revoking the agreement.
     */
    public static void openPrivacy(FragmentActivity activity) {
        Dialog dialog = new Dialog(activity, R.style.CustomBottomDialog);
        dialog.setContentView(R.layout.dialog_privacy_settings);
        // Bottom gravity plus full width and wrap-content height make the dialog a bottom sheet;
        // these settings come after setContentView.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each row opens the in-app web view with a fixed Chinese page title and a URL constant
        // from AppConfig.
        dialog.findViewById(R.id.privacy_policy_tv).setOnClickListener(v ->
                WebViewActivity.start(activity, "隐私政策", AppConfig.PRIVACY_POLICY_URL));
        dialog.findViewById(R.id.personal_list_tv).setOnClickListener(v ->
                WebViewActivity.start(activity, "个人信息收集清单", AppConfig.PERSONAL_LISTING_URL));
        dialog.findViewById(R.id.tripartite_list_tv).setOnClickListener(v ->
                WebViewActivity.start(activity, "三方信息共享清单", AppConfig.TRIPARTITE_LISTING_URL));
        dialog.findViewById(R.id.revoke_agreement_tv).setOnClickListener(v -> {
            // Closes the sheet before showing the revoke dialog so the two dialogs don't stack.
            dialog.dismiss();
            AppActionUtil.showRevokeAgreementDialog(activity);
        });
        dialog.show();
    }
}
