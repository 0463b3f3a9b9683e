// Stand-in for the AMap location SDK's result: a fix from the device's LocationManager, or an
// error code. The address fields come from AMap's reverse geocoding, which needs its server, so
// they stay empty.
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

public class AMapLocation extends Location {

    private final int errorCode;
    private int locationType;
    private int satellites;
    private int gpsAccuracyStatus = -1;
    private final AMapLocationQualityReport qualityReport;

    AMapLocation(int errorCode) {
        super("");
        this.errorCode = errorCode;
        this.qualityReport = new AMapLocationQualityReport("");
    }

    AMapLocation(Location fix, NetworkInfo network) {
        super(fix);
        this.errorCode = 0;
        boolean wifi = network != null && network.getType() == ConnectivityManager.TYPE_WIFI;
        this.qualityReport = new AMapLocationQualityReport(network == null ? "" : wifi ? "WIFI" : "MOBILE");
        Bundle extras = fix.getExtras();
        boolean counted = extras != null && extras.containsKey("satellites");
        satellites = counted ? extras.getInt("satellites") : 0;
        if (LocationManager.GPS_PROVIDER.equals(fix.getProvider())) {
            locationType = 1;
            // A 3D fix takes four satellites; without the count the status stays unknown.
            if (counted) {
                gpsAccuracyStatus = satellites >= 4 ? 1 : 0;
            }
        } else {
            // 5: located by Wi-Fi, 6: by cell towers.
            locationType = wifi ? 5 : 6;
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getLocationType() {
        return locationType;
    }

    public int getSatellites() {
        return satellites;
    }

    public int getGpsAccuracyStatus() {
        return gpsAccuracyStatus;
    }

    public AMapLocationQualityReport getLocationQualityReport() {
        return qualityReport;
    }

    public String getAddress() {
        return "";
    }

    public String getCountry() {
        return "";
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getCityCode() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getAdCode() {
        return "";
    }
}
