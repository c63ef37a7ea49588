package me.ele.star.waimaihostutils;

import android.support.annotation.AttrRes;

/**
 * Holder for Android resource identifiers kept as plain int constants. Every field is static final
 * with a literal initializer, so each one is a compile-time constant. The compiler copies its
 * value into any class that reads it. If a value changes here, every class that reads it must be
 * recompiled, or it keeps the old number.
 */
public final class ResourceIds {

    /**
     * Attribute ids only. Each field's name is "attr" followed by its own value. If a value is
     * ever edited, the name must be edited with it, or the name and the number will disagree.
     * Because the values are compile-time constants, they can serve as case labels in a switch and
     * as annotation arguments.
     */
    public static final class Attr {

        @AttrRes
		public static final int attr2130968577 = 2130968577;

        @AttrRes
		public static final int attr2130968764 = 2130968764;

        @AttrRes
		public static final int attr2130968765 = 2130968765;

        @AttrRes
		public static final int attr2130968766 = 2130968766;

        @AttrRes
		public static final int attr2130968767 = 2130968767;

        @AttrRes
		public static final int attr2130968768 = 2130968768;

        @AttrRes
		public static final int attr2130968769 = 2130968769;

        @AttrRes
		public static final int attr2130968770 = 2130968770;

        @AttrRes
		public static final int attr2130968771 = 2130968771;

        @AttrRes
		public static final int attr2130968772 = 2130968772;

        @AttrRes
		public static final int attr2130968773 = 2130968773;

        @AttrRes
		public static final int attr2130968774 = 2130968774;

        @AttrRes
		public static final int attr2130968775 = 2130968775;

        @AttrRes
		public static final int attr2130968776 = 2130968776;

        @AttrRes
		public static final int attr2130968777 = 2130968777;

        @AttrRes
		public static final int attr2130968778 = 2130968778;

        @AttrRes
		public static final int attr2130968779 = 2130968779;

        @AttrRes
		public static final int attr2130968780 = 2130968780;

        @AttrRes
		public static final int attr2130968781 = 2130968781;

        @AttrRes
		public static final int attr2130968782 = 2130968782;

        @AttrRes
		public static final int attr2130968783 = 2130968783;

        @AttrRes
		public static final int attr2130968784 = 2130968784;

        /**
         * Source order here does not follow numeric order; the values restart lower than the
         * previous run. Each initializer is a literal and none reads another field, so fields can
         * be reordered, grouped or sorted without changing any value.
         */
        @AttrRes
		public static final int attr2130968733 = 2130968733;

        @AttrRes
		public static final int attr2130968734 = 2130968734;

        @AttrRes
		public static final int attr2130968735 = 2130968735;

        @AttrRes
		public static final int attr2130968736 = 2130968736;

        @AttrRes
		public static final int attr2130968737 = 2130968737;

        @AttrRes
		public static final int attr2130968738 = 2130968738;

        @AttrRes
		public static final int attr2130968739 = 2130968739;

        @AttrRes
		public static final int attr2130968740 = 2130968740;

        @AttrRes
		public static final int attr2130968741 = 2130968741;

        @AttrRes
		public static final int attr2130968742 = 2130968742;

        @AttrRes
		public static final int attr2130968743 = 2130968743;

        @AttrRes
		public static final int attr2130968744 = 2130968744;

        @AttrRes
		public static final int attr2130968745 = 2130968745;

        @AttrRes
		public static final int attr2130968746 = 2130968746;

        @AttrRes
		public static final int attr2130968747 = 2130968747;

        @AttrRes
		public static final int attr2130968748 = 2130968748;

        @AttrRes
		public static final int attr2130968749 = 2130968749;

        @AttrRes
		public static final int attr2130968750 = 2130968750;

        @AttrRes
		public static final int attr2130968751 = 2130968751;

        @AttrRes
		public static final int attr2130968752 = 2130968752;

        @AttrRes
		public static final int attr2130968753 = 2130968753;

        @AttrRes
		public static final int attr2130968754 = 2130968754;

