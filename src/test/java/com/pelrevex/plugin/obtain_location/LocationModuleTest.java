/*
 * Robolectric tests of LocationModule, run against the stub AMap client, which takes its fixes
 * from the shadow LocationManager. setUp gives each test a fresh BaseActivity page and a module
 * bound to it. A test calls the module's JS methods with fastjson options and a recording
 * Callback, answers the prompt through answerPermissionRequest, pushes fixes with feedFix, and
 * then checks the invoked and kept lists, the notification, the wake lock or the log file.
 * startLocation asks with code 1234 and getOnceLocation with 1235; grantAll grants everything
 * beforehand for the tests that skip the prompt.
 */
package com.pelrevex.plugin.obtain_location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.fastjson.JSONObject;
import com.baidu.idl.face.platform.ui.BaseActivity;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationModuleTest {

    /**
     * The stub client checks these two at each fix, so denying both turns every later fix into
     * error 12.
     */
    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    /** Records what the module hands to JS, as the runtime's callback would pass it on. */
    private static class Callback implements UniJSCallback {
        /**
         * invoked gets the one-shot answers, such as failures and the getOnceLocation result, and
         * kept gets each fix of continuous location. A payload that is not a JSONObject fails the
         * cast, and the test fails with it.
         */
        final List<JSONObject> invoked = new ArrayList<>();
        final List<JSONObject> kept = new ArrayList<>();

        @Override
        public void invoke(Object data) {
            invoked.add((JSONObject) data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            kept.add((JSONObject) data);
        }
    }

    private Application app;
    private Activity activity;
    private LocationModule module;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // BaseActivity asks for its own permissions under code 99 when it is created, which is why
        // answerPermissionRequest checks the request code before it answers.
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        module = new LocationModule();
        // Both fields hold the same instance, which carries the page that the module works in.
        module.mUniSDKInstance = new UniSDKInstance(activity);
        module.mWXSDKInstance = module.mUniSDKInstance;
    }

    private static JSONObject options(String json) {
        return JSONObject.parseObject(json);
    }

    private static JSONObject startOptions(String locationMode) {
        // intervalTime 1000 passes the interval check that 0 fails. startOptions(null) puts the
        // quoted text null into locationMode, not a JSON null.
        return options("{intervalTime: 1000, notifyTitle: '定位服务', notifyTip: '正在后台定位', locationMode: '" + locationMode + "'}");
    }

    /**
     * Grants or denies location, as asked with the given code, and forwards the result; storage
     * comes back denied, as recent releases never grant it.
     */
    private void answerPermissionRequest(int requestCode, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(requestCode, request.requestCode);
        // A new int array holds 0, which is PERMISSION_GRANTED, so only denials need writing. With
        // grant true and FINE, COARSE and READ_EXTERNAL_STORAGE asked, the results come out
        // granted, granted, denied, and only the first two are granted in the app as well, so
        // later checks agree with the answer.
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            if (grant && !request.requestedPermissions[i].endsWith("_EXTERNAL_STORAGE")) {
                shadowOf(app).grantPermissions(request.requestedPermissions[i]);
            } else {
                results[i] = PackageManager.PERMISSION_DENIED;
            }
        }
        module.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private void grantAll() {
        // Granting beforehand lets startLocation go ahead at once, with no request to answer.
        shadowOf(app).grantPermissions(LOCATION_PERMISSIONS);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The device reports a fix; a second later the next one may follow. */
    private void feedFix(String provider, double latitude, double longitude) {
        Location fix = new Location(provider);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(8f);
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Bundle extras = new Bundle();
        // The stub reads this extra: 7 satellites, which is at least 4, make a GPS fix's accuracy
        // status 1, and the module reports that as 强.
        extras.putInt("satellites", 7);
        fix.setExtras(extras);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Idling runs the queued delivery to the listeners and moves the clock on by one second,
        // the interval that startOptions asks for, before the next fix comes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void assertFailure(String msg, Callback callback) {
        // Exactly one invoke is allowed, so a second call on the same callback also fails the
        // test; the kept list is not checked.
        assertEquals(1, callback.invoked.size());
        assertEquals(msg, callback.invoked.get(0).getString("msg"));
        assertFalse(callback.invoked.get(0).getBooleanValue("success"));
    }

    @Test
    public void startLocation_reportsTheFirstFailingOption() {
        // The cases are listed in the order the checks run. An empty object fails like null, and
        // intervalTime 0 fails before the empty notify texts are looked at. 1000 passes that
        // check, and after it notifyTip is checked before notifyTitle.
        String[][] cases = {
                {null, "options参数不能为空"},
                {"{}", "options参数不能为空"},
                {"{intervalTime: 0, notifyTip: '', notifyTitle: ''}", "未避免定位不准确，定位间隔最好设置为30S以上"},
                {"{intervalTime: 1000, notifyTip: '', notifyTitle: ''}", "notifyTip不能为空！"},
                {"{intervalTime: 1000, notifyTip: '正在后台定位', notifyTitle: ''}", "notifyTitle不能为空！"},
        };
        for (String[] c : cases) {
            Callback callback = new Callback();
            // A fresh Callback for each case keeps assertFailure's count of one per case.
            module.startLocation(c[0] == null ? null : options(c[0]), callback);
            assertFailure(c[1], callback);
        }
    }

    @Test
    public void startLocation_asksWith1234ThenLocatesEveryFixWhileHoldingAWakeLockAndANotification() {
        Callback callback = new Callback();
        module.startLocation(startOptions(null), callback);
        // No wake lock is held until the permission answer comes in, because at this point the
        // module has only asked.
        assertNull(ShadowPowerManager.getLatestWakeLock());

        // 1234 is the code that startLocation asks with; the answer leaves storage denied, and
        // location still starts.
        answerPermissionRequest(1234, true);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("定位服务", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("正在后台定位", notification.extras.getString(Notification.EXTRA_TEXT));
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // Besides carrying the title and tip from the options, the notification must be ongoing
        // and its content PendingIntent must be immutable.
        assertTrue(shadowOf(notification.contentIntent).isImmutable());

        feedFix(LocationManager.GPS_PROVIDER, 39.9087, 116.3975);
        feedFix(LocationManager.GPS_PROVIDER, 39.9090, 116.3980);

        // Each fix goes through invokeAndKeepAlive, so two fixes leave two kept entries and no
        // invoke; the second of the two is the one checked.
        assertTrue(callback.invoked.isEmpty());
        assertEquals(2, callback.kept.size());
        JSONObject data = callback.kept.get(1).getJSONObject("data");
        assertTrue(callback.kept.get(1).getBooleanValue("location"));
        assertEquals(39.9090, data.getDoubleValue("latitude"), 1e-9);
        assertEquals(116.3980, data.getDoubleValue("longitude"), 1e-9);
        assertEquals("GPS定位结果", data.getString("locationType"));
        assertEquals("gps", data.getString("provider"));
        assertEquals(7, data.getIntValue("satellites"));
        assertEquals("强", data.getString("gpsAccuracyStatus"));
        assertEquals(8.0, data.getDoubleValue("accuracy"), 1e-6);
        // MOBILE comes from the stub's quality report, which gives that name to any active network
        // that is not Wi-Fi.
        assertEquals("MOBILE", data.getString("networkType"));
    }

    @Test
    public void locationMode_picksTheProviders() {
        grantAll();
        Callback sensors = new Callback();
        module.startLocation(startOptions("Device_Sensors"), sensors);
        // Device_Sensors registers only the GPS provider, so the network fix reaches nothing and
        // only the GPS fix is kept.
        feedFix(LocationManager.NETWORK_PROVIDER, 31.2304, 121.4737);
        assertTrue(sensors.kept.isEmpty());
        feedFix(LocationManager.GPS_PROVIDER, 31.2304, 121.4737);
        assertEquals(1, sensors.kept.size());
        // Stopping before the second start removes the first listener, so its fixes cannot land in
        // the next callback.
        module.stopLocation();

        Callback saving = new Callback();
        // The lower-case battery_saving still selects only the network provider, since the GPS fix
        // below is dropped.
        module.startLocation(startOptions("battery_saving"), saving);
        feedFix(LocationManager.GPS_PROVIDER, 31.2304, 121.4737);
        assertTrue(saving.kept.isEmpty());
        feedFix(LocationManager.NETWORK_PROVIDER, 31.2304, 121.4737);
        // A network fix without Wi-Fi becomes location type 6, shown as 基站定位结果, and a non-GPS fix
        // keeps accuracy status -1, shown as 未知.
        assertEquals("基站定位结果", saving.kept.get(0).getJSONObject("data").getString("locationType"));
        assertEquals("未知", saving.kept.get(0).getJSONObject("data").getString("gpsAccuracyStatus"));
    }

    @Test
    public void deniedPermission_reachesTheWaitingCallback() {
        Callback latest = new Callback();
        module.startLocation(startOptions(null), latest);
        answerPermissionRequest(1234, false);
        // A denial reaches, through invoke, the callback that is waiting on that request.
        assertFailure("请开启定位权限", latest);

        Callback once = new Callback();
        // getOnceLocation accepts null options, unlike startLocation, and asks with code 1235.
        module.getOnceLocation(null, once);
        answerPermissionRequest(1235, false);
        assertFailure("请开启定位权限", once);
        // After both denials, no wake lock was ever taken.
        assertNull(ShadowPowerManager.getLatestWakeLock());
    }

    @Test
    public void withdrawnPermission_reachesTheCallbackAsError12() {
        grantAll();
        Callback callback = new Callback();
        module.startLocation(startOptions(null), callback);
        // Permissions are withdrawn after the start. The stub checks them again at each fix and
        // sends error 12, which the module passes on as a kept failure whose data is the message
        // text.
        shadowOf(app).denyPermissions(LOCATION_PERMISSIONS);

        feedFix(LocationManager.GPS_PROVIDER, 39.9087, 116.3975);

        assertFalse(callback.kept.get(0).getBooleanValue("location"));
        assertEquals("定位失败，错误[12]：缺少定位权限。", callback.kept.get(0).getString("data"));
    }

    @Test
    public void stopLocation_endsFixesNotificationAndWakeLock() {
        // Stopping before any start returns the not-started message.
        assertEquals("未开始定位", module.stopLocation().getString("msg"));

        grantAll();
        Callback callback = new Callback();
        module.startLocation(startOptions(null), callback);
        JSONObject ret = module.stopLocation();

        assertEquals("关闭定位成功", ret.getString("msg"));
        assertTrue(ret.getBooleanValue("success"));
        // The wake lock taken at start is released, and the notification is cancelled.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        feedFix(LocationManager.GPS_PROVIDER, 39.9087, 116.3975);
        // The updates were removed, so this fix reaches no listener.
        assertTrue(callback.kept.isEmpty());
        // A second stop finds nothing running, so stopping also resets the started state.
        assertEquals("未开始定位", module.stopLocation().getString("msg"));
    }

    @Test
    public void getOnceLocation_asksWith1235ThenDeliversOneFixOnce() {
        Callback callback = new Callback();
        // Hight_Accuracy registers both providers. The first fix, from the network, is answered
        // through invoke, and the GPS fix after it is not delivered, so the result holds the first
        // coordinates.
        module.getOnceLocation(options("{locationMode: 'Hight_Accuracy'}"), callback);
        answerPermissionRequest(1235, true);

        feedFix(LocationManager.NETWORK_PROVIDER, 22.5431, 114.0579);
        feedFix(LocationManager.GPS_PROVIDER, 22.5440, 114.0590);

        assertTrue(callback.kept.isEmpty());
        assertEquals(1, callback.invoked.size());
        JSONObject data = callback.invoked.get(0).getJSONObject("data");
        assertEquals(22.5431, data.getDoubleValue("latitude"), 1e-9);
        assertEquals(114.0579, data.getDoubleValue("longitude"), 1e-9);
    }

    @Test
    public void gotoNativePage_opensThePermissionPageWhoseResultFollowsTheGrant() {
        module.gotoNativePage();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // gotoNativePage starts RunPermissionActivity for result with request code 1000.
        assertEquals(1000, started.requestCode);
        assertEquals(RunPermissionActivity.class.getName(), started.intent.getComponent().getClassName());

        // One answer grants all three and one has a denial in the middle; they must give RESULT_OK
        // and RESULT_CANCELED.
        int[][] answers = {{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED},
                {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}};
        int[] expected = {Activity.RESULT_OK, Activity.RESULT_CANCELED};
        for (int i = 0; i < answers.length; i++) {
            // Each pass builds a fresh page from the started intent, because the previous page has
            // finished.
            RunPermissionActivity page = Robolectric.buildActivity(RunPermissionActivity.class, started.intent).setup().get();
            ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
            // containsAll is used, not equality, because the page asks for more than the two
            // location permissions.
            assertTrue(Arrays.asList(request.requestedPermissions).containsAll(Arrays.asList(LOCATION_PERMISSIONS)));
            page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, answers[i]);
            assertEquals(expected[i], shadowOf(page).getResultCode());
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void log_landsUnderAppLogAndThePackageName() throws Exception {
        grantAll();
        module.startLocation(startOptions(null), new Callback());

        // Starting location writes its log under external storage, in AppLog and then in a folder
        // named after the package. That folder must hold exactly one file, and the file must
        // contain the listener-setup line.
        File dir = new File(new File(Environment.getExternalStorageDirectory(), "AppLog"), app.getPackageName());
        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        assertTrue(new String(Files.readAllBytes(files[0].toPath()), "UTF-8").contains("定位：完成监听器设置"));
    }
}
