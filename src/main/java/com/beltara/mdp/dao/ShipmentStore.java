/*
 * Adds running-shipment rows, and removes them by enterprise and customer shipment code, through
 * the DAO of the shared DatabaseHelper.
 */
package com.beltara.mdp.dao;

import android.content.Context;

import com.beltara.mdp.entity.RunningShipmentDBModel;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;

/**
 * Writes to the running-shipment table.
 */
public class ShipmentStore {
    private final Dao<RunningShipmentDBModel, Integer> dao;

    public ShipmentStore(Context context) throws SQLException {
        dao = DatabaseHelper.getInstance(context).getRunningShipmentDao();
    }

    public void save(RunningShipmentDBModel shipment) throws SQLException {
        dao.create(shipment);
    }

    public void delete(String enterpriseCode, String customerShipmentCode) throws SQLException {
        DeleteBuilder<RunningShipmentDBModel, Integer> builder = dao.deleteBuilder();
        // SelectArg binds the codes as parameters; every row matching both codes is removed, so
        // duplicates go together, and no match deletes nothing.
        builder.where().eq("enterpriseCode", new SelectArg(enterpriseCode))
                .and().eq("customerShipmentCode", new SelectArg(customerShipmentCode));
        builder.delete();
    }
}
