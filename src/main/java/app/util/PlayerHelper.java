package app.util;

/** PlayerFragment declares a field of this type (or imports it) and never uses it. */
public class PlayerHelper {
}
