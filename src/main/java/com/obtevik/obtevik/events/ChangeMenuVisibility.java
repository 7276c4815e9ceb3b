package com.obtevik.obtevik.events;

/** Shows or hides the menu item with the given id. */
public class ChangeMenuVisibility {
    public final boolean visible;
    public final int menuId;

    public ChangeMenuVisibility(boolean visible, int menuId) {
        this.visible = visible;
        this.menuId = menuId;
    }
}
