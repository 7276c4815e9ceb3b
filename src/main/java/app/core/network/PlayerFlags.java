package app.core.network;

/**
 * Player-wide flags the phone player screen shares between its overlays: whether an overlay is
 * showing, and whether closing it should pause playback.
 */
public final class PlayerFlags {
    public static boolean isOverlayShowing;
    public static boolean pauseOnOverlayClose;

    private PlayerFlags() {
    }
}
