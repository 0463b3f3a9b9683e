// Stand-in for the AMap location SDK's client. The SDK locates through AMap's servers; this one
// takes its fixes from the device's LocationManager, from the providers that the option's mode
// names, and posts the background-location notification itself.
package com.amap.api.location;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;

public class AMapLocationClient {

    private static final int ERROR_NO_PERMISSION = 12;

    private static boolean privacyShown;
    private static boolean privacyAgreed;

    private final Context context;
    private final LocationManager locationManager;
    private final NotificationManager notificationManager;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private int notificationId;
    private final LocationListener updates = this::onFix;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public AMapLocationClient(Context context) throws Exception {
        if (!privacyShown || !privacyAgreed) {
            throw new Exception("隐私合规校验未通过：请先调用updatePrivacyShow和updatePrivacyAgree");
        }
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        AMapLocationClientOption.AMapLocationMode mode = option.getLocationMode();
        // A null mode, as in a freshly made option here, requests both providers, like the AMap
        // SDK's default Hight_Accuracy mode.
        if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.getInterval(), 0, updates);
        }
        if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, option.getInterval(), 0, updates);
        }
    }

    public void stopLocation() {
        locationManager.removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
    }

    /**
     * This stub only posts the notification under the given id, whereas the AMap SDK runs its
     * location service in the foreground with that notification.
     */
    public void enableBackgroundLocation(int notificationId, Notification notification) {
        this.notificationId = notificationId;
        notificationManager.notify(notificationId, notification);
    }

    public void disableBackgroundLocation(boolean removeNotification) {
        if (removeNotification) {
            notificationManager.cancel(notificationId);
        }
    }

    private void onFix(Location fix) {
        if (option.isOnceLocation()) {
            stopLocation();
        }
        if (hasPermission()) {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            listener.onLocationChanged(new AMapLocation(fix, connectivity.getActiveNetworkInfo()));
        } else {
            listener.onLocationChanged(new AMapLocation(ERROR_NO_PERMISSION));
        }
    }

    private boolean hasPermission() {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
