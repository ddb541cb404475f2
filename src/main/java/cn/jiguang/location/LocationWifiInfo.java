/*
 * Plain mutable record of one Wi-Fi observation (time, state, SSID, level, MAC address) with a
 * toString over all fields.
 */
package cn.jiguang.location;

public final class LocationWifiInfo
{
    public long time;
    public String state;
    public String ssid;
    public int level;
    public String macAddress;

    @Override
    public final String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("JLocationWifiInfo{");
        sb.append("time=").append(this.time);
        // The SSID is printed before the state, the reverse of their declaration order.
        sb.append(", ssid='").append(this.ssid).append('\'');
        sb.append(", state='").append(this.state).append('\'');
        sb.append(", level=").append(this.level);
        sb.append(", macAddress='").append(this.macAddress).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
