/*
 * Stores and reads app settings as string key/value rows. Each save method turns its value into
 * text and passes it to ConfigSaver under a fixed key. Each get method queries the config table
 * from DatabaseHelper for that same key and takes the matching row with the highest id. Getters do
 * not throw: any failure while getting the DAO, querying or parsing is logged, and the getter
 * returns its default (0, empty string, false, "MODE_OTHER", null, or a fallback interval). A
 * getter sees a value only if it was saved under the identical key string, so the key literals in
 * each save/get pair must stay in step.
 */
package com.beltara.mdp.dao;

import android.content.Context;

import com.beltara.mdp.entity.ConfigDBModel;
import com.beltara.mdp.util.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.List;

/**
 * Keeps no fields. Every call asks DatabaseHelper.getInstance for the DAO or builds a new
 * ConfigSaver, so any instance behaves the same, and getSdkMode and saveSdkMode are static.
 */
public class ConfigDao {

    // 保存衡量货物运输状态的临界距离
    public  void saveShipmentDistanceCritical(Context context, int shipmentDestanceCritical) {
        LogUtil.i("ALCT", "saveShipmentDistacneCritical, shipmentDestanceCritical is " + shipmentDestanceCritical);
        try{
            // The int is stored as its decimal text, e.g. 500 becomes "500", which
            // getShipmentDistanceCritical reads back with Integer.parseInt.
            String value = String.valueOf(shipmentDestanceCritical);
            ConfigSaver configSaver = new ConfigSaver(context);
            configSaver.save("KEY_SHIPMENT_DESTANCE_CRITICAL", value);
        }catch (Exception e){
            // Errors are logged and swallowed, so the caller gets no signal that the value was not
            // saved.
            LogUtil.e("ALCT", "saveIsOnlyWifi failed, error is "+e.getMessage());
        }
    }
    // 获取衡量货物运输状态的临界距离
    public int getShipmentDistanceCritical(Context context){
        LogUtil.i("ALCT", "getShipmentDistanceCritical");
        ConfigDBModel model = null;
        // Stays 0 when no row exists or the stored text is not a valid int. Unlike the upload
        // intervals, this value has no fallback.
        int shipmentDestanceCritical = 0;
        try {
            Dao<ConfigDBModel, Integer> dao = null;
            try {
                // If this throws, dao remains null and the queryBuilder call below throws in turn,
                // which the outer catch turns into the default result.
                dao = DatabaseHelper.getInstance(context).getConfigDao();
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }

            QueryBuilder<ConfigDBModel, Integer> qb = dao.queryBuilder();

            // ORMLite combines limit, where and orderBy only when prepare() runs, so their call
            // order here does not matter. The query yields at most one row: the one with this key
            // that has the highest id.
            qb.limit(1L);
            qb.where().eq("key", "KEY_SHIPMENT_DESTANCE_CRITICAL");
            qb.orderBy("id", false);
            List<ConfigDBModel> configDBModels = dao.query(qb.prepare());
            // An empty result leaves model null, so the default is returned unchanged.
            if(configDBModels != null && configDBModels.size()>0)
                model = configDBModels.get(0);
            LogUtil.i("ALCT", "Query key is KEY_SHIPMENT_DESTANCE_CRITICAL, value is " + model);
            if(model != null){
                // parseInt throws NumberFormatException for text such as "12.5" or "". The catch
                // below handles it and leaves the result at 0.
                shipmentDestanceCritical = Integer.parseInt(model.getValue());
            }
        }catch (Exception e){
            LogUtil.e("ALCT", "getShipmentDistanceCritical failed, error is "+e.getMessage());
        }
        return shipmentDestanceCritical;
    }

    // 获取收集轨迹和上传服务器的间隔时长
    public int getUploadLocationInterval(Context context){
        LogUtil.i("ALCT", "getUploadLocationInterval");
        ConfigDBModel model = null;
        int uploadLocationInterval = 0;
        try {
            Dao<ConfigDBModel, Integer> dao = null;
            try {
                dao = DatabaseHelper.getInstance(context).getConfigDao();
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }

            QueryBuilder<ConfigDBModel, Integer> qb = dao.queryBuilder();

            qb.limit(1L);
            qb.where().eq("key", "UPLOAD_LOCATION_INTERVAL");
            qb.orderBy("id", false);
            List<ConfigDBModel> configDBModels = dao.query(qb.prepare());
            if(configDBModels != null && configDBModels.size()>0)
                model = configDBModels.get(0);
            LogUtil.i("ALCT", "Query key is UPLOAD_LOCATION_INTERVAL, value is " + model);
            if(model != null){
                // Logs the raw stored text before parsing, so an unparsable value shows up here
                // just before the failure is logged.
                LogUtil.i("ALCT", "getUploadLocationInterval, model key is "
                        +model.getKey()+", value is "+model.getValue());
                uploadLocationInterval = Integer.parseInt(model.getValue());
            }
        }catch (Exception e){
            LogUtil.e("ALCT", "getUploadLocationInterval failed, error is "+e.getMessage());
        }
        // Missing, unparsable, zero or negative values all fall back to 300000. For example,
        // stored "0" gives 300000 and stored "60000" gives 60000.
        if(uploadLocationInterval <= 0){
            uploadLocationInterval = 300000;
        }
        return uploadLocationInterval;
    }

