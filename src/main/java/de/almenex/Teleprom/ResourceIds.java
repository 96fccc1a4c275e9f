/*
 * Holds int constants in three groups: RES_ names with a number, ID_ names carrying a hex value,
 * and one layoutId. As static final primitives with constant initialisers they are compile-time
 * constants, so javac copies their values into every class that uses them; a changed value here
 * reaches such a class only after that class is recompiled.
 */
package de.almenex.Teleprom;

public final class ResourceIds {

    /**
     * Each RES_n equals 2131230720 + n, which is 0x7F080000 + n, so RES_0 is 0x7F080000 itself.
     * Entries are ordered by name as text, so RES_10 and RES_100 come before RES_11.
     */
    public static final int RES_0 = 2131230720;

    public static final int RES_1 = 2131230721;

    /**
     * 2131230720 + 10 = 2131230730; the jump of nine from RES_1 comes only from the text ordering
     * of the names.
     */
    public static final int RES_10 = 2131230730;

    /**
     * The three-digit names RES_100 to RES_106 follow the same formula: 2131230720 + 100 =
     * 2131230820.
     */
    public static final int RES_100 = 2131230820;

    public static final int RES_101 = 2131230821;

    public static final int RES_102 = 2131230822;

    public static final int RES_103 = 2131230823;

    public static final int RES_104 = 2131230824;

    public static final int RES_105 = 2131230825;

    public static final int RES_106 = 2131230826;

    /**
     * Back to two-digit names after RES_106; the value is still base plus n, 2131230720 + 11.
     */
    public static final int RES_11 = 2131230731;

    public static final int RES_12 = 2131230732;

    public static final int RES_13 = 2131230733;

    public static final int RES_14 = 2131230734;

    public static final int RES_15 = 2131230735;

    public static final int RES_16 = 2131230736;

    public static final int RES_17 = 2131230737;

    public static final int RES_18 = 2131230738;

    public static final int RES_19 = 2131230739;

    /**
     * RES_2 sits after RES_19 in text order but keeps base plus 2, 2131230722.
     */
    public static final int RES_2 = 2131230722;

    public static final int RES_20 = 2131230740;

    public static final int RES_21 = 2131230741;

    public static final int RES_22 = 2131230742;

    public static final int RES_23 = 2131230743;

    public static final int RES_24 = 2131230744;

    public static final int RES_25 = 2131230745;

    public static final int RES_26 = 2131230746;

    public static final int RES_27 = 2131230747;

    public static final int RES_28 = 2131230748;

    public static final int RES_29 = 2131230749;

    public static final int RES_3 = 2131230723;

    public static final int RES_30 = 2131230750;

    public static final int RES_31 = 2131230751;

    public static final int RES_32 = 2131230752;

    public static final int RES_33 = 2131230753;

    public static final int RES_34 = 2131230754;

    public static final int RES_35 = 2131230755;

    public static final int RES_36 = 2131230756;

    public static final int RES_37 = 2131230757;

    public static final int RES_38 = 2131230758;

    public static final int RES_39 = 2131230759;

    /**
     * RES_4 follows RES_39 in text order; 2131230720 + 4 = 2131230724.
     */
    public static final int RES_4 = 2131230724;

    public static final int RES_40 = 2131230760;

    public static final int RES_41 = 2131230761;

    public static final int RES_42 = 2131230762;

    public static final int RES_43 = 2131230763;

    public static final int RES_44 = 2131230764;

    public static final int RES_45 = 2131230765;

    public static final int RES_46 = 2131230766;

    public static final int RES_47 = 2131230767;

    public static final int RES_48 = 2131230768;

    public static final int RES_49 = 2131230769;

    public static final int RES_5 = 2131230725;

    public static final int RES_50 = 2131230770;

    public static final int RES_51 = 2131230771;

    public static final int RES_52 = 2131230772;

    public static final int RES_53 = 2131230773;

    public static final int RES_54 = 2131230774;

    public static final int RES_55 = 2131230775;

    public static final int RES_56 = 2131230776;

    public static final int RES_57 = 2131230777;

    public static final int RES_58 = 2131230778;

    public static final int RES_59 = 2131230779;

    public static final int RES_6 = 2131230726;

    public static final int RES_60 = 2131230780;

    public static final int RES_61 = 2131230781;

    public static final int RES_62 = 2131230782;

    public static final int RES_63 = 2131230783;

    public static final int RES_64 = 2131230784;

    public static final int RES_65 = 2131230785;

    public static final int RES_66 = 2131230786;

    public static final int RES_67 = 2131230787;

    public static final int RES_68 = 2131230788;

    public static final int RES_69 = 2131230789;

    public static final int RES_7 = 2131230727;

