/*
 * Integer ids for the display modes, none through detail, plus four theme style attribute ids held
 * in an array.
 */
package de.almenex.Teleprom;

public final class ModeConstants {

	public final static int MODE_NONE = 0;
	public static final int MODE_GRID = 1;
	public final static int MODE_LIST = 2;
	public final static int MODE_DETAIL = 3;

	public final static int[] styleAttrIds = {R.attr.styleA, R.attr.styleB,
			R.attr.styleC, R.attr.styleD};
}
