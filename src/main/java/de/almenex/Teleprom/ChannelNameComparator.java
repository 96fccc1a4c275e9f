/*
 * Orders PageInfo items by their code strings, compared case-insensitively through a Collator for
 * a locale whose language is a string built when the class loads.
 */
package de.almenex.Teleprom;

import de.almenex.Teleprom.base.PageInfo;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

class ChannelNameComparator implements Comparator<PageInfo>
{
	/**
	 * Static, so it is set before the constructor builds the locale from it.
	 */
	private static final String localeName = decode(toDecodeArray(""));

	// XOR-decodes an obfuscated string
	private static String decode(final char[] code)
	{

		// Each character is XORed with one of five keys picked by its index modulo 5.
		for (int i = 0, size = code.length; size > i; ++i)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 81;
					break;
				case 1:
					key = 55;
					break;
				case 2:
					key = 97;
					break;
				case 3:
					key = 27;
					break;
				default:
					key = 113;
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
			arr[0] ^= 0x71;

		return arr;
	}

	final ChannelsActivity channelsActivity;

	final Collator collator;

	ChannelNameComparator(ChannelsActivity activity)
	{
		channelsActivity = activity;
		collator = Collator.getInstance(new Locale(localeName, ""));
	}

	/**{@inheritDoc}.*/
	@Override
	public int compare(PageInfo object1, PageInfo object2)
	{
		final String code1 = object1.getCode();
		final String code2 = object2.getCode();

		// Both codes are lower-cased with the default locale before collation, so case alone never
		// decides the order; a null code throws NullPointerException.
		return collator.compare(code1.toLowerCase(), code2.toLowerCase());
	}
}
