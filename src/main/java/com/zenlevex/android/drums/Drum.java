/*
 * An ImageView that holds a sound resource id read from the Drum styleable's sound attribute, a
 * separate int sound id and an x/y position that callers set. isTouched checks a point against the
 * rectangle built from that position and the view's current width and height.
 */
package com.zenlevex.android.drums;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class Drum extends ImageView {
	
	private int posX;
	private int posY;
	

	private int soundResID;
	
	public int soundID;
	
	/**
	 * This constructor skips init, so soundResID stays 0 until setSoundResID is called.
	 */
	public Drum(Context context) {
		super(context);
	}
	
	public Drum(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}
	
	private void init(AttributeSet attrs) {
		TypedArray a = this.getContext().obtainStyledAttributes(attrs,
				R.styleable.Drum);
		// Gives 0 when the attribute is absent; the TypedArray is recycled right after, so values
		// must be read before that.
		soundResID = a.getResourceId(R.styleable.Drum_sound, 0);
		a.recycle();
	}
	
	public int getPosX() {
		return posX;
	}

	public int getPosY() {
		return posY;
	}
	
	public int getSoundID() {
		return soundID;
	}

	public int getSoundResID() {
		return soundResID;
	}
	
	/**
	 * Edges count as inside on both axes: x equal to posX or to posX + getWidth() both match.
	 */
	public boolean isTouched(int x, int y) {
		// Example: posX 10 and width 50 match any x from 10 to 60.
		if (((posX <= x) && (x <= posX + getWidth()))
				&& ((posY <= y) && (y <= posY + getHeight()))) {
			return true;
		} else {
			return false;
		}
	}

	public void setPosX(int posX) {
		this.posX = posX;
	}

	public void setPosY(int posY) {
		this.posY = posY;
	}
	
	public void setSoundID(int id) {
		this.soundID = id;
	}
	
	public void setSoundResID(int resID){
		this.soundResID = resID;
	}

}
