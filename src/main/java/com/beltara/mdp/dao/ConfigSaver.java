package com.beltara.mdp.dao;

import android.content.Context;

import com.beltara.mdp.entity.ConfigDBModel;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * Adds one settings row; ConfigDao's readers take the newest row of a key.
 */
public class ConfigSaver {
    private final Dao<ConfigDBModel, Integer> dao;

    public ConfigSaver(Context context) throws SQLException {
        dao = DatabaseHelper.getInstance(context).getConfigDao();
    }

    /**
     * Always inserts and never updates, so older values stay in the table. The newest row holds
     * the last save.
     */
    public void save(String key, String value) throws SQLException {
        ConfigDBModel model = new ConfigDBModel();
        model.setKey(key);
        model.setValue(value);
        dao.create(model);
    }
}
