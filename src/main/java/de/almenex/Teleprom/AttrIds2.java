package de.almenex.Teleprom;

public final class AttrIds2
{
    public static final int attrIdA = 2130771970;
    public static final int attrIdB = 2130771972;
    public static final int attrIdC = 2130771968;
    public static final int attrIdD = 2130771969;
    public static final int attrIdE = 2130771973;
    public static final int attrIdF = 2130771974;
    public static final int attrIdG = 2130771971;
}
