/*
 * Marker type for what an AdBreak reports back to; ManagedSession implements it.
 */
package ads.pulse.session;

public interface BreakContext {
}
