package app.core.prefs;

import com.google.gson.reflect.TypeToken;
import com.obtevik.model.PreferredLanguageItem;

import java.util.List;

import app.msisdn.AppConfig;

/**
 * Subclassing TypeToken lets Gson keep the generic type List<PreferredLanguageItem> of the saved
 * preferred languages. The constructor argument is unused.
 */
public class PreferredLanguagesTypeToken extends TypeToken<List<PreferredLanguageItem>> {
    public PreferredLanguagesTypeToken(AppConfig appConfig) {
    }
}
