/*
 * Asks at runtime for camera and external storage read and write permissions that have not yet
 * been granted, as soon as the activity is created, using request code 99. It also offers a helper
 * that shows a short, centered toast built from a custom layout. Any exception during the
 * permission check is printed rather than rethrown.
 */
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class BaseActivity extends Activity {

    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The code 99 passed here is the requestCode later given to onRequestPermissionsResult.
        this.requestPermissions(99);
    }

    public void requestPermissions(final int requestCode) {
        try {
            // Before API 23, permissions are granted at install time, and Activity has no
            // checkSelfPermission method.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return;
            }
            final ArrayList<String> list = new ArrayList<String>();
            // Only missing permissions are collected.
            if (this.checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                list.add("android.permission.CAMERA");
            }
            if (this.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                list.add("android.permission.READ_EXTERNAL_STORAGE");
            }
            if (this.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                list.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }
            // When all three permissions are already granted, no request is made, so no system
            // dialog appears.
            if (list.size() < 1) {
                return;
            }
            // For example, if only the camera permission is missing, the array holds one entry.
            final String[] permissions = new String[list.size()];
            for (int i = 0; i < permissions.length; ++i) {
                permissions[i] = list.get(i);
            }
            this.requestPermissions(permissions, requestCode);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        for (int i = 0; i < permissions.length; ++i) {
            final int grantResult = grantResults[i];
        }
    }

    public void showCustomToast(final String text) {
        // The inflated layout must contain a TextView with the id toast_txt, or the cast and
        // setText below fail.
        final View toastView = this.getLayoutInflater().inflate(R.layout.setting_toast_layout, this.findViewById(R.id.toast_layout));
        ((TextView)toastView.findViewById(R.id.toast_txt)).setText(text);
        final Toast toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_SHORT);
        // The toast is centered with no x or y offset.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(toastView);
        toast.show();
    }
}
