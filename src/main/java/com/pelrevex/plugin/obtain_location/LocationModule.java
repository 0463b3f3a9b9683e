/*
 * Exposes device location to the JavaScript side of a uni-app page, either as continuous
 * background tracking or as a single fix, both through the AMap location client. startLocation and
 * getOnceLocation validate input, store the JS callback in a field and check runtime permissions;
 * if any are missing, the request goes out and onRequestPermissionsResult resumes the flow with
 * initLocationLatest or initLocationOnce. Continuous tracking holds a partial wake lock and an
 * ongoing notification until stopLocation, with the start flag guarding both ends. Each client's
 * listener turns AMap results into a JSON object for its stored callback. The continuous callback
 * is kept alive, while the single-fix callback is used once and cleared.
 */
package com.pelrevex.plugin.obtain_location;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Environment;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.taobao.weex.annotation.JSMethod;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.io.File;
import java.util.Locale;

public class LocationModule extends UniModule {

    /**
     * Used as the wake lock tag in pausePowerSleep.
     */
    private static final String TAG = "LocationModule";
    //跳转页面的Code
    public static final int REQUEST_CODE = 1000;

    /**
     * onRequestPermissionsResult reads this code back to choose between resuming continuous
     * tracking and replying on the continuous callback.
     */
    private static final int REQUEST_LOCATION_LATEST = 1234; //持续定位权限请求的Code
    /**
     * Routes a permission result to initLocationOnce or to callbackOnce.
     */
    private static final int REQUEST_LOCATION_ONCE = 1235; //单次定位权限请求的Code

    /**
     * Copied from options by startLocation and passed to setInterval on both option builders.
     * While it is 0, the builders use 30 * 1000 instead.
     */
    protected int intervalTime;
    /**
     * True only between a successful initLocationLatest and stopLocation. It blocks a second
     * continuous client and tells stopLocation whether there is a client to stop.
     */
    protected boolean start;
    protected String locationLatestMode;
    protected String locationOnceMode;
    /**
     * Continuous-tracking callback. Every listener result is sent with invokeAndKeepAlive, so the
     * same callback receives many results. Set to null after an error reply, which makes the
     * listener ignore any later fixes.
     */
    protected UniJSCallback callback;
    /**
     * Single-fix callback. Each call to getOnceLocation replaces it, and it is set to null after
     * its first reply.
     */
    protected UniJSCallback callbackOnce;

    /**
     * Acquired in pausePowerSleep when continuous tracking starts and released in resumePowerSleep
     * from stopLocation.
     */
    private PowerManager.WakeLock wakeLock = null;
    /**
     * A new instance is created on each continuous start, and stop() destroys it, so it is never
     * reused after stopLocation.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Created on the first single-fix request and kept for all later ones.
     */
    private AMapLocationClient locationOnceClient = null;
    /**
     * Built only once, on the first single-fix request. After that, a locationMode passed to
     * getOnceLocation no longer changes it.
     */
    private AMapLocationClientOption locationOnceOption = null;

    private String notifyTip;
    private String notifyTitle;
    private NotificationManager notificationManager = null;
    /**
     * Keeps buildNotification from registering the channel more than once per module instance.
     */
    private boolean isCreateChannel = false;

    private static final String NOTIFICATION_CHANNEL_NAME = "BackgroundLocation";


