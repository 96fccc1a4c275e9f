/*
 * Keeps programme data in SQLite through ChannelDbHelper: time slots per channel and date, saved
 * programmes in the table named by programsTable, and per-channel notes in favoritesTable. All
 * table, column and SQL texts are decoded into static strings when the class loads, and queries
 * are built from them with String.format or concatenation. open() must run before any other call,
 * because it creates the helper and the writable database that every query uses; close() closes
 * the helper. saveEntries and saveProgram check for existing rows first, so the same day or
 * programme is not stored twice.
 */
package de.almenex.Teleprom;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import de.almenex.Teleprom.base.TimeSlot;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TimeZone;

public class ProgramDatabase
{

	/**
	 * Table and column names used by the insert, order and delete methods.
	 */
	private static final String nameColumn;
	private static final String programsTable;
	private static final String timeColumn;
	private static final String archiveColumn;
	private static final String dayColumn;
	private static final String cacheTable;
	private static final String titleColumn;
	private static final String noteColumn;
	private static final String idColumn;
	private static final String channelColumn;
	private static final String dateColumn;
	private static final String favoritesTable;
	private static final String lockedColumn;
	private static final String descriptionColumn;
	private static final String endTimeColumn;
	private static final String channelNameColumn;
	private static final String rowIdColumn;
	private static final String colorColumn;
	/**
	 * Query and message texts by index: 0 for loadEntries and hasEntries, 1 to 6 and 22 to 23 for
	 * log tags and messages, 3 for the slot insert, 8 and 9 for formatDate, 10 to 12 and 18 for
	 * lookups, 13 to 16 for loadFavorites, and 7, 17 and 19 to 21 for delete clauses.
	 */
	private static final String[] sqlTexts;

	// all table, column and query texts are decoded once when the class loads
	static
	{
		// Filled locally and published to sqlTexts only after all 24 entries are decoded.
		String[] sqlStrings = new String[24];
		nameColumn = decode(toChars(""));
		programsTable = decode(toChars(""));
		timeColumn = decode(toChars(""));
		archiveColumn = decode(toChars(""));
		dayColumn = decode(toChars(""));
		cacheTable = decode(toChars(""));
		titleColumn = decode(toChars(""));
		noteColumn = decode(toChars(""));
		idColumn = decode(toChars(""));
		channelColumn = decode(toChars(""));
		dateColumn = decode(toChars(""));
		favoritesTable = decode(toChars(""));
		lockedColumn = decode(toChars(""));
		descriptionColumn = decode(toChars(""));
		endTimeColumn = decode(toChars(""));
		channelNameColumn = decode(toChars(""));
		rowIdColumn = decode(toChars(""));
		colorColumn = decode(toChars(""));
		sqlStrings[0] = decode(toChars(""));
		sqlStrings[1] = decode(toChars(""));
		sqlStrings[2] = decode(toChars(""));
		sqlStrings[3] = decode(toChars(""));
		sqlStrings[4] = decode(toChars(""));
		sqlStrings[5] = decode(toChars(""));
		sqlStrings[6] = decode(toChars(""));
		sqlStrings[7] = decode(toChars(""));
		sqlStrings[8] = decode(toChars(""));
		sqlStrings[9] = decode(toChars(""));
		sqlStrings[10] = decode(toChars(""));
		sqlStrings[11] = decode(toChars(""));
		sqlStrings[12] = decode(toChars(""));
		sqlStrings[13] = decode(toChars(""));
		sqlStrings[14] = decode(toChars(""));
		sqlStrings[15] = decode(toChars(""));
		sqlStrings[16] = decode(toChars(""));
		sqlStrings[17] = decode(toChars(""));
		sqlStrings[18] = decode(toChars(""));
		sqlStrings[19] = decode(toChars(""));
		sqlStrings[20] = decode(toChars(""));
		sqlStrings[21] = decode(toChars(""));
		sqlStrings[22] = decode(toChars(""));
		sqlStrings[23] = decode(toChars(""));
		sqlTexts = sqlStrings;
	}

