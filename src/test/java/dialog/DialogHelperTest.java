/*
 * DialogHelper builds a platform AlertDialog from resource ids and reports button presses to a
 * DialogCallback. Each round shows a fresh helper, reads the dialog back through ShadowAlertDialog
 * and checks the message. It then clicks one button and expects the matching callback and a closed
 * dialog.
 */
package dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DialogHelperTest {

    @Test
    public void buttonsCallBackAndCloseTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder calls = new StringBuilder();
        DialogCallback callback = new DialogCallback() {
            @Override
            public void onPositive() {
                calls.append("+");
            }

            @Override
            public void onNegative() {
                calls.append("-");
            }
        };
        // Positive first, then negative, so the recorded calls must read "+-", in that order and
        // once each.
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            DialogHelper helper = new DialogHelper(activity, callback);
            helper.setMessage(android.R.string.dialog_alert_title);
            helper.setPositiveButton(android.R.string.ok);
            helper.setNegativeButton(android.R.string.cancel);
            helper.show();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertEquals(activity.getString(android.R.string.dialog_alert_title), shadowOf(dialog).getMessage().toString());
            dialog.getButton(button).performClick();
            // AlertDialog dismisses through a message posted to the main looper, so the looper
            // must idle before isShowing is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }
        assertEquals("+-", calls.toString());
    }
}
