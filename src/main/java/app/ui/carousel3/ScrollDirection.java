/*
 * Three scroll states: stopped, moving up or moving down.
 */
package app.ui.carousel3;

public enum ScrollDirection {
    STOP, UP, DOWN
}
