package app.ui.carousel3;

/** PlayerFragment declares a field of this type (or imports it) and never uses it. */
public class PlayerOverlay {
}
