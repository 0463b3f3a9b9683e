/*
 * Robolectric tests of BaseActivity. Creating the page makes it ask, under request code 99, for
 * whichever of camera and the two storage permissions the app does not yet hold, and it asks
 * nothing when all are held. showCustomToast puts its text into the toast_txt view of a short
 * toast centred on the screen.
 */
package com.baidu.idl.face.platform.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void opening_asksWithCode99ForTheMissingPermissionsOnly() {
        // Camera is granted before the page is built, so the request should name only the two
        // storage permissions, in the order that assertArrayEquals checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(99, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                request.requestedPermissions);
    }

    @Test
    public void opening_asksNothingWhenAllAreHeld() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

        // Robolectric gives null here when the activity made no permission request at all.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void showCustomToast_showsTheTextCentredAndShort() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

        activity.showCustomToast("请正对屏幕");

        Toast toast = ShadowToast.getLatestToast();
        assertEquals(Toast.LENGTH_SHORT, toast.getDuration());
        assertEquals(Gravity.CENTER, toast.getGravity());
        // The text is read from the toast's custom view, not from a plain toast message, so the
        // layout must keep a TextView with id toast_txt.
        assertEquals("请正对屏幕", ((TextView) toast.getView().findViewById(R.id.toast_txt)).getText().toString());
    }
}
