/*
 * Abstract Room database whose getDao hands out the SsoDataSource DAO; SSODatabase_Impl supplies
 * both.
 */
package com.miteria.ssolib.DataSource.Room;

import androidx.room.RoomDatabase;

import app.sso.auth.db.SsoDataSource;

public abstract class SSODatabase extends RoomDatabase {
    public static SSODatabase instance;
    public abstract SsoDataSource getDao();

}