	private static final int version = 3;
	/**
	 * context is kept for open(); database and helper stay null until open() runs.
	 */
	private Context context;
	private SQLiteDatabase database;
	private ChannelDbHelper helper;

	public ProgramDatabase(Context context)
	{
		this.context = context;
	}

	private String escape(String original)
	{
		return original.replace("", "");
	}

	private String formatDate(long unixTime)
	{
		// The input is in seconds and Date takes milliseconds, so 1 becomes 1000. A new formatter
		// is built on each call with the pattern and zone from sqlTexts[8] and [9], so no
		// SimpleDateFormat instance is shared.
		Date convertedDate = new Date(unixTime * 1000L);
		SimpleDateFormat formatter = new SimpleDateFormat(sqlTexts[8]);
		formatter.setTimeZone(TimeZone.getTimeZone(sqlTexts[9]));
		String formattedDate = formatter.format(convertedDate);
		return formattedDate;
	}

	/**
	 * True when the sqlTexts[10] query returns at least one row for this channel and begin time;
	 * saveProgram uses it to skip a programme it already holds.
	 */
	private boolean hasProgram(long channelId, long time)
	{
		boolean isSelected = false;
		String queryLocal = String.format(sqlTexts[10], new Object[]
		{ Long.valueOf(channelId), Long.valueOf(time) });
		Cursor cursor = database.rawQuery(queryLocal, null);
		if (cursor != null || BuildFlags.flag != 0)
		{
			int selectedCount = cursor.getCount();
			isSelected = selectedCount > 0;
			cursor.close();
		}
		return isSelected;
	}

	/**
	 * True when the sqlTexts[11] query finds a row for the channel; addNote uses it to refuse a
	 * second note.
	 */
	private boolean hasFavorite(long channelId)
	{
		boolean isSelected = false;
		String queryLocal = String.format(sqlTexts[11], new Object[]
		{ Long.valueOf(channelId) });
		Cursor cursor = database.rawQuery(queryLocal, null);
		if (cursor != null || BuildFlags.flag != 0)
		{
			int selectedCount = cursor.getCount();
			isSelected = selectedCount > 0;
			cursor.close();
		}
		return isSelected;
	}

	// XOR with a key that repeats every five characters
	private static String decode(char[] chars)
	{
		// Changes the caller's array in place: the key is picked by index modulo 5, so index 7
		// uses 7 % 5 = 2 and key 64, and the result is interned.
		int len = chars.length;
		for (int i = 0; len > i; ++i)
		{
			char c = chars[i];
			int key;
			switch (i % 5)
			{
			case 0:
				key = 59;
				break;
			case 1:
				key = 34;
				break;
			case 2:
				key = 64;
				break;
			case 3:
				key = 94;
				break;
			default:
				key = 73;
				break;
			}
			chars[i] = (char) (key ^ c);
		}
		return new String(chars).intern();
	}

	private static char[] toChars(String in)
	{
		char[] chars = in.toCharArray();
		// Only a one-character input is changed here: its character is XORed with 0x49 before
		// decode applies its own index-0 key.
		if (chars.length == 1)
		{
			chars[0] ^= 0x49;
		}
		return chars;
	}

