/*
 * Public mutable static int flags, each starting at zero.
 */
package de.almenex.Teleprom;

public final class BuildFlags
{

	public static int DEBUG_ENABLED = 0;
	public static int DEBUG = 0;
	public static int mode = 0;
	public static int flag = 0;
}
