/*
 * Handles long clicks on each programme row's play button. It keeps a reference to the adapter but
 * returns false without acting, so the long press is not consumed.
 */
package de.almenex.Teleprom.adapters;

import android.view.View;

class ProgramLongClickListener implements View.OnLongClickListener {

	final ProgramListAdapter adapter;

	ProgramLongClickListener(ProgramListAdapter adapter) {

		this.adapter = adapter;
	}

	@Override
	public boolean onLongClick(View view) {

		return false;
	}

}
