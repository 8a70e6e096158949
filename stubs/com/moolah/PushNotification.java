/*
 * Stand-in for the push-notification ad SDK, which can't be had: it keeps only the calls that
 * HomeActivity makes and delivers no notifications.
 */
package com.moolah;

import android.content.Context;
import android.util.Log;

public class PushNotification {

	private final String notificationId;

	public PushNotification(Context context, String notificationId) {
		this.notificationId = notificationId;
	}

	public void startNotifications() {
		Log.i("PushNotification", "start " + notificationId);
	}

	public void stopNotifications() {
		Log.i("PushNotification", "stop " + notificationId);
	}
}
