/*
 * Plain mutable record of one position fix (time, tag, coordinates, altitude, bearing, accuracy)
 * with a toString listing every field.
 */
package cn.jiguang.location;

public final class LocationGpsInfo
{
    public long time;
    public String tag;
    public double latitude;
    public double longitude;
    public double altitude;
    public double bearing;
    public double accuracy;

    @Override
    public final String toString()
    {
        StringBuilder sb = new StringBuilder();
        // The printed prefix is JLocationGpsInfo, which differs from the class name.
        sb.append("JLocationGpsInfo{");
        sb.append("time=").append(this.time);
        // Only the tag is quoted; a null tag prints as 'null'.
        sb.append(", tag='").append(this.tag).append('\'');
        // Doubles print through Double's string form, so NaN shows as NaN.
        sb.append(", latitude=").append(this.latitude);
        sb.append(", longitude=").append(this.longitude);
        sb.append(", altitude=").append(this.altitude);
        sb.append(", bearing=").append(this.bearing);
        sb.append(", accuracy=").append(this.accuracy);
        sb.append('}');
        return sb.toString();
    }
}
