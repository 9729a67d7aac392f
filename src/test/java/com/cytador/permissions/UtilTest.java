/*
 * Starts the app through its launcher intent, as a user would, so that SnapimalsActivity has
 * handed itself to Util. It then checks Util's permission check, request and rationale calls
 * against the activity's Robolectric shadows.
 */
package com.cytador.permissions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.cytador.snapimals.SnapimalsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class UtilTest
{
    private Activity startApp()
    {
        Application app = RuntimeEnvironment.getApplication();
        // Read from the merged manifest, so this fails if SnapimalsActivity stops being the
        // launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SnapimalsActivity.class.getName(), launch.getComponent().getClassName());
        // setup runs onCreate, which calls Util.Init, and the Util calls in both tests depend on
        // it.
        return Robolectric.buildActivity(SnapimalsActivity.class, launch).setup().get();
    }

    @Test
    public void startsTheLauncherActivityAndInitsUtil()
    {
        Activity activity = startApp();
        Util.requestPermission(Manifest.permission.CAMERA);
        // The request reaching this activity proves that Init registered it.
        assertEquals(Util.APPLICATION_PERMISSION_REQUEST_CODE, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void checksRequestsAndAsksRationale()
    {
        Activity activity = startApp();
        // Only CAMERA is granted, so RECORD_AUDIO stays denied.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(Util.checkSelfPermission(Manifest.permission.CAMERA));
        assertFalse(Util.checkSelfPermission(Manifest.permission.RECORD_AUDIO));

        Util.requestPermission(Manifest.permission.RECORD_AUDIO);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request carries just the asked permission and request code 2811.
        assertEquals(2811, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);

        // Only RECORD_AUDIO gets a rationale, so CAMERA must answer false.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        assertTrue(Util.shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO));
        assertFalse(Util.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA));
    }
}
