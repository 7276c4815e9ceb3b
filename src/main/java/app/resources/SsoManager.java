package app.resources;

import android.app.Application;

import b.a.a.a.a;

import com.miteria.ssolib.DataSource.Room.SSODatabase;

import d.a0.k_2;

import sso.ui.SsoPreferences;

public class SsoManager {
    public SSODatabase database;
    public SsoPreferences preferences;

    public SsoManager(Application context) {

        // The database is built only once and shared through the static field.
        if (SSODatabase.instance == null) {
            k_2.a builder = a.C(context.getApplicationContext(),
                    SSODatabase.class, "MM_SSO_SDK_database");
            builder.h = true;
            builder.j = false;
            builder.k = true;
            SSODatabase.instance = (SSODatabase) builder.b();
        }

        database = SSODatabase.instance;

        // The field is always null in a new object, so preferences are created on every call.
        if (preferences == null)
            preferences = new SsoPreferences(context);
    }

    /**
     * Leaves database and preferences null.
     */
    public SsoManager() {
    }
}
