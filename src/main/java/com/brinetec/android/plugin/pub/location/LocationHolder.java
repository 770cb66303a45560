package com.brinetec.android.plugin.pub.location;

/**
 * The last device location that OrgLocationService reported, written by the plugin screen's
 * location receiver.
 */
public class LocationHolder {

    private static final LocationHolder INSTANCE = new LocationHolder();

    public double latitude;
    public double longitude;

    public static LocationHolder getInstance() {
        return INSTANCE;
    }
}