    /**
     * Runs on the UI thread because the permission request needs the page's Activity.
     */
    @UniJSMethod(uiThread = true)
    public void startLocation(JSONObject options, UniJSCallback callback) {
        // A null or empty options object is rejected through the else branch before any state
        // changes.
        if (options != null && options.size() != 0) {

            // Log files go to AppLog/<package name> under the external storage root. This path is
            // set before validation, so it applies even when the options are rejected.
            File targetFile = new File(Environment.getExternalStorageDirectory(), "AppLog");
            String targetPath = new File(targetFile, mUniSDKInstance.getContext().getPackageName()).getAbsolutePath();
            LogTool.setLogDirPath(targetPath);

            intervalTime = options.getIntValue("intervalTime");
            // Only the lower bound is checked. For example, 0 or -5 is rejected here, but any
            // positive value is accepted and passed to setInterval unchanged.
            if (intervalTime <= 0) {
                JSONObject ret = new JSONObject();
                ret.put("msg", "未避免定位不准确，定位间隔最好设置为30S以上");
                ret.put("success", false);
                callback.invoke(ret);
                return;
            }
            // The notification text and title are required because buildNotification puts them on
            // the ongoing notification shown during background tracking.
            notifyTip = options.getString("notifyTip");
            if (TextUtils.isEmpty(notifyTip)) {
                JSONObject ret = new JSONObject();
                ret.put("msg", "notifyTip不能为空！");
                ret.put("success", false);
                callback.invoke(ret);
                return;
            }
            notifyTitle = options.getString("notifyTitle");
            if (TextUtils.isEmpty(notifyTitle)) {
                JSONObject ret = new JSONObject();
                ret.put("msg", "notifyTitle不能为空！");
                ret.put("success", false);
                callback.invoke(ret);
                return;
            }
            // May be null. getLatestDefaultOption then falls back to high-accuracy mode.
            locationLatestMode = options.getString("locationMode");
            // Stored before the permission check so that the asynchronous
            // onRequestPermissionsResult can still reply on it.
            this.callback = callback;
            // If permissions are missing, this returns false after sending the request. Tracking
            // then starts later from onRequestPermissionsResult instead of here.
            if (fetchPermission(REQUEST_LOCATION_LATEST))
                this.initLocationLatest();

        } else {
            JSONObject ret = new JSONObject();
            ret.put("msg", "options参数不能为空");
            ret.put("success", false);
            callback.invoke(ret);
        }
    }

    /**
     * Returns its result synchronously instead of through a callback, so it can run off the UI
     * thread. Both branches report success, and msg tells whether anything was actually stopped.
     */
    @UniJSMethod(uiThread = false)
    public JSONObject stopLocation() {
        JSONObject ret = new JSONObject();
        // stop() dereferences locationClient, which exists only after a successful
        // initLocationLatest, so the start flag must guard the call.
        if (this.start) {
            this.stop();
            this.resumePowerSleep();
            ret.put("success", true);
            ret.put("msg", "关闭定位成功");
            // Cleared last, so a later startLocation can build a new client.
            this.start = false;
            return ret;
        } else {
            ret.put("success", true);
            ret.put("msg", "未开始定位");
            return ret;
        }

    }

    @UniJSMethod(uiThread = true)
    public void getOnceLocation(JSONObject options, UniJSCallback callback) {
        // Options are optional here. With null, the mode becomes null, which selects high
        // accuracy.
        if (options != null) {
            locationOnceMode = options.getString("locationMode");
        } else {
            locationOnceMode = null;
        }
        File targetFile = new File(Environment.getExternalStorageDirectory(), "AppLog");
        String targetPath = new File(targetFile, mUniSDKInstance.getContext().getPackageName()).getAbsolutePath();
        LogTool.setLogDirPath(targetPath);
        // Replaces any earlier pending single-fix callback, so only the latest caller gets the
        // next result.
        this.callbackOnce = callback;
        if (fetchPermission(REQUEST_LOCATION_ONCE))
            this.initLocationOnce();
    }

    /**
     * Removes the background notification first, then stops updates, then releases the client.
     * After onDestroy the client cannot be restarted, which is why initLocationLatest constructs a
     * new one each time.
     */
    private void stop() {
        locationClient.disableBackgroundLocation(true);
        locationClient.stopLocation();
        locationClient.onDestroy();
    }


    /**
     * 跳转至具体的原生的页面
     */
    @JSMethod(uiThread = true)
    public void gotoNativePage() {
        // Opens RunPermissionActivity for a result with REQUEST_CODE. It does nothing unless the
        // instance exists and its context is an Activity.
        if (mWXSDKInstance != null && mWXSDKInstance.getContext() instanceof Activity) {
            Intent intent = new Intent(mWXSDKInstance.getContext(), RunPermissionActivity.class);
            ((Activity) mWXSDKInstance.getContext()).startActivityForResult(intent, REQUEST_CODE);
        }
    }

