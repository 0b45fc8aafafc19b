/*
 * Holds one page of the bottom navigation: the fragment to show, the icon resources for the
 * selected and unselected tab, the page name, and the two text colours. Every field is final and
 * is set only in the constructor.
 */
package model;

import androidx.fragment.app.Fragment;

/**
 * One page of the main screen's bottom navigation: its fragment, tab icons, name and text colours.
 */
public class PageItem {
    private final Fragment fragment;
    /**
     * Drawable shown when this tab is not selected; activeIcon is shown when it is.
     */
    private final int activeIcon;
    private final int inactiveIcon;
    private final String pageName;
    /**
     * Colour int of the tab label when selected; inactiveTextColor applies otherwise.
     */
    private final int activeTextColor;
    private final int inactiveTextColor;

    public PageItem(Fragment fragment, int activeIcon, int inactiveIcon, String pageName,
                    int activeTextColor, int inactiveTextColor) {
        this.fragment = fragment;
        this.activeIcon = activeIcon;
        this.inactiveIcon = inactiveIcon;
        this.pageName = pageName;
        this.activeTextColor = activeTextColor;
        this.inactiveTextColor = inactiveTextColor;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public int getActiveIcon() {
        return activeIcon;
    }

    public int getInactiveIcon() {
        return inactiveIcon;
    }

    public String getPageName() {
        return pageName;
    }
}
