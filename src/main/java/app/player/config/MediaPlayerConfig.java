package app.player.config;

/** PlayerFragment declares fields of MediaPlayerConfig.Options and .ActionListener and never uses them. */
public class MediaPlayerConfig {

    public static class Options {
    }

    public interface ActionListener {
    }
}
