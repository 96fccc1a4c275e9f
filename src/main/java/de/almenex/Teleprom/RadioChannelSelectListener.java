/*
 * Spinner listener that switches the radio channel group when the user picks a region. While the
 * activity's first-load flag is set, a selection does not change the group; it only clears the
 * flag. Once the flag is clear, the picked item is read as a Region and its index is passed to the
 * activity's selectGroup.
 */
package de.almenex.Teleprom;

import android.view.View;
import android.widget.AdapterView;
import de.almenex.Teleprom.base.Region;
import de.almenex.Teleprom.rest.RestClient;

public class RadioChannelSelectListener implements
AdapterView.OnItemSelectedListener {
	
	final RadioChannelsActivity activity;	
	private RadioChannelsActivity radioActivity;
	private RestClient restClient;

public RadioChannelSelectListener (RadioChannelsActivity activity, RadioChannelsActivity radioActivity, RestClient client)
{
	this.activity = activity;
	this.radioActivity = radioActivity;
	this.restClient = client;
}


	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int pos,long rowId) {
		// while the flag is set, the selection is ignored and the flag is reset
		if(!RadioChannelsActivity.getFirstLoad(activity)){
		// getItemAtPosition may return null, so the null check below keeps a missing item from
		// reaching selectGroup.
		Region item = (Region) parent.getItemAtPosition(pos);
		if(item != null){
			radioActivity.selectGroup(item.getIndex());
		}
		
		// With the debug flag at zero this returns here, so the first-load flag is cleared only on
		// the path where it was set.
		if (BuildFlags.DEBUG_ENABLED == 0) {
			return;
		}
		}
		RadioChannelsActivity.setFirstLoad(activity, false);
	}


	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
}
