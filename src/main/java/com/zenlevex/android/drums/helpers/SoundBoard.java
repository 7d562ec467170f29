/*
 * Wraps a SoundPool on the music stream that allows 20 simultaneous streams. registerSound loads a
 * resource and returns the ID that playSound later plays for a drum.
 */
package com.zenlevex.android.drums.helpers;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.zenlevex.android.drums.Drum;

public class SoundBoard {

	private SoundPool soundPool;
	Context context;

	public SoundBoard(Context context) {
		this.context = context;
		soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
	}

	public void playSound(Drum d) {
		// Plays at 0.8 volume on both channels, with priority 1, no loop and normal rate.
		soundPool.play(d.soundID, 0.8f, 0.8f, 1, 0, 1f);
	}

	public int registerSound(int resId) {
		return soundPool.load(context, resId, 7);
	}

	public void release() {
		if (soundPool != null) {
			soundPool.release();
		}
	}
}
