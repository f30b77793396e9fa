/*
 * Application subclass that hands out one analytics Tracker per TrackerName, creating it on the
 * first request with the fixed property id and returning the same instance afterwards.
 */
package com.bs.gps.location;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class GoogleAnalyticsApp extends Application {

    private static final String PROPERTY_ID = "UA-XXXXXXXX-X";

    public enum TrackerName {
        APP_TRACKER
    }

    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    /**
     * Synchronized so that two threads cannot both create a tracker for the same name.
     */
    public synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTrackers.put(trackerId, analytics.newTracker(PROPERTY_ID));
        }
        return mTrackers.get(trackerId);
    }
}
