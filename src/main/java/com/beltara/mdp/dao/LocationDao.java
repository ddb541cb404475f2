/*
 * Persists location fixes through an ORMLite DAO obtained once in the constructor. It lets callers
 * count the rows, read back a batch of up to 100 by descending id, and delete a given batch.
 */
package com.beltara.mdp.dao;

import android.content.Context;

import com.beltara.mdp.entity.LocationDBModel;
import com.beltara.mdp.model.Location;
import com.beltara.mdp.util.LogUtil;
import com.beltara.mdp.util.TimeUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.security.InvalidParameterException;
import java.util.List;

import lombok.SneakyThrows;

public class LocationDao {

    public Dao<LocationDBModel, Integer> dao;

    public LocationDao(Context context) {
        try {
            dao = DatabaseHelper.getInstance(context).getLocationDao();
        } catch (Exception e) {
            // The failure is only logged and leaves dao null, and every other method uses dao
            // directly.
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * 保存位置数据
     * @param location 位置数据
     */
    @SneakyThrows
    public void saveLocation(Location location) {
        // A null location is rejected before any mapping. A SQLException from create escapes
        // unchecked through @SneakyThrows.
        if (null == location) {
            throw new InvalidParameterException("Location parameter is null.");
        }
        LocationDBModel model = new LocationDBModel();
        model.setLongitude(location.getBaiduLongitude());
        model.setLatitude(location.getBaiduLatitude());
        model.setTime(TimeUtil.convertTime(location.getTime()));
        model.setInterval(location.getInterval());
        dao.create(model);
    }
    @SneakyThrows
    public int countLocations() {
        // countOf returns a long, and the cast keeps only its low 32 bits.
        return (int) dao.countOf();
    }


    @SneakyThrows
    public List<LocationDBModel> getLocations(){
        // Yields the 100 rows with the highest ids, a batch that deleteLocations can then remove.
        QueryBuilder<LocationDBModel, Integer> qb = dao.queryBuilder();
        // limit the query to only return the first 100 items
        qb.limit(100L);
        // select them in ID descending order
        qb.orderBy("id", false);
        List<LocationDBModel> locationDBModels = dao.query(qb.prepare());
        LogUtil.i("ALCT", "Query location size is "+
         (locationDBModels == null ? null : locationDBModels.size()));
        return locationDBModels;
    }

    @SneakyThrows
    public void deleteLocations(List<LocationDBModel> models){
        dao.delete(models);
    }
}