    // 保存收集轨迹和上传服务器的间隔时长
    public void saveUploadLocationInterval(Context context, int uploadLocationInterval) {
        LogUtil.i("ALCT", "saveUploadLocationInterval, uploadLocationInterval is " + uploadLocationInterval);
        try{
            String value = String.valueOf(uploadLocationInterval);
            ConfigSaver configSaver = new ConfigSaver(context);
            // Zero or a negative number is saved as given, but getUploadLocationInterval will
            // report 300000 for it.
            configSaver.save("UPLOAD_LOCATION_INTERVAL", value);
        }catch (Exception e){
            LogUtil.e("ALCT", "saveUploadLocationInterval failed, error is "+e.getMessage());
        }
    }

    // 获取收集轨迹的当前间隔时长
    public int getCurrentCollectLocationInterval(Context context){
        LogUtil.i("ALCT", "getCurrentCollectLocationInterval");
        ConfigDBModel model = null;
        // Has no fallback, so callers receive 0 when nothing valid is stored or the lookup fails.
        int currentCollectLocationInterval = 0;
        try {
            Dao<ConfigDBModel, Integer> dao = null;
            try {
                dao = DatabaseHelper.getInstance(context).getConfigDao();
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }

            QueryBuilder<ConfigDBModel, Integer> qb = dao.queryBuilder();

            qb.limit(1L);
            qb.where().eq("key", "KEY_CURRENT_COLLECT_LOCATION_INTERVAL");
            qb.orderBy("id", false);
            List<ConfigDBModel> configDBModels = dao.query(qb.prepare());
            if(configDBModels != null && configDBModels.size()>0)
                model = configDBModels.get(0);
            LogUtil.i("ALCT", "Query key is KEY_CURRENT_COLLECT_LOCATION_INTERVAL, value is " + model);
            if(model != null){
                currentCollectLocationInterval = Integer.parseInt(model.getValue());
            }
        }catch (Exception e){
            LogUtil.e("ALCT", "getCurrentCollectLocationInterval failed, error is "+e.getMessage());
        }
        return currentCollectLocationInterval;
    }

    // 保存收集轨迹的当前间隔时长
    public void saveCurrentCollectLocationInterval(Context context, int currentCollectLocationInterval) {
        LogUtil.i("ALCT", "saveCurrentCollectLocationInterval, currentCollectLocationInterval is " + currentCollectLocationInterval);
        try{
            String value = String.valueOf(currentCollectLocationInterval);
            ConfigSaver configSaver = new ConfigSaver(context);
            // Stored under its own key, separate from the long and short collect intervals, so
            // saving one does not change what the other two getters read.
            configSaver.save("KEY_CURRENT_COLLECT_LOCATION_INTERVAL", value);
        }catch (Exception e){
            LogUtil.e("ALCT", "saveCurrentCollectLocationInterval failed, error is "+e.getMessage());
        }
    }

    // 获取收集轨迹的长间隔时长
    public int getCollectLocationIntervalLong(Context context){
        LogUtil.i("ALCT", "getCollectLocationIntervalLong");
        ConfigDBModel model = null;
        int collectLocationIntervalLong = 0;
        try {
            Dao<ConfigDBModel, Integer> dao = null;
            try {
                dao = DatabaseHelper.getInstance(context).getConfigDao();
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }

            QueryBuilder<ConfigDBModel, Integer> qb = dao.queryBuilder();

            qb.limit(1L);
            // Reads the key written by saveCollectLocationIntervalLong. Like the short variant
            // below, it returns 0 rather than a fallback when nothing valid is stored.
            qb.where().eq("key", "KEY_COLLECT_LOCATION_INTERVAL_LONG");
            qb.orderBy("id", false);
            List<ConfigDBModel> configDBModels = dao.query(qb.prepare());
            if(configDBModels != null && configDBModels.size()>0)
                model = configDBModels.get(0);
            LogUtil.i("ALCT", "Query key is KEY_COLLECT_LOCATION_INTERVAL_LONG, value is " + model);
            if(model != null){
                collectLocationIntervalLong = Integer.parseInt(model.getValue());
            }
        }catch (Exception e){
            LogUtil.e("ALCT", "getCollectLocationIntervalLong failed, error is "+e.getMessage());
        }
        return collectLocationIntervalLong;
    }

