package de.almenex.Teleprom;

public final class BuildFlags
{

	public static final boolean DEBUG_ENABLED = false;
}