    /**
     * lacksPermission 判断缺少权限
     *
     * @param permissions 参数 permissions 权限数组
     * @return boolean true/false
     */
    public boolean lacksPermission(String[] permissions) {
        // Below Android M, permissions are granted at install time, so the method returns false
        // without checking anything.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                // Returns true at the first permission that is not granted, and does not look at
                // the rest.
                if (mWXSDKInstance.getContext().checkSelfPermission(permission) !=
                        PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Precondition: the instance context must be an Activity, because the request casts it. A
     * false return means a request was sent and the answer will arrive in
     * onRequestPermissionsResult under the same requestCode.
     */
    public boolean fetchPermission(int requestCode) {
        String[] permissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        };
        // All five permissions are requested together whenever any one of them is missing.
        if (lacksPermission(permissions)) {
            // 请求权限方法
            ActivityCompat.requestPermissions((Activity) mWXSDKInstance.getContext(), permissions, requestCode);
            return false;
        } else {
            return true;
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each grantResults entry is matched to permissions by the same index.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean reject = false;
        // If grantResults is empty, reject stays false and the request is treated as granted.
        // Storage, which recent releases never grant, serves only the log and rejects nothing.
        for (int i = 0; i < grantResults.length; i++) {
            // Only a denied permission that is not a storage permission sets reject. For example,
            // coarse location denied with everything else granted sets reject to true, while only
            // WRITE_EXTERNAL_STORAGE denied leaves it false.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                    && !permissions[i].endsWith("_EXTERNAL_STORAGE")) {
                //拒绝后的操作
                reject = true;
            }
        }
        // A request code that matches neither constant falls through both branches, and nothing
        // happens.
        if (!reject) {
            if (requestCode == REQUEST_LOCATION_LATEST) {
                initLocationLatest();
            } else if (requestCode == REQUEST_LOCATION_ONCE) {
                initLocationOnce();
            }
        } else {
            // The callback is answered once and then cleared, so a repeated denial, or a listener
            // that somehow fires later, sends nothing.
            if (requestCode == REQUEST_LOCATION_LATEST) {
                if (callback != null) {
                    JSONObject ret = new JSONObject();
                    ret.put("msg", "请开启定位权限");
                    ret.put("success", false);
                    callback.invoke(ret);
                    callback = null;
                }
            } else if (requestCode == REQUEST_LOCATION_ONCE) {
                if (callbackOnce != null) {
                    JSONObject ret = new JSONObject();
                    ret.put("msg", "请开启定位权限");
                    ret.put("success", false);
                    callbackOnce.invoke(ret);
                    callbackOnce = null;
                }
            }
        }
    }

    private void initLocationLatest() {
        // Guards against a second client and a second wake lock when startLocation or a permission
        // result arrives while tracking is already running.
        if (start) {
            return;
        }
        // 使用后台定位的一般流程
        // 设置相关属性
        this.pausePowerSleep();

        // Both privacy calls are made before the client is constructed.
        AMapLocationClient.updatePrivacyShow(mUniSDKInstance.getContext().getApplicationContext(), true, true);
        AMapLocationClient.updatePrivacyAgree(mUniSDKInstance.getContext().getApplicationContext(), true);

        try {
            // The constructor can throw. The catch below reports the exception message on the
            // callback, clears the callback and returns with start still false.
            locationClient = new AMapLocationClient(mUniSDKInstance.getContext().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                JSONObject ret = new JSONObject();
                ret.put("msg", e.getMessage());
                ret.put("success", false);
                callback.invoke(ret);
                callback = null;
            }
            return;
        }
        // Built from locationLatestMode and intervalTime, which were saved by startLocation.
        locationOption = getLatestDefaultOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationLatestListener);

        // 设置后台定位，第一个参数为通知id，第二个参数为通知
        locationClient.enableBackgroundLocation(2001, buildNotification());


        LogTool.info("定位：完成监听器设置");
        // start() applies the option again and begins updates. The flag is set only after this
        // succeeds.
        this.start();
        this.start = true;
    }

