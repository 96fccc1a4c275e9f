package de.almenex.Teleprom;

public final class ViewIds3
{
    public static final int viewId7f090000 = 0x7f090000;
    public static final int viewId7f090002 = 0x7f090002;
    public static final int viewId7f090005 = 0x7f090005;
    public static final int viewId7f090003 = 0x7f090003;
    public static final int viewId7f090006 = 0x7f090006;
    public static final int viewId7f090001 = 0x7f090001;
    public static final int viewId7f090004 = 0x7f090004;
}
