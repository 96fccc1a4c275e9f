package de.almenex.Teleprom;

import android.content.DialogInterface;

import java.util.Calendar;
import java.util.Date;

/**
 * Cancel listener of the archive date dialog; reloads the programs for the chosen day.
 */
class ArchiveDateCancelListener implements DialogInterface.OnCancelListener {
	
	/** The activity. */
	final ArchiveActivity activity;

	/**
	 * Instantiates a new archive date cancel listener.
	 *
	 * @param ca the activity
	 */
	ArchiveDateCancelListener(ArchiveActivity ca) {
		activity = ca;
	}
	
	/* 
	 * (non-Javadoc)
	 * @see android.content.DialogInterface.OnCancelListener#onCancel(android.content.DialogInterface)
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		if (ArchiveActivity.getArchiveDialog(activity).isDayChosen()) {
			Date date = ArchiveActivity.getArchiveDialog(activity).getSelectedDate();
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(date.getTime());
			// set the calendar to the selected day
			int day = cal.get(Calendar.DAY_OF_MONTH);
			int month = cal.get(Calendar.MONTH);
			cal.set(cal.get(Calendar.YEAR),month,day);
			ArchiveActivity.setDayTime(activity, cal.getTimeInMillis()/1000);
			ArchiveActivity.reloadPrograms(activity);
		}
	}

}