        @AttrRes
		public static final int attr2130968755 = 2130968755;

        @AttrRes
		public static final int attr2130968756 = 2130968756;

        @AttrRes
		public static final int attr2130968757 = 2130968757;

        @AttrRes
		public static final int attr2130968758 = 2130968758;

        /**
         * This value sits outside the neighbouring runs. Like every other field, it is
         * independent, and moving it changes nothing.
         */
        @AttrRes
		public static final int attr2130968580 = 2130968580;

        @AttrRes
		public static final int attr2130968811 = 2130968811;

        @AttrRes
		public static final int attr2130968812 = 2130968812;

        @AttrRes
		public static final int attr2130968813 = 2130968813;

        @AttrRes
		public static final int attr2130968814 = 2130968814;

        @AttrRes
		public static final int attr2130968815 = 2130968815;

        @AttrRes
		public static final int attr2130968816 = 2130968816;

        @AttrRes
		public static final int attr2130968817 = 2130968817;

        @AttrRes
		public static final int attr2130968818 = 2130968818;

        @AttrRes
		public static final int attr2130968819 = 2130968819;

        @AttrRes
		public static final int attr2130968820 = 2130968820;

        @AttrRes
		public static final int attr2130968821 = 2130968821;

        @AttrRes
		public static final int attr2130968822 = 2130968822;

        @AttrRes
		public static final int attr2130968823 = 2130968823;

        @AttrRes
		public static final int attr2130968824 = 2130968824;

        @AttrRes
		public static final int attr2130968825 = 2130968825;

        @AttrRes
		public static final int attr2130968826 = 2130968826;

        @AttrRes
		public static final int attr2130968827 = 2130968827;

        @AttrRes
		public static final int attr2130968828 = 2130968828;

        @AttrRes
		public static final int attr2130968829 = 2130968829;

        @AttrRes
		public static final int attr2130968830 = 2130968830;

        @AttrRes
		public static final int attr2130968831 = 2130968831;

        @AttrRes
		public static final int attr2130968832 = 2130968832;

        @AttrRes
		public static final int attr2130968833 = 2130968833;

        @AttrRes
		public static final int attr2130968834 = 2130968834;

        @AttrRes
		public static final int attr2130968835 = 2130968835;

        @AttrRes
		public static final int attr2130968836 = 2130968836;

        @AttrRes
		public static final int attr2130968785 = 2130968785;

        @AttrRes
		public static final int attr2130968786 = 2130968786;

        @AttrRes
		public static final int attr2130968787 = 2130968787;

        @AttrRes
		public static final int attr2130968788 = 2130968788;

        @AttrRes
		public static final int attr2130968789 = 2130968789;

        @AttrRes
		public static final int attr2130968790 = 2130968790;

        @AttrRes
		public static final int attr2130968791 = 2130968791;

        @AttrRes
		public static final int attr2130968792 = 2130968792;

        @AttrRes
		public static final int attr2130968793 = 2130968793;

        @AttrRes
		public static final int attr2130968794 = 2130968794;

        @AttrRes
		public static final int attr2130968795 = 2130968795;

        @AttrRes
		public static final int attr2130968796 = 2130968796;

        @AttrRes
		public static final int attr2130968797 = 2130968797;

        @AttrRes
		public static final int attr2130968798 = 2130968798;

        @AttrRes
		public static final int attr2130968799 = 2130968799;

        @AttrRes
		public static final int attr2130968800 = 2130968800;

        @AttrRes
		public static final int attr2130968801 = 2130968801;

        @AttrRes
		public static final int attr2130968802 = 2130968802;

        @AttrRes
		public static final int attr2130968803 = 2130968803;

        @AttrRes
		public static final int attr2130968804 = 2130968804;

        @AttrRes
		public static final int attr2130968805 = 2130968805;

        @AttrRes
		public static final int attr2130968806 = 2130968806;

        @AttrRes
		public static final int attr2130968807 = 2130968807;

        @AttrRes
		public static final int attr2130968808 = 2130968808;

        @AttrRes
		public static final int attr2130968809 = 2130968809;