    public static final int RES_70 = 2131230790;

    public static final int RES_71 = 2131230791;

    public static final int RES_72 = 2131230792;

    public static final int RES_73 = 2131230793;

    public static final int RES_74 = 2131230794;

    public static final int RES_75 = 2131230795;

    public static final int RES_76 = 2131230796;

    public static final int RES_77 = 2131230797;

    public static final int RES_78 = 2131230798;

    public static final int RES_79 = 2131230799;

    /**
     * RES_8 follows RES_79 in text order; 2131230720 + 8 = 2131230728.
     */
    public static final int RES_8 = 2131230728;

    public static final int RES_80 = 2131230800;

    public static final int RES_81 = 2131230801;

    public static final int RES_82 = 2131230802;

    public static final int RES_83 = 2131230803;

    public static final int RES_84 = 2131230804;

    public static final int RES_85 = 2131230805;

    public static final int RES_86 = 2131230806;

    public static final int RES_87 = 2131230807;

    public static final int RES_88 = 2131230808;

    public static final int RES_89 = 2131230809;

    public static final int RES_9 = 2131230729;

    public static final int RES_90 = 2131230810;

    public static final int RES_91 = 2131230811;

    public static final int RES_92 = 2131230812;

    public static final int RES_93 = 2131230813;

    public static final int RES_94 = 2131230814;

    public static final int RES_95 = 2131230815;

    public static final int RES_96 = 2131230816;

    public static final int RES_97 = 2131230817;

    public static final int RES_98 = 2131230818;

    /**
     * Last RES entry: 2131230720 + 99 = 2131230819, one below RES_100.
     */
    public static final int RES_99 = 2131230819;

