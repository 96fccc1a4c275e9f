package de.almenex.Teleprom;

import android.view.View;
import android.widget.AdapterView;

class RewindDaysDialogItemClickListener implements AdapterView.OnItemClickListener {
	
	final RewindDaysDialog dialog;
	
	RewindDaysDialogItemClickListener(RewindDaysDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View child, int pos, long id) {
		DayAdapter adapt = (DayAdapter) RewindDaysDialog.getDayList(dialog).getAdapter();
		if (null != adapt)
			RewindDaysDialog.setSelectedDate(dialog, adapt.getItem(pos));
		dialog.dayChosen = true;
		dialog.cancel();
	}
}
