package app.analytics.event;

/**
 * The client manifest asset (mm-lens-client-manifest.json) as the emitter reads it: Ga, the
 * collector address that wins over AppInstance's, and Ha, the key the language is sent under.
 */
public class EmitterConfig {
    public String Ga;
    public String Ha;
}
