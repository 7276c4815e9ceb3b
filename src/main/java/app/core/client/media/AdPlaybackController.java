package app.core.client.media;

/** PlayerFragment implements AdPlaybackController.Listener; no file calls it, so it has no members. */
public class AdPlaybackController {

    public interface Listener {
    }
}
