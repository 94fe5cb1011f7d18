package org.jalrinix.fuertesurfing;

import android.content.res.Resources;
import android.graphics.drawable.DrawableInflater;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;

/**
 * Host fix, registered in robolectric.properties: AppCompat 23's TintResources is made with the
 * Resources constructor that takes the system class loader, which under Robolectric is not the
 * sandbox's, so XML drawables of framework classes (a ProgressDialog's spinner) fail to inflate.
 * Drawables are inflated with the sandbox's class loader, as on a device.
 */
@Implements(Resources.class)
public class ShadowRecursos extends ShadowResources {
    @RealObject
    private Resources recursos;

    @Implementation
    protected DrawableInflater getDrawableInflater() {
        // Inside the sandbox Resources.class comes from the sandbox's class loader, which sees the
        // framework drawable classes.
        return new DrawableInflater(recursos, Resources.class.getClassLoader());
    }
}
