package common;

/** PlayerFragment implements StateNotifier.Listener; no file calls it, so it has no members. */
public class StateNotifier {

    public interface Listener {
    }
}
