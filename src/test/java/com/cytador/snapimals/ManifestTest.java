/*
 * Checks that the app's Manifest class and those generated for each library package all name one
 * C2D_MESSAGE permission, the one under the app's package.
 */
package com.cytador.snapimals;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ManifestTest
{
    @Test
    public void everyPackageNamesTheAppsC2dMessagePermission()
    {
        String expected = "com.cytador.snapimals.permission.C2D_MESSAGE";
        assertEquals(expected, Manifest.permission.C2D_MESSAGE);
        // Library packages carry the app's value, not one under their own package name.
        assertEquals(expected, com.ogury.Manifest.permission.C2D_MESSAGE);
        assertEquals(expected, com.heyzap.sdk.Manifest.permission.C2D_MESSAGE);
        assertEquals(expected, com.fyber.mediation.adcolony.Manifest.permission.C2D_MESSAGE);
        assertEquals(expected, com.fyber.mediation.admob.Manifest.permission.C2D_MESSAGE);
        assertEquals(expected, com.fyber.mediation.applovin.Manifest.permission.C2D_MESSAGE);
        assertEquals(expected, com.fyber.mediation.chartboost.Manifest.permission.C2D_MESSAGE);
        assertEquals(expected, com.fyber.mediation.unityads.Manifest.permission.C2D_MESSAGE);
    }
}
