/*
 * Pins the exact toString text of the three location beans and the share bean after a few public
 * fields are set. Any change to a bean's field order, labels or quoting breaks the matching
 * assertion.
 */
package cn.jiguang;

import static org.junit.Assert.assertEquals;

import cn.jiguang.location.LocationCellInfo;
import cn.jiguang.location.LocationGpsInfo;
import cn.jiguang.location.LocationWifiInfo;
import cn.jiguang.share.ShareContext;
import cn.jiguang.share.SharePrcocessBean;

import org.junit.Test;

public class InfoBeansTest {

    @Test
    public void eachBeanDescribesItselfAsText() {
        LocationCellInfo cell = new LocationCellInfo();
        cell.time = 1L;
        cell.mcc = 460;
        cell.mnc = 1;
        cell.lac = 4100;
        cell.cid = 8821;
        cell.signalStrength = -85;
        cell.radioType = "lte";
        cell.generation = "4G";
        // Strings print quoted and numbers bare. signalStrength prints under the label bsss, and
        // the unset carrier prints as 'null'.
        assertEquals("JLocationCellInfo{time=1, mcc=460, mnc=1, lac=4100, cid=8821, bsss=-85, radioType='lte', generation='4G', carrier='null'}", cell.toString());

        LocationGpsInfo gps = new LocationGpsInfo();
        gps.time = 2L;
        gps.tag = "gps";
        gps.latitude = 36.5;
        gps.longitude = 117.25;
        gps.accuracy = 10;
        // Unset doubles print as 0.0, and the int literal 10 given to accuracy comes out as 10.0,
        // so accuracy holds a floating-point value.
        assertEquals("JLocationGpsInfo{time=2, tag='gps', latitude=36.5, longitude=117.25, altitude=0.0, bearing=0.0, accuracy=10.0}", gps.toString());

        LocationWifiInfo wifi = new LocationWifiInfo();
        wifi.time = 3L;
        wifi.state = "connected";
        wifi.ssid = "depot";
        wifi.level = -40;
        assertEquals("JLocationWifiInfo{time=3, ssid='depot', state='connected', level=-40, macAddress='null'}", wifi.toString());

        SharePrcocessBean share = new SharePrcocessBean(new ShareContext());
        share.uid = 10086L;
        share.pkgname = "com.tsjad.driver";
        // The fields that were not set keep their starting values: idc shows -1, while sdkVersion
        // and uuidCreateTime show 0.
        assertEquals("SharePrcocessBean{idc=-1, uuid='null', uid=10086, pkgname='com.tsjad.driver', appkey='null', sdkVersion=0, uuidCreateTime=0}", share.toString());
    }
}
