/*
 * Application class that installs MultiDex, starts the logger and watches activity lifecycle
 * events to track whether a memory trim has happened with no activity activity since. On a
 * UI-hidden or complete trim it either kills its own package's background processes, when
 * pendingKill is set, or records the trim in wasTrimmed. It also holds a static weather cache
 * shared with the activities. It also offers an RxJava global error handler that drops I/O,
 * interrupt and unrecognised errors and forwards a few runtime exception types to the thread's
 * uncaught handler.
 */
package com.renrovel.weather;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.evlavo.commonapi.bean.response.WeatherOFGpsBean;
import com.evlavo.commonapi.util.MLogger;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.net.SocketException;
import java.util.HashMap;

public class SmLakeApplication extends ABApplication {

    /**
     * Separate from ABApplication's private field of the same name; this one backs getAppContext
     * and killBackground.
     */
    private static SmLakeApplication instance;

    /**
     * Set by onTrimMemory at the UI-hidden or complete level, and cleared when any activity is
     * created, started, resumed or destroyed.
     */
    private boolean wasTrimmed = false;

    private static boolean pendingKill;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Follows super.attachBaseContext, since MultiDex needs the base context to be attached.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MLogger.init(false, this);
        registerActivityLifecycleCallbacks(activityCallbacks);
        // Set after super.onCreate, so getAppContext returns null while the parent's onCreate
        // runs.
        instance = SmLakeApplication.this;
    }

    private Application.ActivityLifecycleCallbacks activityCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            wasTrimmed = false;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            wasTrimmed = false;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            wasTrimmed = false;
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (wasTrimmed) {
                wasTrimmed = false;
            }
        }
    };

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // Example: TRIM_MEMORY_UI_HIDDEN with pendingKill false sets wasTrimmed; a level such as
        // TRIM_MEMORY_RUNNING_LOW changes nothing.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
                || level == ComponentCallbacks2.TRIM_MEMORY_COMPLETE) {
            if (pendingKill) {
                // Cleared before killing, so one request gives one kill.
                pendingKill = false;
                killBackground();
            } else {
                wasTrimmed = true;
            }

        }
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    private void killBackground() {
        ActivityManager activityManager = (ActivityManager) getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = instance.getPackageName();
        try {
            // Any exception here, such as a missing permission, is caught and only printed.
            activityManager.killBackgroundProcesses(packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Context getAppContext() {
        return instance;
    }

    //本地缓存城市天气数据
    public static HashMap<String, WeatherOFGpsBean> weatherCache = new HashMap<>();

    public static void initRxErrorHandler() {
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (throwable instanceof UndeliverableException) {
                    // The wrapper is unwrapped first, so an UndeliverableException around a
                    // SocketException is dropped, while one around an IllegalStateException is
                    // passed on.
                    throwable = throwable.getCause();
                }
                if ((throwable instanceof IOException) || (throwable instanceof SocketException)) {
                    return;
                }
                if (throwable instanceof InterruptedException) {
                    return;
                } else if ((throwable instanceof NullPointerException)
                        || (throwable instanceof IllegalArgumentException)) {
                    // NullPointerException, IllegalArgumentException and IllegalStateException go
                    // to the current thread's uncaught handler; every other type is swallowed.
                    Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                } else if (throwable instanceof IllegalStateException) {
                    Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                } else {
                    return;
                }
            }
        });
    }


}