    // 保存收集轨迹的长间隔时长 config
    public void saveCollectLocationIntervalLong(Context context, int collectLocationIntervalLong) {
        LogUtil.i("ALCT", "saveCollectLocationIntervalLong, collectLocationIntervalLong is " + collectLocationIntervalLong);
        try{
            String value = String.valueOf(collectLocationIntervalLong);
            ConfigSaver configSaver = new ConfigSaver(context);
            // The stored text must stay parseable by Integer.parseInt for the getter to return it.
            // Any int written through String.valueOf meets that, including negatives like "-1".
            configSaver.save("KEY_COLLECT_LOCATION_INTERVAL_LONG", value);
        }catch (Exception e){
            LogUtil.e("ALCT", "saveCollectLocationIntervalLong failed, error is "+e.getMessage());
        }
    }

    // 获取收集轨迹的短间隔时长 config
    public int getCollectLocationIntervalShort(Context context){
        LogUtil.i("ALCT", "getCollectLocationIntervalShort");
        ConfigDBModel model = null;
        int collectLocationIntervalShort = 0;
        try {
            Dao<ConfigDBModel, Integer> dao = null;
            try {
                dao = DatabaseHelper.getInstance(context).getConfigDao();
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }

            QueryBuilder<ConfigDBModel, Integer> qb = dao.queryBuilder();

            qb.limit(1L);
            // Reads the key written by saveCollectLocationIntervalShort. A value saved only under
            // the long key is not seen here.
            qb.where().eq("key", "KEY_COLLECT_LOCATION_INTERVAL_SHORT");
            qb.orderBy("id", false);
            List<ConfigDBModel> configDBModels = dao.query(qb.prepare());
            if(configDBModels != null && configDBModels.size()>0)
                model = configDBModels.get(0);
            LogUtil.i("ALCT", "Query key is KEY_COLLECT_LOCATION_INTERVAL_SHORT, value is " + model);
            if(model != null){
                collectLocationIntervalShort = Integer.parseInt(model.getValue());
            }
        }catch (Exception e){
            LogUtil.e("ALCT", "getCollectLocationIntervalShort failed, error is "+e.getMessage());
        }
        return collectLocationIntervalShort;
    }

    // 保存收集轨迹的短间隔时长
    public void saveCollectLocationIntervalShort(Context context, int collectLocationIntervalShort) {
        LogUtil.i("ALCT", "saveCollectLocationIntervalShort, collectLocationIntervalShort is " + collectLocationIntervalShort);
        try{
            String value = String.valueOf(collectLocationIntervalShort);
            ConfigSaver configSaver = new ConfigSaver(context);
            configSaver.save("KEY_COLLECT_LOCATION_INTERVAL_SHORT", value);
        }catch (Exception e){
            LogUtil.e("ALCT", "saveCollectLocationIntervalShort failed, error is "+e.getMessage());
        }
    }

    // 是否只用wifi上传数据
    public boolean isOnlyWifi(Context context){
        ConfigDBModel model = null;
        // Returns false when the setting was never saved or the lookup fails.
        boolean isOnlyWifi = false;
        try {
            Dao<ConfigDBModel, Integer> dao = null;
            try {
                dao = DatabaseHelper.getInstance(context).getConfigDao();
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }

            QueryBuilder<ConfigDBModel, Integer> qb = dao.queryBuilder();

            qb.limit(1L);
            qb.where().eq("key", "key_is_only_wifi");
            qb.orderBy("id", false);
            List<ConfigDBModel> configDBModels = dao.query(qb.prepare());
            if(configDBModels != null && configDBModels.size()>0)
                model = configDBModels.get(0);
            LogUtil.i("ALCT", "Query key is key_is_only_wifi, value is " + model);
            if(model != null){
                // Only the exact lowercase text "true" counts, so "TRUE" or "1" yield false.
                isOnlyWifi = "true".equals(model.getValue());
            }
        }catch (Exception e){
            LogUtil.e("ALCT", "query isOnlyWifi failed, error is "+e.getMessage());
        }
        return isOnlyWifi;
    }

