/*
 * SQLite open helper whose database name and schema statements all come from a string table filled
 * once when the class loads. The framework calls onCreate on a new database, which runs three
 * statements in order. When the stored version differs, onUpgrade logs the old and new versions,
 * runs three other statements, and then runs the creation statements again through onCreate.
 */
package de.almenex.Teleprom;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class ChannelDbHelper extends SQLiteOpenHelper
{

	public ChannelDbHelper(Context context)
	{
		// Entry 0 of the statement table serves as the database name; the null factory means the
		// default cursor factory is used.
		super(context, sqlStatements[0], null, DATABASE_VERSION);
	}

	// XOR-decodes an obfuscated string
	private static String decode(final char[] code)
	{

		for (int i = 0, size = code.length; size > i; ++i)
		{
			int key;
			// Each character is XORed in place with one of five keys chosen by its index modulo 5,
			// so index 7 takes the key for remainder 2.
			switch (i % 5)
			{
				case 0:
					key = 22;
					break;
				case 1:
					key = 15;
					break;
				case 2:
					key = 125;
					break;
				case 3:
					key = 70;
					break;
				default:
					key = 64;
					break;
			}
			code[i] = (char)(key ^ code[i]);
		}

		// intern() returns the pooled instance, so equal results share one String object.
		return new String(code).intern();
	}

	private static char[] toDecodeArray(String str)
	{

		final char[] arr = str.toCharArray();
		// A one-character input is XORed once with 0x40 here and then again in decode with the key
		// for index 0.
		if (arr.length == 1)
			arr[0] ^= 0x40;

		return arr;
	}

	/**{@inheritDoc}.*/
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL(sqlStatements[1]);
		db.execSQL(sqlStatements[2]);
		db.execSQL(sqlStatements[3]);
	}

	/**{@inheritDoc}.*/
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		Log.v(sqlStatements[6], sqlStatements[4] + oldVersion + sqlStatements[8] + newVersion
				+ sqlStatements[5]);
		db.execSQL(sqlStatements[9]);
		db.execSQL(sqlStatements[10]);
		db.execSQL(sqlStatements[7]);
		// onCreate runs last, so the creation statements execute after the three upgrade
		// statements.
		onCreate(db);
	}

	/**
	 * Raising this value makes the framework call onUpgrade for databases created with a lower
	 * version.
	 */
	private static final int DATABASE_VERSION = 3;

	/**
	 * Filled during static initialisation, before any constructor runs, so the constructor can
	 * already read entry 0.
	 */
	private static final String[] sqlStatements =
	{ decode(toDecodeArray("")), decode(toDecodeArray("")), decode(toDecodeArray("")),
			decode(toDecodeArray("")), decode(toDecodeArray("")), decode(toDecodeArray("")),
			decode(toDecodeArray("")), decode(toDecodeArray("")), decode(toDecodeArray("")),
			decode(toDecodeArray("")), decode(toDecodeArray("")) };
}