        @AttrRes
		public static final int attr2130968810 = 2130968810;

        @AttrRes
		public static final int attr2130968581 = 2130968581;

        @AttrRes
		public static final int attr2130968863 = 2130968863;

        @AttrRes
		public static final int attr2130968864 = 2130968864;

        @AttrRes
		public static final int attr2130968865 = 2130968865;

        @AttrRes
		public static final int attr2130968866 = 2130968866;

        @AttrRes
		public static final int attr2130968867 = 2130968867;

        @AttrRes
		public static final int attr2130968868 = 2130968868;

        @AttrRes
		public static final int attr2130968869 = 2130968869;

        @AttrRes
		public static final int attr2130968870 = 2130968870;

        @AttrRes
		public static final int attr2130968871 = 2130968871;

        @AttrRes
		public static final int attr2130968872 = 2130968872;

        @AttrRes
		public static final int attr2130968873 = 2130968873;

        @AttrRes
		public static final int attr2130968874 = 2130968874;

        @AttrRes
		public static final int attr2130968875 = 2130968875;

        @AttrRes
		public static final int attr2130968876 = 2130968876;

        @AttrRes
		public static final int attr2130968877 = 2130968877;

        @AttrRes
		public static final int attr2130968878 = 2130968878;

        @AttrRes
		public static final int attr2130968879 = 2130968879;

        @AttrRes
		public static final int attr2130968880 = 2130968880;

        @AttrRes
		public static final int attr2130968881 = 2130968881;

        @AttrRes
		public static final int attr2130968882 = 2130968882;

        @AttrRes
		public static final int attr2130968883 = 2130968883;

        @AttrRes
		public static final int attr2130968884 = 2130968884;

        @AttrRes
		public static final int attr2130968885 = 2130968885;

        @AttrRes
		public static final int attr2130968886 = 2130968886;

        @AttrRes
		public static final int attr2130968887 = 2130968887;

        @AttrRes
		public static final int attr2130968888 = 2130968888;

        @AttrRes
		public static final int attr2130968837 = 2130968837;

        @AttrRes
		public static final int attr2130968838 = 2130968838;

        @AttrRes
		public static final int attr2130968839 = 2130968839;

        @AttrRes
		public static final int attr2130968840 = 2130968840;

        @AttrRes
		public static final int attr2130968841 = 2130968841;

        @AttrRes
		public static final int attr2130968842 = 2130968842;

        @AttrRes
		public static final int attr2130968843 = 2130968843;

        @AttrRes
		public static final int attr2130968844 = 2130968844;

        @AttrRes
		public static final int attr2130968845 = 2130968845;

        @AttrRes
		public static final int attr2130968846 = 2130968846;

        @AttrRes
		public static final int attr2130968847 = 2130968847;

        @AttrRes
		public static final int attr2130968848 = 2130968848;

        @AttrRes
		public static final int attr2130968849 = 2130968849;

        @AttrRes
		public static final int attr2130968850 = 2130968850;

        @AttrRes
		public static final int attr2130968851 = 2130968851;

        @AttrRes
		public static final int attr2130968852 = 2130968852;

        @AttrRes
		public static final int attr2130968853 = 2130968853;

        @AttrRes
		public static final int attr2130968854 = 2130968854;

        @AttrRes
		public static final int attr2130968855 = 2130968855;

        @AttrRes
		public static final int attr2130968856 = 2130968856;

        @AttrRes
		public static final int attr2130968857 = 2130968857;

        @AttrRes
		public static final int attr2130968858 = 2130968858;

        @AttrRes
		public static final int attr2130968859 = 2130968859;

        @AttrRes
		public static final int attr2130968860 = 2130968860;

        @AttrRes
		public static final int attr2130968861 = 2130968861;

        @AttrRes
		public static final int attr2130968862 = 2130968862;

        @AttrRes
		public static final int attr2130968582 = 2130968582;

        @AttrRes
		public static final int attr2130968915 = 2130968915;

        @AttrRes
		public static final int attr2130968916 = 2130968916;

        @AttrRes
		public static final int attr2130968917 = 2130968917;

