package com.bs.ramadanguide;

import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.HighLatitudeRule;
import com.batoulapps.adhan.Madhab;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;

/**
 * Prayer times of a day (Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha) as text, worked out by
 * the adhan library.
 */
public class PrayTime {
	// time formats: "HH:mm", or "h:mm" without am/pm
	public static final int Time24 = 0;
	/**
	 * Index into FORMATS. "h:mm" has no am/pm marker, so 13:05 shows as 1:05.
	 */
	public static final int Time12 = 1;
	// calculation methods: Makkah has Fajr at 18.5 degrees and Isha 90 minutes after Maghrib
	public static final int Makkah = 0;
	// Asr juristic methods, as Madhab ordinals: Shafii has Asr when a shadow is its length plus
	// its noon shadow
	public static final int Shafii = 0;
	// high latitude rules, as HighLatitudeRule ordinals: AngleBased keeps Fajr and Isha within
	// angle/60 of the night from sunrise and sunset
	public static final int AngleBased = 2;

	private static final String[] FORMATS = { "HH:mm", "h:mm" };
	private static final double[] FAJR_ANGLES = { 18.5 };
	private static final int[] ISHA_MINUTES = { 90 };

	/**
	 * Each value is an index into FAJR_ANGLES and ISHA_MINUTES, Madhab.values() or
	 * HighLatitudeRule.values(). An index out of range throws in getPrayerTimes, and only Makkah
	 * (0) exists in the method tables.
	 */
	private int timeFormat = Time24, calcMethod = Makkah, asrJuristic = Shafii, adjustHighLats = AngleBased;
	private int[] offsets = new int[7];

	public void setTimeFormat(int format) {
		timeFormat = format;
	}

	public void setCalcMethod(int method) {
		calcMethod = method;
	}

	public void setAsrJuristic(int juristic) {
		asrJuristic = juristic;
	}

	public void setAdjustHighLats(int rule) {
		adjustHighLats = rule;
	}

	/** Minutes added to Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib and Isha. */
	public void tune(int[] minutes) {
		// The array is kept, not copied. It needs at least seven entries in the listed order, or
		// getPrayerTimes throws.
		offsets = minutes;
	}

	/** The times for the date's day at the place, shown in the zone timeZone hours from UTC. */
	public ArrayList<String> getPrayerTimes(Calendar date, double latitude, double longitude, double timeZone) {
		CalculationParameters params = new CalculationParameters(FAJR_ANGLES[calcMethod], ISHA_MINUTES[calcMethod]);
		params.madhab = Madhab.values()[asrJuristic];
		params.highLatitudeRule = HighLatitudeRule.values()[adjustHighLats];
		PrayerTimes times = new PrayerTimes(new Coordinates(latitude, longitude), new DateComponents(
				date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH)), params);
		// Maghrib is at sunset
		Date[] list = { times.fajr, times.sunrise, times.dhuhr, times.asr, times.maghrib, times.maghrib, times.isha };
		SimpleDateFormat format = new SimpleDateFormat(FORMATS[timeFormat]);
		// A fixed offset with no daylight saving: 5.5 hours is 19 800 000 ms. "UTC" is only the
		// zone's id.
		format.setTimeZone(new SimpleTimeZone((int) Math.round(timeZone * 3600000), "UTC"));
		ArrayList<String> result = new ArrayList<String>();
		for (int i = 0; i < list.length; i++) {
			// Offsets are minutes, so 2 moves that time 120 000 ms later. Sunset and Maghrib are
			// the same instant and differ only by their offsets.
			result.add(format.format(new Date(list[i].getTime() + offsets[i] * 60000L)));
		}
		return result;
	}

	/**
	 * Same order as getPrayerTimes' results.
	 */
	public ArrayList<String> getTimeNames() {
		return new ArrayList<String>(Arrays.asList("Fajr", "Sunrise", "Dhuhr", "Asr", "Sunset", "Maghrib", "Isha"));
	}
}
