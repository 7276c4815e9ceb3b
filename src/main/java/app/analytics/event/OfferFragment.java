/*
 * Declares an empty class with no fields or methods.
 */
package app.analytics.event;

public class OfferFragment {
}
