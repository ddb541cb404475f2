/*
 * Opens the SDK's single SQLite database through OrmLite and hands out DAOs for its three tables.
 * getInstance keeps one helper per process, built on the application context, and each DAO getter
 * goes through that helper. Tables are created when the database is first created. Any version
 * change drops all three tables and recreates them, so stored settings, positions and shipments
 * are lost on upgrade.
 */
package com.beltara.mdp.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.beltara.mdp.entity.ConfigDBModel;
import com.beltara.mdp.entity.LocationDBModel;
import com.beltara.mdp.entity.RunningShipmentDBModel;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The SDK's one SQLite database: settings, cached positions and running shipments.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "mdp.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * onCreate and onUpgrade both loop over this array, so a table class added here is created and
     * dropped with the rest.
     */
    private static final Class<?>[] TABLES = {ConfigDBModel.class, LocationDBModel.class, RunningShipmentDBModel.class};

    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so two threads can't build two helpers; the application context is kept instead
     * of the caller's, so an Activity passed in isn't held beyond its life.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            // Rethrown unchecked because onCreate can't declare SQLException.
            throw new IllegalStateException("create tables failed", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                // The true argument makes dropTable ignore errors, such as a table that isn't
                // there.
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            throw new IllegalStateException("drop tables failed", e);
        }
        // Recreating after the drop leaves empty tables at the new version.
        onCreate(database, connectionSource);
    }

    public Dao<ConfigDBModel, Integer> getConfigDao() throws SQLException {
        return getDao(ConfigDBModel.class);
    }

    public Dao<LocationDBModel, Integer> getLocationDao() throws SQLException {
        return getDao(LocationDBModel.class);
    }

    public Dao<RunningShipmentDBModel, Integer> getRunningShipmentDao() throws SQLException {
        return getDao(RunningShipmentDBModel.class);
    }
}
