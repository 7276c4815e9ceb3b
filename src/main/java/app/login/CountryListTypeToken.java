/*
 * Gson type token describing an ArrayList of Countries; the fragment argument is ignored.
 */
package app.login;

import com.google.gson.reflect.TypeToken;
import com.obtevik.model.Countries;

import java.util.ArrayList;

public class CountryListTypeToken extends TypeToken<ArrayList<Countries>> {
    public CountryListTypeToken(EmailSignInFragment fragment) {
    }
}
