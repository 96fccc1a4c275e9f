/*
 * Click listener that opens a fixed link. It builds an Intent whose action and data URI come from
 * a two-entry string table filled when the class loads, then asks the stored LoginActivity to
 * start it.
 */
package de.almenex.Teleprom;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class LinkClickListener implements View.OnClickListener
{

	LinkClickListener(final LoginActivity loginActivity)
	{
		this.loginActivity = loginActivity;
	}

	// XOR-decodes an obfuscated string
	private static String decode(final char[] code)
	{

		// Each character is XORed with one of five keys selected by its index modulo 5.
		for (int i = 0, size = code.length; size > i; ++i)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 101;
					break;
				case 1:
					key = 47;
					break;
				case 2:
					key = 54;
					break;
				case 3:
					key = 112;
					break;
				default:
					key = 97;
					break;
			}
			code[i] = (char)(key ^ code[i]);
		}

		return new String(code).intern();
	}

	private static char[] toDecodeArray(String str)
	{

		final char[] arr = str.toCharArray();
		if (arr.length == 1)
			arr[0] ^= 0x61;

		return arr;
	}

	/**
	 * Startet bei Klick eine Activity für die Adresse.
	 */
	@Override
	public void onClick(View v)
	{
		final String link = linkAndAction[0];

		// Entry 1 supplies the intent action and entry 0 supplies the URI parsed below.
		final Intent i = new Intent(linkAndAction[1]);
		i.setData(Uri.parse(link));
		try
		{
			// If no installed app accepts the intent, the exception is caught below and the click
			// has no visible effect.
			loginActivity.startActivity(i);
		}
		catch (final ActivityNotFoundException e)
		{
			// no activity can handle the intent
		}
	}

	private static final String[] linkAndAction = { decode(toDecodeArray("")),
			decode(toDecodeArray("")) };
	final LoginActivity loginActivity;
}
