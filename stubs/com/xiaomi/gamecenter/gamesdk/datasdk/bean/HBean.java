// Stand-in for the analytics SDK's common header (see DataSDK).
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

public class HBean {
    private int sdkType;
    private String android;
    private String os;
    private String lang;
    private String region;
    private String timeZone;
    private String imeiMd5;
    private String imeiSha1;
    private String imeiSha2;
    private String ua;
    private String unionId;
    private long localTime;
    private String network;
    private String fuid;

    public void setSdkType(int sdkType) {
        this.sdkType = sdkType;
    }

    public void setAndroid(String android) {
        this.android = android;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setImeiMd5(String imeiMd5) {
        this.imeiMd5 = imeiMd5;
    }

    public void setImeiSha1(String imeiSha1) {
        this.imeiSha1 = imeiSha1;
    }

    public void setImeiSha2(String imeiSha2) {
        this.imeiSha2 = imeiSha2;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setFuid(String fuid) {
        this.fuid = fuid;
    }

    public String getFuid() {
        return fuid;
    }
}
