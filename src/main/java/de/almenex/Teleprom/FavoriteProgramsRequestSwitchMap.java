package de.almenex.Teleprom;

class FavoriteProgramsRequestSwitchMap
{
	static final int[] SWITCH_MAP = new int[RequestType.values().length];

	static
	{
		try
		{
			SWITCH_MAP[RequestType.LOGOUT.ordinal()] = 1;
		}
		catch (NoSuchFieldError e)
		{
			// constant missing at runtime
		}
		try
		{
			SWITCH_MAP[RequestType.URL.ordinal()] = 2;
		}
		catch (NoSuchFieldError e)
		{
			// constant missing at runtime
		}
	}
}
