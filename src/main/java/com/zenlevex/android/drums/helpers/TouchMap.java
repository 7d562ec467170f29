/*
 * Finds which drum was touched by using an offscreen bitmap. setDrums paints each drum's rectangle
 * in its own color and registers the drum's sound. play reads the pixel under a touch, converts
 * the color back to an array index and plays that drum. A transparent pixel means no drum is
 * there.
 */
package com.zenlevex.android.drums.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.zenlevex.android.drums.Drum;

public class TouchMap {

	public Bitmap map;
	public static final int COLOR_BASE = -65540;
	private int color_counter = COLOR_BASE;
	private Canvas mapHolder;

	protected Drum[] drums;
	protected SoundBoard soundBoard;

	public TouchMap(Context context, int width, int height) {
		map = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
		mapHolder = new Canvas(map);
		soundBoard = new SoundBoard(context);
	}

	private void drawRectangle(int left, int top, int right, int bottom, int color) {
		RectF r = new RectF(left,top,right,bottom);
		Paint p=new Paint();
		p.setColor(color);
		mapHolder.drawRect(r, p);
	}

	public void setDrums(Drum[] drums) {
		this.drums = drums;
		init();
	}

	/**
	 * Drum i is painted with COLOR_BASE - i. Where rectangles overlap, a drum drawn later covers
	 * the earlier ones.
	 */
	public void init() {
		clear();
		color_counter = COLOR_BASE;

		// each drum gets its own color, so a pixel's color maps back to the drum index
		for (int i=0; i<drums.length; i++) {
			drums[i].soundID = soundBoard.registerSound(drums[i].getSoundResID());
			drawRectangle(drums[i].getPosX(), drums[i].getPosY(), drums[i].getPosX()+drums[i].getWidth(), drums[i].getPosY()+drums[i].getHeight(), color_counter--);
		}
	}

	public void play(int x, int y) {
		try{
			if (map.getPixel(x, y) != 0) {
				int colorATM = map.getPixel(x, y);
				// For drum 2, the pixel reads COLOR_BASE - 2. The remainder by COLOR_BASE is -2,
				// and negating it gives index 2.
				soundBoard.playSound(drums[(colorATM % COLOR_BASE)*-1]);
			}
		}catch (Exception e) {
			// touches outside the bitmap are ignored
		}
	}

	public void clear() {
		map.eraseColor(Color.TRANSPARENT);
	}

	public void destroy() {
		soundBoard.release();
		if (map != null) {
			map.recycle();
			map = null;
		}
	}

	public Bitmap getBitmap() {
		return map;
	}
}
