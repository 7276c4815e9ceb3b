package app.player;

/** PlayerFragment implements PlaybackEvents.Listener; no file calls it, so it has no members. */
public class PlaybackEvents {

    public interface Listener {
    }
}
