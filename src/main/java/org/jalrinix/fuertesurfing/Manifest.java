package org.jalrinix.fuertesurfing;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    /**
     * Holds the app's own maps permission name.
     */
    public static final class permission {
        public static final String MAPS_RECEIVE="org.jalrinix.fuertesurfing.permission.MAPS_RECEIVE";
    }
}
