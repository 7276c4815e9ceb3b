/*
 * Captures the generic type List<PreferredLanguageItem> so Gson can deserialize a JSON array into
 * that list.
 */
package app.msisdn;

import com.google.gson.reflect.TypeToken;
import com.obtevik.model.PreferredLanguageItem;

import java.util.List;

public class PreferredLanguageListToken extends TypeToken<List<PreferredLanguageItem>> {
    public PreferredLanguageListToken(AppConfig appConfig) {
    }
}
