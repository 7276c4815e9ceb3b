package com.brimevo.obtevik.navigation_drawer;

/**
 * Told which tab of the navigation menu is now picked, with its place in the menu.
 */
public interface TabChangeListener {
    void onTabChanged(int index, TabItem tabItem);
}