    private void initLocationOnce() {
        // The client is created once and reused. Later calls skip the privacy updates and the
        // constructor.
        if (locationOnceClient == null) {
            AMapLocationClient.updatePrivacyShow(mUniSDKInstance.getContext().getApplicationContext(), true, true);
            AMapLocationClient.updatePrivacyAgree(mUniSDKInstance.getContext().getApplicationContext(), true);
            try {
                locationOnceClient = new AMapLocationClient(mUniSDKInstance.getContext().getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
                // A construction failure is reported on the single-fix callback, and
                // locationOnceClient stays null, so the next call tries again.
                if (callbackOnce != null) {
                    JSONObject ret = new JSONObject();
                    ret.put("msg", e.getMessage());
                    ret.put("success", false);
                    callbackOnce.invoke(ret);
                    callbackOnce = null;
                }
                return;
            }
        }
        if (locationOnceOption == null)
            locationOnceOption = getOnceDefaultOption();
        locationOnceClient.setLocationOption(locationOnceOption);
        // The listener is set on every call, then startLocation runs. The once-location option
        // makes the client deliver a single result to locationOnceListener.
        locationOnceClient.setLocationListener(locationOnceListener);
        LogTool.info("定位：完成监听器设置(单次)");
        locationOnceClient.startLocation();
    }

    private void start() {
        // Sets the option again before starting, so the client runs with the current
        // locationOption.
        locationClient.setLocationOption(this.locationOption);
        locationClient.startLocation();
    }

    /**
     * Builds continuous-tracking settings from locationLatestMode and intervalTime. The returned
     * option is not shared with the single-fix client.
     */
    private AMapLocationClientOption getLatestDefaultOption() {
        LogTool.info("定位：开始设置定位参数");
        AMapLocationClientOption mOption = new AMapLocationClientOption();

        // The match ignores case. For example, "battery_saving" selects Battery_Saving, while null
        // or any unrecognised string falls to high accuracy with GPS first.
        if ("Device_Sensors".equalsIgnoreCase(locationLatestMode)) {
            mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
        } else if ("Battery_Saving".equalsIgnoreCase(locationLatestMode)) {
            mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        } else { // AMapLocationKit_AMapLocationModeHigh_Accuracy
            mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mOption.setGpsFirst(true);
        }
        // Network request timeout of 5000 ms.
        mOption.setHttpTimeOut(5000);

        // After startLocation's check, intervalTime is always positive when this runs, so the 30 *
        // 1000 branch is effectively unused here.
        if (intervalTime != 0) {
            mOption.setInterval(intervalTime);
        } else {
            mOption.setInterval(30 * 1000);
        }

        mOption.setNeedAddress(false);
        // Both once flags are false, which makes the client report repeatedly at the set interval.
        mOption.setOnceLocation(false);
        mOption.setOnceLocationLatest(false);
        // setLocationProtocol is static and therefore applies to every client, not only to this
        // option.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        mOption.setSensorEnable(false);
        mOption.setMockEnable(false);
        mOption.setWifiScan(true);

        // Cache is turned off, so each report comes from a fresh request rather than a stored
        // result.
        mOption.setLocationCacheEnable(false);

        mOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Sport);
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        LogTool.info("定位：设置定位参数完成");
        return mOption;
    }

