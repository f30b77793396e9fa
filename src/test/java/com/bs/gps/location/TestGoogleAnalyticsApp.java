package com.bs.gps.location;

import com.google.android.gms.analytics.GoogleAnalytics;

/** Robolectric runs the app under this Application: the same app, with analytics in dry run so no hit leaves the machine. */
public class TestGoogleAnalyticsApp extends GoogleAnalyticsApp {
    @Override
    public void onCreate() {
        super.onCreate();
        // Set after the app's own setup; in dry run, hits are still built but none are sent.
        GoogleAnalytics.getInstance(this).setDryRun(true);
    }
}
