/*
 * Holds int constants whose names end in their own hexadecimal value. The 41 values cover every
 * number from 0x7f030000 to 0x7f030028, each exactly once. As public static final compile-time
 * constants, they are inlined into the classes that use them, so a change here reaches those
 * classes only when they are recompiled.
 */
package de.almenex.Teleprom;

public final class LayoutIds
{
    /**
     * Declaration order is not numeric order, so refer to these constants by name and never by
     * their position in the list.
     */
    public static final int layoutId7f030020 = 0x7f030020;
    public static final int layoutId7f030003 = 0x7f030003;
    public static final int layoutId7f030019 = 0x7f030019;
    public static final int layoutId7f030010 = 0x7f030010;
    public static final int layoutId7f030006 = 0x7f030006;
    public static final int layoutId7f030016 = 0x7f030016;
    public static final int layoutId7f03000b = 0x7f03000b;
    public static final int layoutId7f03001a = 0x7f03001a;
    public static final int layoutId7f03001b = 0x7f03001b;
    public static final int layoutId7f030022 = 0x7f030022;
    public static final int layoutId7f030015 = 0x7f030015;
    public static final int layoutId7f030026 = 0x7f030026;
    public static final int layoutId7f030012 = 0x7f030012;
    public static final int layoutId7f030018 = 0x7f030018;
    public static final int layoutId7f030007 = 0x7f030007;
    public static final int layoutId7f03001f = 0x7f03001f;
    public static final int layoutId7f030027 = 0x7f030027;
    public static final int layoutId7f03001d = 0x7f03001d;
    public static final int layoutId7f030004 = 0x7f030004;
    public static final int layoutId7f03001e = 0x7f03001e;
    public static final int layoutId7f03001c = 0x7f03001c;
    public static final int layoutId7f030009 = 0x7f030009;
    /**
     * Lowest value in the set.
     */
    public static final int layoutId7f030000 = 0x7f030000;
    /**
     * Highest value in the set.
     */
    public static final int layoutId7f030028 = 0x7f030028;
    public static final int layoutId7f030011 = 0x7f030011;
    public static final int layoutId7f030005 = 0x7f030005;
    public static final int layoutId7f030013 = 0x7f030013;
    public static final int layoutId7f030002 = 0x7f030002;
    public static final int layoutId7f030024 = 0x7f030024;
    public static final int layoutId7f030017 = 0x7f030017;
    public static final int layoutId7f030014 = 0x7f030014;
    public static final int layoutId7f030025 = 0x7f030025;
    public static final int layoutId7f03000c = 0x7f03000c;
    public static final int layoutId7f030008 = 0x7f030008;
    public static final int layoutId7f03000f = 0x7f03000f;
    public static final int layoutId7f030001 = 0x7f030001;
    public static final int layoutId7f03000e = 0x7f03000e;
    public static final int layoutId7f030021 = 0x7f030021;
    public static final int layoutId7f030023 = 0x7f030023;
    public static final int layoutId7f03000d = 0x7f03000d;
    /**
     * The last declaration, but not the highest value.
     */
    public static final int layoutId7f03000a = 0x7f03000a;
}
