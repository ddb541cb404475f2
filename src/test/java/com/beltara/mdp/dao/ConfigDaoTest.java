/*
 * Checks ConfigDao on the Robolectric application context. Saved values read back, and the latest
 * save of a key wins. Getters fall back to fixed defaults when nothing is stored, when a stored
 * number is zero, or when the stored text doesn't parse. TestDatabase is reset after each test, so
 * the defaults test always starts from empty storage.
 */
package com.beltara.mdp.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigDaoTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ConfigDao configDao = new ConfigDao();

    @After
    public void closeDatabase() throws Exception {
        TestDatabase.reset();
    }

    @Test
    public void savedValuesReadBackAndTheNewestSaveWins() {
        configDao.saveOpenApiUrl(context, "http://127.0.0.1:1");
        configDao.saveOpenApiUrl(context, "http://127.0.0.1:2");
        configDao.saveCollectLocationIntervalShort(context, 10000);
        configDao.saveCollectLocationIntervalShort(context, 20000);
        configDao.saveIsOnlyWifi(context, true);
        // The SDK mode is saved and read through static methods, unlike the other values here.
        ConfigDao.saveSdkMode(context, "MODE_SDK");
        configDao.saveDriverCode2(context, "D0001");

        assertEquals("http://127.0.0.1:2", configDao.getOpenApiUrl(context));
        assertEquals(20000, configDao.getCollectLocationIntervalShort(context));
        assertTrue(configDao.isOnlyWifi(context));
        assertEquals("MODE_SDK", ConfigDao.getSdkMode(context));
        assertEquals("D0001", configDao.getDriverCode(context));
    }

    @Test
    public void writtenDefaultsComeBackWhenNothingIsStoredOrTheTextDoesNotParse() throws Exception {
        assertEquals(300000, configDao.getUploadLocationInterval(context));
        assertEquals(1800000, configDao.getUploadLogInterval(context));
        assertEquals("MODE_OTHER", ConfigDao.getSdkMode(context));
        assertEquals("", configDao.getOpenApiUrl(context));
        assertEquals("", configDao.getXgToken(context));
        // Missing values differ by getter: an empty string for the URL and the token, null for the
        // driver code, and 0 or false for the others.
        assertNull(configDao.getDriverCode(context));
        assertEquals(0, configDao.getShipmentDistanceCritical(context));
        assertFalse(configDao.isOnlyWifi(context));

        // A stored 0 reads back as the 300000 default. ConfigSaver writes raw text under a key,
        // which lets the test store values that don't parse.
        configDao.saveUploadLocationInterval(context, 0);
        new ConfigSaver(context).save("KEY_UPLOAD_LOG_INTERVAL", "half an hour");
        new ConfigSaver(context).save("KEY_COLLECT_LOCATION_INTERVAL_LONG", "");
        assertEquals(300000, configDao.getUploadLocationInterval(context));
        // The text "half an hour" doesn't parse, so the 1800000 default is returned.
        assertEquals(1800000, configDao.getUploadLogInterval(context));
        // An empty string stored under the long collect interval reads back as 0.
        assertEquals(0, configDao.getCollectLocationIntervalLong(context));
    }
}
