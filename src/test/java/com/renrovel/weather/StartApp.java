/*
 * Walks the app from launch to its main tabs in one Robolectric run and records each step. settle
 * interleaves short sleeps with main-looper idling, so answers from StandInServer's threads can be
 * delivered. shoot renders an activity into one bitmap, adding a dialog on top if one is showing,
 * and prints the texts collect finds on screen. The order matters: the splash dialog must be
 * agreed to before the next activity starts, and that started intent is then built as the main
 * screen.
 */
package com.renrovel.weather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The start command (not part of the test run): starts the app as Android does, the Application and
 * then the manifest's launcher activity, against the stand-in server; agrees to the privacy
 * agreement, opens each tab of the main screen, saves each screen as a PNG (folder: property
 * start.out, default target/screens) and prints the texts shown.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private final File out = new File(System.getProperty("start.out", "target/screens"));

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + StandInServer.start());
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is loaded by name from the intent's component, so the test needs no
        // compile-time reference to it; asSubclass fails if the class is not an Activity.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        settle(5);
        Dialog dialog = ShadowDialog.getLatestDialog();
        shoot("1-splash-agreement", splash, dialog);
        // The agree view is looked up on the dialog, from the com.evlavo resource table, since the
        // dialog is not part of the activity's layout.
        dialog.findViewById(com.evlavo.R.id.tv_agree).performClick();
        Intent next = null;
        // Polls up to 1000 rounds of settle(1), roughly 10 s of sleeping, until agreeing leads to
        // a started activity. If none appears, next stays null and building the main screen throws
        // a NullPointerException.
        for (int i = 0; i < 1000 && next == null; i++) {
            settle(1);
            next = shadowOf(app).getNextStartedActivity();
        }
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        int[] tabs = {R.id.navigation_weather, R.id.navigation_calendar, R.id.navigation_my};
        // Each tab gets settle(200), about 2 s, so its page can load before the shot. File names
        // number the tabs from 2 and carry each tab's resource entry name, for example
        // 2-main-navigation_weather.
        for (int i = 0; i < tabs.length; i++) {
            nav.setSelectedItemId(tabs[i]);
            settle(200);
            shoot((i + 2) + "-main-" + main.getResources().getResourceEntryName(tabs[i]), main, null);
        }
        System.out.println("latest toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** Lets network answers arrive and the main looper run them. */
    private static void settle(int times) throws InterruptedException {
        // Each round sleeps 10 ms before idling, so settle(n) waits at least n times 10 ms.
        for (int i = 0; i < times; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void shoot(String name, Activity activity, Dialog dialog) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // With the w360dp-h640dp-xhdpi qualifiers the density is 2, so the decor view and the
        // bitmap are 720 by 1280 pixels. The NATIVE graphics mode is what makes draw produce real
        // pixels here.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        List<String> texts = new ArrayList<>();
        collect(decor, texts);
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // A half-transparent black fill dims the screen. The canvas is then shifted so the
            // dialog lands centred: a 600 px wide dialog on a 720 px screen starts at x 60.
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            // Dialog texts are collected after the screen's, so they are printed last.
            collect(window, texts);
        }
        out.mkdirs();
        File file = new File(out, name + ".png");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ") -> " + file);
        for (String text : texts) {
            System.out.println("   " + text);
        }
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not shown, or has no visible area on screen, is skipped together with all
        // of its children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become spaces so each text prints on one line; empty texts are left out.
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
