package com.brimevo.obtevik.navigation_drawer;

/**
 * The screen the navigation menu belongs to, for code that holds no reference to it; the home
 * screen sets itself here once its menu is attached.
 */
public final class NavigationBridge {

    public static TabChangeListener listener;

    private NavigationBridge() {
    }
}
