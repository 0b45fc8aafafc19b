/*
 * Checks the about screen's texts and the actions behind its links and its icp_tv line. Links are
 * reached by calling the ClickableSpan objects in a TextView's text directly. Each resulting
 * screen is read back from the shadow's queue of started activities.
 */
package com.renrovel.weather.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.evlavo.commonapi.constant.AppConfig;
import com.renrovel.weather.R;
import com.selnovel.common.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingAboutActivityTest {

    private static String text(SettingAboutActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the index-th link of the TextView and returns the screen it started. */
    private static Intent clickLink(SettingAboutActivity a, int id, int index) {
        // index picks from the spans in the order getSpans returns them, and calling onClick skips
        // touch handling. getNextStartedActivity removes the intent from the queue, so each call
        // sees the next started screen.
        TextView view = a.findViewById(id);
        Spanned spanned = (Spanned) view.getText();
        ClickableSpan[] spans = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        spans[index].onClick(view);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void showsNameAndVersionAndOpensTheLinks() {
        SettingAboutActivity a = Robolectric.buildActivity(SettingAboutActivity.class).setup().get();
        assertEquals(a.getString(R.string.app_name), text(a, R.id.app_name_tv));
        assertEquals("1.0.0", text(a, R.id.version_tv));
        assertEquals("《用户协议》及《隐私政策》", text(a, R.id.agreement_tv));

        // Link 1 of agreement_tv opens WebViewActivity. Building that screen from the intent shows
        // its title and the URL it loaded.
        Intent policy = clickLink(a, R.id.agreement_tv, 1);
        assertEquals(WebViewActivity.class.getName(), policy.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, policy).setup().get();
        assertEquals("隐私政策", ((TextView) web.findViewById(R.id.web_title_tv)).getText().toString());
        assertEquals(AppConfig.PRIVACY_POLICY_URL, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The link in personal_list_tv passes its address in the "url" extra.
        assertEquals(AppConfig.TRIPARTITE_LISTING_URL, clickLink(a, R.id.personal_list_tv, 1).getStringExtra("url"));

        // Clicking icp_tv copies its own text to the clipboard and then starts an ACTION_VIEW
        // intent.
        a.findViewById(R.id.icp_tv).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text(a, R.id.icp_tv), cm.getPrimaryClip().getItemAt(0).getText().toString());
        Intent icp = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, icp.getAction());
        assertEquals("https://beian.miit.gov.cn/", icp.getDataString());
    }
}
