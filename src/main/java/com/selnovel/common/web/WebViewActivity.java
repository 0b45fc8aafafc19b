/*
 * Opens a web page inside the app. start packs the title and url into the intent; onCreate puts
 * the title into the bar, wires the back button to finish, and loads the url in the WebView.
 */
package com.selnovel.common.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.selnovel.common.R;

/**
 * In-app web page: a title bar with a back button over a WebView that loads the given url.
 */
public class WebViewActivity extends Activity {

    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        // Starting an activity from a context that is not an Activity, such as a Service or the
        // Application, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ((TextView) findViewById(R.id.web_title_tv)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        // Back closes the screen; it does not step back through the page history.
        findViewById(R.id.web_back_iv).setOnClickListener(v -> finish());
        webView = findViewById(R.id.web_view);
        // Links followed inside the page stay in this screen.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, while the activity is still running its teardown;
        // webView is set in onCreate.
        webView.destroy();
        super.onDestroy();
    }
}
