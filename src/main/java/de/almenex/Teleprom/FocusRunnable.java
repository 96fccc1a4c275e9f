/*
 * When run, it requests focus for the EditText given at construction, and run does not touch the
 * owner listener.
 */
package de.almenex.Teleprom;

import android.widget.EditText;

class FocusRunnable implements Runnable {
	final VodFilesDialogCancelListener owner;
	final EditText target;
	
	FocusRunnable(VodFilesDialogCancelListener owner, EditText target) {
		this.owner = owner;
		this.target = target;
	}
	
	@Override
	public void run() {
		target.requestFocus();
	}
	
}
