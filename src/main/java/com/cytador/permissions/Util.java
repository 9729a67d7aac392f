/*
 * Static permission helpers around one stored Context. Init must be called first, since the other
 * methods read that static context; requestPermission and shouldShowRequestPermissionRationale
 * cast it to Activity, so it must be an Activity.
 */
package com.cytador.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class Util
{
    /**
     * Request code sent with each permission request, used to match the result callback.
     */
    public static int APPLICATION_PERMISSION_REQUEST_CODE = 2811;

    private static Context context;

    public static void Init(Context _context)
    {
        context = _context;
    }

    public static boolean checkSelfPermission(String permission)
    {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(String permission)
    {
        ActivityCompat.requestPermissions((Activity)context, new String[]{ permission }, APPLICATION_PERMISSION_REQUEST_CODE);
    }

    public static boolean shouldShowRequestPermissionRationale(String permission)
    {
        return ActivityCompat.shouldShowRequestPermissionRationale((Activity)context, permission);
    }
}
