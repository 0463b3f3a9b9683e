// Stand-in for the AMap location SDK's quality report: names the device's active network.
package com.amap.api.location;

public class AMapLocationQualityReport {

    private final String networkType;

    AMapLocationQualityReport(String networkType) {
        this.networkType = networkType;
    }

    public String getNetworkType() {
        return networkType;
    }
}
