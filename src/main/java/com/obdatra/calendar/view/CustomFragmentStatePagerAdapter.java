/*
 * Manages ViewPager pages as fragments keyed by position, creating them through the subclass's
 * getItem. Each removed page's instance state is kept so the page can be recreated with that state
 * later. instantiateItem and destroyItem queue adds and removes in one lazily started transaction,
 * which finishUpdate commits and executes at once. setPrimaryItem moves the menu and user-visible
 * flags to the current page. saveState and restoreState carry both maps through a Bundle, using
 * "s"-prefixed keys for saved states and "f"-prefixed keys for live fragments.
 */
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

public abstract class CustomFragmentStatePagerAdapter extends PagerAdapter {
    private FragmentTransaction currentTransaction = null;
    /**
     * Maps a position to the state captured when its page was destroyed; this is read again when
     * that position is instantiated.
     */
    private Map<Integer, Fragment.SavedState> savedStates = new HashMap<>();
    /**
     * Maps a position to its live fragment. A destroyed position keeps its key with a null value,
     * which instantiateItem and saveState treat as absent.
     */
    private Map<Integer, Fragment> fragments = new HashMap<>();
    private Fragment currentPrimary = null;
    private final FragmentManager fragmentManager;

    public abstract Fragment getItem(int i);

    public CustomFragmentStatePagerAdapter(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    public void startUpdate(ViewGroup container) {
    }

    public Object instantiateItem(ViewGroup container, int position) {
        // A live fragment for this position is returned as is, without starting a transaction.
        if (this.fragments.containsKey(position)) {
            Fragment f = this.fragments.get(position);
            if (f != null) {
                return f;
            }
        }
        if (this.currentTransaction == null) {
            this.currentTransaction = this.fragmentManager.beginTransaction();
        }
        Fragment fragment = getItem(position);
        if (this.savedStates.containsKey(position)) {
            Fragment.SavedState savedState = this.savedStates.get(position);
            if (savedState != null) {
                // The saved state is applied before the fragment is queued for adding, so it takes
                // effect when the fragment is created.
                fragment.setInitialSavedState(savedState);
            }
        }
        // New pages start hidden from the options menu and marked not visible; setPrimaryItem
        // turns these on for the current page only.
        fragment.setMenuVisibility(false);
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
        // State is captured before the remove is queued, while the fragment is still attached to
        // the manager.
        this.savedStates.put(position, this.fragmentManager.saveFragmentInstanceState(fragment));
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
            // commitAllowingStateLoss lets the commit go through even after the host has saved its
            // state. executePendingTransactions then applies it at once, so the queued fragments
            // are added before the pager goes on.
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
        // Returns null when there is neither saved state nor any live fragment. For example,
        // positions 0 and 2 saved with position 1 live give the keys "s0", "s2" and "f1".
        if (this.savedStates.size() > 0) {
            state = new Bundle();
            for (int position : this.savedStates.keySet()) {
                state.putParcelable("s" + position, this.savedStates.get(position));
            }
        }
        for (int position : this.fragments.keySet()) {
            Fragment f = this.fragments.get(position);
            if (f != null) {
                if (state == null) {
                    state = new Bundle();
                }
                String key = "f" + position;
                this.fragmentManager.putFragment(state, key, f);
            }
        }
        return state;
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);
            // Both maps are rebuilt from the bundle alone. Any key starting with s or f must be
            // followed by an integer, or parseInt throws.
            this.savedStates.clear();
            this.fragments.clear();
            for (String key : bundle.keySet()) {
                if (key.startsWith("s")) {
                    int position = Integer.parseInt(key.substring(1));
                    this.savedStates.put(position, bundle.getParcelable(key));
                }
            }
            for (String key : bundle.keySet()) {
                if (key.startsWith("f")) {
                    int position = Integer.parseInt(key.substring(1));
                    Fragment f = this.fragmentManager.getFragment(bundle, key);
                    if (f != null) {
                        // Restored fragments keep the menu hidden until setPrimaryItem picks a
                        // primary page.
                        f.setMenuVisibility(false);
                        this.fragments.put(position, f);
                    } else {
                        // A key whose fragment the manager cannot return is logged and left out of
                        // the map, so instantiateItem recreates that position through getItem.
                        Log.w("Custom", "Bad fragment at key " + key);
                    }
                }
            }
        }
    }
}
