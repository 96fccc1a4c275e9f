/*
 * Handles a tap on the day list of a RewindDaysDialog: the row's item from the list's DayAdapter
 * becomes the dialog's selected date, then dayChosen is set and the dialog is cancelled.
 */
package de.almenex.Teleprom;

import android.view.View;
import android.widget.AdapterView;

class RewindDaysDialogItemClickListener implements AdapterView.OnItemClickListener {
	
	final RewindDaysDialog cdDialog;
	
	RewindDaysDialogItemClickListener(RewindDaysDialog cdDialog) {
		this.cdDialog = cdDialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View child, int pos, long id) {
		DayAdapter adapt = (DayAdapter) RewindDaysDialog.getDayList(cdDialog).getAdapter();
		if (null != adapt)
			RewindDaysDialog.setSelectedDate(cdDialog, adapt.getItem(pos));
		cdDialog.dayChosen = true;
		cdDialog.cancel();
	}
}
