/*
 * Plain int constants holding attribute resource ids. The numeric suffixes of the slot names do
 * not follow the order of their values; for instance ATTR_SLOT_12 holds the lowest value,
 * 0x7f040000.
 */
package de.almenex.Teleprom;

public final class AttrIds {

	public static final int ATTR_SLOT_01 = 0x7f040007;

	public static final int ATTR_SLOT_10 = 0x7f040009;

	public static final int ATTR_SLOT_13 = 0x7f04000b;

	public static final int ATTR_SLOT_05 = 0x7f040005;

	public static final int ATTR_SLOT_02 = 0x7f040001;

	public static final int ATTR_SLOT_16 = 0x7f04000f;

	public static final int ATTR_SLOT_03 = 0x7f040002;

	public static final int ATTR_SLOT_04 = 0x7f040006;

	public static final int ATTR_SLOT_09 = 0x7f040008;

	public static final int ATTR_SLOT_06 = 0x7f040004;

	public static final int ATTR_SLOT_12 = 0x7f040000;

	public static final int ATTR_SLOT_07 = 0x7f04000e;

	public static final int ATTR_SLOT_15 = 0x7f04000c;

	public static final int ATTR_SLOT_14 = 0x7f04000d;

	public static final int ATTR_SLOT_11 = 0x7f04000a;

	public static final int ATTR_SLOT_08 = 0x7f040003;

	/**
	 * Further ids written in decimal rather than hexadecimal; their letter order does not follow
	 * value order either.
	 */
	public static final int attrIdA = 2130771970;
	public static final int attrIdB = 2130771972;
	public static final int attrIdC = 2130771968;
	public static final int attrIdD = 2130771969;
	public static final int attrIdE = 2130771973;
	public static final int attrIdF = 2130771974;
	public static final int attrIdG = 2130771971;
}
