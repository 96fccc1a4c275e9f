package de.almenex.Teleprom;

class BuildFlagsSwitchMap
{
	static final int[] SWITCH_MAP = new int[BuildFlags.values().length];

	static
	{
		try
		{
			SWITCH_MAP[BuildFlags.LOGOUT.ordinal()] = 1;
		}
		catch (NoSuchFieldError e)
		{
			// constant missing at runtime
		}
		try
		{
			SWITCH_MAP[BuildFlags.URL.ordinal()] = 2;
		}
		catch (NoSuchFieldError e)
		{
			// constant missing at runtime
		}
	}
}
