/*
 * Provides app-level actions: wiping the app's user data, sharing a plain-text recommendation
 * through a chooser, and a bottom-anchored two-button dialog. showOkCancelDialog wires each button
 * to a helper that dismisses the dialog before calling the DialogClickListener. It can also keep
 * the confirm button disabled behind a ten-second countdown. showRevokeAgreementDialog opens the
 * first of two such dialogs; RevokeAgreementListener then shows the second, whose confirm starts
 * the data-clearing task.
 */
package app.common.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.evlavo.commonapi.R;

import java.text.MessageFormat;
import java.util.Timer;
import java.util.TimerTask;

public class AppActionUtil {

    /**
     * Both callbacks fire only after dismiss() has already been called on the dialog they receive.
     */
    public interface DialogClickListener {
        void onConfirmClick(Dialog dialog);

        void onCancelClick(Dialog dialog);
    }

    /**
     * 清除用户数据
     */
    public static boolean clearAppData(Context context) {
        ActivityManager am = (ActivityManager) context.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        return am.clearApplicationUserData(); // true代表成功，false代表失败
    }

    /**
     * Dismissing comes first, so the dialog is closed before the listener runs; with a null
     * listener the button just closes the dialog.
     */
    private static void dismissAndConfirm(Dialog dialog, DialogClickListener listener, View view){
        dialog.dismiss();
        if(null != listener) {
            listener.onConfirmClick(dialog);
        }
    }

    private static void dismissAndCancel(Dialog dialog, DialogClickListener listener, View view){
        dialog.dismiss();
        if(null != listener) {
            listener.onCancelClick(dialog);
        }
    }
    /**
     * 分享应用：以纯文本发送应用名称和推荐语
     */
    public static void share(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "我在用「" + activity.getString(R.string.app_name) + "」看天气和日历，推荐给你！");
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }

    /**
     * 撤回用户隐私服务协议同意
     */
    public static void showRevokeAgreementDialog(@NonNull FragmentActivity activity) {
        // This first dialog locks its confirm button for the countdown, and its confirm continues
        // to the second step through RevokeAgreementListener.
        showOkCancelDialog(activity, "撤回同意", activity.getString(R.string.fhad_revoke_agreement_1),
                "取消", "确定", true, new RevokeAgreementListener(activity));
    }

    public static void showOkCancelDialog(final Activity activity, String title, String content,
                                   String cancelText, String okText, boolean hasCountDown, final DialogClickListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.CustomBottomDialog);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.fhad_ok_cancel_dialog, null);
        dialog.setContentView(contentView);
        // Not cancelable, so back presses and outside touches leave it open; only the two buttons
        // dismiss it.
        dialog.setCancelable(false);

        TextView tv_title = (TextView) contentView.findViewById(R.id.fhad_tv_title);
        TextView tv_content = (TextView) contentView.findViewById(R.id.fhad_tv_content);
        final TextView tv_ok_btn = (TextView) contentView.findViewById(R.id.fhad_tv_confirm);
        TextView tv_cancel_btn = (TextView) contentView.findViewById(R.id.fhad_tv_cancel);

        contentView.findViewById(R.id.fhad_tv_confirm).setOnClickListener(v -> dismissAndConfirm(dialog, listener, v));
        tv_cancel_btn.setOnClickListener(v -> dismissAndCancel(dialog, listener, v));

        tv_title.setText(title);
        tv_content.setText(content);
        tv_ok_btn.setText(okText);
        tv_cancel_btn.setText(cancelText);

        // The window is made full width and content height, pinned to the bottom edge, before
        // show() is called.
        Window dialog_window = dialog.getWindow();
        dialog_window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = dialog_window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog_window.setAttributes(attributes);
        dialog.show();
        // 设置确定按钮是否可以点击
        if (hasCountDown) {
            // Trace: the first tick fires at once and shows okText(10), then 9 down to 1 once a
            // second; the tick about ten seconds in restores plain okText, enables the button,
            // swaps its background and cancels the timer.
            int total_count = 10;
            tv_ok_btn.setEnabled(false);
            final Timer timer = new Timer();
            // 每隔一秒钟更新一次倒计时
            timer.schedule(new TimerTask() {

                // count is read and decremented only inside onRun, which always runs on the main
                // thread through post.
                private int count = total_count;

                private void onRun(Timer timer) {
                    if (count > 0) {
                        // The quoted parentheses are literals in MessageFormat, so okText 确定 with
                        // count 3 renders 确定(3); count drops after it is formatted.
                        tv_ok_btn.setText(MessageFormat.format("{0}'('{1}')'", okText, count--));
                    } else {
                        timer.cancel();
                        tv_ok_btn.setText(okText);
                        tv_ok_btn.setEnabled(true);
                        tv_ok_btn.setBackgroundResource(R.drawable.shape_circle_main_bg);//设置背景色
                    }
                }

                @Override
                public void run() {
                    // 如果activity已经finish了，timer要进行销毁，避免内存泄露
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        timer.cancel();
                    } else {
                        // run executes on the Timer's own thread, so the view update is posted
                        // through the button to the main thread instead of touching views here.
                        tv_ok_btn.post(() -> onRun(timer));
                    }
                }
            }, 0, 1000);
        }
    }
}