    // 保存是否只用wifi上传数据
    public void saveIsOnlyWifi(Context context, boolean isOnlyWifi) {
        LogUtil.i("ALCT", "saveIsOnlyWifi, isOnlyWifi " + isOnlyWifi);
        // Lowercase literals are written so that isOnlyWifi's case-sensitive comparison with
        // "true" matches what is saved.
        String value = isOnlyWifi ? "true" : "false";
        try{
            ConfigSaver configSaver = new ConfigSaver(context);
            configSaver.save("key_is_only_wifi", value);
        }catch (Exception e){
            LogUtil.e("ALCT", "saveIsOnlyWifi failed, error is "+e.getMessage());
        }
    }

    // 保存上传日志间隔
    public void saveUploadLogInterval(Context context, int uploadLogInterval) {
        LogUtil.i("ALCT", "saveUploadLogInterval");
        try{
            // Concatenation gives the same decimal text as the String.valueOf used by the other
            // savers, e.g. 600000 becomes "600000".
            String value = "" + uploadLogInterval;
            ConfigSaver configSaver = new ConfigSaver(context);
            configSaver.save("KEY_UPLOAD_LOG_INTERVAL", value);
        }catch (Exception e){
            LogUtil.e("ALCT", "saveUploadLogInterval failed, error is "+e.getMessage());
        }
    }

    // 获取上传日志间隔
    public int getUploadLogInterval(Context context){
        LogUtil.i("ALCT", "getUploadLogInterval");
        ConfigDBModel model = null;
        int uploadLogInterval = 0;
        try {
            Dao<ConfigDBModel, Integer> dao = null;
            try {
                dao = DatabaseHelper.getInstance(context).getConfigDao();
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }

            QueryBuilder<ConfigDBModel, Integer> qb = dao.queryBuilder();

            qb.limit(1L);
            qb.where().eq("key", "KEY_UPLOAD_LOG_INTERVAL");
            qb.orderBy("id", false);
            List<ConfigDBModel> configDBModels = dao.query(qb.prepare());
            if(configDBModels != null && configDBModels.size()>0)
                model = configDBModels.get(0);
            LogUtil.i("ALCT", "Query key is KEY_UPLOAD_LOG_INTERVAL, value is " + model);
            if(model != null){
                uploadLogInterval = Integer.parseInt(model.getValue());
            }
        }catch (Exception e){
            LogUtil.e("ALCT", "getUploadLogInterval failed, error is "+e.getMessage());
        }
        // Non-positive or unreadable values fall back to 1800000, so this getter never returns 0
        // or less. For example, stored "abc" fails parseInt, stays 0 and becomes 1800000.
        if(uploadLogInterval <= 0){
            uploadLogInterval = 1800000;
        }
        return uploadLogInterval;
    }

    // 保存鉴权openApi网站url
    public void saveOpenApiUrl(Context context, String url) {
        LogUtil.i("ALCT", "saveOpenAPIUrl, url is " + url);
        try{
            ConfigSaver configSaver = new ConfigSaver(context);
            // The url is stored as given, with no check on its form, and a null url is passed
            // straight to ConfigSaver.
            configSaver.save("key_open_api_root_url", url);
        }catch (Exception e){
            LogUtil.e("ALCT", "saveOpenAPIUrl failed, error is "+e.getMessage());
        }
    }

    // 获取鉴权openApi网站url
    public String getOpenApiUrl(Context context){
        ConfigDBModel model = null;
        // Starts as the empty string, which is returned when no row is found or the query fails.
        String openApiUrl = "";
        try {
            Dao<ConfigDBModel, Integer> dao = null;
            try {
                dao = DatabaseHelper.getInstance(context).getConfigDao();
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }

            QueryBuilder<ConfigDBModel, Integer> qb = dao.queryBuilder();

            qb.limit(1L);
            qb.where().eq("key", "key_open_api_root_url");
            qb.orderBy("id", false);
            List<ConfigDBModel> configDBModels = dao.query(qb.prepare());
            if(configDBModels != null && configDBModels.size()>0)
                model = configDBModels.get(0);
            LogUtil.i("ALCT", "Query key is key_open_api_root_url, value is " + model);
            if(model != null){
                openApiUrl = model.getValue();
            }
        }catch (Exception e){
            LogUtil.e("ALCT", "getOpenAPIUrl failed, error is "+e.getMessage());
        }
        return openApiUrl;
    }

    // 保存XG token
    public void saveXgToken(Context context, String xgToken) {
        LogUtil.i("ALCT", "saveXGToken");
        try{
            ConfigSaver configSaver = new ConfigSaver(context);
            configSaver.save("XG_TOKEN", xgToken);
        }catch (Exception e){
            LogUtil.e("ALCT", "getXGToken failed, error is "+e.getMessage());
        }
    }

