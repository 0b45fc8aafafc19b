/*
 * Supplies fragments to a ViewPager from a caller-owned list and keeps titles in a parallel array
 * indexed by the same position. addFragment and removeFragment edit that list. removeFragment also
 * uses reflection to drop the fragment from the FragmentManager's added list. Because
 * getItemPosition reports every page as gone, notifying the adapter of a change makes the pager
 * rebuild all pages from the list.
 */
package com.renrovel.weather.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class ShowViewPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    private ArrayList<Fragment> fragments;
    private FragmentManager fragmentManager;
    private String[] titles;

    public ShowViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles){
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.titles = titles;
    }

    /**
     * getDeclaredField looks only at the manager's runtime class, not its superclasses; if mAdded
     * is not found or is not an ArrayList, the exception is printed and the manager is left as it
     * was.
     */
    private void removeFromAdded(Fragment fragment){
        Class clazz = fragmentManager.getClass();
        try {
            Field field = clazz.getDeclaredField("mAdded");
            field.setAccessible(true);
            ArrayList added = (ArrayList)field.get(fragmentManager);
            added.remove(fragment);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Null is ignored; a fragment already in the list is added again, giving it a second page.
     */
    public void addFragment(Fragment fragment){
        if(fragment == null){
            return;
        }
        fragments.add(fragment);
    }

    public void removeFragment(Fragment fragment){
        if(fragment == null){
            return;
        }
        // Removes only the first occurrence from the list, then removes the fragment from the
        // manager's added list.
        fragments.remove(fragment);
        removeFromAdded(fragment);
    }

    public ArrayList<Fragment> getFragments(){
        return fragments;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // The count reads the caller's list directly, so edits made by the caller change the page
        // count too.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * 页面标题，未设置标题时返回空字符串
     */
    @Override
    public CharSequence getPageTitle(int position) {
        if(this.titles == null){
            return "";
        }
        // titles shares indices with fragments, so page 2 takes titles[2].
        return this.titles[position];
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE tells the pager that no existing page keeps its place, so each one is
        // destroyed and recreated from getItem on the next data change.
        return POSITION_NONE;
    }

}
