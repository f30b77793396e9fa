/*
 * Keeps the device's latest known location and turns coordinates into addresses. canGetLocation
 * must be called first: it picks an enabled provider, subscribes this object to that provider's
 * updates and seeds the stored location from the provider's last fix. After that,
 * onLocationChanged replaces the stored location as updates arrive. The latitude and longitude
 * getters read that shared field, and the address methods geocode whatever coordinates they are
 * given.
 */
package com.bs.gps.location;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GPSTracker implements LocationListener {

    /**
     * Updates come at most once a minute, and only after a move of 10 metres.
     */
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60;
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

    private final Context mContext;
    private final LocationManager locationManager;
    // Written by the main thread's location updates and read by the screens' searching threads.
    private volatile Location location;

    public GPSTracker(Context context) {
        mContext = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * GPS is preferred over the network provider; returns false only when neither is enabled.
     */
    public boolean canGetLocation() {
        String provider;
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else {
            return false;
        }
        try {
            // Passing the main looper delivers onLocationChanged on the main thread, even when
            // this method is called from another thread.
            locationManager.requestLocationUpdates(provider, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this, Looper.getMainLooper());
            Location last = locationManager.getLastKnownLocation(provider);
            // Without a last fix the field keeps its earlier value, which is null until the first
            // update.
            if (last != null) {
                location = last;
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // Returns true even when the permission check threw, as long as a provider is enabled.
        return true;
    }

    public double getLatitude() {
        // 0 means there is no fix yet, for example before the first update or when there is no
        // last known location.
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }

    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle("GPS settings");
        alertDialog.setMessage("GPS is not enabled. Do you want to go to settings menu?");
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    private Address address(double latitude, double longitude) {
        try {
            // Asks for at most one result; the call may block on network I/O, and an IOException
            // or an empty result gives null.
            List<Address> addresses = new Geocoder(mContext, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                return addresses.get(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getfullAddress(double latitude, double longitude) {
        Address address = address(latitude, longitude);
        // Gives an empty string when nothing is found, whereas getAddress gives null.
        if (address == null || address.getAddressLine(0) == null) {
            return "";
        }
        return address.getAddressLine(0);
    }

    public String getAddress(double latitude, double longitude) {
        Address address = address(latitude, longitude);
        return address == null ? null : address.getLocality();
    }

    @Override
    public void onLocationChanged(Location location) {
        // A volatile write, so threads calling the getters see the newest fix.
        this.location = location;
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
}