    // 获取XG token
    public String getXgToken(Context context){
        LogUtil.i("ALCT", "getXGToken");
        ConfigDBModel model = null;
        // As with the open API url, a missing token or a failed lookup yields the empty string.
        String xgToken = "";
        try {
            Dao<ConfigDBModel, Integer> dao = null;
            try {
                dao = DatabaseHelper.getInstance(context).getConfigDao();
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }

            QueryBuilder<ConfigDBModel, Integer> qb = dao.queryBuilder();

            qb.limit(1L);
            qb.where().eq("key", "XG_TOKEN");
            qb.orderBy("id", false);
            List<ConfigDBModel> configDBModels = dao.query(qb.prepare());
            if(configDBModels != null && configDBModels.size()>0)
                model = configDBModels.get(0);
            LogUtil.i("ALCT", "Query key is XG_TOKEN, value is " + model);
            if(model != null){
                xgToken = model.getValue();
            }
        }catch (Exception e){
            LogUtil.e("ALCT", "getXGToken failed, error is "+e.getMessage());
        }
        return xgToken;
    }

    // 获取sdk模式
    public static String getSdkMode(Context context) {
        LogUtil.i("ALCT", "getSDKMode");
        ConfigDBModel model = null;
        // "MODE_OTHER" is the mode reported when no mode was saved or the lookup fails.
        String sdkMode = "MODE_OTHER";
        try {
            Dao<ConfigDBModel, Integer> dao = null;
            try {
                dao = DatabaseHelper.getInstance(context).getConfigDao();
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
            QueryBuilder<ConfigDBModel, Integer> qb = dao.queryBuilder();

            qb.limit(1L);
            qb.where().eq("key", "KEY_SDK_MODE");
            qb.orderBy("id", false);
            List<ConfigDBModel> configDBModels = dao.query(qb.prepare());
            if(configDBModels != null && configDBModels.size()>0)
                model = configDBModels.get(0);
            LogUtil.i("ALCT", "Query key is KEY_SDK_MODE, value is " + model);
            if(model != null){
                sdkMode = model.getValue();
            }
        }catch (Exception e){
            LogUtil.e("ALCT", "getUploadLocationInterval failed, error is "+e.getMessage());
        }
        return sdkMode;
    }
    /**
     * Static like getSdkMode, so it can be called without a ConfigDao instance. The mode text is
     * stored verbatim, and getSdkMode returns it unchanged.
     */
    public static void saveSdkMode(Context context, String sdkMode) {
        LogUtil.i("ALCT", "saveSDKModel, mode is " + sdkMode);
        try{
            ConfigSaver configSaver = new ConfigSaver(context);
            configSaver.save("KEY_SDK_MODE", sdkMode);
        }catch (Exception e){
            LogUtil.e("ALCT", "saveUploadLocationInterval failed, error is "+e.getMessage());
        }
    }

    public void saveDriverCode2(Context context, String driverCode) {
        LogUtil.i("saveDriverCode(), driverCode is " + driverCode);
        try{
            ConfigSaver configSaver = new ConfigSaver(context);
            // Writes the key that getDriverCode reads. As with the other savers, a failure is only
            // logged.
            configSaver.save("KEY_DRIVER_CODE", driverCode);
        }catch (Exception e){
            LogUtil.e("saveDriverCode failed, error is "+e.getMessage());
        }
    }

    public String getDriverCode(Context context){
        ConfigDBModel model = null;
        // Unlike the other string getters, this returns null rather than an empty string when no
        // driver code is stored or the lookup fails, so callers have to check for null.
        String driverCode = null;
        try {
            Dao<ConfigDBModel, Integer> dao = null;
            try {
                dao = DatabaseHelper.getInstance(context).getConfigDao();
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }

            QueryBuilder<ConfigDBModel, Integer> qb = dao.queryBuilder();

            qb.limit(1L);
            qb.where().eq("key", "KEY_DRIVER_CODE");
            qb.orderBy("id", false);
            List<ConfigDBModel> configDBModels = dao.query(qb.prepare());
            if(configDBModels != null && configDBModels.size()>0)
                model = configDBModels.get(0);
            LogUtil.i("ALCT", "Query key is KEY_DRIVER_CODE, value is " + model);
            if(model != null){
                driverCode = model.getValue();
            }
        }catch (Exception e){
            LogUtil.e("getDriverCode failed, error is "+e.getMessage());
        }
        return driverCode;
    }

}
