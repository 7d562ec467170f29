/*
 * Full-size overlay that turns each finger landing, whether first or additional, into a
 * TouchMap.play call at that finger's position.
 */
package com.zenlevex.android.drums.helpers;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class TouchView extends RelativeLayout {

	TouchMap touchMap;

	public TouchView(Context context, TouchMap touchMap) {
		super(context);
		setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		this.touchMap = touchMap;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int pointerCount = event.getPointerCount();
		int eventIndex = event.getActionIndex();
		if (pointerCount > eventIndex)
		{
			// getActionIndex selects the pointer that changed, so a second finger plays the drum
			// under itself rather than under the first finger.
			int xTouch = (int) event.getX(eventIndex);
			int yTouch = (int) event.getY(eventIndex);

			switch(event.getActionMasked())
			{
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
					touchMap.play(xTouch, yTouch);
					break;
			}
		}
		// Consuming every event keeps later pointer-down events arriving at this view.
		return true;
	}
}