    /**
     * Each ID_ constant's decimal value equals the hex number in its name: 0x7F0B0035 = 2130706432
     * + 11 × 65536 + 53 = 2131427381. These lines follow no numeric order, so look them up by
     * name.
     */
    public static final int ID_7F0B0035 = 2131427381;
    public static final int ID_7F0B002A = 2131427370;
    public static final int ID_7F0B0044 = 2131427396;
    public static final int ID_7F0B004F = 2131427407;
    public static final int ID_7F0B002E = 2131427374;
    public static final int ID_7F0B003A = 2131427386;
    public static final int ID_7F0B0036 = 2131427382;
    public static final int ID_7F0B001B = 2131427355;
    public static final int ID_7F0B003C = 2131427388;
    public static final int ID_7F0B005F = 2131427423;
    public static final int ID_7F0B0071 = 2131427441;
    public static final int ID_7F0B005A = 2131427418;
    public static final int ID_7F0B0043 = 2131427395;
    public static final int ID_7F0B0009 = 2131427337;
    public static final int ID_7F0B002F = 2131427375;
    public static final int ID_7F0B001D = 2131427357;
    public static final int ID_7F0B0003 = 2131427331;
    public static final int ID_7F0B0038 = 2131427384;
    public static final int ID_7F0B0065 = 2131427429;
    public static final int ID_7F0B001F = 2131427359;
    public static final int ID_7F0B0005 = 2131427333;
    public static final int ID_7F0B0015 = 2131427349;
    public static final int ID_7F0B002B = 2131427371;
    public static final int ID_7F0B0022 = 2131427362;
    public static final int ID_7F0B005E = 2131427422;
    public static final int ID_7F0B0059 = 2131427417;
    public static final int ID_7F0B0066 = 2131427430;
    public static final int ID_7F0B0001 = 2131427329;
    public static final int ID_7F0B0023 = 2131427363;
    public static final int ID_7F0B0040 = 2131427392;
    public static final int ID_7F0B0019 = 2131427353;
    public static final int ID_7F0B0051 = 2131427409;
    public static final int ID_7F0B003B = 2131427387;
    public static final int ID_7F0B003F = 2131427391;
    public static final int ID_7F0B0068 = 2131427432;
    public static final int ID_7F0B0060 = 2131427424;
    public static final int ID_7F0B002C = 2131427372;
    public static final int ID_7F0B0054 = 2131427412;
    public static final int ID_7F0B0048 = 2131427400;
    public static final int ID_7F0B0049 = 2131427401;
    public static final int ID_7F0B000E = 2131427342;
    public static final int ID_7F0B0067 = 2131427431;
    public static final int ID_7F0B0073 = 2131427443;
    /**
     * 0x7F0B0000 = 2131427328 is the base of this group; every other ID_ value shown is this plus
     * the last four hex digits of its name read as a number.
     */
    public static final int ID_7F0B0000 = 2131427328;
    public static final int ID_7F0B000D = 2131427341;
    public static final int ID_7F0B0042 = 2131427394;
    public static final int ID_7F0B0037 = 2131427383;
    public static final int ID_7F0B000F = 2131427343;
    public static final int ID_7F0B0046 = 2131427398;
    public static final int ID_7F0B000C = 2131427340;
    public static final int ID_7F0B005B = 2131427419;
    public static final int ID_7F0B0072 = 2131427442;
    public static final int ID_7F0B0034 = 2131427380;
    public static final int ID_7F0B0028 = 2131427368;
    public static final int ID_7F0B0064 = 2131427428;
    public static final int ID_7F0B0030 = 2131427376;
    public static final int ID_7F0B0021 = 2131427361;
    public static final int ID_7F0B0029 = 2131427369;
    public static final int ID_7F0B001E = 2131427358;
    public static final int ID_7F0B004C = 2131427404;
    public static final int ID_7F0B0012 = 2131427346;
    public static final int ID_7F0B006E = 2131427438;
    public static final int ID_7F0B005D = 2131427421;
    public static final int ID_7F0B000A = 2131427338;
    public static final int ID_7F0B0057 = 2131427415;
    public static final int ID_7F0B0061 = 2131427425;
    public static final int ID_7F0B004A = 2131427402;
    public static final int ID_7F0B0007 = 2131427335;
    public static final int ID_7F0B006B = 2131427435;
    public static final int ID_7F0B0013 = 2131427347;
    public static final int ID_7F0B004D = 2131427405;
    public static final int ID_7F0B0025 = 2131427365;
    /**
     * 0x76 is 118, so this value is 2131427328 + 118 = 2131427446.
     */
    public static final int ID_7F0B0076 = 2131427446;
    public static final int ID_7F0B005C = 2131427420;
    public static final int ID_7F0B0056 = 2131427414;
    public static final int ID_7F0B0039 = 2131427385;
    public static final int ID_7F0B0062 = 2131427426;
    public static final int ID_7F0B0010 = 2131427344;
    public static final int ID_7F0B006C = 2131427436;
    public static final int ID_7F0B0032 = 2131427378;
    public static final int ID_7F0B0006 = 2131427334;
    public static final int ID_7F0B0058 = 2131427416;
    public static final int ID_7F0B002D = 2131427373;
    public static final int ID_7F0B0018 = 2131427352;
    public static final int ID_7F0B0031 = 2131427377;
    public static final int ID_7F0B0053 = 2131427411;
    public static final int ID_7F0B0069 = 2131427433;
    public static final int ID_7F0B0004 = 2131427332;
    public static final int ID_7F0B0063 = 2131427427;
    public static final int ID_7F0B0026 = 2131427366;
    public static final int ID_7F0B004B = 2131427403;
    public static final int ID_7F0B0052 = 2131427410;
    public static final int ID_7F0B0008 = 2131427336;
    public static final int ID_7F0B006D = 2131427437;
    public static final int ID_7F0B0033 = 2131427379;
    public static final int ID_7F0B000B = 2131427339;
    public static final int ID_7F0B006A = 2131427434;
    public static final int ID_7F0B0047 = 2131427399;
    public static final int ID_7F0B0041 = 2131427393;
    public static final int ID_7F0B0016 = 2131427350;
    public static final int ID_7F0B0017 = 2131427351;
    public static final int ID_7F0B0050 = 2131427408;
    public static final int ID_7F0B0011 = 2131427345;
    public static final int ID_7F0B0020 = 2131427360;
    public static final int ID_7F0B0055 = 2131427413;
    public static final int ID_7F0B0014 = 2131427348;
    public static final int ID_7F0B001A = 2131427354;
    public static final int ID_7F0B001C = 2131427356;
    public static final int ID_7F0B003D = 2131427389;
    public static final int ID_7F0B0024 = 2131427364;
    public static final int ID_7F0B0045 = 2131427397;
    public static final int ID_7F0B004E = 2131427406;
    public static final int ID_7F0B0075 = 2131427445;
    public static final int ID_7F0B0074 = 2131427444;
    public static final int ID_7F0B003E = 2131427390;
    public static final int ID_7F0B0002 = 2131427330;
    public static final int ID_7F0B0070 = 2131427440;
    public static final int ID_7F0B006F = 2131427439;
    /**
     * 0x27 is 39, so 2131427328 + 39 = 2131427367.
     */
    public static final int ID_7F0B0027 = 2131427367;

    /**
     * Written in hex, unlike the rest; 0x7F050000 = 2130706432 + 5 × 65536 = 2131034112, which
     * lies below every RES and ID_ value, as the third byte is 0x05 against 0x08 and 0x0B.
     */
    public static final int layoutId = 0x7F050000;
}
