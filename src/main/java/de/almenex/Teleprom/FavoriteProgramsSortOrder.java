package de.almenex.Teleprom;

// Sort order of the favourite programmes
public enum FavoriteProgramsSortOrder
{
	NO_ORDER,
	ORDER_BY_BEGIN_ASC,
	ORDER_BY_BEGIN_DESC,
	ORDER_BY_CHANNEL_NAME_ASC,
	ORDER_BY_CHANNEL_NAME_DESC
}