        @AttrRes
		public static final int attr2130968918 = 2130968918;

        @AttrRes
		public static final int attr2130968919 = 2130968919;

        @AttrRes
		public static final int attr2130968920 = 2130968920;

        @AttrRes
		public static final int attr2130968921 = 2130968921;

        @AttrRes
		public static final int attr2130968922 = 2130968922;

        @AttrRes
		public static final int attr2130968923 = 2130968923;

        @AttrRes
		public static final int attr2130968924 = 2130968924;

        @AttrRes
		public static final int attr2130968925 = 2130968925;

        @AttrRes
		public static final int attr2130968926 = 2130968926;

        @AttrRes
		public static final int attr2130968927 = 2130968927;

        @AttrRes
		public static final int attr2130968928 = 2130968928;

        @AttrRes
		public static final int attr2130968929 = 2130968929;

        @AttrRes
		public static final int attr2130968930 = 2130968930;

        @AttrRes
		public static final int attr2130968931 = 2130968931;

        @AttrRes
		public static final int attr2130968932 = 2130968932;

        @AttrRes
		public static final int attr2130968933 = 2130968933;

        @AttrRes
		public static final int attr2130968934 = 2130968934;

        @AttrRes
		public static final int attr2130968935 = 2130968935;

        @AttrRes
		public static final int attr2130968936 = 2130968936;

        @AttrRes
		public static final int attr2130968937 = 2130968937;

        @AttrRes
		public static final int attr2130968938 = 2130968938;

        @AttrRes
		public static final int attr2130968939 = 2130968939;

        @AttrRes
		public static final int attr2130968940 = 2130968940;

        @AttrRes
		public static final int attr2130968889 = 2130968889;

        @AttrRes
		public static final int attr2130968890 = 2130968890;

        @AttrRes
		public static final int attr2130968891 = 2130968891;

        @AttrRes
		public static final int attr2130968892 = 2130968892;

        @AttrRes
		public static final int attr2130968893 = 2130968893;

        @AttrRes
		public static final int attr2130968894 = 2130968894;

        @AttrRes
		public static final int attr2130968895 = 2130968895;

        @AttrRes
		public static final int attr2130968896 = 2130968896;

        @AttrRes
		public static final int attr2130968897 = 2130968897;

        @AttrRes
		public static final int attr2130968898 = 2130968898;

        @AttrRes
		public static final int attr2130968899 = 2130968899;

        @AttrRes
		public static final int attr2130968900 = 2130968900;

        @AttrRes
		public static final int attr2130968901 = 2130968901;

        @AttrRes
		public static final int attr2130968902 = 2130968902;

        @AttrRes
		public static final int attr2130968903 = 2130968903;

        @AttrRes
		public static final int attr2130968904 = 2130968904;

        @AttrRes
		public static final int attr2130968905 = 2130968905;

        @AttrRes
		public static final int attr2130968906 = 2130968906;

        @AttrRes
		public static final int attr2130968907 = 2130968907;

        @AttrRes
		public static final int attr2130968908 = 2130968908;

        @AttrRes
		public static final int attr2130968909 = 2130968909;

        @AttrRes
		public static final int attr2130968910 = 2130968910;

        @AttrRes
		public static final int attr2130968911 = 2130968911;

        @AttrRes
		public static final int attr2130968912 = 2130968912;

        @AttrRes
		public static final int attr2130968913 = 2130968913;

        @AttrRes
		public static final int attr2130968914 = 2130968914;

        @AttrRes
		public static final int attr2130968583 = 2130968583;

        @AttrRes
		public static final int attr2130968967 = 2130968967;

        @AttrRes
		public static final int attr2130968968 = 2130968968;

        @AttrRes
		public static final int attr2130968969 = 2130968969;

        @AttrRes
		public static final int attr2130968970 = 2130968970;

        @AttrRes
		public static final int attr2130968971 = 2130968971;

        @AttrRes
		public static final int attr2130968972 = 2130968972;

        @AttrRes
		public static final int attr2130968973 = 2130968973;

