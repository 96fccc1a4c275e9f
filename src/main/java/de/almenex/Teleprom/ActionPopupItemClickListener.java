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
	
	/** The index. */
	final int index;

	/**
	 * Instantiates a new action popup item click listener.
	 *
	 * @param adap the popup
	 * @param pos the position
	 * @param level the index
	 */
	ActionPopupItemClickListener(ActionPopup adap, int pos, int level) {
		this.adapter = adap;
		this.position = pos;
		this.index = level;
	}

	/* 
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if (ActionPopup.getListener(adapter) != null) {
			ActionPopup.getListener(adapter).onSelected(adapter, position, index);
		}
		if (!adapter.getAction(position).isLocked()) {
			ActionPopup.setDismissed(adapter, true);
			adapter.dismiss();
		}
	}
	
}
