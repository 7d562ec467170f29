/*
 * Tests the helpers that other code can call: ScreenHelper density conversion and screen typing,
 * ActivityHelper intents, Drum hit bounds, a TouchMap built from drums made in code, and
 * Preferences reset. Where a helper needs a live activity, the test reuses AMainTest.launch, so
 * ScreenHelper's static fields reflect the qualifiers set just before that launch.
 */
package com.zenlevex.android.drums.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;

import com.zenlevex.android.drums.Drum;
import com.zenlevex.android.drums.Preferences;
import com.zenlevex.android.drums.R;
import com.zenlevex.android.drums.ScreenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** The calls that the app offers other code. */
@RunWith(RobolectricTestRunner.class)
public class CallsForOtherCodeTest {

	@Test
	@Config(qualifiers = "xhdpi")
	public void screenHelperConvertsBothWaysAtTheScreenDensity() {
		Context context = RuntimeEnvironment.getApplication();
		// At xhdpi the density is 2, so 50 dp is 100 px and 100 px is 50 dp; 3 px is 1.5 dp, which
		// comes back as 2, so pxToDip rounds to the nearest value rather than truncating.
		assertEquals(100, ScreenHelper.dipToPx(context, 50));
		assertEquals(50, ScreenHelper.pxToDip(context, 100));
		assertEquals(2, ScreenHelper.pxToDip(context, 3));
	}

	@Test
	public void screenHelperInitializeTypesTheScreenByItsWidth() {
		int[][] widthAndType = {{320, ScreenHelper.LDPI}, {480, ScreenHelper.MDPI},
				{1280, ScreenHelper.W1280}, {854, ScreenHelper.HDPI}};
		for (int[] expected : widthAndType) {
			// At mdpi one dp is one pixel, so the width in the qualifier is also the pixel width
			// that WIDTH should hold, and the height stays 600 each time.
			RuntimeEnvironment.setQualifiers("w" + expected[0] + "dp-h600dp-mdpi");
			AMainTest.launch(); // AMain.onCreate runs ScreenHelper.initialize
			assertEquals(expected[0], ScreenHelper.WIDTH);
			assertEquals(600, ScreenHelper.HEIGHT);
			assertEquals(expected[1], ScreenHelper.TYPE);
		}
	}

	@Test
	public void activityHelperStartsActivitiesOpensWebPagesAndReloads() {
		AMain activity = AMainTest.launch();
		ShadowActivity shadow = shadowOf(activity);

		ActivityHelper.startActivity(activity, AMain.class);
		assertEquals(AMain.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

		ActivityHelper.startActivityForResult(activity, AMain.class, 7);
		// The request code is passed through unchanged.
		assertEquals(7, shadow.getNextStartedActivityForResult().requestCode);

		ActivityHelper.goToWeb(activity, "https://example.com/drums");
		Intent web = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("https://example.com/drums", web.getDataString());

		ActivityHelper.reloadActivity(activity);
		assertTrue(activity.isFinishing());
		// filterEquals compares action, data, type, component and categories but not extras, so
		// reload restarts the activity with an equivalent intent.
		assertTrue(activity.getIntent().filterEquals(shadow.getNextStartedActivity()));
	}

	/** A drum made in code, laid out at (10, 20) with a 100 x 50 size. */
	private static Drum drumInCode(int soundResID) {
		Drum drum = new Drum(RuntimeEnvironment.getApplication());
		drum.setSoundResID(soundResID);
		// Bounds run from x 10 to 110 and y 20 to 70; the stored position is set by hand to match,
		// as no parent lays this drum out.
		drum.layout(10, 20, 110, 70);
		drum.setPosX(10);
		drum.setPosY(20);
		return drum;
	}

	@Test
	public void aDrumInCodeIsTouchedUpToBothEdges() {
		Drum drum = drumInCode(R.raw.tom1);
		// Both corners count as touched, so the hit range is inclusive at every edge; one pixel
		// beyond any side misses.
		assertTrue(drum.isTouched(10, 20));
		assertTrue(drum.isTouched(110, 70));
		assertFalse(drum.isTouched(9, 20));
		assertFalse(drum.isTouched(10, 71));
		assertFalse(drum.isTouched(111, 70));
	}

	@Test
	public void aTouchMapPlaysADrumMadeInCodeUntilDestroyed() {
		// The map covers 200 by 100 px, and both drums share the same bounds.
		TouchMap touchMap = new TouchMap(RuntimeEnvironment.getApplication(), 200, 100);
		touchMap.setDrums(new Drum[] {drumInCode(R.raw.bass), drumInCode(R.raw.tom1)});
		ShadowSoundPool sounds = shadowOf((SoundPool) ReflectionHelpers.getField(touchMap.soundBoard, "soundPool"));

		touchMap.play(50, 40);
		// Where drums overlap, the later drum in the array is the one that plays.
		assertTrue(sounds.wasResourcePlayed(R.raw.tom1));
		assertFalse(sounds.wasResourcePlayed(R.raw.bass));

		// Calling setDrums again replaces the drum set, and hits still resolve as before.
		touchMap.setDrums(new Drum[] {drumInCode(R.raw.bass), drumInCode(R.raw.tom1)});
		sounds.clearPlayed();
		touchMap.play(50, 40);
		assertTrue(sounds.wasResourcePlayed(R.raw.tom1));

		touchMap.destroy();
		// After destroy the bitmap is released and a hit plays nothing, without throwing.
		assertNull(touchMap.getBitmap());
		sounds.clearPlayed();
		touchMap.play(50, 40);
		assertFalse(sounds.wasResourcePlayed(R.raw.tom1));
	}

	@Test
	public void clearPreferencesBringsEveryValueBackToItsDefault() {
		Preferences preferences = new Preferences(RuntimeEnvironment.getApplication());
		preferences.setEnabledAnimations(true);
		preferences.setIsRate(true);
		preferences.setNumberOpened(4);

		// Clearing resets animations and rated to false and the opened count to 0.
		preferences.clearPreferences();

		assertFalse(preferences.getEnabledAnimations());
		assertFalse(preferences.getIsRate());
		assertEquals(0, preferences.getNumberOpened());
	}
}
