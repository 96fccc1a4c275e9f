package de.almenex.Teleprom;

// The sections that the main-menu dialog offers
public enum MenuSection
{
	eTV,
	eVOD,
	eSettings,
	eExit,
	eInformation
}
