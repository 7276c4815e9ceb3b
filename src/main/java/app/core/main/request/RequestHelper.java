package app.core.main.request;

/** PlayerFragment implements RequestHelper.Callback; no file calls it, so it has no members. */
public class RequestHelper {

    public interface Callback {
    }
}
