/*
 * Loads the channel group of the region picked in a spinner, ignoring the selection event that
 * arrives while the activity is still in its initial load.
 */
package de.almenex.Teleprom;

import android.view.View;
import android.widget.AdapterView;

import de.almenex.Teleprom.base.Region;
import de.almenex.Teleprom.rest.RestClient;

public class ChannelSelectListener implements AdapterView.OnItemSelectedListener {
	final ChannelsActivity activity;

	private ChannelsActivity channelsActivity;

	private RestClient restClient;

	public ChannelSelectListener(ChannelsActivity activity,
			ChannelsActivity channelsActivity, RestClient client) {
		this.activity = activity;

		this.channelsActivity = channelsActivity;
		restClient = client;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// While the activity's initial-load flag is set, the selection is ignored and the flag is
		// cleared, so only later picks load a group. When RuntimeFlags.mode is nonzero, the flag
		// is also cleared after a load.
		if (!ChannelsActivity.getInitialLoad(activity)) {
			Region region = (Region) parent.getItemAtPosition(position);

			if (region != null) {
				int regionIndex = region.getIndex();
				// The VOD group is loaded but never saved as the last group.
				if (regionIndex != AppUtils.GROUP_VOD) {
					AppUtils.saveLastGroup(regionIndex,
							activity.getApplicationContext());
				}
				
				channelsActivity.loadGroup(regionIndex);

			}
			if (RuntimeFlags.mode == 0) {
				return;
			}
			
		}
		
		ChannelsActivity.setInitialLoad(activity, false);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
