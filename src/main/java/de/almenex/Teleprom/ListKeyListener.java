package de.almenex.Teleprom;

import android.view.KeyEvent;
import android.view.View;

import de.almenex.Teleprom.base.Region;

/**
 * Key listener of the group list in the groups dialog.
 */
class ListKeyListener implements View.OnKeyListener {
	
	/** The owner. */
	final GroupsDialog owner;

	/**
	 * Instantiates a new list key listener.
	 *
	 * @param dialog the dialog
	 */
	ListKeyListener(GroupsDialog dialog) {
		this.owner = dialog;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnKeyListener#onKey(android.view.View, int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
	        switch (keyCode) {
	            case KeyEvent.KEYCODE_DPAD_LEFT:
	            case KeyEvent.KEYCODE_MENU:
	                // go to initial display mode
	            	GroupsDialog.setMode(owner, ListMode.eShowMainMenu);
	                GroupsDialog.setSelectedGroup(owner, null);
	                owner.busy = true;
	                owner.cancel();
	                if (RequestType.flag == 0) return false;
	            case KeyEvent.KEYCODE_ENTER:
	            case KeyEvent.KEYCODE_DPAD_CENTER:
	                GroupsDialog.setMode(owner, ListMode.eGroups);
	                // set selected region
	                Region region = (Region)GroupsDialog.getListView(owner).getSelectedItem();
	    	        if (region != null) {
	    	        	GroupsDialog.setSelectedGroup(owner, region);
	    	        }
	                return false;
	            default:
	            	return false;
	        }
		}
		return false;
	}
	
}
