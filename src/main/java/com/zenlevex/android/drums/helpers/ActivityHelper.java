/*
 * Static shortcuts that start an activity by class (with or without a request code), open a URL in
 * a viewing app, or restart a given activity.
 */
package com.zenlevex.android.drums.helpers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class ActivityHelper {

	public static void startActivity(Activity activity, Class<?> c) {
		Intent intent = new Intent(activity, c);
		activity.startActivity(intent);
	}

	public static void startActivityForResult(Activity activity, Class<?> c, int requestCode) {
		Intent intent = new Intent(activity, c);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void goToWeb(Activity activity, String url) {
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		activity.startActivity(i);
	}
	/**
	 * Restarts by finishing the activity and then launching the same intent it was originally
	 * started with.
	 */
	public static void reloadActivity(Activity activity) {
		Intent intent = activity.getIntent();
		activity.finish();
		activity.startActivity(intent);
	}

}
