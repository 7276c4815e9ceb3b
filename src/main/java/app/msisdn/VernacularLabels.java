package app.msisdn;

import java.util.HashMap;

/**
 * The app's vernacular labels ("more", "season", "upcomingPrograms", ...), filled from the
 * vernacular response (AppConfig2.fetchVernacular) and read by the carousels. The screens name
 * the one map strings, labels, configMap, localizedStrings, localizedLabels, stringMap,
 * translations, values or config.
 */
public class VernacularLabels {
    private static final VernacularLabels INSTANCE = new VernacularLabels();

    public final HashMap<String, String> strings = new HashMap<>();
    public final HashMap<String, String> labels = strings;
    public final HashMap<String, String> configMap = strings;
    public final HashMap<String, String> localizedStrings = strings;
    public final HashMap<String, String> localizedLabels = strings;
    public final HashMap<String, String> stringMap = strings;
    public final HashMap<String, String> translations = strings;
    public final HashMap<String, String> values = strings;
    public final HashMap<String, String> config = strings;

    public static VernacularLabels getInstance() {
        return INSTANCE;
    }
}
