/*
 * Feedback form: the user types an opinion and an optional contact, and submitting sends both
 * through CommonApiServiceHelper. On success a dialog appears, and its confirm button closes the
 * screen. On open the screen shows a customer-service contact from the cached CustomerServiceInfo
 * instance. It then replaces that contact with the server's copy when it arrives.
 */
package com.renrovel.weather.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.blankj.utilcode.util.ObjectUtils;
import com.evlavo.commonapi.R;
import com.evlavo.commonapi.api.CommonApiServiceHelper;
import com.evlavo.commonapi.api.RxObserver;
import com.evlavo.commonapi.bean.base.Optional;
import com.evlavo.commonapi.bean.response.CustomerServiceInfo;
import com.rxjava.rxlife.RxLife;
import com.renrovel.weather.views.ActionBarView;

import dialog.SettingsActionUtil;

import app.common.ui.StatusBarUtils;

public class FeedbacksActivity extends BaseActivity {


    private ActionBarView actionBar;
    private EditText feedbackEdit;
    private EditText contactEdit;
    private TextView contactText;
    private AppCompatButton submitButton;

    private void onBackClick(View view) {
        finish();
    }

    private void onSubmitClick(View view) {
        submitFeedback();
    }

    /**
     * Shows one contact: the first non-empty of email, QQ and mobile. Example: with email empty
     * and both QQ and mobile set, only "QQ: ..." is shown. A null or empty info, or all three
     * fields empty, hides the view.
     */
    private void showContactInfo(CustomerServiceInfo customerServiceInfo) {
        if (ObjectUtils.isNotEmpty(customerServiceInfo)) {
            if (ObjectUtils.isNotEmpty(customerServiceInfo.getEmail())) {
                contactText.setText("Email: " + customerServiceInfo.getEmail());
                contactText.setVisibility(View.VISIBLE);
            } else if (ObjectUtils.isNotEmpty(customerServiceInfo.getQq())) {
                contactText.setText("QQ: " + customerServiceInfo.getQq());
                contactText.setVisibility(View.VISIBLE);
            } else if (ObjectUtils.isNotEmpty(customerServiceInfo.getMobile())) {
                contactText.setText("Mobile: " + customerServiceInfo.getMobile());
                contactText.setVisibility(View.VISIBLE);
            } else {
                contactText.setVisibility(View.GONE);
            }
        } else {
            contactText.setVisibility(View.GONE);
        }
    }

    /**
     * An empty opinion stops with a toast and sends no request; the contact may be empty and is
     * sent as typed.
     */
    public void submitFeedback() {
        String opinion = feedbackEdit.getText().toString();
        String contact = contactEdit.getText().toString();
        if (TextUtils.isEmpty(opinion)) {
            Toast.makeText(this, "请输入您的意见或建议", Toast.LENGTH_SHORT).show();
            return;
        }
        // The contact is passed first, then the opinion; no onError is overridden here.
        CommonApiServiceHelper.getInstance().sendFeedBackMessage(contact, opinion)
                .as(RxLife.as(this))
                .subscribe(new RxObserver<Optional<Object>>(this, true) {
                    @Override
                    public void onSuccess(Optional<Object> objectOptional) {
                        // The dialog's confirm callback finishes this activity.
                        SettingsActionUtil.showDialog(FeedbacksActivity.this,
                                com.renrovel.weather.R.layout.dialog_af_feedback_03,
                                "反馈成功",
                                "根据您提出的问题，我们会尽快给您解决，感谢您的支持！",
                                "知道了",
                                null,
                                true,
                                new SettingsActionUtil.ActionCallback() {
                                    @Override
                                    public void onConfirm(Object layer, per.goweii.anylayer.DialogLayer anyLayer) {
                                        FeedbacksActivity.this.finish();
                                    }
                                });
                    }
                });
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setLightStatusBarText(this, true);
        setContentView(com.renrovel.weather.R.layout.activity_feedbacks);

        actionBar = findViewById(com.renrovel.weather.R.id.actionbar);
        actionBar.setTextViewText("意见反馈");
        actionBar.setNavigationOnClickListener(this::onBackClick);
        feedbackEdit = findViewById(com.renrovel.weather.R.id.feedback_edit);
        contactEdit = findViewById(com.renrovel.weather.R.id.contact_edit);
        contactText = findViewById(com.renrovel.weather.R.id.contact_tv);
        // This id comes from the imported library R class, while the other views use the app's own
        // R.
        submitButton = findViewById(R.id.btn_ok);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        submitButton.setOnClickListener(this::onSubmitClick);
        // The cached instance is shown first so a contact appears before the network reply; the
        // empty onError keeps it if the request fails.
        showContactInfo(CustomerServiceInfo.getInstance());
        CommonApiServiceHelper.getInstance().getCustomerServiceInfo().as(RxLife.as(this)).subscribe(new RxObserver<CustomerServiceInfo>(this, false) {
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onSuccess(CustomerServiceInfo customerServiceInfo) {
                showContactInfo(customerServiceInfo);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