        @AttrRes
		public static final int attr2130968974 = 2130968974;

        @AttrRes
		public static final int attr2130968975 = 2130968975;

        @AttrRes
		public static final int attr2130968976 = 2130968976;

        @AttrRes
		public static final int attr2130968977 = 2130968977;

        @AttrRes
		public static final int attr2130968978 = 2130968978;

        @AttrRes
		public static final int attr2130968979 = 2130968979;

        @AttrRes
		public static final int attr2130968980 = 2130968980;

        @AttrRes
		public static final int attr2130968981 = 2130968981;

        @AttrRes
		public static final int attr2130968982 = 2130968982;

        @AttrRes
		public static final int attr2130968983 = 2130968983;

        @AttrRes
		public static final int attr2130968984 = 2130968984;

        @AttrRes
		public static final int attr2130968985 = 2130968985;

        @AttrRes
		public static final int attr2130968986 = 2130968986;

        @AttrRes
		public static final int attr2130968987 = 2130968987;

        @AttrRes
		public static final int attr2130968988 = 2130968988;

        @AttrRes
		public static final int attr2130968989 = 2130968989;

        @AttrRes
		public static final int attr2130968990 = 2130968990;

        @AttrRes
		public static final int attr2130968991 = 2130968991;

        @AttrRes
		public static final int attr2130968992 = 2130968992;

        @AttrRes
		public static final int attr2130968941 = 2130968941;

        @AttrRes
		public static final int attr2130968942 = 2130968942;

        @AttrRes
		public static final int attr2130968943 = 2130968943;

        @AttrRes
		public static final int attr2130968944 = 2130968944;

        @AttrRes
		public static final int attr2130968945 = 2130968945;

        @AttrRes
		public static final int attr2130968946 = 2130968946;

        @AttrRes
		public static final int attr2130968947 = 2130968947;

        @AttrRes
		public static final int attr2130968948 = 2130968948;

        @AttrRes
		public static final int attr2130968949 = 2130968949;

        @AttrRes
		public static final int attr2130968950 = 2130968950;

        @AttrRes
		public static final int attr2130968951 = 2130968951;

        @AttrRes
		public static final int attr2130968952 = 2130968952;

        @AttrRes
		public static final int attr2130968953 = 2130968953;

        @AttrRes
		public static final int attr2130968954 = 2130968954;

        @AttrRes
		public static final int attr2130968955 = 2130968955;

        @AttrRes
		public static final int attr2130968956 = 2130968956;

        @AttrRes
		public static final int attr2130968957 = 2130968957;

        @AttrRes
		public static final int attr2130968958 = 2130968958;

        @AttrRes
		public static final int attr2130968959 = 2130968959;

        @AttrRes
		public static final int attr2130968960 = 2130968960;

        @AttrRes
		public static final int attr2130968961 = 2130968961;

        @AttrRes
		public static final int attr2130968962 = 2130968962;

        @AttrRes
		public static final int attr2130968963 = 2130968963;

        @AttrRes
		public static final int attr2130968964 = 2130968964;

        @AttrRes
		public static final int attr2130968965 = 2130968965;

        @AttrRes
		public static final int attr2130968966 = 2130968966;

        @AttrRes
		public static final int attr2130968584 = 2130968584;

        @AttrRes
		public static final int attr2130969019 = 2130969019;

        @AttrRes
		public static final int attr2130969020 = 2130969020;

        @AttrRes
		public static final int attr2130969021 = 2130969021;

        @AttrRes
		public static final int attr2130969022 = 2130969022;

        @AttrRes
		public static final int attr2130969023 = 2130969023;

        @AttrRes
		public static final int attr2130969024 = 2130969024;

        @AttrRes
		public static final int attr2130969025 = 2130969025;

        @AttrRes
		public static final int attr2130969026 = 2130969026;

        @AttrRes
		public static final int attr2130969027 = 2130969027;

        @AttrRes
		public static final int attr2130969028 = 2130969028;

        @AttrRes
		public static final int attr2130969029 = 2130969029;

