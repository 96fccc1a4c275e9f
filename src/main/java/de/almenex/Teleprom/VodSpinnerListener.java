package de.almenex.Teleprom;

import android.view.View;
import android.widget.AdapterView;

import de.almenex.Teleprom.base.CodeEntry;

/**
 * Handles genre spinner selections for VODActivity. When the activity's ready flag is false, the
 * selected CodeEntry's code goes to VODActivity.loadCategoryOf. When the flag is set, the
 * selection loads nothing and the flag is cleared instead.
 */
public class VodSpinnerListener implements AdapterView.OnItemSelectedListener {
	
	final VODActivity ownerActivity;
	private VODActivity savedActivity;
	
	public VodSpinnerListener(VODActivity ownerActivity, VODActivity savedActivity) {
		this.ownerActivity = ownerActivity;
		this.savedActivity = savedActivity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (!VODActivity.isReady(ownerActivity)) {
			CodeEntry genreEntry = (CodeEntry) parent.getItemAtPosition(position);
			// A null item at that position skips the load.
			if (null != genreEntry)
				VODActivity.loadCategoryOf(ownerActivity, genreEntry.getCode());
			// If RequestType.debugEnabled is nonzero, control falls through and also clears the
			// ready flag.
			if (RequestType.debugEnabled == 0)
				return;
		}
		VODActivity.setReady(ownerActivity, false);
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
