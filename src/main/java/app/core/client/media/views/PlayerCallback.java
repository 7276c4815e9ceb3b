package app.core.client.media.views;

/** PlayerFragment implements PlayerCallback and holds a field of it; no file calls it, so it has no members. */
public interface PlayerCallback {
}
