package com.gyf.immersionbar;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Gives each activity one invisible fragment that holds that activity's ImmersionBar. Framework
 * and AndroidX fragment managers are tracked in separate maps.
 */
class ImmersionFragmentRetriever implements Handler.Callback {

    private String fragmentTagPrefix = ImmersionBar.class.getName();
    private final Map<FragmentManager, RequestManagerFragment> fragments = new HashMap<>();
    private final Map<androidx.fragment.app.FragmentManager, SupportRequestManagerFragment> supportFragments = new HashMap<>();
    private Handler handler;

    private RequestManagerFragment getRequestFragment(FragmentManager fm, String tag) {
        return findOrCreateRequestFragment(fm, tag, false);
    }

    /**
     * Looks in two places: first by tag in the manager, then in the pending map. The commit is
     * asynchronous, so findFragmentByTag still returns null right after adding. Without the map, a
     * second call in the same frame would add a duplicate fragment.
     */
    private RequestManagerFragment findOrCreateRequestFragment(FragmentManager fm, String tag, boolean isRemove) {
        RequestManagerFragment current = (RequestManagerFragment) fm.findFragmentByTag(tag);
        if (current == null) {
            current = fragments.get(fm);
            if (current == null) {
                if (isRemove) {
                    return null;
                }
                current = new RequestManagerFragment();
                fragments.put(fm, current);
                fm.beginTransaction().add(current, tag).commitAllowingStateLoss();
                // This message is queued on the main looper behind the commit. When it runs, the
                // fragment can be found by tag, so the pending entry is dropped.
                handler.obtainMessage(1, fm).sendToTarget();
            }
        }
        // On remove, an existing fragment is removed and null is returned. If none exists, null is
        // returned and nothing is created.
        if (isRemove) {
            fm.beginTransaction().remove(current).commitAllowingStateLoss();
            return null;
        } else {
            return current;
        }
    }

    private static class InstanceHolder {
        private static final ImmersionFragmentRetriever instance = new ImmersionFragmentRetriever();
    }

    static ImmersionFragmentRetriever getInstance() {
        return InstanceHolder.instance;
    }

    private SupportRequestManagerFragment getSupportRequestFragment(androidx.fragment.app.FragmentManager fm, String tag) {
        return findOrCreateSupportRequestFragment(fm, tag, false);
    }

    private SupportRequestManagerFragment findOrCreateSupportRequestFragment(androidx.fragment.app.FragmentManager fm, String tag, boolean isRemove) {
        SupportRequestManagerFragment current = (SupportRequestManagerFragment) fm.findFragmentByTag(tag);
        if (current == null) {
            current = supportFragments.get(fm);
            if (current == null) {
                if (isRemove) {
                    return null;
                }
                current = new SupportRequestManagerFragment();
                supportFragments.put(fm, current);
                fm.beginTransaction().add(current, tag).commitAllowingStateLoss();
                handler.obtainMessage(2, fm).sendToTarget();
            }
        }
        if (isRemove) {
            fm.beginTransaction().remove(current).commitAllowingStateLoss();
            return null;
        } else {
            return current;
        }
    }

    public ImmersionBar get(Activity activity) {
        checkNotNull(activity, "activity is null");
        // The tag uses the identity hash, so an overridden hashCode cannot make two activities
        // share a tag.
        String tag = fragmentTagPrefix + System.identityHashCode(activity);
        if (activity instanceof FragmentActivity) {
            return getSupportRequestFragment(((FragmentActivity) activity).getSupportFragmentManager(), tag).getImmersionBar(activity);
        } else {
            return getRequestFragment(activity.getFragmentManager(), tag).getImmersionBar(activity);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean handled = true;
        // 1 clears framework entries and 2 clears AndroidX entries, matching the what values
        // posted by the two find methods.
        switch (msg.what) {
            case 1:
                fragments.remove((FragmentManager) msg.obj);
                break;
            case 2:
                supportFragments.remove((androidx.fragment.app.FragmentManager) msg.obj);
                break;
            default:
                handled = false;
        }
        return handled;
    }

    private static <T> void checkNotNull(@Nullable T arg, @NonNull String message) {
        Objects.requireNonNull(arg, message);
    }

    private ImmersionFragmentRetriever() {
        // This instance is the handler's callback, so pending-map cleanup always runs on the main
        // thread.
        handler = new Handler(Looper.getMainLooper(), this);
    }
}
