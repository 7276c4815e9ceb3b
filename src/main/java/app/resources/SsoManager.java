/*
 * Opens the SSO library's Room database and shares it through the static SSODatabase.instance and
 * AppInstance. Each manager also gets its own preferences.
 */
package app.resources;

import android.app.Application;

import androidx.room.Room;

import app.core.AppInstance;

import com.miteria.ssolib.DataSource.Room.SSODatabase;

import sso.ui.SsoPreferences;

public class SsoManager {
    public SSODatabase database;
    public SsoPreferences preferences;

    public SsoManager(Application context) {

        // Only a manager created while the static instance is null builds the database, and later
        // ones reuse it. Queries may run on the main thread, and schema changes wipe the stored
        // data.
        if (SSODatabase.instance == null) {
            SSODatabase.instance = Room.databaseBuilder(context.getApplicationContext(),
                    SSODatabase.class, "MM_SSO_SDK_database")
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
        }

        database = SSODatabase.instance;
        AppInstance.getInstance().database = database;

        if (preferences == null)
            preferences = new SsoPreferences(context);
    }

    public SsoManager() {
    }
}
