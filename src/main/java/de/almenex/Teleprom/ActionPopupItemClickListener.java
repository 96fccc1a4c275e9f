package de.almenex.Teleprom;

import android.view.View;

/**
 * Click listener of a single action entry in an action popup.
 */
class ActionPopupItemClickListener implements View.OnClickListener {
	
	/** The popup. */
	final ActionPopup popup;

	/** The position. */
	final int position;
	
	/** The action id. */
	final int actionId;

	/**
	 * Instantiates a new action popup item click listener.
	 *
	 * @param popup the popup
	 * @param pos the position
	 * @param actionId the action id
	 */
	ActionPopupItemClickListener(ActionPopup popup, int pos, int actionId) {
		this.popup = popup;
		this.position = pos;
		this.actionId = actionId;
	}

	/* 
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if (ActionPopup.getListener(popup) != null) {
			ActionPopup.getListener(popup).onSelected(popup, position, actionId);
		}
		if (!popup.getAction(position).isLocked()) {
			ActionPopup.setDismissed(popup, true);
			popup.dismiss();
		}
	}
	
}
