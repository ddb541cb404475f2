/*
 * Keeps location fixes in a local ORMLite table and sends them to the server in batches.
 * cacheLocation stores one fix per call and getPendingSize2 counts the stored rows.
 * uploadLocations reads up to 100 rows, keeps them in the instance field locations, and starts an
 * UploadLocationTask. When that task gets a null response, it passes the same field to
 * deleteLocations, so only the rows that were sent are removed. Fixes cached while the upload runs
 * stay for a later call. Most failures are caught and logged rather than passed to the caller.
 */
package com.beltara.mdp.dao;

import android.content.Context;
import android.os.AsyncTask;

import com.beltara.mdp.api.LocationServiceProxy;
import com.beltara.mdp.entity.LocationDBModel;
import com.beltara.mdp.model.Location;
import com.beltara.mdp.request.MDPUploadLocationRequest;
import com.beltara.mdp.response.BaseResponse;
import com.beltara.mdp.util.LogUtil;
import com.beltara.mdp.util.TimeUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.security.InvalidParameterException;
import java.sql.SQLException;
import java.util.List;

public class LocationDao2
{

    /**
     * Holds the batch picked by the last uploadLocations call. The upload callback deletes exactly
     * these rows and reads the field when it runs, not when the task starts, so the field must
     * still hold the batch that was sent.
     */
    public List<LocationDBModel> locations;

    public Context context;

    public LocationDao2(Context context)
    {
        this.context = context;
    }

    /**
     * Returns the number of stored rows, or 0 when the DAO lookup or the count fails. A failed
     * lookup leaves locationDao null, so countOf then throws inside the second try and size stays
     * 0.
     */
    public static int getPendingSize2(Context context)
    {
        Dao<LocationDBModel, Integer> locationDao = null;
        try
        {
            locationDao = DatabaseHelper.getInstance(context).getLocationDao();
        }
        catch (Exception e)
        {
            LogUtil.e(e.getMessage());
        }

        int size = 0;

        try
        {
            size = (int) locationDao.countOf();
            LogUtil.i("ALCT", "LocationUtil --- getPendingSize() is " + size);
        }
        catch (Exception e)
        {
            LogUtil.i("ALCT", "LocationUtil --- getPendingSize failed. the error Message is " + e.getMessage());
        }
        return size;
    }

    /**
     * Copies the Baidu coordinates, the converted time and the interval of one fix into a new row.
     * A null fix is ignored. A failed insert is only logged, so that fix is lost.
     */
    public static void cacheLocation(Context context, Location locationWrapper)
    {
        if(locationWrapper == null)
            return;

        Dao<LocationDBModel, Integer> locationDao = null;
        try
        {
            locationDao = DatabaseHelper.getInstance(context).getLocationDao();
        }
        catch (Exception e)
        {
            LogUtil.e(e.getMessage());
        }

        try
        {
            LocationDBModel locationModel = new LocationDBModel();
            if (locationWrapper != null)
            {
                locationModel.setLongitude(locationWrapper.getBaiduLongitude());
                locationModel.setLatitude(locationWrapper.getBaiduLatitude());
                locationModel.setTime(TimeUtil.convertTime(locationWrapper.getTime()));
                locationModel.setInterval(locationWrapper.getInterval());

                locationDao.create(locationModel);
                LogUtil.i("ALCT", "LocationUtil --- cacheFromBaiduToDB succeed..");
            }
            else
            {
                throw new InvalidParameterException("Location parameter is null.");
            }

        }
        catch (Exception e)
        {
            LogUtil.i("ALCT", "LocationUtil ---  cacheFromBaiduToDB failed" + e.getMessage());
        }
    }

    /**
     * Deletes the given rows as entities. A null or empty list does nothing. A failed delete is
     * only logged and leaves the rows in place, to be sent again by a later upload.
     */
    public static void deleteLocations(Context context, List<LocationDBModel> locations)
    {
        Dao<LocationDBModel, Integer> locationDao = null;
        try
        {
            locationDao = DatabaseHelper.getInstance(context).getLocationDao();
        }
        catch (Exception e)
        {
            LogUtil.e(e.getMessage());
        }

        if (locations != null && locations.size() > 0)
        {
            try
            {
                locationDao.delete(locations);
                LogUtil.i("ALCT", "LocationUtil --- deleteUploadedLocations succeed..");
            }
            catch (Exception e)
            {
                LogUtil.i("ALCT", "LocationUtil ---  deleteUploadedLocations failed" + e.getMessage());
            }
        }
    }

