/*
 * Keeps screen height, width and a coarse screen type in static fields that initialize fills from
 * the activity's default display, and converts between dip and px using display metrics. HEIGHT,
 * WIDTH and TYPE stay 0 until initialize runs.
 */
package com.zenlevex.android.drums;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Display;

public class ScreenHelper {

	public static final int LDPI = 1;
	public static final int MDPI = 2;
	public static final int HDPI = 3;
	public static final int W1280 = 4;
	public static final int W854 = 5;
	
	
	private static final int LDPI_WIDTH = 320;
	private static final int MDPI_WIDTH = 480;
	private static final int W_W1280 = 1280;
	private static final int W_W854 = 854;
	
	public static int HEIGHT = 0;
	public static int TYPE = 0;
	public static int WIDTH = 0;

	public static int dipToPx(Context context, int dipValue) {
		// applyDimension multiplies by density and the cast truncates: 10 dip at density 1.5 gives
		// 15 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dipValue, context.getResources().getDisplayMetrics());
	}
	
	public static void initialize(Activity activity){
		Display display = activity.getWindowManager().getDefaultDisplay();
		HEIGHT = display.getHeight();
		WIDTH = display.getWidth();
		// Matching uses exact widths: 320 gives LDPI, 480 MDPI, 1280 W1280, and 854 or any other
		// width HDPI.
		if(WIDTH == LDPI_WIDTH){
			TYPE = LDPI;
		} else if (WIDTH == MDPI_WIDTH){
			TYPE = MDPI;
		}else if(WIDTH == W_W1280){
			TYPE = W1280;
		} else if(WIDTH == W_W854){
			TYPE = HDPI;
		}else {
			TYPE = HDPI;
		}
	}
	
	public static int pxToDip(Context context, int pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest value: 301 px at density 2.0 gives
		// 150.5 + 0.5, so 151.
		return (int) (pxValue / scale + 0.5f);
	}
}
