package de.almenex.Teleprom;

import android.widget.ListView;

class FocusRunnable2 implements Runnable
{
	
	FocusRunnable2( ActivityPoster holder)
	{
		this.holder = holder;
	}
	

	@Override
	public void run()
	{
		ListView programList = ArchiveActivity.getProgramList(holder.activity);
		programList.requestFocus();
	}
	
	final ActivityPoster holder;
	
}
