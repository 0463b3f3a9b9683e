/*
 * Asks for fine, coarse and extra-commands location access as soon as the page is created. It then
 * turns the answers to that one request into the page's result and closes, so the page that
 * started it for result reads the outcome from the result code alone.
 */
package com.pelrevex.plugin.obtain_location;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The native page that LocationModule.gotoNativePage opens: it asks for the location permissions
 * and finishes with RESULT_OK when all are granted, RESULT_CANCELED otherwise.
 */
public class RunPermissionActivity extends Activity {

    private static final int REQUEST_LOCATION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
        }, REQUEST_LOCATION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Starts at OK, and any single denial switches it to CANCELED, so answers granted, denied,
        // granted give RESULT_CANCELED. The request code is not compared, since this page makes no
        // other request.
        int result = RESULT_OK;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                result = RESULT_CANCELED;
            }
        }
        setResult(result);
        finish();
    }
}
