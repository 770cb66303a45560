/*
 * Registers for updates from each enabled provider on the first start command and reports any last
 * known location of a provider at once. It unregisters when destroyed.
 */
package com.brinetec.android.plugin.pub.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Follows the device location while it runs and broadcasts each fix as
 * "brinetec.org.location.action" with the extras "loc_Latitude" and "loc_Longitude". It is started
 * only once the location permissions are held.
 */
public class OrgLocationService extends Service implements LocationListener {

    private LocationManager locationManager;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Later start commands find the manager already set and register nothing again, so each
        // provider is registered once per service instance.
        if (locationManager == null) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            for (String provider : locationManager.getProviders(true)) {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null) {
                    onLocationChanged(last);
                }
                // Asks for updates at most every 10000 ms, and only after a move of at least 10 m,
                // for each enabled provider.
                locationManager.requestLocationUpdates(provider, 10000, 10, this);
            }
        }
        // Not sticky: if the process is killed, the system does not restart the service on its
        // own.
        return START_NOT_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        Intent intent = new Intent("brinetec.org.location.action");
        // Limits the broadcast to receivers in this app's package.
        intent.setPackage(getPackageName());
        intent.putExtra("loc_Latitude", location.getLatitude());
        intent.putExtra("loc_Longitude", location.getLongitude());
        sendBroadcast(intent);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