    /**
     * Without a token nothing is read or sent, so the fixes stay cached until a later call finds a
     * token.
     */
    public void uploadLocations()
    {
        LogUtil.i("ALCT", "LocationUtil --- enter method uploadLocationToServer...");
        if (!TokenUtil.isTokenExist(context))
        {
            LogUtil.i("ALCT", "token is null or empty, does not upload");
            return;
        }

        Dao<LocationDBModel, Integer> locationDao = null;
        List<LocationDBModel> searchedlocations = null;
        try
        {
            locationDao = DatabaseHelper.getInstance(context).getLocationDao();
        }
        catch (Exception e)
        {
            LogUtil.e(e.getMessage());
        }

        try
        {
            // Ordering by id descending with a limit of 100 picks the rows with the highest ids.
            // For example, with ids 1 to 250 stored, rows 250 down to 151 are sent first and the
            // older rows wait for later calls.
            QueryBuilder<LocationDBModel, Integer> locationQueryBuilder = locationDao.queryBuilder();
            locationQueryBuilder.limit(100L);
            locationQueryBuilder.orderBy("id", false);
            PreparedQuery<LocationDBModel> preparedQuery = locationQueryBuilder.prepare();
            searchedlocations = locationDao.query(preparedQuery);

            LogUtil.i("ALCT", "Query location size is " + (searchedlocations == null ? null : searchedlocations.size()));

            locations = searchedlocations;

            LogUtil.i("ALCT", "LocationUtil --- The size of locations we get from local db is " + locations.size());

            if (locations != null && locations.size() > 0)
            {
                if (locations.size() > 100)
                {
                    LogUtil.w("ALCT", "location size is more than 100!");

                    locations = locations.subList(0, 100);
                }

                LogUtil.i("ALCT", "LocationUtil --- The id of first location we get from local db is " + locations.get(0).getId());
                LogUtil.i("ALCT", "LocationUtil --- The last location time we get from local db is " +locations.get(locations.size() - 1).getTime());

                // The device token and driver code from ConfigDao travel with the batch in one
                // request.
                String deviceToken = new ConfigDao().getXgToken(context);
                String driverCode = new ConfigDao().getDriverCode(context);
                MDPUploadLocationRequest locationRequest = new MDPUploadLocationRequest(deviceToken, locations, driverCode);

                // The network call runs on the AsyncTask background thread and this method returns
                // at once. The rows stay in the table until the callback deletes them.
                UploadLocationTask uploadTask = new UploadLocationTask();
                uploadTask.execute(locationRequest);
            }
        }
        catch (Exception e)
        {
            LogUtil.i("ALCT", "LocationUtil --- uploadLocationToServer failed. the error Message is " + e.getMessage());
        }
    }

    /**
     * Sends one request off the calling thread and, on success, removes the sent batch from the
     * table.
     */
    private class UploadLocationTask extends AsyncTask<MDPUploadLocationRequest, Void, BaseResponse>
    {

        @Override
        public BaseResponse doInBackground(MDPUploadLocationRequest... requests)
        {
            LogUtil.i("ALCT", "LocationUtil --- UploadLocationToServerTask...doInBackground");

            LocationServiceProxy locationServiceProxy = new LocationServiceProxy();
            // Only the first request is used; uploadLocations passes exactly one.
            return locationServiceProxy.uploadLocationToServer(context, requests[0]);
        }

        @Override
        public void onPostExecute(BaseResponse result)
        {
            handleUploadResult(result);
        }

        public void handleUploadResult(BaseResponse response)
        {
            LogUtil.i("ALCT", "LocationUtil --- UploadLocationToServerTask...onPostExecute");

            // a null response means the upload succeeded
            if (response == null)
            {
                LogUtil.i("ALCT", "LocationUtil --- UploadLocationToServerTask...Upload location to server succeed");

                try
                {
                    Dao<LocationDBModel, Integer> locationDao = null;

                    try
                    {
                        locationDao = DatabaseHelper.getInstance(context).getLocationDao();
                    }
                    catch (Exception e)
                    {
                        LogUtil.e(e.getMessage());
                    }

                    // The counts before and after are only logged. The delete itself goes through
                    // deleteLocations, using the batch held in the outer field.
                    LogUtil.i("ALCT", "LocationUtil --- before delete location data from local db. The local db size is " + locationDao.countOf());
                    deleteLocations(context, locations);

                    locationDao = null;
                    try
                    {
                        locationDao = DatabaseHelper.getInstance(context).getLocationDao();
                    }
                    catch (Exception e)
                    {
                        LogUtil.e(e.getMessage());
                    }

                    LogUtil.i("ALCT", "LocationUtil --- after delete location data from local db. The local db size is " + locationDao.countOf());
                }
                catch (SQLException e)
                {
                    LogUtil.e("ALCT", "LocationUtil --- query local db failed. " + e.getMessage());
                }
            }
            else
            {
                // A non-null response without an error changes nothing, so the rows stay for a
                // later upload.
                if(response.hasError())
                {
                    LogUtil.e("ALCT", "LocationUtil --- UploadLocationToServerTask...Upload location to server failed");
                }
            }
        }
    }
}
