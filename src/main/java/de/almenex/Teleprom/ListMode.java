package de.almenex.Teleprom;

// What the groups dialog shows
public enum ListMode
{
	eGroups,
	eShowMainMenu
}
