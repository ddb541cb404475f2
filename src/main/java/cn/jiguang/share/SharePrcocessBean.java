/*
 * Holds seven public, freely writable fields and renders all of them in one readable string
 * through toString.
 */
package cn.jiguang.share;

public final class SharePrcocessBean {
    public String   appkey;
    public int      idc;
    public String   pkgname;
    public int      sdkVersion;
    public long     uid;
    public String   uuid;
    public long     uuidCreateTime;

    public SharePrcocessBean(ShareContext shareContext) {
        // idc starts at -1; every other field keeps its Java default, null for strings and zero
        // for numbers, until a caller assigns it.
        this.idc = -1;
    }

    @Override
    public final String toString() {
        // String fields are wrapped in single quotes and numbers are not, so a fresh bean prints
        // as SharePrcocessBean{idc=-1, uuid='null', uid=0, and so on.
        StringBuilder stringBuilder = new StringBuilder("SharePrcocessBean{idc=");
        stringBuilder.append(this.idc);
        stringBuilder.append(", uuid='");
        stringBuilder.append(this.uuid);
        stringBuilder.append('\'');
        stringBuilder.append(", uid=");
        stringBuilder.append(this.uid);
        stringBuilder.append(", pkgname='");
        stringBuilder.append(this.pkgname);
        stringBuilder.append('\'');
        stringBuilder.append(", appkey='");
        stringBuilder.append(this.appkey);
        stringBuilder.append('\'');
        stringBuilder.append(", sdkVersion=");
        stringBuilder.append(this.sdkVersion);
        stringBuilder.append(", uuidCreateTime=");
        stringBuilder.append(this.uuidCreateTime);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
