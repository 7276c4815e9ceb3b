package app.core.main.media;

/** PlayerFragment implements PlayerControls.Callback; no file calls it, so it has no members. */
public class PlayerControls {

    public interface Callback {
    }
}
