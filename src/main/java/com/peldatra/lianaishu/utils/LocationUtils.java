/*
 * Gets one location for the caller's activity and turns it into a TextLocation for each registered
 * listener. startLocation checks permission, then takes the newest cached fix among enabled
 * providers; when there is none, it asks the first enabled provider for a single update with a 10
 * s timeout. geocode looks the fix up on a worker thread and posts the result back through the
 * shared main-looper handler. That handler also carries each null result, so listeners are called
 * on the main thread. Listeners stay registered across calls until removed.
 */
package com.peldatra.lianaishu.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One location fix from Android's LocationManager, reverse geocoded into province, city and
 * district. Listeners hear the result, or null when there is no fix.
 */
public class LocationUtils {
    /**
     * Lazily created by getInstance, so all callers share one listener list and handler.
     */
    private static LocationUtils instance;
    private final List<refreshTestLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized LocationUtils getInstance() {
        if (instance == null) {
            instance = new LocationUtils();
        }
        return instance;
    }

    public void addRefreshTestLocationListener(refreshTestLocationListener listener) {
        listeners.add(listener);
    }

    public void removeRefreshTestLocationListener(refreshTestLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * The result always arrives later on the main thread, so listeners added right after this
     * call hear it.
     */
    public void startLocation(Activity activity) {
        // Either permission is enough; the request is made only when both are missing.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
            // The permission answer is not awaited: listeners get null now, and startLocation must
            // be called again once permission is granted.
            handler.post(() -> notifyListeners(null));
            return;
        }
        Context context = activity.getApplicationContext();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are listed; an empty list ends in the null result below.
        List<String> providers = manager.getProviders(true);
        Location last = null;
        for (String provider : providers) {
            Location location = manager.getLastKnownLocation(provider);
            // Keeps the newest fix by time, e.g. a gps fix at 1000 and a network fix at 2000
            // yields the network one; providers with no cached fix are skipped.
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
        }
        if (last != null) {
            geocode(context, last);
            return;
        }
        if (providers.isEmpty()) {
            handler.post(() -> notifyListeners(null));
            return;
        }
        // No cached fix: ask for one, and give up with null after 10 s.
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // The pending timeout was posted with this listener as its token, so removing it
                // here means listeners hear only the geocoded result and not a later null.
                manager.removeUpdates(this);
                handler.removeCallbacksAndMessages(this);
                geocode(context, location);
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
        };
        // Only the first enabled provider is asked; its update is delivered on the main looper.
        manager.requestSingleUpdate(providers.get(0), listener, Looper.getMainLooper());
        // The timeout is keyed by the listener object so onLocationChanged can cancel it; if it
        // fires first, updates are removed and listeners get null.
        handler.postAtTime(() -> {
            manager.removeUpdates(listener);
            notifyListeners(null);
        }, listener, android.os.SystemClock.uptimeMillis() + 10000);
    }

    /**
     * Address parts the geocoder cannot name are "" (never null).
     */
    private void geocode(Context context, Location location) {
        // Geocoder lookups block, so they run on a new thread; only the post back reaches
        // listeners.
        new Thread(() -> {
            Address address = null;
            try {
                // Asks for at most one address; any exception leaves address null, and the result
                // still carries the coordinates with empty names.
                List<Address> addresses = new Geocoder(context, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) address = addresses.get(0);
            } catch (Exception ignored) {
            }
            String province = "", city = "", district = "";
            if (address != null) {
                province = text(address.getAdminArea());
                // Falls back to the sub-admin area when the geocoder gives no locality.
                city = text(address.getLocality() != null ? address.getLocality() : address.getSubAdminArea());
                district = text(address.getSubLocality());
            }
            TextLocation result = new TextLocation(location.getLatitude(), location.getLongitude(), province, city, district);
            handler.post(() -> notifyListeners(result));
        }).start();
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    private void notifyListeners(TextLocation location) {
        // Iterates a copy so a listener may remove itself while being notified.
        for (refreshTestLocationListener listener : new ArrayList<>(listeners)) {
            listener.onRefreshMapLocation(location);
        }
    }

    public interface refreshTestLocationListener {
        void onRefreshMapLocation(TextLocation location);
    }

    /**
     * Immutable value handed to listeners: the coordinates of the fix plus the names geocode
     * resolved for it.
     */
    public static class TextLocation {
        private final double latitude;
        private final double longitude;
        private final String province;
        private final String city;
        private final String district;

        public TextLocation(double latitude, double longitude, String province, String city, String district) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.province = province;
            this.city = city;
            this.district = district;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }
    }
}
