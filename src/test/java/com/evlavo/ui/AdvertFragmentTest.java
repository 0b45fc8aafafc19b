/*
 * Shows AdvertFragment in a bare FragmentActivity, with banners written straight into the
 * AdDbHelper table, and checks what taps do. A banner whose link is a page reports a play_click
 * record to StandInServer and opens WebViewActivity. After the banner turns, a banner whose link
 * is a plain word reports its click and shows a toast naming the word. The other button opens
 * CsjMainActivity. With no stored banner, a local image is shown and a tap does nothing.
 */
package com.evlavo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.evlavo.R;
import com.evlavo.base.activity.csj.CsjMainActivity;
import com.evlavo.bean.StBannerBean;
import com.evlavo.db.AdDbHelper;
import com.selnovel.common.web.WebViewActivity;
import com.stx.xhb.xbanner.XBanner;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdvertFragmentTest {

    /**
     * Base URL returned by StandInServer.start, used to build banner image and page addresses.
     */
    private String server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        // The banner table is emptied before each test so that banners from another test cannot
        // appear.
        AdDbHelper.getDatabase().delete(AdDbHelper.tableName(StBannerBean.class), null, null);
    }

    private void storeBanner(long adId, String link) {
        ContentValues values = new ContentValues();
        values.put("adId", adId);
        // Image URLs point at the server; for example, adId 11 gives banner11.png.
        values.put("img", server + "banner" + adId + ".png");
        values.put("link", link);
        AdDbHelper.getDatabase().insert(AdDbHelper.tableName(StBannerBean.class), null, values);
    }

    private FragmentActivity show() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist when show returns.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, AdvertFragment.getInstance()).commitNow();
        return activity;
    }

    private static boolean recorded(long adId) throws InterruptedException {
        // Polls StandInServer.AD_RECORDS up to 500 times, about 10 ms apart, for a play_click
        // entry with this adId. The main looper is idled between checks so that posted work runs.
        for (int i = 0; i < 500; i++) {
            boolean found = StandInServer.AD_RECORDS.stream().anyMatch(r ->
                    r.get("adId").getAsLong() == adId && "play_click".equals(r.get("type").getAsString()));
            if (found) {
                return true;
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return false;
    }

    @Test
    public void storedBannersTurnAndATapReportsTheClickAndFollowsTheLink() throws Exception {
        storeBanner(11, server + "page/11.html");
        storeBanner(12, "weather");
        FragmentActivity activity = show();
        XBanner banner = activity.findViewById(R.id.iv_banner);

        // The first child is the page on show, here banner 11.
        banner.getChildAt(0).performClick();
        assertTrue(recorded(11));
        assertEquals(WebViewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // After 2500 ms of looper time the banner has turned, so the first child now shows banner
        // 12, as the next assertion requires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        banner.getChildAt(0).performClick();
        assertTrue(recorded(12));
        assertEquals("跳转的内部页面type为：weather", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.tv_csj_ad).performClick();
        assertEquals(CsjMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutStoredBannersTheLocalSlideShowsAndATapDoesNothing() {
        FragmentActivity activity = show();
        View page = ((XBanner) activity.findViewById(R.id.iv_banner)).getChildAt(0);
        // getCreatedFromResId confirms that the page image came from the add_icon mipmap resource.
        assertEquals(R.mipmap.add_icon, shadowOf(((ImageView) page).getDrawable()).getCreatedFromResId());

        page.performClick();
        // No activity started and no toast shown means the tap on the local page was ignored.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
