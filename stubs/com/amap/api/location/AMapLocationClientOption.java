// Stand-in for the AMap location SDK's client option. The mode names the device's providers, and
// the interval and the once flag shape the updates. The other settings concern AMap's servers,
// sensors, scans and caches, which the stand-in has not: it takes them without effect.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    public enum AMapLocationProtocol {
        HTTP
    }

    public enum AMapLocationPurpose {
        Sport
    }

    public enum GeoLanguage {
        DEFAULT
    }

    private AMapLocationMode locationMode;
    private long interval;
    private boolean onceLocation;

    public void setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
    }

    AMapLocationMode getLocationMode() {
        return locationMode;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    long getInterval() {
        return interval;
    }

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    boolean isOnceLocation() {
        return onceLocation;
    }

    public void setGpsFirst(boolean gpsFirst) {
    }

    public void setHttpTimeOut(long httpTimeOut) {
    }

    public void setNeedAddress(boolean needAddress) {
    }

    public void setOnceLocationLatest(boolean onceLocationLatest) {
    }

    public static void setLocationProtocol(AMapLocationProtocol protocol) {
    }

    public void setSensorEnable(boolean sensorEnable) {
    }

    public void setMockEnable(boolean mockEnable) {
    }

    public void setWifiScan(boolean wifiScan) {
    }

    public void setLocationCacheEnable(boolean locationCacheEnable) {
    }

    public void setLocationPurpose(AMapLocationPurpose purpose) {
    }

    public void setGeoLanguage(GeoLanguage geoLanguage) {
    }
}
