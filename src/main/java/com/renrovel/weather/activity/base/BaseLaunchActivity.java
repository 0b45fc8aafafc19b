/*
 * Base launch activity. onCreate applies a translucent status bar, sets the subclass layout and
 * calls initView, then posts the subclass's initData so it runs only after the first layout pass.
 * A launcher intent that reaches an activity that is not the task root closes it at once. Pressing
 * back shows a stored quit advert if one exists and exits the process when the advert ends;
 * otherwise it needs a second press within three seconds to exit.
 */
package com.renrovel.weather.activity.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.evlavo.bean.AdvMsgBean;
import com.evlavo.db.AdDbHelper;
import com.evlavo.helper.CommonAdvertHelper;
import com.evlavo.helper.ad.AdLoadCallback;
import com.renrovel.weather.R;
import com.renrovel.weather.activity.BaseActivity;
import com.renrovel.weather.activity.NewMainActivity;

import app.common.ui.StatusBarUtils;

/**
 * 启动页的基类Activity，包含退出广告及双击返回退出逻辑
 */
public abstract class BaseLaunchActivity extends BaseActivity {

    public static final Class<?> homeActivityClass = NewMainActivity.class;
    /**
     * new Handler() binds to the looper of the thread that creates the activity, which is the main
     * thread, so launchTask runs on the UI thread.
     */
    private Handler handler = new Handler();
    private String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    protected abstract void initView();

    protected abstract int getLayoutId();

    protected abstract void initData();

    private Runnable launchTask = new Runnable() {
        @Override
        public void run() {
            initData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucent(this, true);

        setContentView(getLayoutId());
        initView();

        // initData runs two message-loop turns after the decor view is attached, so the
        // launch layout can be drawn before the launch work starts.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                handler.post(launchTask);
                getWindow().getDecorView().removeCallbacks(this);
            }
        });

        Log.d("BaseLaunchActivity", "taskId: " + getTaskId());
        // When an existing task already has activities below this one, a launcher MAIN intent
        // reopens the running app. The launch screen then finishes so it does not appear on top of
        // the current screen.
        if (!isTaskRoot()) {// 判断当前Activity是否根Activity
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void showQuitAdvert(AdvMsgBean advertInfo) {
        // When the advert finishes, onOver ends the whole process with System.exit(0), not just
        // this activity.
        CommonAdvertHelper.showQuitNewPageAdvert(this, advertInfo, new AdLoadCallback() {
            @Override
            public void onOver() {
                System.exit(0);
            }
        });
    }


    private long lastBackPressTime = 0;// 上次按下的时间
    private Toast exitToast;

    /**
     * lastBackPressTime starts at 0, so the first press always shows the toast. For example, a
     * press at t=10000 ms shows the toast; a press at t=12500 (2500 ≤ 3000) exits; a press at
     * t=14000 instead (4000 > 3000) shows the toast again and restarts the window.
     */
    private void handleBackPress() {
        if (System.currentTimeMillis() - lastBackPressTime > 3000) {
            exitToast = Toast.makeText(this, R.string.exit_toast, Toast.LENGTH_SHORT);
            exitToast.show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // The pending toast is cancelled before exit so it does not stay on screen after the
            // process ends.
            super.onBackPressed();
            if(null != exitToast) {
                exitToast.cancel();
            }
            try {
                System.exit(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If request 2222 comes back with any result other than RESULT_OK, the launch screen
        // closes; every other result goes to the superclass.
        if (requestCode == 2222 && resultCode != Activity.RESULT_OK) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The quit advert takes priority over the double-press exit, but only while the activity
        // is not already finishing.
        AdvMsgBean advertInfo = AdDbHelper.searchQuitAdvertBySite();
        if (advertInfo != null && !isFinishing()) {
            showQuitAdvert(advertInfo);
        } else {
            handleBackPress();
        }
    }
}
