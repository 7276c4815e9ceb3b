/*
 * Marker type for the source of ad breaks; TriggerMatcher implements it.
 */
package ads.pulse.session;

public interface BreakProvider {
}
