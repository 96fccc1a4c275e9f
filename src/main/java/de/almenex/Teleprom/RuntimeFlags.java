/*
 * Holds one static, mutable int, mode, shared process-wide and starting at 0.
 */
package de.almenex.Teleprom;

public final class RuntimeFlags
{
	public static int mode = 0;
}
