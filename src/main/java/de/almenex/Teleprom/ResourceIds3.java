package de.almenex.Teleprom;

public final class ResourceIds3
{
	public static final int layoutId = 0x7F050000;
}
