package de.almenex.Teleprom;

import android.view.View;

/**
 * Click listener of a single action entry in an action popup.
 */
class ActionPopupItemClickListener implements View.OnClickListener {
	
	/** The adapter. */
	final ActionPopup adapter;

	/** The position. */
	final int position;
	
	/** The action id. */
	final int actionId;

	/**
	 * Instantiates a new action popup item click listener.
	 *
	 * @param adap the popup
	 * @param pos the position
	 * @param actionId the action id
	 */
	ActionPopupItemClickListener(ActionPopup adap, int pos, int actionId) {
		this.adapter = adap;
		this.position = pos;
		this.actionId = actionId;
	}

	/* 
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if (ActionPopup.getListener(adapter) != null) {
			ActionPopup.getListener(adapter).onSelected(adapter, position, actionId);
		}
		if (!adapter.getAction(position).isLocked()) {
			ActionPopup.setDismissed(adapter, true);
			adapter.dismiss();
		}
	}
	
}
