/*
 * ORMLite SQLite helper for subclasses that supply the name, version and table classes. It creates
 * a table for each class passed to the constructor when the database is first created. Version
 * upgrades are handed to the subclass's update.
 */
package com.android.baselib.db.help;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * ORMLite database of the given table classes: they are created with the database, and upgrades
 * go to {@link #update}.
 */
public abstract class UOpenHelper extends OrmLiteSqliteOpenHelper {

    private final Class<?>[] mTableClasses;

    public UOpenHelper(Context context, String dbName, int dbVersion, Class<?>... tableClasses) {
        super(context, dbName, null, dbVersion);
        mTableClasses = tableClasses;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> tableClass : mTableClasses) {
                // IfNotExists lets creation pass over a table that already exists. Any failure is
                // rethrown unchecked, so database creation stops instead of carrying on with a
                // missing table.
                TableUtils.createTableIfNotExists(connectionSource, tableClass);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Only forwards the call and creates no tables itself, so update must add any table class
        // that a new version introduces.
        update(database, connectionSource, oldVersion, newVersion);
    }

    public abstract void update(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion);
}
