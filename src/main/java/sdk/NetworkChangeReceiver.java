package sdk;

/** PlayerFragment implements NetworkChangeReceiver.NetworkChangeCallback; no file calls it, so it has no members. */
public class NetworkChangeReceiver {

    public interface NetworkChangeCallback {
    }
}
