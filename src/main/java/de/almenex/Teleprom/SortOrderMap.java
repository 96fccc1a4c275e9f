package de.almenex.Teleprom;

// Case of ProgramDatabase.loadFavorites' ORDER BY switch for each sort order
// (1 none, 4/5 begin, 8/9 channel name; the first of each pair is ascending)
class SortOrderMap
{
	static final int[] ORDER_MAP = new int[FavoriteProgramsSortOrder.values().length];

	static
	{
		ORDER_MAP[FavoriteProgramsSortOrder.NO_ORDER.ordinal()] = 1;
		ORDER_MAP[FavoriteProgramsSortOrder.ORDER_BY_BEGIN_ASC.ordinal()] = 4;
		ORDER_MAP[FavoriteProgramsSortOrder.ORDER_BY_BEGIN_DESC.ordinal()] = 5;
		ORDER_MAP[FavoriteProgramsSortOrder.ORDER_BY_CHANNEL_NAME_ASC.ordinal()] = 8;
		ORDER_MAP[FavoriteProgramsSortOrder.ORDER_BY_CHANNEL_NAME_DESC.ordinal()] = 9;
	}
}
