/*
 * Holds int constants only, with no behavior. Each of the three groups gives distinct values.
 */
package de.almenex.Teleprom;

/**
 * Each field is a compile-time constant, so Java inlines its value into the classes that use it;
 * after changing a value here, those classes must be recompiled.
 */
public final class ViewIds
{
    /**
     * These 19 fields cover every int from 2131165184 to 2131165202 exactly once.
     */
    public static final int viewIdA = 2131165187;
    public static final int viewIdB = 2131165184;
    public static final int viewIdC = 2131165186;
    public static final int viewIdD = 2131165190;
    public static final int viewIdE = 2131165201;
    public static final int viewIdF = 2131165202;
    public static final int viewIdG = 2131165193;
    public static final int viewIdH = 2131165185;
    public static final int viewIdI = 2131165195;
    public static final int viewIdJ = 2131165191;
    public static final int viewIdK = 2131165199;
    public static final int viewIdL = 2131165196;
    public static final int viewIdM = 2131165200;
    public static final int viewIdN = 2131165188;
    public static final int viewIdO = 2131165189;
    public static final int viewIdP = 2131165197;
    public static final int viewIdQ = 2131165194;
    public static final int viewIdR = 2131165198;
    public static final int viewIdS = 2131165192;

    // @formatter:off

    public static final int view7f09000e = 2131361806;
    /**
     * In this block and the next three, each value minus 2131361792 equals the last two hex digits
     * of the field's name. For example, view7f090015 is 2131361813, offset 21, which is 0x15. The
     * 30 fields, including the one above, cover 2131361792 to 2131361821 once each.
     */
    public static final int view7f090015 = 2131361813;
    public static final int view7f09000a = 2131361802;
    public static final int view7f09001b = 2131361819;
    public static final int view7f090002 = 2131361794;
    public static final int view7f090006 = 2131361798;
    public static final int view7f09001a = 2131361818;

    public static final int view7f09000c = 2131361804;
    public static final int view7f09000b = 2131361803;
    public static final int view7f090000 = 2131361792;
    public static final int view7f090009 = 2131361801;

    public static final int view7f090016 = 2131361814;
    public static final int view7f09001d = 2131361821;
    public static final int view7f090012 = 2131361810;
    public static final int view7f090005 = 2131361797;
    public static final int view7f090017 = 2131361815;

    public static final int view7f090003 = 2131361795;
    public static final int view7f090013 = 2131361811;
    public static final int view7f090004 = 2131361796;
    public static final int view7f090014 = 2131361812;
    public static final int view7f090008 = 2131361800;
    public static final int view7f09000f = 2131361807;
    public static final int view7f090001 = 2131361793;
    public static final int view7f090019 = 2131361817;
    public static final int view7f090011 = 2131361809;
    public static final int view7f090007 = 2131361799;
    public static final int view7f090010 = 2131361808;
    public static final int view7f09001c = 2131361820;
    public static final int view7f09000d = 2131361805;
    public static final int view7f090018 = 2131361816;

    /**
     * Each name repeats its own hex value; the seven fields cover 0x7f090000 to 0x7f090006 once
     * each.
     */
    public static final int viewId7f090000 = 0x7f090000;
    public static final int viewId7f090002 = 0x7f090002;
    public static final int viewId7f090005 = 0x7f090005;
    public static final int viewId7f090003 = 0x7f090003;
    public static final int viewId7f090006 = 0x7f090006;
    public static final int viewId7f090001 = 0x7f090001;
    public static final int viewId7f090004 = 0x7f090004;
}