        @AttrRes
		public static final int attr2130969030 = 2130969030;

        @AttrRes
		public static final int attr2130969031 = 2130969031;

        @AttrRes
		public static final int attr2130969032 = 2130969032;

        @AttrRes
		public static final int attr2130969033 = 2130969033;

        @AttrRes
		public static final int attr2130969034 = 2130969034;

        @AttrRes
		public static final int attr2130969035 = 2130969035;

        @AttrRes
		public static final int attr2130969036 = 2130969036;

        @AttrRes
		public static final int attr2130969037 = 2130969037;

        @AttrRes
		public static final int attr2130969038 = 2130969038;

        @AttrRes
		public static final int attr2130969039 = 2130969039;

        @AttrRes
		public static final int attr2130969040 = 2130969040;

        @AttrRes
		public static final int attr2130969041 = 2130969041;

        @AttrRes
		public static final int attr2130969042 = 2130969042;

        @AttrRes
		public static final int attr2130969043 = 2130969043;

        @AttrRes
		public static final int attr2130969044 = 2130969044;

        @AttrRes
		public static final int attr2130968993 = 2130968993;

        @AttrRes
		public static final int attr2130968994 = 2130968994;

        @AttrRes
		public static final int attr2130968995 = 2130968995;

        @AttrRes
		public static final int attr2130968996 = 2130968996;

        @AttrRes
		public static final int attr2130968997 = 2130968997;

        @AttrRes
		public static final int attr2130968998 = 2130968998;

        @AttrRes
		public static final int attr2130968999 = 2130968999;

        @AttrRes
		public static final int attr2130969000 = 2130969000;

        @AttrRes
		public static final int attr2130969001 = 2130969001;

        @AttrRes
		public static final int attr2130969002 = 2130969002;

        @AttrRes
		public static final int attr2130969003 = 2130969003;

        @AttrRes
		public static final int attr2130969004 = 2130969004;

        @AttrRes
		public static final int attr2130969005 = 2130969005;

        @AttrRes
		public static final int attr2130969006 = 2130969006;

        @AttrRes
		public static final int attr2130969007 = 2130969007;

        @AttrRes
		public static final int attr2130969008 = 2130969008;

        @AttrRes
		public static final int attr2130969009 = 2130969009;

        @AttrRes
		public static final int attr2130969010 = 2130969010;

        @AttrRes
		public static final int attr2130969011 = 2130969011;

        @AttrRes
		public static final int attr2130969012 = 2130969012;

        @AttrRes
		public static final int attr2130969013 = 2130969013;

        @AttrRes
		public static final int attr2130969014 = 2130969014;

        @AttrRes
		public static final int attr2130969015 = 2130969015;

        @AttrRes
		public static final int attr2130969016 = 2130969016;

        @AttrRes
		public static final int attr2130969017 = 2130969017;

        @AttrRes
		public static final int attr2130969018 = 2130969018;

        @AttrRes
		public static final int attr2130968585 = 2130968585;

        @AttrRes
		public static final int attr2130969071 = 2130969071;

        @AttrRes
		public static final int attr2130969072 = 2130969072;

        @AttrRes
		public static final int attr2130969073 = 2130969073;

        @AttrRes
		public static final int attr2130969074 = 2130969074;

        @AttrRes
		public static final int attr2130969075 = 2130969075;

        @AttrRes
		public static final int attr2130969076 = 2130969076;

        @AttrRes
		public static final int attr2130969077 = 2130969077;

        @AttrRes
		public static final int attr2130969078 = 2130969078;

        @AttrRes
		public static final int attr2130969079 = 2130969079;

        @AttrRes
		public static final int attr2130969080 = 2130969080;

        @AttrRes
		public static final int attr2130969081 = 2130969081;

        @AttrRes
		public static final int attr2130969082 = 2130969082;

        @AttrRes
		public static final int attr2130969083 = 2130969083;

        @AttrRes
		public static final int attr2130969084 = 2130969084;

        @AttrRes
		public static final int attr2130969085 = 2130969085;

        @AttrRes
		public static final int attr2130969086 = 2130969086;

