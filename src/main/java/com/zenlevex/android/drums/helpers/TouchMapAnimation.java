/*
 * Adds an optional animation to TouchMap's touch lookup. When enabled, the touched drum view also
 * runs one shared animation loaded once from resources. The flag starts from the constructor
 * argument and can be changed later through setEnabledAnimations.
 */
package com.zenlevex.android.drums.helpers;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zenlevex.android.drums.R;

public class TouchMapAnimation extends TouchMap {

	public Animation drumAnimation;
	private boolean isEnabledAnimations = false;

	public TouchMapAnimation(Context context, int width, int height, boolean enabledAnimations) {
		super(context, width, height);
		drumAnimation = AnimationUtils.loadAnimation(context, R.anim.dasdeqfqation);
		isEnabledAnimations = enabledAnimations;

	}

	@Override
	public void play(int x, int y) {
		try{
			if (map.getPixel(x, y) != 0) {
				int colorATM = map.getPixel(x, y);
				// Uses the same color-to-index mapping as TouchMap.play, kept in a variable so the
				// sound and the animation target the same drum.
				int colorIdx = (colorATM % COLOR_BASE)*-1;
				soundBoard.playSound(drums[colorIdx]);
				if (isEnabledAnimations) {
					drums[colorIdx].startAnimation(drumAnimation);
				}
			}
		}catch (Exception e) {
			// touches outside the bitmap are ignored
		}
	}

	public void setEnabledAnimations(boolean enabledAnimations) {
		isEnabledAnimations = enabledAnimations;
	}
}
