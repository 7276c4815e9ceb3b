package app.player;

/** PlayerFragment implements PlayerController.Listener; no file calls it, so it has no members. */
public class PlayerController {

    public interface Listener {
    }
}
