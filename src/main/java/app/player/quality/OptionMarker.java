/*
 * Empty marker interface; implementing it adds no methods or behaviour.
 */
package app.player.quality;

public interface OptionMarker {

}
