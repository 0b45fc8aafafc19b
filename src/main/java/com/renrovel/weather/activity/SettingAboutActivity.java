/*
 * About screen: shows the app name and version and two lines of clickable document titles that
 * open their pages in WebViewActivity. It also shows an ICP record line that copies its text and
 * opens a fixed web page when tapped. All wiring happens in onCreate, where initView runs before
 * the ICP listener is set.
 */
package com.renrovel.weather.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.selnovel.common.web.WebViewActivity;
import com.evlavo.commonapi.constant.AppConfig;
import com.renrovel.weather.R;
import com.renrovel.weather.views.ActionBarView;

import app.common.ui.StatusBarUtils;

public class SettingAboutActivity extends BaseActivity {


    private ActionBarView actionBar;
    TextView appNameText, versionText, agreementText, icpText, personalListText;

    private void onBackClick(View view) {
        finish();
    }

    private void openIcpRecord(View view) {
        String icpCode = icpText.getText().toString();
        // Copies only non-empty text, and the browser opens either way; if no app handles the view
        // intent, startActivity throws ActivityNotFoundException.
        if (ObjectUtils.isNotEmpty(icpCode)) ClipboardUtils.copyText(icpCode);
        Uri uri = Uri.parse("https://beian.miit.gov.cn/");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    private void initView() {
        actionBar = findViewById(R.id.actionbar);
        actionBar.setTextViewText("关于我们");
        actionBar.setNavigationOnClickListener(this::onBackClick);
        appNameText = findViewById(R.id.app_name_tv);
        versionText = findViewById(R.id.version_tv);
        agreementText = findViewById(R.id.agreement_tv);
        personalListText = findViewById(R.id.personal_list_tv);
        icpText = findViewById(R.id.icp_tv);

        appNameText.setText(AppUtils.getAppName());
        versionText.setText(AppUtils.getAppVersionName());
        // setClickSpan applies to the text appended just before it. agreementText therefore reads
        // 《用户协议》及《隐私政策》, with the two bracketed titles clickable and "及" plain. create() puts the
        // result into the view.
        SpanUtils.with(agreementText)
                .append("《用户协议》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // The agreement URL is written here, while the other three pages come from
                        // AppConfig constants.
                        WebViewActivity.start(SettingAboutActivity.this, "用户协议", "https://www.company.example/prod/ad-platform/app-agreement/app_user.html");
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Overriding without calling super skips ClickableSpan's default underline
                        // and link colour, so the titles keep the view's own text style.
                        ds.setLinearText(false);
                    }
                })
                .append("及")
                .append("《隐私政策》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        WebViewActivity.start(SettingAboutActivity.this, "隐私政策", AppConfig.PRIVACY_POLICY_URL);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setLinearText(false);
                    }
                }).create();

        // Same pattern for personalListText: 《个人信息收集清单》及《三方信息共享清单》, with each title opening its
        // own page.
        SpanUtils.with(personalListText).append("《个人信息收集清单》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        WebViewActivity.start(SettingAboutActivity.this, "个人信息收集清单", AppConfig.PERSONAL_LISTING_URL);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setLinearText(false);
                    }
                }).append("及")
                .append("《三方信息共享清单》")
        .setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewActivity.start(SettingAboutActivity.this, "三方信息共享清单", AppConfig.TRIPARTITE_LISTING_URL);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setLinearText(false);
            }
        })
        .create();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setLightStatusBarText(this, true);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        setContentView(R.layout.activity_setting_about);

        initView();
        // Set after initView, which assigns icpText.
        icpText.setOnClickListener(this::openIcpRecord);
    }
}
