package ads.pulse.session;

/**
 * Marker type for the break an ad belongs to; AdBreak implements it.
 */
public interface BreakSource {
}
