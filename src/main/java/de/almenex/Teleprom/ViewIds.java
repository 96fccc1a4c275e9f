package de.almenex.Teleprom;

public final class ViewIds
{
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
}
