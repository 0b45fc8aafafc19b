package com.obdatra.calendar.view;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Pager adapter that keeps live fragments by position and stores saved state for destroyed ones,
 * so a revisited page is rebuilt with its earlier state.
 */
public abstract class CustomFragmentStatePagerAdapter extends PagerAdapter {
    private FragmentTransaction currentTransaction = null;
    private Map savedStates = new HashMap();
    private Map fragments = new HashMap();
    private Fragment currentPrimary = null;
    private final FragmentManager fragmentManager;

    public abstract Fragment getItem(int i);

    public CustomFragmentStatePagerAdapter(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    public void startUpdate(ViewGroup container) {
    }

    public Object instantiateItem(ViewGroup container, int position) {
        // A position mapped to null was destroyed earlier and falls through to build a fresh
        // fragment.
        if (this.fragments.containsKey(position)) {
            Fragment f = (Fragment) this.fragments.get(position);
            if (f != null) {
                return f;
            }
        }
        // Adds and removes in one pager update share a single transaction, committed in
        // finishUpdate.
        if (this.currentTransaction == null) {
            this.currentTransaction = this.fragmentManager.beginTransaction();
        }
        Fragment fragment = getItem(position);
        if (this.savedStates.containsKey(position)) {
            Fragment.SavedState saved_ss = (Fragment.SavedState) this.savedStates.get(position);
            if (saved_ss != null) {
                fragment.setInitialSavedState(saved_ss);
            }
        }
        fragment.setMenuVisibility(false);
        // New pages start hidden; setPrimaryItem turns on menu and visible hint for the current
        // page only.
        fragment.setUserVisibleHint(false);
        this.fragments.put(position, fragment);
        this.currentTransaction.add(container.getId(), fragment);
        return fragment;
    }

    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (this.currentTransaction == null) {
            this.currentTransaction = this.fragmentManager.beginTransaction();
        }
        this.savedStates.put(position, this.fragmentManager.saveFragmentInstanceState(fragment));
        // The key is kept with a null value so saveState skips it while the saved state stays in
        // savedStates.
        this.fragments.put(position, null);
        this.currentTransaction.remove(fragment);
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != this.currentPrimary) {
            if (this.currentPrimary != null) {
                this.currentPrimary.setMenuVisibility(false);
                this.currentPrimary.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            this.currentPrimary = fragment;
        }
    }

    public void finishUpdate(ViewGroup container) {
        if (this.currentTransaction != null) {
            // Commit tolerates state loss, then executes at once so fragment views exist before
            // the pager asks isViewFromObject.
            this.currentTransaction.commitAllowingStateLoss();
            this.currentTransaction = null;
            this.fragmentManager.executePendingTransactions();
        }
    }

    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    public Parcelable saveState() {
        Bundle state = null;
        if (this.savedStates.size() > 0) {
            state = new Bundle();
            // Keys are the letter s or f plus the position; restoreState parses the digits after
            // that first letter.
            for (Integer intValue : (Set<Integer>) this.savedStates.keySet()) {
                int position = intValue.intValue();
                state.putParcelable("s" + position, (Fragment.SavedState) this.savedStates.get(position));
            }
        }
        for (Integer intValue2 : (Set<Integer>) this.fragments.keySet()) {
            int position2 = intValue2.intValue();
            Fragment f = (Fragment) this.fragments.get(position2);
            if (f != null) {
                // The bundle is created only when there is something to store, so null is returned
                // when no page exists.
                if (state == null) {
                    state = new Bundle();
                }
                String key = "f" + position2;
                this.fragmentManager.putFragment(state, key, f);
            }
        }
        return state;
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);
            // Restoring replaces both maps entirely rather than merging with current contents.
            this.savedStates.clear();
            this.fragments.clear();
            for (String key : bundle.keySet()) {
                if (key.startsWith("s")) {
                    int position = Integer.parseInt(key.substring(1));
                    this.savedStates.put(position, (Fragment.SavedState) bundle.getParcelable(key));
                }
            }
            for (String key2 : bundle.keySet()) {
                if (key2.startsWith("f")) {
                    int position2 = Integer.parseInt(key2.substring(1));
                    Fragment f = this.fragmentManager.getFragment(bundle, key2);
                    if (f != null) {
                        f.setMenuVisibility(false);
                        this.fragments.put(position2, f);
                    } else {
                        Log.w("Custom", "Bad fragment at key " + key2);
                    }
                }
            }
        }
    }
}
