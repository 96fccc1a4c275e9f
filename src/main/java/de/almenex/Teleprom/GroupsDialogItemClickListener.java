package de.almenex.Teleprom;

import android.view.View;
import android.widget.AdapterView;

import de.almenex.Teleprom.adapters.GroupSpinnerAdapter;

/**
 * Item click listener of the group list in the groups dialog.
 */
class GroupsDialogItemClickListener implements AdapterView.OnItemClickListener {
		
	/** The owner. */
	final GroupsDialog owner;

	/**
	 * Instantiates a new groups dialog item click listener.
	 *
	 * @param dialog the dialog
	 */
	GroupsDialogItemClickListener(GroupsDialog dialog) {
		this.owner = dialog;
	}
	
	/* 
	 * (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GroupsDialog.setMode(owner, ListMode.eGroups);
		// set selected region on item click
		GroupSpinnerAdapter adapter = (GroupSpinnerAdapter)GroupsDialog.getListView(owner).getAdapter();
		if (null != adapter) {
			GroupsDialog.setSelectedGroup(owner, adapter.getItem(position));
		}
		owner.busy = true;
		owner.cancel();
	}
	
}
