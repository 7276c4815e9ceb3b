package app.core.common;

/** PlayerFragment implements EventNotifier.Listener; no file calls it, so it has no members. */
public class EventNotifier {

    public interface Listener {
    }
}
