/*
 * Plain mutable record of one cell-tower sample (time, network codes, area and cell ids, signal
 * strength, radio labels) whose toString renders every field as one line of text.
 */
package cn.jiguang.location;

public final class LocationCellInfo
{
    public long time;
    public int mcc;
    public int mnc;
    public int lac;
    public int cid;
    public int signalStrength;
    public String radioType;
    public String generation;
    public String carrier;

    @Override
    public final String toString()
    {
        StringBuilder sb = new StringBuilder();
        // The label is JLocationCellInfo, not the class name, so anything matching on this prefix
        // must use that string.
        sb.append("JLocationCellInfo{");
        sb.append("time=").append(this.time);
        sb.append(", mcc=").append(this.mcc);
        sb.append(", mnc=").append(this.mnc);
        sb.append(", lac=").append(this.lac);
        sb.append(", cid=").append(this.cid);
        // The signal strength is printed under the key bsss rather than its field name.
        sb.append(", bsss=").append(this.signalStrength);
        // Text fields are wrapped in single quotes; a null field prints as 'null'.
        sb.append(", radioType='").append(this.radioType).append('\'');
        sb.append(", generation='").append(this.generation).append('\'');
        sb.append(", carrier='").append(this.carrier).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
