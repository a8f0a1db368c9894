/*
 * A process-wide registry of open activities, kept in one map. Each activity is keyed by its class
 * name with the app's package prefix removed, so there is at most one activity per class. All
 * three methods synchronize on the single instance, so the map can be touched from more than one
 * thread.
 */
package com.syvatix.aphone.baseapp.common;

import java.util.HashMap;
import java.util.Map;

import android.app.Activity;

/**
 * Keeps the open activities under their class name relative to the app package, e.g.
 * "activity.custom.OrderConfirm", so that a screen can close another by that key.
 */
public class ActivityTaskManager {

	private static final ActivityTaskManager instance = new ActivityTaskManager();
	private final Map<String, Activity> activities = new HashMap<String, Activity>();

	public static ActivityTaskManager getInstance() {
		return instance;
	}

	/**
	 * Example: com.syvatix.aphone.baseapp.activity.user.CertResult becomes
	 * "activity.user.CertResult". A class outside the app package keeps its full name.
	 */
	public static String keyOf(Activity activity) {
		String name = activity.getClass().getName();
		String prefix = "com.syvatix.aphone.baseapp.";
		return name.startsWith(prefix) ? name.substring(prefix.length()) : name;
	}

	public synchronized void putActivity(Activity activity) {
		// A second activity of the same class replaces the first in the map without finishing it.
		activities.put(keyOf(activity), activity);
	}

	/** Forgets the activity without finishing it, when it goes away by itself. */
	public synchronized void forgetActivity(Activity activity) {
		String key = keyOf(activity);
		// The entry is removed only if it is this very instance. A late call from an older
		// instance therefore cannot drop a newer one that has since been put under the same key.
		if (activities.get(key) == activity)
			activities.remove(key);
	}

	/** Finishes the activity registered under the key, if one is open. */
	public synchronized void removeActivity(String key) {
		Activity activity = activities.remove(key);
		// The entry leaves the map even when the activity is already finishing; only an activity
		// that is still live gets finish called on it.
		if (activity != null && !activity.isFinishing())
			activity.finish();
	}
}
