package com.bs.ramadanguide;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds one wake lock that turns the screen on while an alarm is being shown.
 */
public abstract class WakeLocker {
	private static PowerManager.WakeLock wakeLock;

	public static void acquire(Context context) {
		// Releasing first means a second acquire cannot leave the earlier lock held with nothing
		// pointing at it.
		release();
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
				| PowerManager.ON_AFTER_RELEASE, "ramadanguide:alarm");
		wakeLock.acquire();
	}

	public static void release() {
		if (wakeLock != null) {
			wakeLock.release();
		}
		// Cleared so that a repeated release does nothing.
		wakeLock = null;
	}
}
