/*
 * Robolectric tests that drive AMain through its launcher intent and check the drum layout,
 * touch-to-sound mapping, the optional hit animation, the settings dialog, the rate prompt and
 * back handling. Each test starts from launch(), which brings the activity up with window focus
 * and drains the main looper, so layout positions and committed dialogs exist before any
 * assertion. Touches are dispatched straight to drum_holder in its own coordinates. The TouchMap
 * and its SoundPool are read by reflection so ShadowSoundPool can report which raw resources
 * played. Preferences written between launches steer what the next launch does, since stored
 * values carry over between launches inside one test.
 */
package com.zenlevex.android.drums.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.zenlevex.android.drums.Drum;
import com.zenlevex.android.drums.Preferences;
import com.zenlevex.android.drums.R;
import com.zenlevex.android.drums.ScreenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AMainTest {

	/** Launches AMain as the launcher does, from the manifest, and gives its window focus. */
	static AMain launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		AMain activity = Robolectric.buildActivity(AMain.class, intent).setup().windowFocusChanged(true).get();
		// Runs work posted to the main thread during startup, so drum bounds and any dialog
		// fragment are in place when callers look at them.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static ViewGroup holder(AMain activity) {
		return (ViewGroup) activity.findViewById(R.id.drum_holder);
	}

	static Drum drum(AMain activity, int id) {
		return (Drum) activity.findViewById(id);
	}

	/** One finger event at (x, y) in drum_holder's coordinates. */
	static void touch(AMain activity, int action, int x, int y) {
		// Down time, event time and meta state are all 0, and the single pointer has id 0;
		// dispatching to the holder skips any offset from views above it.
		holder(activity).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** A finger down at the middle of the view. */
	static void tap(AMain activity, View at) {
		// getLeft and getTop are relative to the parent, so this centre is in drum_holder
		// coordinates only for its direct children, which every caller passes.
		touch(activity, MotionEvent.ACTION_DOWN, at.getLeft() + at.getWidth() / 2, at.getTop() + at.getHeight() / 2);
	}

	static ShadowSoundPool sounds(AMain activity) {
		// touchMap is a private field, so it is read by name; the returned shadow records every
		// resource the pool plays until clearPlayed.
		TouchMap touchMap = ReflectionHelpers.getField(activity, "touchMap");
		return shadowOf((SoundPool) ReflectionHelpers.getField(touchMap.soundBoard, "soundPool"));
	}

	@Test
	public void startShowsTheDrumsWithTheTouchViewAndTheSettingsIconOnTop() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(AMain.class.getName(), context.getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName());
		AMain activity = launch();

		assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
		ViewGroup holder = holder(activity);
		// The expected order is the two drums, then the TouchView above them, then the settings
		// icon as the top child.
		assertEquals(4, holder.getChildCount());
		assertSame(drum(activity, R.id.drum1), holder.getChildAt(0));
		assertSame(drum(activity, R.id.drum2), holder.getChildAt(1));
		assertEquals(R.raw.bass, drum(activity, R.id.drum1).getSoundResID());
		assertEquals(R.raw.tom1, drum(activity, R.id.drum2).getSoundResID());
		// After layout, a drum's stored X position matches its laid-out left edge.
		assertEquals(drum(activity, R.id.drum2).getLeft(), drum(activity, R.id.drum2).getPosX());
		assertTrue(holder.getChildAt(2) instanceof TouchView);
		assertEquals(holder.getWidth(), holder.getChildAt(2).getWidth());
		ImageView settings = (ImageView) holder.getChildAt(3);
		assertEquals(R.drawable.feqgqefan, shadowOf(settings.getDrawable()).getCreatedFromResId());
		// The icon's right edge sits 50 dp in from the holder's right edge.
		assertEquals(holder.getWidth(), settings.getRight() + ScreenHelper.dipToPx(activity, 50));

		RoboMenu menu = new RoboMenu(activity);
		// The menu callback reports success but adds no items.
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals(0, menu.size());
	}

	@Test
	public void aFingerOnADrumPlaysItsSoundAndASecondFingerPlaysTheDrumUnderIt() {
		AMain activity = launch();
		Drum bass = drum(activity, R.id.drum1);
		Drum tom = drum(activity, R.id.drum2);
		ShadowSoundPool sounds = sounds(activity);

		tap(activity, bass);
		assertTrue(sounds.wasResourcePlayed(R.raw.bass));
		assertFalse(sounds.wasResourcePlayed(R.raw.tom1));

		// Pointer 0 keeps id 0 and stays on the bass; pointer 1 gets id 1 and lands 5 px inside
		// the tom's top-left corner.
		PointerProperties[] properties = {new PointerProperties(), new PointerProperties()};
		properties[1].id = 1;
		PointerCoords[] coords = {new PointerCoords(), new PointerCoords()};
		coords[0].x = bass.getLeft() + 5;
		coords[0].y = bass.getTop() + 5;
		coords[1].x = tom.getLeft() + 5;
		coords[1].y = tom.getTop() + 5;
		// Clearing first means only the second-finger event is judged below.
		sounds.clearPlayed();
		// The action is POINTER_DOWN with index 1 shifted into the pointer-index bits, so only the
		// new finger counts; the remaining arguments are two pointers, zero meta and button state,
		// precision 1 and zero device, edge flags, source and flags.
		holder(activity).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN
				| (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		assertTrue(sounds.wasResourcePlayed(R.raw.tom1));
		// The first finger, still resting on the bass, does not replay it.
		assertFalse(sounds.wasResourcePlayed(R.raw.bass));
	}

	@Test
	public void aTapBesideEveryDrumOrOffTheMapPlaysNothing() {
		AMain activity = launch();
		ShadowSoundPool sounds = sounds(activity);
		int y = drum(activity, R.id.drum1).getTop() + 5;
		// The midpoint between bass's right edge and tom's left edge falls in the gap between the
		// two drums.
		int x = (drum(activity, R.id.drum1).getRight() + drum(activity, R.id.drum2).getLeft()) / 2;
		TouchMap touchMap = ReflectionHelpers.getField(activity, "touchMap");

		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		// x = -1 and x = holder width both lie just outside the map, so play must ignore them
		// instead of failing.
		touchMap.play(-1, y);
		touchMap.play(holder(activity).getWidth(), y);

		assertFalse(sounds.wasResourcePlayed(R.raw.bass));
		assertFalse(sounds.wasResourcePlayed(R.raw.tom1));
	}

	@Test
	public void theHitDrumAnimatesOnlyWithAnimationsStoredOn() {
		AMain activity = launch();
		tap(activity, drum(activity, R.id.drum1));
		// With the stored default, a hit leaves no animation on the drum.
		assertNull(drum(activity, R.id.drum1).getAnimation());

		new Preferences(RuntimeEnvironment.getApplication()).setEnabledAnimations(true);
		// A fresh launch is made so the stored setting is read again.
		activity = launch();
		Drum bass = drum(activity, R.id.drum1);
		tap(activity, bass);
		// With animations on, the map is a TouchMapAnimation, and its single drumAnimation
		// instance is attached only to the drum that was hit.
		TouchMapAnimation touchMap = ReflectionHelpers.getField(activity, "touchMap");
		assertSame(touchMap.drumAnimation, bass.getAnimation());
		assertNull(drum(activity, R.id.drum2).getAnimation());
	}

	/** The dialog AMain shows; both dialogs go under one tag. */
	static DialogFragment dialog(AMain activity) {
		return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("show_dialog_rate");
	}

	static void click(DialogFragment dialog, int buttonId) {
		dialog.getView().findViewById(buttonId).performClick();
		// Idling lets the dismissal and any activity start finish before the caller checks them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static SettingsDialog openSettings(AMain activity) {
		View icon = holder(activity).getChildAt(3);
		tap(activity, icon);
		// A full down and up pair is sent at the icon's centre through drum_holder, and idling
		// then lets the dialog fragment commit.
		touch(activity, MotionEvent.ACTION_UP, icon.getLeft() + icon.getWidth() / 2, icon.getTop() + icon.getHeight() / 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(dialog(activity).getDialog().isShowing());
		return (SettingsDialog) dialog(activity);
	}

	@Test
	public void settingsShowsTheStoredSettingSaveStoresTheBoxForTheNextHitCancelStoresNothing() {
		Preferences preferences = new Preferences(RuntimeEnvironment.getApplication());
		AMain activity = launch();
		Drum bass = drum(activity, R.id.drum1);

		SettingsDialog settings = openSettings(activity);
		CheckBox box = (CheckBox) settings.getView().findViewById(R.id.checkbox_animation);
		assertFalse(box.isChecked());
		// Toggling the box without saving must leave the stored value and the next hit unchanged.
		box.performClick();
		click(settings, R.id.button_cancel);
		assertNull(dialog(activity));
		assertFalse(preferences.getEnabledAnimations());
		tap(activity, bass);
		assertNull(bass.getAnimation());

		settings = openSettings(activity);
		box = (CheckBox) settings.getView().findViewById(R.id.checkbox_animation);
		assertFalse(box.isChecked());
		box.performClick();
		click(settings, R.id.button_save);
		assertNull(dialog(activity));
		assertTrue(preferences.getEnabledAnimations());
		// Save takes effect on the next hit in the same activity, with no relaunch.
		tap(activity, bass);
		assertNotNull(bass.getAnimation());

		box = (CheckBox) openSettings(activity).getView().findViewById(R.id.checkbox_animation);
		assertTrue(box.isChecked());
	}

	@Test
	public void theRatePromptShowsAtListedCountsUntilYesStoresRated() {
		Preferences preferences = new Preferences(RuntimeEnvironment.getApplication());
		// Each launch adds one to the opened count, so the first two launches show nothing and the
		// third (count 3) prompts.
		assertNull(dialog(launch()));
		assertNull(dialog(launch()));
		AMain activity = launch();
		assertTrue(dialog(activity) instanceof RateDialog);
		assertTrue(dialog(activity).getDialog().isShowing());
		// No dismisses the prompt, opens nothing and keeps rated false.
		click(dialog(activity), R.id.button_cancel);
		assertNull(dialog(activity));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(preferences.getIsRate());
		assertEquals(3, preferences.getNumberOpened());

		// A stored count of 5 before launching also prompts.
		preferences.setNumberOpened(5);
		activity = launch();
		click(dialog(activity), R.id.button_save);
		assertNull(dialog(activity));
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.zenlevex.android.drums", store.getDataString());
		assertTrue(preferences.getIsRate());

		// Once rated, a launch shows no prompt and leaves the count unchanged at 9.
		preferences.setNumberOpened(9);
		assertNull(dialog(launch()));
		assertEquals(9, preferences.getNumberOpened());

		// With no app store to open, Yes still closes the prompt and stores rated.
		preferences.setIsRate(false);
		preferences.setNumberOpened(15);
		// With activity checking on, starting an intent that nothing resolves throws instead of
		// being recorded.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		activity = launch();
		click(dialog(activity), R.id.button_save);
		assertNull(dialog(activity));
		assertTrue(preferences.getIsRate());
	}

	@Test
	public void backClosesAMain() {
		AMain activity = launch();
		// Back finishes the activity rather than leaving it running.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
