/*
 * Each array has one slot per constant of its enum, indexed by ordinal, so a switch can read a
 * label such as menuItemMap[MenuSection.eVOD.ordinal()], which is 2. Constants not set here keep
 * 0, which matches none of the 1-based labels.
 */
package de.almenex.Teleprom;

// Case labels for switches over the request types, menu sections and list modes
class SwitchMaps
{
	static final int[] vodRequestMap = new int[RequestType.values().length];
	static final int[] menuItemMap = new int[MenuSection.values().length];
	static final int[] viewModeMap = new int[ListMode.values().length];

	static
	{
		vodRequestMap[RequestType.VOD_FILM_URL.ordinal()] = 1;
		vodRequestMap[RequestType.VOD_GET_MOVIES_DATA.ordinal()] = 2;
		vodRequestMap[RequestType.VOD_MOVIES_GENRE.ordinal()] = 3;
		menuItemMap[MenuSection.eTV.ordinal()] = 1;
		menuItemMap[MenuSection.eVOD.ordinal()] = 2;
		menuItemMap[MenuSection.eSettings.ordinal()] = 3;
		menuItemMap[MenuSection.eExit.ordinal()] = 4;
		menuItemMap[MenuSection.eInformation.ordinal()] = 5;
		viewModeMap[ListMode.eGroups.ordinal()] = 1;
		viewModeMap[ListMode.eShowMainMenu.ordinal()] = 2;
	}
}
