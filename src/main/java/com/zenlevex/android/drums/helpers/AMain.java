/*
 * Hosts the drum screen. It inflates a drum layout and counts launches in Preferences to decide
 * when to offer a rating prompt. When the window first gains focus, it builds the touch handling
 * on top of the laid-out views. The Drum children of the layout become the targets of a
 * TouchMapAnimation, and a full-size TouchView feeds that map with finger-down coordinates. A
 * settings button opens SettingsDialog, whose save path pushes the stored animation flag back into
 * the live map.
 */
package com.zenlevex.android.drums.helpers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenlevex.android.drums.Drum;
import com.zenlevex.android.drums.OnDialogDismissListener;
import com.zenlevex.android.drums.Preferences;
import com.zenlevex.android.drums.R;
import com.zenlevex.android.drums.ScreenHelper;

public class AMain extends FragmentActivity {

	private Drum[] drums;
	private TouchMapAnimation touchMap;
	private RelativeLayout layoutRoot;
	private TouchView touchView;
	private boolean loaded = false;
	private Preferences preferences;
	private ImageView imageViewSettings;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Hardware volume keys then control the music stream, which is the same stream SoundBoard
		// plays drums on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		ScreenHelper.initialize(this);

		switchDrumLayout(R.layout.drum_layout_1);
		layoutRoot = (RelativeLayout) findViewById(R.id.drum_holder);

		preferences = new Preferences(this);

		// The counter only advances while the user has not rated, so the prompt appears on
		// launches where it reads 2, 5, 9, 15 or 22. Once setIsRate(true) is stored, both the
		// prompt and the counting stop.
		int nbOpened = preferences.getNumberOpened();
		boolean showRate = false;

		if (nbOpened == 2 || nbOpened == 5 || nbOpened == 9 ||
			nbOpened == 15 || nbOpened == 22)
		{
			showRate = true;
		}

		if (!preferences.getIsRate() && showRate) {
			showRateDialog();
		}

		if (!preferences.getIsRate()) {
			preferences.setNumberOpened(nbOpened+1);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		// Setup waits for focus instead of running in onCreate because views have their size and
		// position only after layout. The loaded flag makes setup run once per layout, and
		// switchDrumLayout clears the flag so the next focus change rebuilds everything.
		if (!loaded) {

			layoutRoot = (RelativeLayout) findViewById(R.id.drum_holder);

			// The hit-test bitmap is sized to the drum holder, so its pixel coordinates match the
			// children's left/top offsets and the coordinates TouchView reports.
			touchMap = new TouchMapAnimation(this, layoutRoot.getWidth(), layoutRoot.getHeight(), preferences.getEnabledAnimations());
			// Drums are collected before the overlay and the settings button are added, because
			// getDrumsFromLayout casts every child of the holder to Drum.
			drums = getDrumsFromLayout();
			touchMap.setDrums(drums);

			touchView = new TouchView(this, touchMap);
			layoutRoot.addView(touchView);

			loaded = true;

			// settings...
			imageViewSettings = new ImageView(this);

			RelativeLayout.LayoutParams imageViewSettingsParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

			// 50 dp is converted to pixels for the top and right margins, and 10 dp is converted
			// below for the padding, so the button keeps the same physical offset from the corner
			// on any screen density.
			int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
			imageViewSettingsParams.topMargin = px;
			imageViewSettingsParams.rightMargin = px;
			imageViewSettingsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			imageViewSettingsParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			imageViewSettings.setLayoutParams(imageViewSettingsParams);
			px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
			imageViewSettings.setPadding(px,px,px,px);

			imageViewSettings.setImageResource(R.drawable.feqgqefan);
			imageViewSettings.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showSettingsDialog();

				}
			});
			layoutRoot.addView(imageViewSettings);
			// The button is kept as the topmost child so TouchView does not take its clicks, since
			// TouchView returns true for every touch it receives.
			imageViewSettings.bringToFront();
		}
		super.onWindowFocusChanged(hasFocus);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

			default:
				return super.onOptionsItemSelected(item);
		}
	}


	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Each child's laid-out left and top are recorded as the drum's position, which TouchMap uses
	 * to paint its rectangle. The result is valid only after layout and only while every child is
	 * a Drum.
	 */
	private Drum[] getDrumsFromLayout() {
		int size = layoutRoot.getChildCount();
		Drum[] layoutDrums = new Drum[size];
		for (int i = 0; i < size; i++) {
			Drum drum = (Drum) layoutRoot.getChildAt(i);
			drum.setPosX(drum.getLeft());
			drum.setPosY(drum.getTop());
			layoutDrums[i] = drum;
		}
		return layoutDrums;
	}

	private void switchDrumLayout(int drumLayoutResource) {
		this.loaded = false;
		if (layoutRoot != null) {
			layoutRoot.removeAllViews();
		}
		setContentView(drumLayoutResource);
	}

	private void toggleAnimation() {
		layoutRoot.removeView(touchView);
	}

	private void showRateDialog()
	{
		// DialogFragment.show() will take care of adding the fragment
		// in a transaction.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		RateDialog newFragment = RateDialog.newInstance();
		newFragment.setOnDismissListener(new OnDialogDismissListener() {
			@Override
			public void onPositiveDismiss() {
				// A device without a store app is tolerated, and the user is marked as rated
				// either way, which ends the launch prompts.
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zenlevex.android.drums"));
				try {
					startActivity(i);
				} catch (ActivityNotFoundException e) {
					// no app store on this device
				}
				preferences.setIsRate(true);
			}

			@Override
			public void onNegativeDismiss() {

			}
		});

		newFragment.show(ft, "show_dialog_rate");
	}

	private void showSettingsDialog()
	{
		// DialogFragment.show() will take care of adding the fragment
		// in a transaction.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		SettingsDialog newFragment = SettingsDialog.newInstance();
		newFragment.setOnDismissListener(new OnDialogDismissListener() {
			@Override
			public void onPositiveDismiss() {
				// The dialog has already stored the checkbox state, so reading Preferences here
				// applies the new choice to the live touch map.
				touchMap.setEnabledAnimations(preferences.getEnabledAnimations());
			}

			@Override
			public void onNegativeDismiss() {

			}
		});

		newFragment.show(ft, "show_dialog_rate");
	}


}