        @AttrRes
		public static final int attr2130969087 = 2130969087;

        @AttrRes
		public static final int attr2130969088 = 2130969088;

        @AttrRes
		public static final int attr2130969089 = 2130969089;

        @AttrRes
		public static final int attr2130969090 = 2130969090;

        @AttrRes
		public static final int attr2130969091 = 2130969091;

        @AttrRes
		public static final int attr2130969092 = 2130969092;

        @AttrRes
		public static final int attr2130969093 = 2130969093;

        @AttrRes
		public static final int attr2130969094 = 2130969094;

        @AttrRes
		public static final int attr2130969095 = 2130969095;

        @AttrRes
		public static final int attr2130969096 = 2130969096;

        @AttrRes
		public static final int attr2130969045 = 2130969045;

        @AttrRes
		public static final int attr2130969046 = 2130969046;

        @AttrRes
		public static final int attr2130969047 = 2130969047;

        @AttrRes
		public static final int attr2130969048 = 2130969048;

        @AttrRes
		public static final int attr2130969049 = 2130969049;

        @AttrRes
		public static final int attr2130969050 = 2130969050;

        @AttrRes
		public static final int attr2130969051 = 2130969051;

        @AttrRes
		public static final int attr2130969052 = 2130969052;

        @AttrRes
		public static final int attr2130969053 = 2130969053;

        @AttrRes
		public static final int attr2130969054 = 2130969054;

        @AttrRes
		public static final int attr2130969055 = 2130969055;

        @AttrRes
		public static final int attr2130969056 = 2130969056;

        @AttrRes
		public static final int attr2130969057 = 2130969057;

        @AttrRes
		public static final int attr2130969058 = 2130969058;

        @AttrRes
		public static final int attr2130969059 = 2130969059;

        @AttrRes
		public static final int attr2130969060 = 2130969060;

        @AttrRes
		public static final int attr2130969061 = 2130969061;

        @AttrRes
		public static final int attr2130969062 = 2130969062;

        @AttrRes
		public static final int attr2130969063 = 2130969063;

        @AttrRes
		public static final int attr2130969064 = 2130969064;

        @AttrRes
		public static final int attr2130969065 = 2130969065;

        @AttrRes
		public static final int attr2130969066 = 2130969066;

        @AttrRes
		public static final int attr2130969067 = 2130969067;

        @AttrRes
		public static final int attr2130969068 = 2130969068;

        @AttrRes
		public static final int attr2130969069 = 2130969069;

        @AttrRes
		public static final int attr2130969070 = 2130969070;

        @AttrRes
		public static final int attr2130968586 = 2130968586;

        @AttrRes
		public static final int attr2130969123 = 2130969123;

        @AttrRes
		public static final int attr2130969124 = 2130969124;

        @AttrRes
		public static final int attr2130969125 = 2130969125;

        @AttrRes
		public static final int attr2130969126 = 2130969126;

        @AttrRes
		public static final int attr2130969127 = 2130969127;

        @AttrRes
		public static final int attr2130969128 = 2130969128;

        @AttrRes
		public static final int attr2130969129 = 2130969129;

        @AttrRes
		public static final int attr2130969130 = 2130969130;

        @AttrRes
		public static final int attr2130969131 = 2130969131;

        @AttrRes
		public static final int attr2130969132 = 2130969132;

        @AttrRes
		public static final int attr2130969133 = 2130969133;

        @AttrRes
		public static final int attr2130969134 = 2130969134;

        @AttrRes
		public static final int attr2130969135 = 2130969135;

        @AttrRes
		public static final int attr2130969136 = 2130969136;

        @AttrRes
		public static final int attr2130969137 = 2130969137;

        @AttrRes
		public static final int attr2130969138 = 2130969138;

        @AttrRes
		public static final int attr2130969139 = 2130969139;

        @AttrRes
		public static final int attr2130969140 = 2130969140;

        @AttrRes
		public static final int attr2130969141 = 2130969141;

        @AttrRes
		public static final int attr2130969142 = 2130969142;
    }
}