    /**
     * Same settings as getLatestDefaultOption except the mode source and the once flags. It is
     * called only the first time a single fix is requested.
     */
    private AMapLocationClientOption getOnceDefaultOption() {
        LogTool.info("定位：开始设置定位参数");
        AMapLocationClientOption mOption = new AMapLocationClientOption();

        if ("Device_Sensors".equalsIgnoreCase(locationOnceMode)) {
            mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
        } else if ("Battery_Saving".equalsIgnoreCase(locationOnceMode)) {
            mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        } else { // AMapLocationKit_AMapLocationModeHigh_Accuracy
            mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mOption.setGpsFirst(true);
        }
        mOption.setHttpTimeOut(5000);

        // intervalTime still holds whatever the last startLocation set. If startLocation was never
        // called, it is 0, and the interval becomes 30 * 1000.
        if (intervalTime != 0) {
            mOption.setInterval(intervalTime);
        } else {
            mOption.setInterval(30 * 1000);
        }

        mOption.setNeedAddress(false);
        // Once mode makes the client return one fix and stop. onceLocationLatest asks for the
        // latest fix rather than the first one obtained.
        mOption.setOnceLocation(true);
        mOption.setOnceLocationLatest(true);
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        mOption.setSensorEnable(false);
        mOption.setMockEnable(false);
        mOption.setWifiScan(true);

        mOption.setLocationCacheEnable(false);

        mOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Sport);
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        LogTool.info("定位：设置定位参数完成");
        return mOption;
    }

    /**
     * Builds the ongoing notification that enableBackgroundLocation shows during tracking. On
     * Android O and later, a channel must exist before the builder can use it.
     */
    private Notification buildNotification() {
        Notification.Builder builder = null;
        Notification notification = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            //Android O上对Notification进行了修改，如果设置的targetSDKVersion>=26建议使用此种方式创建通知栏
            if (null == notificationManager) {
                notificationManager = (NotificationManager) mUniSDKInstance.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            }
            // The package name serves as the channel id. The channel is registered only once,
            // guarded by isCreateChannel.
            String channelId = mUniSDKInstance.getContext().getPackageName();
            if (!isCreateChannel) {

                NotificationChannel notificationChannel = new NotificationChannel(channelId,
                        NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(false);//是否开启通知指示灯
                notificationChannel.setLightColor(Color.GREEN); //指示灯颜色
                notificationChannel.setShowBadge(false); //是否在桌面图标上显示角标
                notificationManager.createNotificationChannel(notificationChannel);
                isCreateChannel = true;
            }
            builder = new Notification.Builder(mUniSDKInstance.getContext().getApplicationContext(), channelId);
        } else {
            builder = new Notification.Builder(mUniSDKInstance.getContext().getApplicationContext());
        }

        // Tapping the notification launches the app's own launcher activity.
        Intent intent = mUniSDKInstance.getContext().getPackageManager().getLaunchIntentForPackage(mUniSDKInstance.getContext().getPackageName());

        // FLAG_IMMUTABLE is passed only on M and later. Older releases get 0.
        PendingIntent pendingIntent = PendingIntent.getActivity(mUniSDKInstance.getContext(), 0, intent,
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);

        builder.setContentIntent(pendingIntent);
        builder.setSmallIcon(AndroidHelper.getAppIconId(mUniSDKInstance.getContext())).setContentTitle(notifyTitle)
                .setContentText(notifyTip).setColor(Color.parseColor("#FEDA26")).setTicker("定位中").setWhen(System.currentTimeMillis());
        notification = builder.build();
        // FLAG_ONGOING_EVENT keeps the user from swiping the notification away while tracking
        // runs.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        return notification;
    }

    /**
     * Converts the numeric location type into the label sent as locationType. Values not listed,
     * such as 3 or 7, get the last fallback label.
     */
    protected static String getLocationTypeString(int locationType) {
        if (locationType == 0) {
            return "定位失败";
        } else if (locationType == 1) {
            return "GPS定位结果";
        } else if (locationType == 2) {
            return "前次定位结果";
        } else if (locationType == 4) {
            return "缓存定位结果";
        } else if (locationType == 5) {
            return "Wifi定位结果";
        } else if (locationType == 6) {
            return "基站定位结果";
        } else if (locationType == 8) {
            return "离线定位结果";
        } else if (locationType == 9) {
            return "最后位置缓存";
        } else {
            return "错误";
        }
    }

    /**
     * Values -1, 0 and 1 have fixed labels. Any other value keeps its number in the text, so 2
     * becomes "错误[2]".
     */
    protected static String getGpsAccuracyStatusString(int status) {
        if (status == -1) {
            return "未知";
        } else if (status == 0) {
            return "弱";
        } else if (status == 1) {
            return "强";
        } else {
            return String.format(Locale.CHINA, "错误[%1$d]", status);
        }
    }

    /**
     * A partial wake lock keeps the CPU running while the screen is off. It is acquired without a
     * timeout and held until resumePowerSleep releases it.
     */
    protected void pausePowerSleep() {
        LogTool.info("KeepAliveService pausePowerSleep:");
        PowerManager pm = (PowerManager) mUniSDKInstance.getContext().getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            // Each call creates a new lock and overwrites the field. Only the most recent lock is
            // the one that resumePowerSleep can release.
            this.wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
            this.wakeLock.acquire();
        }
    }

    protected void resumePowerSleep() {
        LogTool.info("KeepAliveService resumePowerSleep:");
        // Calling this without a held lock does nothing, and clearing the field makes a repeated
        // call harmless.
        if (this.wakeLock != null) {
            this.wakeLock.release();
            this.wakeLock = null;
        }
    }


    /**
     * Builds the failure text for a location error code. Codes not listed, such as 17 or 20, keep
     * the default message set above.
     */
    private String getLocationStatusString(int code) {
        String msg = "未知错误";
        switch (code) {
            case 1:
                msg = "一些重要参数为空，如context；";
                break;
            case 2:
                msg = "定位失败，由于仅扫描到单个wifi，且没有基站信息。";
                break;
            case 3:
                msg = "获取到的请求参数为空，可能获取过程中出现异常。";
                break;
            case 4:
                msg = "请求服务器过程中的异常，多为网络情况差，链路不通导致";
                break;
            case 5:
                msg = "请求被恶意劫持，定位结果解析失败。";
                break;
            case 6:
                msg = "定位服务返回定位失败。";
                break;
            case 7:
                msg = "KEY鉴权失败。";
                break;
            case 8:
                msg = "Android exception常规错误";
                break;
            case 9:
                msg = "定位初始化时出现异常。";
                break;
            case 10:
                msg = "定位客户端启动失败。";
                break;
            case 11:
                msg = "定位时的基站信息错误。";
                break;
            case 12:
                msg = "缺少定位权限。";
                break;
            case 13:
                msg = "定位失败，由于未获得WIFI列表和基站信息，且GPS当前不可用。";
                break;
            case 14:
                msg = "GPS 定位失败，由于设备当前 GPS 状态差。";
                break;
            case 15:
                msg = "定位结果被模拟导致定位失败";
                break;
            case 16:
                msg = "当前POI检索条件、行政区划检索条件下，无可用地理围栏";
                break;
            case 18:
                msg = "定位失败，由于手机WIFI功能被关闭同时设置为飞行模式";
                break;
            case 19:
                msg = "定位失败，由于手机没插sim卡且WIFI功能被关闭";
                break;
            default:
                break;
        }
        return msg;
    }

    //定位监听器
    private AMapLocationListener locationLatestListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Drops results once the callback has been cleared, for example after a permission
            // denial reply.
            if (callback == null) {
                return;
            }
            if (null != location) {
                //解析定位结果
                Long timestamp = System.currentTimeMillis();
                if (location.getErrorCode() == 0) {
                    JSONObject content = new JSONObject();
                    content.put("longitude", location.getLongitude());
                    content.put("latitude", location.getLatitude());
                    content.put("address", location.getAddress());
                    content.put("timestamp", timestamp);
                    content.put("accuracy", location.getAccuracy());
                    content.put("locationType", getLocationTypeString(location.getLocationType()));
                    content.put("provider", location.getProvider());
                    content.put("speed", location.getSpeed());
                    content.put("satellites", location.getSatellites());
                    content.put("gpsAccuracyStatus", getGpsAccuracyStatusString(location.getGpsAccuracyStatus()));
                    content.put("altitude", location.getAltitude());

                    content.put("country", location.getCountry());
                    content.put("province", location.getProvince());
                    content.put("city", location.getCity());
                    content.put("cityCode", location.getCityCode());
                    content.put("district", location.getDistrict());
                    content.put("adCode", location.getAdCode());
                    // Reads the network type from the location quality report.
                    content.put("networkType", location.getLocationQualityReport().getNetworkType());
                    LogTool.info("定位成功，未执行上传, content = " + JSON.toJSONString(content));
                    JSONObject result = new JSONObject();
                    result.put("success", true);
                    result.put("msg", "返回定位信息");
                    result.put("location", true);
                    result.put("data", content);
                    // invokeAndKeepAlive lets the same JS callback receive every later fix.
                    callback.invokeAndKeepAlive(result);
                } else {
                    // Produces text like "定位失败，错误[4]：" followed by the message for code 4.
                    String errorMsg = String.format(Locale.CHINA, "定位失败，错误[%1$d]：%2$s", location.getErrorCode(), getLocationStatusString(location.getErrorCode()));
                    LogTool.info(errorMsg);
                    JSONObject result = new JSONObject();
                    result.put("success", true);
                    result.put("msg", "返回定位信息");
                    result.put("location", false);
                    result.put("data", errorMsg);
                    callback.invokeAndKeepAlive(result);
                }
            } else {
                LogTool.info("定位失败，location为空！");
                JSONObject result = new JSONObject();
                result.put("success", true);
                result.put("msg", "返回定位信息");
                result.put("location", false);
                result.put("data", "定位失败，location为空！");
                callback.invokeAndKeepAlive(result);
            }
        }
    };

    //定位监听器(单次定位)
    private AMapLocationListener locationOnceListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // A result that arrives after the reply has already been sent is ignored.
            if (callbackOnce == null) {
                return;
            }
            if (null != location) {
                //解析定位结果
                Long timestamp = System.currentTimeMillis();
                if (location.getErrorCode() == 0) {
                    JSONObject content = new JSONObject();
                    content.put("longitude", location.getLongitude());
                    content.put("latitude", location.getLatitude());
                    content.put("address", location.getAddress());
                    content.put("timestamp", timestamp);
                    content.put("accuracy", location.getAccuracy());
                    content.put("locationType", getLocationTypeString(location.getLocationType()));
                    content.put("provider", location.getProvider());
                    content.put("speed", location.getSpeed());
                    content.put("satellites", location.getSatellites());
                    content.put("gpsAccuracyStatus", getGpsAccuracyStatusString(location.getGpsAccuracyStatus()));
                    content.put("altitude", location.getAltitude());

                    content.put("country", location.getCountry());
                    content.put("province", location.getProvince());
                    content.put("city", location.getCity());
                    content.put("cityCode", location.getCityCode());
                    content.put("district", location.getDistrict());
                    content.put("adCode", location.getAdCode());
                    content.put("networkType", location.getLocationQualityReport().getNetworkType());
                    LogTool.info("定位成功，未执行上传, content = " + JSON.toJSONString(content));
                    JSONObject result = new JSONObject();
                    result.put("success", true);
                    result.put("msg", "返回定位信息");
                    result.put("location", true);
                    result.put("data", content);
                    // A plain invoke is used here because the single-fix callback gets only one
                    // result, and it is cleared right after.
                    callbackOnce.invoke(result);
                    callbackOnce = null;
                } else {
                    String errorMsg = String.format(Locale.CHINA, "定位失败，错误[%1$d]：%2$s", location.getErrorCode(), getLocationStatusString(location.getErrorCode()));
                    LogTool.info(errorMsg);
                    JSONObject result = new JSONObject();
                    result.put("success", true);
                    result.put("msg", "返回定位信息");
                    result.put("location", false);
                    result.put("data", errorMsg);
                    callbackOnce.invoke(result);
                    callbackOnce = null;
                }
            } else {
                LogTool.info("定位失败，location为空！");
                JSONObject result = new JSONObject();
                result.put("success", true);
                result.put("msg", "返回定位信息");
                result.put("location", false);
                result.put("data", "定位失败，location为空！");
                callbackOnce.invoke(result);
                callbackOnce = null;
            }
        }
    };
}
