/*
 * Check-change listener bound to a favorite programs activity; its callback leaves the activity
 * untouched when a box changes.
 */
package de.almenex.Teleprom;

import android.widget.CompoundButton;

class FavoriteCheckListener implements CompoundButton.OnCheckedChangeListener {

	final FavoriteProgramsActivity activity;

	FavoriteCheckListener(FavoriteProgramsActivity activity_)
	{
		activity = activity_;
	}

	@Override
	public void onCheckedChanged(
		CompoundButton buttonView,
		boolean isChecked)
	{
	}

}
