/*
 * Starts the app's own launcher activity, binds a LocationModule to it and drives the module as
 * the host would: continuous location, the permission answer, a one-shot request, one simulated
 * GPS fix, a stop and the native permission page. Each callback and return value goes to standard
 * output and nothing is asserted, so a run only shows what a caller would receive.
 */
package com.pelrevex.plugin.obtain_location;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/**
 * The start, no test: does the uni-app host's part for LocationModule under Robolectric and prints
 * what each callback receives and each call returns. Run: mvn -q test -Dtest=LocationExample
 */
@RunWith(RobolectricTestRunner.class)
public class LocationExample {

    /**
     * invoke prints the one-shot answers, and invokeAndKeepAlive prints the ones that a kept
     * callback may receive again, so the output tells which path the module used.
     */
    private static UniJSCallback printing(String method) {
        return new UniJSCallback() {
            @Override
            public void invoke(Object data) {
                System.out.println(method + " -> invoke " + data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                System.out.println(method + " -> invokeAndKeepAlive " + data);
            }
        };
    }

    /** The user grants what was asked for; the host forwards the result to the module. */
    private static void grantAsked(Activity activity, LocationModule module) {
        // Reads the request that the module last made on the activity; it is null, and the next
        // line throws, if nothing was asked for.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        System.out.println("asked with code " + request.requestCode + ": " + Arrays.toString(request.requestedPermissions));
        // Permissions are granted in the app before the result is forwarded, so later checks, such
        // as the client's check at each fix, find them held.
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        module.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class comes from the manifest's launcher entry, so the example runs inside
        // whatever page the app opens with.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        LocationModule module = new LocationModule();
        // Both fields point to the same instance, so the module finds its page whichever of the
        // two it reads.
        module.mUniSDKInstance = new UniSDKInstance(activity);
        module.mWXSDKInstance = module.mUniSDKInstance;

        module.startLocation(JSONObject.parseObject("{intervalTime: 30000, notifyTitle: '定位服务', notifyTip: '正在后台定位'}"),
                printing("startLocation"));
        // This is answered only after startLocation, because the permission request exists only
        // once startLocation has made it.
        grantAsked(activity, module);
        module.getOnceLocation(JSONObject.parseObject("{locationMode: 'Device_Sensors'}"), printing("getOnceLocation"));

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        fix.setAccuracy(5f);
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Bundle extras = new Bundle();
        // The client reads this extra as the satellite count; 9 is at least 4, so the GPS accuracy
        // status comes out strong.
        extras.putInt("satellites", 9);
        fix.setExtras(extras);
        System.out.println("device fix: " + fix);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Idling the main looper runs the queued delivery, so the fix reaches the module's
        // listeners and prints before stopLocation removes them.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("stopLocation returns " + module.stopLocation());

        module.gotoNativePage();
        ShadowActivity.IntentForResult page = shadowOf(activity).getNextStartedActivityForResult();
        // The request code and the target class show what gotoNativePage launched; that page
        // itself is not run here.
        System.out.println("gotoNativePage started " + page.intent.getComponent().getClassName() + " for result " + page.requestCode);
    }
}
