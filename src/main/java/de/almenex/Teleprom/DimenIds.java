package de.almenex.Teleprom;

/**
 * Holds sixteen int constants and no behaviour. Their values form the unbroken range 2131099648 to
 * 2131099663, each used once, and the last hex digit of each name equals its value's offset from
 * 2131099648, so dimen7f05000c is 2131099660.
 */
public final class DimenIds {
    // @formatter:off

    public static final int dimen7f05000c = 2131099660;
    public static final int dimen7f050007 = 2131099655;
    public static final int dimen7f050005 = 2131099653;
    public static final int dimen7f050000 = 2131099648;
    public static final int dimen7f050002 = 2131099650;
    public static final int dimen7f05000f = 2131099663;
    public static final int dimen7f050009 = 2131099657;
    public static final int dimen7f050003 = 2131099651;
    public static final int dimen7f050001 = 2131099649;
    public static final int dimen7f05000b = 2131099659;
    public static final int dimen7f05000a = 2131099658;
    public static final int dimen7f05000e = 2131099662;
    public static final int dimen7f05000d = 2131099661;
    public static final int dimen7f050008 = 2131099656;
    public static final int dimen7f050006 = 2131099654;
    public static final int dimen7f050004 = 2131099652;
}
