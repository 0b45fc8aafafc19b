/*
 * Tests the feedback screen's contact line and its submit flow against StandInServer. The contact
 * line is read once from a cached CustomerServiceInfo and once from the server. The submit test
 * counts StandInServer.MESSAGES before and after, to see whether a message was sent. Both tests
 * wait through await, which pumps the main looper because server answers are delivered there.
 */
package com.renrovel.weather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.evlavo.commonapi.bean.response.CustomerServiceInfo;
import com.google.gson.Gson;
import com.renrovel.weather.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbacksActivityTest {

    /**
     * Started before each test so the screen's requests have a server to reach.
     */
    @Before
    public void startServer() {
        StandInServer.start();
    }

    /** Runs the main looper until the condition holds (server answers arrive on the main thread). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 s, before the final assertion fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String contactLine(String cachedJson) {
        // The cached info is parsed from the given JSON and installed before the activity is
        // built. Only create() is run, and the line is read straight after it.
        CustomerServiceInfo.setInstance(new Gson().fromJson(cachedJson, CustomerServiceInfo.class));
        FeedbacksActivity a = Robolectric.buildActivity(FeedbacksActivity.class).create().get();
        return ((TextView) a.findViewById(R.id.contact_tv)).getText().toString();
    }

    @Test
    public void contactLineShowsEmailElseQqElseMobile() throws InterruptedException {
        // the server's answers wait on a held io scheduler, so only the cached info is shown
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> new TestScheduler());
        try {
            // With only a mobile number the line shows that number; adding a QQ number makes QQ
            // win over the mobile.
            assertEquals("Mobile: 123", contactLine("{\"mobile\":\"123\"}"));
            assertEquals("QQ: 456", contactLine("{\"qq\":\"456\",\"mobile\":\"123\"}"));
        } finally {
            // Passing null restores the default io scheduler for the server-backed part that
            // follows.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        // the server's answer replaces the cached one
        CustomerServiceInfo.setInstance(null);
        FeedbacksActivity a = Robolectric.buildActivity(FeedbacksActivity.class).setup().get();
        TextView line = a.findViewById(R.id.contact_tv);
        await(() -> line.getText().toString().equals("Email: support@weather.example"));
    }

    @Test
    public void submitReachesTheServerThenTheSuccessDialogCloses() throws InterruptedException {
        ActivityController<FeedbacksActivity> c = Robolectric.buildActivity(FeedbacksActivity.class).setup();
        FeedbacksActivity a = c.get();
        // The message count before any click, so each later check compares against this test's own
        // sends.
        int sent = StandInServer.MESSAGES.size();
        a.findViewById(R.id.btn_ok).performClick();
        // An empty feedback field gives a toast and sends nothing.
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, StandInServer.MESSAGES.size());

        ((EditText) a.findViewById(R.id.feedback_edit)).setText("希望增加空气质量提醒");
        ((EditText) a.findViewById(R.id.contact_edit)).setText("user@mail.example");
        a.findViewById(R.id.btn_ok).performClick();
        // Waits for two things: the message reaching the server, and the latest dialog being the
        // success dialog, recognised by its title view.
        await(() -> StandInServer.MESSAGES.size() == sent + 1 && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.fhad_tv_title) != null);
        // Entries in MESSAGES are JSON objects whose content and contact fields carry the two
        // typed texts.
        assertEquals("希望增加空气质量提醒", StandInServer.MESSAGES.get(sent).get("content").getAsString());
        assertEquals("user@mail.example", StandInServer.MESSAGES.get(sent).get("contact").getAsString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("反馈成功", ((TextView) dialog.findViewById(R.id.fhad_tv_title)).getText().toString());
        // Confirming the success dialog finishes the screen.
        dialog.findViewById(R.id.fhad_tv_confirm).performClick();
        assertTrue(a.isFinishing());
    }
}
