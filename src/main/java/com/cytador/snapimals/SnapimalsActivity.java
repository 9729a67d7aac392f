/*
 * Launcher activity that only registers itself with Util on creation.
 */
package com.cytador.snapimals;

import android.app.Activity;
import android.os.Bundle;

import com.cytador.permissions.Util;

/**
 * The launcher activity; notifications open it with ID_KEY set to their type.
 */
public class SnapimalsActivity extends Activity
{
    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        // Util's permission calls use this activity, so this must run before them.
        Util.Init(this);
    }
}
