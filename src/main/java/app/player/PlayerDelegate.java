/*
 * Forwards calls to an optional PlayerControl held in a public field, so callers can use it before
 * a player is assigned. While player is null, each method does nothing, and getCurrentPosition,
 * getDuration and getBufferedPosition return 0.
 */
package app.player;

public class PlayerDelegate {

    public PlayerControl player;

    public void release() {
        if (player != null)
            player.release();
    }

    public void setBitrateRange(float minBitrate, float maxBitrate, int rendererIndex) {
        if (player != null)
            player.setBitrateRange(minBitrate, maxBitrate, rendererIndex);
    }

    /**
     * The 0 returned with no player cannot be told apart from a real position of zero.
     */
    public long getCurrentPosition() {
        if (player != null)
            return player.getCurrentPosition();
        return 0L;
    }

    public long getDuration() {
        if (player != null)
            return player.getDuration();
        return 0L;
    }

    public void play() {
        if (player != null)
            player.play();
    }

    public void setAutoPlay(boolean autoPlay) {
        if (player != null)
            player.setAutoPlay(autoPlay);
    }

    public void seekTo(long time) {
        if (player != null)
            player.seekTo(time);
    }

    public long getBufferedPosition() {
        if (player != null)
            return player.getBufferedPosition();
        return 0L;
    }

    public void prepare(PlayerConfig config, boolean isAd) {
        if (player != null)
            player.prepare(config, isAd);
    }
}
