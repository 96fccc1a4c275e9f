/*
 * Dismisses the popup window on a touch outside it and consumes that event; every other touch
 * returns false so it is handled elsewhere.
 */
package de.almenex.Teleprom;

import android.view.MotionEvent;
import android.view.View;

class DismissTouchListener implements View.OnTouchListener
{

	final PopupBase popup;

	DismissTouchListener(PopupBase base)
	{
		popup = base;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		final int action = event.getAction();

		if (action == MotionEvent.ACTION_OUTSIDE)
		{
			popup.popupWindow.dismiss();
			return true;
		} else
		{
			return false;
		}
	}
}
