/*
 * Manages the local table of running shipments and derives from it how often locations should be
 * collected. Rows arrive in bulk through saveShipments or one at a time through saveShipment, both
 * writing through ShipmentStore. They leave through deleteShipment or deleteAllShipments.
 * calculateCollectInterval reads the smallest stored distance through queryShortestDistance and
 * saves either the short or the long interval from ConfigDao. Database reads catch their errors
 * and return 0 or false instead.
 */
package com.beltara.mdp.dao;

import android.content.Context;

import com.beltara.mdp.entity.RunningShipmentDBModel;
import com.beltara.mdp.response.RunningShipmentResponse;
import com.beltara.mdp.response.RunningShipmentsResponse;
import com.beltara.mdp.util.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

public class RunningShipmentDao
{

    public void saveShipments(Context context, RunningShipmentsResponse shipments)
    {
        // A null response or an empty data list stores nothing.
        if (shipments == null || shipments.getData().size() == 0)
        {
            return;
        }

        List<RunningShipmentResponse> shipmentsResponse = shipments.getData();

        RunningShipmentDBModel shipment = null;

        // Each response is mapped to a DB model carrying the shipment code, customer shipment
        // code, pickup date, enterprise code and distance.
        for (RunningShipmentResponse s : shipmentsResponse)
        {
            shipment = new RunningShipmentDBModel(
                s.getShipmentCode(),
                s.getCustomerShipmentCode(),
                s.getPickupDate(),
                s.getEnterpriseCode(),
                s.getDistance());

            // Each shipment is saved inside its own try with a new ShipmentStore, so a failing row
            // is logged and the remaining rows are still saved.
            try
            {
                ShipmentStore store = new ShipmentStore(context);
                store.save(shipment);
            }
            catch (Exception e)
            {
                LogUtil.i("ALCT", "save shipment failed, model is " + shipment + ", error message is " + e.getMessage());
            }
        }
    }

    public static boolean hasRunningShipments(Context context)
    {
        LogUtil.i("ALCT", "getRunningShipment");

        boolean result = false;

        try
        {
            Dao<RunningShipmentDBModel, Integer> dao = null;

            try
            {
                dao = DatabaseHelper.getInstance(context).getRunningShipmentDao();
            }
            catch (Exception e)
            {
                LogUtil.e(e.getMessage());
            }

            // If the DAO lookup failed, dao is null here; the outer catch then leaves the result
            // false.
            long size = dao.countOf();

            LogUtil.i("ALCT", "Count runningShipment table, size is " + size);

            // Any stored row, whatever its content, counts as a running shipment.
            result = size > 0;
        }
        catch (Exception e)
        {
            LogUtil.i("ALCT", "getRunningShipment failed, error is " + e.getMessage());
        }

        return result;
    }

    public static void calculateCollectInterval(Context context)
    {
        LogUtil.i("ALCT", "Begin calculateCollectInterval");

        RunningShipmentDao dao = new RunningShipmentDao();
        double distance = dao.queryShortestDistance(context);
        // queryShortestDistance returns 0 for an empty table, a failed query or a stored distance
        // of 0. In all these cases the current interval is left unchanged.
        if (distance == 0)
        {
            LogUtil.w("ALCT", "calculateCollectInterval, shipmentDistance is 0, not reset");
            return;
        }

        // The threshold comes from ConfigDao and is compared against the distance after it is
        // scaled by 1000.
        int critical = new ConfigDao().getShipmentDistanceCritical(context);
        int interval = 0;

        // distance is in kilometres, the critical value in metres
        if (distance * 1000 < critical)
        {
            // For example, distance 2.5 with critical 3000 gives 2500 < 3000, so the short
            // interval is used. Distance 3 gives 3000, which is not below the threshold, so the
            // long interval is chosen.
            interval = new ConfigDao().getCollectLocationIntervalShort(context);

            LogUtil.i("ALCT", "short shipment, interval is " + interval);
        }
        else
        {
            interval = new ConfigDao().getCollectLocationIntervalLong(context);

            LogUtil.i("ALCT", "long shipment, interval is " + interval);
        }

        LogUtil.i("ALCT", "Begin to save CURRENT_COLLECT_LOCATION_INTERVAL, inteval is " + interval + ", critical is " + critical);

        // The chosen interval is only saved here; whoever collects locations must read it from
        // ConfigDao.
        new ConfigDao().saveCurrentCollectLocationInterval(context, interval);
    }

    public double queryShortestDistance(Context context)
    {
        double distance = 0;

        try
        {
            Dao<RunningShipmentDBModel, Integer> dao = null;

            try
            {
                dao = DatabaseHelper.getInstance(context).getRunningShipmentDao();
            }
            catch (Exception e)
            {
                LogUtil.e(e.getMessage());
            }


            QueryBuilder<RunningShipmentDBModel, Integer> builder = dao.queryBuilder();
            // Ascending order with limit 1 returns only the row with the smallest distance.
            builder.limit(1L).orderBy("distance", true);

            List<RunningShipmentDBModel> models = dao.query(builder.prepare());
            if (models != null && models.size() > 0)
            {
                // With no rows, distance keeps its starting value of 0, which
                // calculateCollectInterval treats as no data.
                distance = models.get(0).getDistance();
            }
        }
        catch (Exception e)
        {
            LogUtil.i("ALCT", "queryShortestDistance failed, error message is " + e.getMessage());
        }

        return distance;
    }

    public static void deleteAllShipments(Context context)
    {
        try
        {
            Dao<RunningShipmentDBModel, Integer> dao = null;

            try
            {
                dao = DatabaseHelper.getInstance(context).getRunningShipmentDao();
            }
            catch (Exception e)
            {
                LogUtil.e(e.getMessage());
            }

            LogUtil.i("ALCT", "Delete all shipments");
            // clearTable removes every row but keeps the table itself.
            TableUtils.clearTable(dao.getConnectionSource(), RunningShipmentDBModel.class);
        }
        catch (Exception e)
        {
            LogUtil.i("ALCT", "delete all shipments failed, error message is " + e.getMessage());
        }
    }

    /**
     * Unlike saveShipments, this catches only SQLException, so any other exception from
     * ShipmentStore reaches the caller.
     */
    public static void saveShipment(Context context, RunningShipmentDBModel shipment)
    {
        if (shipment == null)
        {
            return;
        }

        LogUtil.i("ALCT", "save running shipment: " + shipment);

        try
        {
            ShipmentStore store = new ShipmentStore(context);
            store.save(shipment);
        }
        catch (SQLException e)
        {
            LogUtil.i("ALCT", "save shipment failed, model is " + shipment + ", error message is " + e.getMessage());
        }
    }

    /**
     * Passes both codes to ShipmentStore.delete. Any failure is only logged, so the row may
     * remain.
     */
    public void deleteShipment(Context context, String enterpriseCode, String customerShipmentCode)
    {
        LogUtil.i("ALCT", "delete running shipment, enterpriseCode is " + enterpriseCode + ", customerShipmentCode is " + customerShipmentCode);

        try
        {
            ShipmentStore store = new ShipmentStore(context);
            store.delete(enterpriseCode , customerShipmentCode);
        }
        catch (Exception e)
        {
            LogUtil.i("ALCT", "delete shipment" + enterpriseCode + "|" + customerShipmentCode + " failed, error message is " + e.getMessage());
        }
    }
}
