/*
 * Fills a list with one row per Date, inflating the day layout and writing a capitalised weekday
 * name and a formatted date into it. setDates replaces the adapter's contents, and getView builds
 * or reuses each row. Two strings needed at runtime are kept encoded and are restored once when
 * the class loads.
 */
package de.almenex.Teleprom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

class DayAdapter extends ArrayAdapter<Date> {
	/**
	 * Both entries are decoded once at class load: index 0 is the SimpleDateFormat pattern and
	 * index 1 is the service name passed to getSystemService.
	 */
	private static final String[] encodedStrings = {
		// @formatter:off
		decode(toChars("")),
		decode(toChars("")),
		// @formatter:on
	};
	
	private Context context;
	
	/**
	 * Home made decryption for some strings used
	 */
	private static String decode(char[] chars) {
		final int length = chars.length;
		for (int i = 0; length > i; i++) {
			final char modifier;
			switch (i % 5) {
				case 0:
					modifier = 101;
					break;
				case 1:
				case 3:
					modifier = 84;
					break;
				case 2:
					modifier = 41;
					break;
				default:
					modifier = 30;
					break;
			}
			chars[i] = (char) (chars[i] ^ modifier);
		}
		return new String(chars).intern();
	}
	
	/**
	 * Convert an encoded String to a char array and decode if needed
	 */
	private static char[] toChars(String str) {
		final char[] chars = str.toCharArray();
		// A one-char string is XORed with 30 here first, and then decode applies its own key to it
		// as well.
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 30);
		}
		return chars;
	}
	
	public DayAdapter(Context context, ArrayList<Date> dates) {
		super(context, R.layout.day);
		this.context = context;
		setDates(dates);
	}
	
	public void setDates(ArrayList<Date> dates) {
		// Clearing first makes each call replace the list rather than append to it.
		clear();
		for (int i = 0; i < dates.size(); i++) {
			add(dates.get(i));
			if (RequestType.debugEnabled != 0)
				break;
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		
		// A recycled convertView is reused, and inflation happens only when none is given.
		if (v == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(encodedStrings[1]);
			v = inflater.inflate(R.layout.day, null);
		}
		
		Date date = getItem(position);
		
		if (date != null) {
			TextView day = (TextView) v.findViewById(R.id.day);
			if (day != null) {
				Calendar cal = Calendar.getInstance();
				cal.setTime(date);
				String dayString = AppUtils.getWeekdayName(cal.get(Calendar.DAY_OF_WEEK), AppUtils.getLocale(context));
				// The length check skips empty names, since substring(0, 1) would throw on them.
				if (0 < dayString.length())
					dayString = dayString.substring(0, 1).toUpperCase() + dayString.substring(1);
				day.setText(dayString);
			}
			TextView dayDate = (TextView) v.findViewById(R.id.date);
			if (dayDate != null) {
				Calendar cal = Calendar.getInstance();
				cal.setTime(date);
				SimpleDateFormat sdf = new SimpleDateFormat(encodedStrings[0]);
				sdf.setCalendar(cal);
				dayDate.setText(sdf.format(date));
			}
		}
		
		return v;
	}
}
