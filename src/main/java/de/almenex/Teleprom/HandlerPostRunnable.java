/*
 * When run, posts a ViewFocusRunnable built from itself to the stored Handler, which defers that
 * work to a later turn of the handler's queue.
 */
package de.almenex.Teleprom;

import android.os.Handler;

class HandlerPostRunnable implements Runnable
{

	HandlerPostRunnable(MainMenuDialog mainMenuDialog, Handler handler)
	{
		dialog = mainMenuDialog;
		this.handler = handler;
	}

	@Override
	public void run()
	{
		handler.post(new ViewFocusRunnable(this));
	}

	final MainMenuDialog dialog;
	final Handler handler;
}