	/**
	 * Turns each row that sqlTexts[0] selects for the id and date into a TimeSlot, using start
	 * from column 2, end from column 3 and day alias from column 4; columns 0 and 1 are not read.
	 */
	public ArrayList<TimeSlot> loadEntries(int assetId, long dateTime)
	{
		ArrayList<TimeSlot> retval = new ArrayList<TimeSlot>();
		String queryLocal = String.format(sqlTexts[0], new Object[]
		{ Integer.valueOf(assetId), Long.valueOf(dateTime) });
		Cursor cursor = database.rawQuery(queryLocal, null);
		if (cursor != null)
		{
			// On an empty result, moveToFirst leaves the cursor after the last row, so the loop
			// never runs and an empty list is returned.
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false)
			{
				TimeSlot thisSlot = new TimeSlot();
				thisSlot.setStart(cursor.getInt(2));
				thisSlot.setEnd(cursor.getInt(3));
				thisSlot.setDayAlias(cursor.getString(4));
				retval.add(thisSlot);
				cursor.moveToNext();
				if (BuildFlags.flag != 0)
				{
					return retval;
				}
			}
			cursor.close();
		}
		return retval;
	}

	public ArrayList<ProgramInfo> loadFavorites(FavoriteProgramsSortOrder sortFlag)
	{
		ArrayList<ProgramInfo> infos = new ArrayList();
		String orderName = "";
		// SortOrderMap.ORDER_MAP turns the sort order into a case number. Cases 2 to 9 format
		// sqlTexts[16] or [15] with the id, time, title or channel-name column to build an order
		// clause. Case 1 and any value without a case leave orderName empty. While BuildFlags.flag
		// is 0, each case stops at its own break.
		switch (SortOrderMap.ORDER_MAP[sortFlag.ordinal()])
		{
		case 1:
			if (BuildFlags.flag == 0)
			{
				break;
			}
			// $FALL-THROUGH$
		case 2:
			orderName = String.format(sqlTexts[16], new Object[]
			{ idColumn });
			if (BuildFlags.flag == 0)
			{
				break;
			}
			// $FALL-THROUGH$
		case 3:
			orderName = String.format(sqlTexts[15], new Object[]
			{ idColumn });
			if (BuildFlags.flag == 0)
			{
				break;
			}
			// $FALL-THROUGH$
		case 4:
			orderName = String.format(sqlTexts[16], new Object[]
			{ timeColumn });
			if (BuildFlags.flag == 0)
			{
				break;
			}
			// $FALL-THROUGH$
		case 5:
			orderName = String.format(sqlTexts[15], new Object[]
			{ timeColumn });
			if (BuildFlags.flag == 0)
			{
				break;
			}
			// $FALL-THROUGH$
		case 6:
			orderName = String.format(sqlTexts[16], new Object[]
			{ titleColumn });
			if (BuildFlags.flag == 0)
			{
				break;
			}
			// $FALL-THROUGH$
		case 7:
			orderName = String.format(sqlTexts[15], new Object[]
			{ titleColumn });
			if (BuildFlags.flag == 0)
			{
				break;
			}
			// $FALL-THROUGH$
		case 8:
			orderName = String.format(sqlTexts[16], new Object[]
			{ channelNameColumn });
			if (BuildFlags.flag == 0)
			{
				break;
			}
			// $FALL-THROUGH$
		case 9:
			orderName = String.format(sqlTexts[15], new Object[]
			{ channelNameColumn });
			break;
		}
		String orderQuery = sqlTexts[13];
		// orderName is still the same "" literal unless a case assigned a formatted string.
		// Without an order clause sqlTexts[13] runs; with one, sqlTexts[14] followed by the clause
		// runs.
		if (orderName != "")
		{
			orderQuery = sqlTexts[14] + orderName;
		}
		Cursor cursor = database.rawQuery(orderQuery, null);
		if (cursor != null)
		{
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false)
			{
				// Columns 0 to 8 and 10 fill the info and column 9 is not read; locked and archive
				// count as true only when the stored value is 1.
				ProgramInfo info = new ProgramInfo();
				info.setChannelId(cursor.getInt(0));
				info.setBeginTime(cursor.getLong(1));
				info.setEndTime(cursor.getLong(2));
				info.setTitle(cursor.getString(3));
				info.setDescription(cursor.getString(4));
				info.setChannelName(cursor.getString(5));
				if (BuildFlags.flag != 0)
				{
					return infos;
				}
				boolean locked = cursor.getInt(6) == 1;
				info.setLocked(locked);
				boolean hasArchive = cursor.getInt(7) == 1;
				info.setHasArchive(hasArchive);
				info.setColor(cursor.getInt(8));
				info.setLogoUrl(cursor.getString(10));
				infos.add(info);
				cursor.moveToNext();
				if (BuildFlags.flag != 0)
				{
					break;
				}
			}
			cursor.close();
		}
		return infos;
	}

	public void close()
	{
		// Closes the helper, which closes the database it opened; open() must run again before
		// further queries.
		this.helper.close();
	}

	/**
	 * Stores slots only when hasEntries finds none for the channel and timestamp. Otherwise it
	 * logs the channel and formatted date and returns false. An empty slot list commits no rows
	 * and returns true.
	 */
	public boolean saveEntries(int channelId, long timestamp, ArrayList<TimeSlot> slots)
	{
		boolean success = false;
		if (hasEntries(channelId, timestamp))
		{
			Log.v(sqlTexts[2], String.format(sqlTexts[1], new Object[]
			{ Integer.valueOf(channelId), formatDate(timestamp) }));
		}
		else
		{
			try
			{
				// All inserts share one transaction and one compiled statement, which is rebound
				// for each slot: channel, timestamp, start, end and description go to parameters 1
				// to 5.
				database.beginTransaction();
				String sql = sqlTexts[3];
				SQLiteStatement statement = database.compileStatement(sql);
				Iterator<TimeSlot> iterator = slots.iterator();
				while (iterator.hasNext())
				{
					TimeSlot slot = iterator.next();
					statement.bindLong(1, channelId);
					statement.bindLong(2, timestamp);
					statement.bindLong(3, slot.getStart());
					statement.bindLong(4, slot.getEnd());
					statement.bindString(5, escape(slot.describe()));
					statement.execute();
					if (BuildFlags.flag != 0)
					{
						return false;
					}
				}
				statement.close();
				database.setTransactionSuccessful();
				success = true;
			}
			catch (Exception e)
			{
				// When an exception occurs, setTransactionSuccessful is skipped, so endTransaction
				// in finally rolls back every insert and the method returns false.
				e.printStackTrace();
			}
			finally
			{
				database.endTransaction();
			}
		}
		return success;
	}

	public boolean deleteOlderThan(long unixTime)
	{
		unixTime -= 691200L; // 691200 seconds are eight days
		formatDate(unixTime);
		// Example: 1000000 minus 691200 gives a cutoff of 308800, which is appended to
		// sqlTexts[21] to build the delete clause on cacheTable.
		String where = sqlTexts[21] + unixTime;
		int changeCount = database.delete(cacheTable, where, null);
		boolean deleted = changeCount > 0;
		return deleted;
	}

	public boolean deleteEntry(long channelId, long begin)
	{
		// Begin time and channel id are concatenated with sqlTexts[17], sqlTexts[19] and idColumn
		// into the clause; the result is true when any programsTable row was removed.
		String where = sqlTexts[17] + begin + sqlTexts[19] + idColumn + "" + channelId;
		int changeCount = database.delete(programsTable, where, null);
		boolean isDeleted = changeCount > 0;
		return isDeleted;
	}

	public boolean addNote(long channelId, String note)
	{
		boolean success = false;
		// An empty note, or a channel that already has a note, is only logged and gives false.
		// SQLiteDatabase.insert returns -1 on failure, so any row id of 0 or more counts as
		// success.
		if ("".equals(note))
		{
			Log.v(sqlTexts[6], sqlTexts[4]);
		}
		else if (hasFavorite(channelId))
		{
			Log.v(sqlTexts[6], String.format(sqlTexts[5], new Object[]
			{ Long.valueOf(channelId) }));
		}
		else
		{
			ContentValues values = new ContentValues();
			values.put(idColumn, Long.valueOf(channelId));
			values.put(noteColumn, note);
			long newRowId = database.insert(favoritesTable, null, values);
			success = newRowId > -1L;
		}
		return success;
	}

	public boolean saveProgram(ProgramInfo info)
	{
		boolean success = false;
		// The insert happens only when hasProgram finds no row with the same channel and begin
		// time; otherwise the duplicate is logged and false is returned. Flags are stored as 1 or
		// 0, which loadFavorites reads back with == 1.
		if (!hasProgram(info.getChannelId(), info.getBeginTime()))
		{
			ContentValues values = new ContentValues();
			values.put(idColumn, Integer.valueOf(info.getChannelId()));
			values.put(timeColumn, Long.valueOf(info.getBeginTime()));
			values.put(endTimeColumn, Long.valueOf(info.getEndTime()));
			values.put(titleColumn, escape(info.getTitle()));
			values.put(descriptionColumn, escape(info.getDescription()));
			values.put(channelNameColumn, escape(info.getChannelName()));
			values.put(lockedColumn, Integer.valueOf(info.isLocked() ? 1 : 0));
			values.put(archiveColumn, Integer.valueOf(info.hasArchive() ? 1 : 0));
			values.put(colorColumn, Integer.valueOf(info.getColor()));
			long newRowId = database.insert(programsTable, null, values);
			success = newRowId > -1L;
			if (!"".equals(info.getLogoUrl()))
			{
				// & combines both results, so the call is false if the insert fails or addNote
				// refuses, for example because the channel already has a note.
				success = success & addNote(info.getChannelId(), info.getLogoUrl());
			}
		}
		else
		{
			Log.v(sqlTexts[22], String.format(sqlTexts[23], new Object[]
			{ Integer.valueOf(info.getChannelId()), Long.valueOf(info.getBeginTime()) }));
		}
		return success;
	}

	public ProgramDatabase open() throws SQLException
	{
		// Must come before any other call: it creates the helper and takes the writable database
		// used by every query. It returns this so construction and opening can be chained.
		helper = new ChannelDbHelper(context);
		database = helper.getWritableDatabase();
		return this;
	}

	public boolean deleteEntries(int channelId, long date)
	{
		// Same clause shape as deleteEntry, built with sqlTexts[20] and run on cacheTable; true
		// when any row was removed.
		String where = sqlTexts[20] + date + sqlTexts[19] + idColumn + "" + channelId;
		int changeCount = database.delete(cacheTable, where, null);
		boolean isDeleted = changeCount > 0;
		return isDeleted;
	}

	public String getNote(long channelId)
	{
		String note = "";
		String queryString = String.format(sqlTexts[12], new Object[]
		{ favoritesTable, idColumn, Long.valueOf(channelId) });
		Cursor cursor = database.rawQuery(queryString, null);
		if (cursor != null)
		{
			cursor.moveToFirst();
			// Reads column 1 of the first matching row; with no match, the initial empty string is
			// returned.
			if (cursor.isAfterLast() == false)
			{
				note = cursor.getString(1);
			}
			cursor.close();
		}
		return note;
	}

	public HashMap<Long, String> getNotes()
	{
		HashMap<Long, String> retval = new HashMap<Long, String>();
		String queryString = String.format(sqlTexts[18], new Object[]
		{ favoritesTable });
		Cursor cursor = database.rawQuery(queryString, null);
		if (cursor != null)
		{
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false)
			{
				// Maps column 0, as a Long, to column 1; when a key appears twice, HashMap.put
				// keeps the later row's value.
				retval.put(Long.valueOf(cursor.getLong(0)), cursor.getString(1));
				cursor.moveToNext();
				if (BuildFlags.flag != 0)
				{
					return retval;
				}
			}
			cursor.close();
		}
		return retval;
	}

	public boolean hasEntries(int channelId, long time)
	{
		boolean isSelected = false;
		// Runs the same query text as loadEntries, so it is true exactly when loadEntries would
		// return rows; saveEntries uses it to avoid storing a day twice.
		String queryLocal = String.format(sqlTexts[0], new Object[]
		{ Integer.valueOf(channelId), Long.valueOf(time) });
		Cursor cursor = database.rawQuery(queryLocal, null);
		if (cursor != null || BuildFlags.flag != 0)
		{
			int selectedCount = cursor.getCount();
			isSelected = selectedCount > 0;
			cursor.close();
		}
		return isSelected;
	}

	public boolean deleteProgram(long entryId)
	{
		// Appends the id to sqlTexts[17] and deletes the matching programsTable rows; true when
		// any row was removed.
		String where = sqlTexts[17] + entryId;
		int changeCount = database.delete(programsTable, where, null);
		boolean isDeleted = changeCount > 0;
		return isDeleted;
	}

	public boolean deleteFavorite(long entryId)
	{
		// Appends the id to sqlTexts[7] and deletes the matching rows from programsTable; true
		// when any row was removed.
		String where = sqlTexts[7] + entryId;
		int changeCount = database.delete(programsTable, where, null);
		boolean isDeleted = changeCount > 0;
		return isDeleted;
	}

}
