package de.almenex.Teleprom;

public final class ResourceIds {

    public static final int RES_0 = 2131230720;

    public static final int RES_1 = 2131230721;

    public static final int RES_10 = 2131230730;

    public static final int RES_100 = 2131230820;

    public static final int RES_101 = 2131230821;

    public static final int RES_102 = 2131230822;

    public static final int RES_103 = 2131230823;

    public static final int RES_104 = 2131230824;

    public static final int RES_105 = 2131230825;

    public static final int RES_106 = 2131230826;

    public static final int RES_11 = 2131230731;

    public static final int RES_12 = 2131230732;

    public static final int RES_13 = 2131230733;

    public static final int RES_14 = 2131230734;

    public static final int RES_15 = 2131230735;

    public static final int RES_16 = 2131230736;

    public static final int RES_17 = 2131230737;

    public static final int RES_18 = 2131230738;

    public static final int RES_19 = 2131230739;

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

    public static final int RES_99 = 2131230819;
}
