package me.ele.star.waimaihostutils;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;

import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Holder for resource id constants, grouped by resource type in nested classes. Every member is
 * static, so callers read the values through the class names, as in
 * ResourceIds.DimenIds.dimenRes2131230747, and never need an instance.
 */
public final class ResourceIds {
    
    /**
     * Every field here is a static final int with a literal initializer, so Java treats it as a
     * compile-time constant and copies the value into each class that reads it. Changing a value
     * here has no effect on callers that are already compiled until they are rebuilt as well.
     * Because the values are constants, they can also appear as case labels in a switch.
     */
    public static final class DimenIds {

        @DimenRes
        public static final int dimenRes2131230747 = 2131230747;
        /**
         * Two fields with the same name will not compile. Two names with the same value would
         * compile, but since each name carries its value, a repeated value shows up as a repeated
         * name. The compiler therefore catches duplicates in both directions.
         */
        @DimenRes
        public static final int dimenRes2131230748 = 2131230748;
        @DimenRes
        public static final int dimenRes2131230749 = 2131230749;
        @DimenRes
        public static final int dimenRes2131230750 = 2131230750;
        @DimenRes
        public static final int dimenRes2131230751 = 2131230751;
        @DimenRes
        public static final int dimenRes2131230752 = 2131230752;
        @DimenRes
        public static final int dimenRes2131230753 = 2131230753;
        @DimenRes
        public static final int dimenRes2131230754 = 2131230754;
        @DimenRes
        public static final int dimenRes2131230755 = 2131230755;
        @DimenRes
        public static final int dimenRes2131230756 = 2131230756;
        @DimenRes
        public static final int dimenRes2131230757 = 2131230757;
        @DimenRes
        public static final int dimenRes2131230758 = 2131230758;
        @DimenRes
        public static final int dimenRes2131230759 = 2131230759;
        @DimenRes
        public static final int dimenRes2131230760 = 2131230760;
        @DimenRes
        public static final int dimenRes2131230761 = 2131230761;
        @DimenRes
        public static final int dimenRes2131230762 = 2131230762;
        @DimenRes
        public static final int dimenRes2131230763 = 2131230763;
        @DimenRes
        public static final int dimenRes2131230764 = 2131230764;
        @DimenRes
        public static final int dimenRes2131230765 = 2131230765;
        @DimenRes
        public static final int dimenRes2131230766 = 2131230766;
        @DimenRes
        public static final int dimenRes2131230767 = 2131230767;
        @DimenRes
        public static final int dimenRes2131230768 = 2131230768;
        @DimenRes
        public static final int dimenRes2131230769 = 2131230769;
        @DimenRes
        public static final int dimenRes2131230770 = 2131230770;
        @DimenRes
        public static final int dimenRes2131230771 = 2131230771;
        @DimenRes
        public static final int dimenRes2131230772 = 2131230772;
        /**
         * Declaration order is not numeric. Runs of consecutive values are broken by single lower
         * values like this one, and the pattern repeats through the class. Java gives declaration
         * order no meaning for constants, so entries can be moved or sorted without changing any
         * value or lookup.
         */
        @DimenRes
        public static final int dimenRes2131230721 = 2131230721;
        @DimenRes
        public static final int dimenRes2131230799 = 2131230799;
        @DimenRes
        public static final int dimenRes2131230800 = 2131230800;
        @DimenRes
        public static final int dimenRes2131230801 = 2131230801;
        @DimenRes
        public static final int dimenRes2131230802 = 2131230802;
        @DimenRes
        public static final int dimenRes2131230803 = 2131230803;
        @DimenRes
        public static final int dimenRes2131230804 = 2131230804;
        @DimenRes
        public static final int dimenRes2131230805 = 2131230805;
        @DimenRes
        public static final int dimenRes2131230806 = 2131230806;
        @DimenRes
        public static final int dimenRes2131230807 = 2131230807;
        @DimenRes
        public static final int dimenRes2131230808 = 2131230808;
        @DimenRes
        public static final int dimenRes2131230809 = 2131230809;
        @DimenRes
        public static final int dimenRes2131230810 = 2131230810;
        @DimenRes
        public static final int dimenRes2131230811 = 2131230811;
        @DimenRes
        public static final int dimenRes2131230812 = 2131230812;
        @DimenRes
        public static final int dimenRes2131230813 = 2131230813;
        @DimenRes
        public static final int dimenRes2131230814 = 2131230814;
        @DimenRes
        public static final int dimenRes2131230815 = 2131230815;
        @DimenRes
        public static final int dimenRes2131230816 = 2131230816;
        @DimenRes
        public static final int dimenRes2131230817 = 2131230817;
        @DimenRes
        public static final int dimenRes2131230818 = 2131230818;
        @DimenRes
        public static final int dimenRes2131230819 = 2131230819;
        @DimenRes
        public static final int dimenRes2131230820 = 2131230820;
        @DimenRes
        public static final int dimenRes2131230821 = 2131230821;
        @DimenRes
        public static final int dimenRes2131230822 = 2131230822;
        @DimenRes
        public static final int dimenRes2131230823 = 2131230823;
        @DimenRes
        public static final int dimenRes2131230824 = 2131230824;
        @DimenRes
        public static final int dimenRes2131230773 = 2131230773;
        @DimenRes
        public static final int dimenRes2131230774 = 2131230774;
        @DimenRes
        public static final int dimenRes2131230775 = 2131230775;
        @DimenRes
        public static final int dimenRes2131230776 = 2131230776;
        @DimenRes
        public static final int dimenRes2131230777 = 2131230777;
        @DimenRes
        public static final int dimenRes2131230778 = 2131230778;
        @DimenRes
        public static final int dimenRes2131230779 = 2131230779;
        @DimenRes
        public static final int dimenRes2131230780 = 2131230780;
        @DimenRes
        public static final int dimenRes2131230781 = 2131230781;
        @DimenRes
        public static final int dimenRes2131230782 = 2131230782;
        @DimenRes
        public static final int dimenRes2131230783 = 2131230783;
        @DimenRes
        public static final int dimenRes2131230784 = 2131230784;
        @DimenRes
        public static final int dimenRes2131230785 = 2131230785;
        @DimenRes
        public static final int dimenRes2131230786 = 2131230786;
        @DimenRes
        public static final int dimenRes2131230787 = 2131230787;
        @DimenRes
        public static final int dimenRes2131230788 = 2131230788;
        @DimenRes
        public static final int dimenRes2131230789 = 2131230789;
        @DimenRes
        public static final int dimenRes2131230790 = 2131230790;
        @DimenRes
        public static final int dimenRes2131230791 = 2131230791;
        @DimenRes
        public static final int dimenRes2131230792 = 2131230792;
        @DimenRes
        public static final int dimenRes2131230793 = 2131230793;
        @DimenRes
        public static final int dimenRes2131230794 = 2131230794;
        @DimenRes
        public static final int dimenRes2131230795 = 2131230795;
        @DimenRes
        public static final int dimenRes2131230796 = 2131230796;
        @DimenRes
        public static final int dimenRes2131230797 = 2131230797;
        @DimenRes
        public static final int dimenRes2131230798 = 2131230798;
        /**
         * This single out-of-run value is the same kind of constant as its neighbours. It is read
         * by name like the rest, and nothing depends on where it sits in the list.
         */
        @DimenRes
        public static final int dimenRes2131230722 = 2131230722;
        @DimenRes
        public static final int dimenRes2131230851 = 2131230851;
        @DimenRes
        public static final int dimenRes2131230852 = 2131230852;
        @DimenRes
        public static final int dimenRes2131230853 = 2131230853;
        @DimenRes
        public static final int dimenRes2131230854 = 2131230854;
        @DimenRes
        public static final int dimenRes2131230855 = 2131230855;
        @DimenRes
        public static final int dimenRes2131230856 = 2131230856;
        @DimenRes
        public static final int dimenRes2131230857 = 2131230857;
        @DimenRes
        public static final int dimenRes2131230858 = 2131230858;
        @DimenRes
        public static final int dimenRes2131230859 = 2131230859;
        @DimenRes
        public static final int dimenRes2131230860 = 2131230860;
        @DimenRes
        public static final int dimenRes2131230861 = 2131230861;
        @DimenRes
        public static final int dimenRes2131230862 = 2131230862;
        @DimenRes
        public static final int dimenRes2131230863 = 2131230863;
        @DimenRes
        public static final int dimenRes2131230864 = 2131230864;
        @DimenRes
        public static final int dimenRes2131230865 = 2131230865;
        @DimenRes
        public static final int dimenRes2131230866 = 2131230866;
        @DimenRes
        public static final int dimenRes2131230867 = 2131230867;
        @DimenRes
        public static final int dimenRes2131230868 = 2131230868;
        @DimenRes
        public static final int dimenRes2131230869 = 2131230869;
        @DimenRes
        public static final int dimenRes2131230870 = 2131230870;
        @DimenRes
        public static final int dimenRes2131230871 = 2131230871;
        @DimenRes
        public static final int dimenRes2131230872 = 2131230872;
        @DimenRes
        public static final int dimenRes2131230873 = 2131230873;
        @DimenRes
        public static final int dimenRes2131230874 = 2131230874;
        @DimenRes
        public static final int dimenRes2131230875 = 2131230875;
        @DimenRes
        public static final int dimenRes2131230876 = 2131230876;
        @DimenRes
        public static final int dimenRes2131230825 = 2131230825;
        @DimenRes
        public static final int dimenRes2131230826 = 2131230826;
        @DimenRes
        public static final int dimenRes2131230827 = 2131230827;
        @DimenRes
        public static final int dimenRes2131230828 = 2131230828;
        @DimenRes
        public static final int dimenRes2131230829 = 2131230829;
        @DimenRes
        public static final int dimenRes2131230830 = 2131230830;
        @DimenRes
        public static final int dimenRes2131230831 = 2131230831;
        @DimenRes
        public static final int dimenRes2131230832 = 2131230832;
        @DimenRes
        public static final int dimenRes2131230833 = 2131230833;
        @DimenRes
        public static final int dimenRes2131230834 = 2131230834;
        @DimenRes
        public static final int dimenRes2131230835 = 2131230835;
        @DimenRes
        public static final int dimenRes2131230836 = 2131230836;
        @DimenRes
        public static final int dimenRes2131230837 = 2131230837;
        @DimenRes
        public static final int dimenRes2131230838 = 2131230838;
        @DimenRes
        public static final int dimenRes2131230839 = 2131230839;
        @DimenRes
        public static final int dimenRes2131230840 = 2131230840;
        @DimenRes
        public static final int dimenRes2131230841 = 2131230841;
        @DimenRes
        public static final int dimenRes2131230842 = 2131230842;
        @DimenRes
        public static final int dimenRes2131230843 = 2131230843;
        @DimenRes
        public static final int dimenRes2131230844 = 2131230844;
        @DimenRes
        public static final int dimenRes2131230845 = 2131230845;
        @DimenRes
        public static final int dimenRes2131230846 = 2131230846;
        @DimenRes
        public static final int dimenRes2131230847 = 2131230847;
        @DimenRes
        public static final int dimenRes2131230848 = 2131230848;
        @DimenRes
        public static final int dimenRes2131230849 = 2131230849;
        @DimenRes
        public static final int dimenRes2131230850 = 2131230850;
        @DimenRes
        public static final int dimenRes2131230723 = 2131230723;
        @DimenRes
        public static final int dimenRes2131230903 = 2131230903;
        @DimenRes
        public static final int dimenRes2131230904 = 2131230904;
        @DimenRes
        public static final int dimenRes2131230905 = 2131230905;
        @DimenRes
        public static final int dimenRes2131230906 = 2131230906;
        @DimenRes
        public static final int dimenRes2131230907 = 2131230907;
        @DimenRes
        public static final int dimenRes2131230908 = 2131230908;
        @DimenRes
        public static final int dimenRes2131230909 = 2131230909;
        @DimenRes
        public static final int dimenRes2131230910 = 2131230910;
        @DimenRes
        public static final int dimenRes2131230911 = 2131230911;
        @DimenRes
        public static final int dimenRes2131230912 = 2131230912;
        @DimenRes
        public static final int dimenRes2131230913 = 2131230913;
        @DimenRes
        public static final int dimenRes2131230914 = 2131230914;
        @DimenRes
        public static final int dimenRes2131230915 = 2131230915;
        @DimenRes
        public static final int dimenRes2131230916 = 2131230916;
        @DimenRes
        public static final int dimenRes2131230917 = 2131230917;
        @DimenRes
        public static final int dimenRes2131230918 = 2131230918;
        @DimenRes
        public static final int dimenRes2131230919 = 2131230919;
        @DimenRes
        public static final int dimenRes2131230920 = 2131230920;
        @DimenRes
        public static final int dimenRes2131230921 = 2131230921;
        @DimenRes
        public static final int dimenRes2131230922 = 2131230922;
        @DimenRes
        public static final int dimenRes2131230923 = 2131230923;
        @DimenRes
        public static final int dimenRes2131230924 = 2131230924;
        @DimenRes
        public static final int dimenRes2131230925 = 2131230925;
        @DimenRes
        public static final int dimenRes2131230926 = 2131230926;
        @DimenRes
        public static final int dimenRes2131230927 = 2131230927;
        @DimenRes
        public static final int dimenRes2131230928 = 2131230928;
        @DimenRes
        public static final int dimenRes2131230877 = 2131230877;
        @DimenRes
        public static final int dimenRes2131230878 = 2131230878;
        @DimenRes
        public static final int dimenRes2131230879 = 2131230879;
        @DimenRes
        public static final int dimenRes2131230880 = 2131230880;
        @DimenRes
        public static final int dimenRes2131230881 = 2131230881;
        @DimenRes
        public static final int dimenRes2131230882 = 2131230882;
        @DimenRes
        public static final int dimenRes2131230883 = 2131230883;
        @DimenRes
        public static final int dimenRes2131230884 = 2131230884;
        @DimenRes
        public static final int dimenRes2131230885 = 2131230885;
        @DimenRes
        public static final int dimenRes2131230886 = 2131230886;
        @DimenRes
        public static final int dimenRes2131230887 = 2131230887;
        @DimenRes
        public static final int dimenRes2131230888 = 2131230888;
        @DimenRes
        public static final int dimenRes2131230889 = 2131230889;
        @DimenRes
        public static final int dimenRes2131230890 = 2131230890;
        @DimenRes
        public static final int dimenRes2131230891 = 2131230891;
        @DimenRes
        public static final int dimenRes2131230892 = 2131230892;
        @DimenRes
        public static final int dimenRes2131230893 = 2131230893;
        @DimenRes
        public static final int dimenRes2131230894 = 2131230894;
        @DimenRes
        public static final int dimenRes2131230895 = 2131230895;
        @DimenRes
        public static final int dimenRes2131230896 = 2131230896;
        @DimenRes
        public static final int dimenRes2131230897 = 2131230897;
        @DimenRes
        public static final int dimenRes2131230898 = 2131230898;
        @DimenRes
        public static final int dimenRes2131230899 = 2131230899;
        @DimenRes
        public static final int dimenRes2131230900 = 2131230900;
        @DimenRes
        public static final int dimenRes2131230901 = 2131230901;
        @DimenRes
        public static final int dimenRes2131230902 = 2131230902;
        @DimenRes
        public static final int dimenRes2131230724 = 2131230724;
        @DimenRes
        public static final int dimenRes2131230955 = 2131230955;
        @DimenRes
        public static final int dimenRes2131230956 = 2131230956;
        @DimenRes
        public static final int dimenRes2131230957 = 2131230957;
        @DimenRes
        public static final int dimenRes2131230958 = 2131230958;
        @DimenRes
        public static final int dimenRes2131230959 = 2131230959;
        @DimenRes
        public static final int dimenRes2131230960 = 2131230960;
        @DimenRes
        public static final int dimenRes2131230961 = 2131230961;
        @DimenRes
        public static final int dimenRes2131230962 = 2131230962;
        @DimenRes
        public static final int dimenRes2131230963 = 2131230963;
        @DimenRes
        public static final int dimenRes2131230964 = 2131230964;
        @DimenRes
        public static final int dimenRes2131230965 = 2131230965;
        @DimenRes
        public static final int dimenRes2131230966 = 2131230966;
        @DimenRes
        public static final int dimenRes2131230967 = 2131230967;
        @DimenRes
        public static final int dimenRes2131230968 = 2131230968;
        @DimenRes
        public static final int dimenRes2131230969 = 2131230969;
        @DimenRes
        public static final int dimenRes2131230970 = 2131230970;
        @DimenRes
        public static final int dimenRes2131230971 = 2131230971;
        @DimenRes
        public static final int dimenRes2131230972 = 2131230972;
        @DimenRes
        public static final int dimenRes2131230973 = 2131230973;
        @DimenRes
        public static final int dimenRes2131230974 = 2131230974;
        @DimenRes
        public static final int dimenRes2131230975 = 2131230975;
        @DimenRes
        public static final int dimenRes2131230976 = 2131230976;
        @DimenRes
        public static final int dimenRes2131230977 = 2131230977;
        @DimenRes
        public static final int dimenRes2131230978 = 2131230978;
        @DimenRes
        public static final int dimenRes2131230979 = 2131230979;
        @DimenRes
        public static final int dimenRes2131230980 = 2131230980;
        @DimenRes
        public static final int dimenRes2131230929 = 2131230929;
        @DimenRes
        public static final int dimenRes2131230930 = 2131230930;
        @DimenRes
        public static final int dimenRes2131230931 = 2131230931;
        @DimenRes
        public static final int dimenRes2131230932 = 2131230932;
        @DimenRes
        public static final int dimenRes2131230933 = 2131230933;
        @DimenRes
        public static final int dimenRes2131230934 = 2131230934;
        @DimenRes
        public static final int dimenRes2131230935 = 2131230935;
        @DimenRes
        public static final int dimenRes2131230936 = 2131230936;
        @DimenRes
        public static final int dimenRes2131230937 = 2131230937;
        @DimenRes
        public static final int dimenRes2131230938 = 2131230938;
        @DimenRes
        public static final int dimenRes2131230939 = 2131230939;
        @DimenRes
        public static final int dimenRes2131230940 = 2131230940;
        @DimenRes
        public static final int dimenRes2131230941 = 2131230941;
        @DimenRes
        public static final int dimenRes2131230942 = 2131230942;
        @DimenRes
        public static final int dimenRes2131230943 = 2131230943;
        @DimenRes
        public static final int dimenRes2131230944 = 2131230944;
        @DimenRes
        public static final int dimenRes2131230945 = 2131230945;
        @DimenRes
        public static final int dimenRes2131230946 = 2131230946;
        @DimenRes
        public static final int dimenRes2131230947 = 2131230947;
        @DimenRes
        public static final int dimenRes2131230948 = 2131230948;
        @DimenRes
        public static final int dimenRes2131230949 = 2131230949;
        @DimenRes
        public static final int dimenRes2131230950 = 2131230950;
        @DimenRes
        public static final int dimenRes2131230951 = 2131230951;
        @DimenRes
        public static final int dimenRes2131230952 = 2131230952;
        @DimenRes
        public static final int dimenRes2131230953 = 2131230953;
        @DimenRes
        public static final int dimenRes2131230954 = 2131230954;
        @DimenRes
        public static final int dimenRes2131230725 = 2131230725;
        @DimenRes
        public static final int dimenRes2131231007 = 2131231007;
        @DimenRes
        public static final int dimenRes2131231008 = 2131231008;
        @DimenRes
        public static final int dimenRes2131231009 = 2131231009;
        @DimenRes
        public static final int dimenRes2131231010 = 2131231010;
        @DimenRes
        public static final int dimenRes2131231011 = 2131231011;
        @DimenRes
        public static final int dimenRes2131231012 = 2131231012;
        @DimenRes
        public static final int dimenRes2131231013 = 2131231013;
        @DimenRes
        public static final int dimenRes2131231014 = 2131231014;
        @DimenRes
        public static final int dimenRes2131231015 = 2131231015;
        @DimenRes
        public static final int dimenRes2131231016 = 2131231016;
        @DimenRes
        public static final int dimenRes2131231017 = 2131231017;
        @DimenRes
        public static final int dimenRes2131231018 = 2131231018;
        @DimenRes
        public static final int dimenRes2131231019 = 2131231019;
        @DimenRes
        public static final int dimenRes2131231020 = 2131231020;
        @DimenRes
        public static final int dimenRes2131231021 = 2131231021;
        @DimenRes
        public static final int dimenRes2131231022 = 2131231022;
        @DimenRes
        public static final int dimenRes2131231023 = 2131231023;
        @DimenRes
        public static final int dimenRes2131231024 = 2131231024;
        @DimenRes
        public static final int dimenRes2131231025 = 2131231025;
        @DimenRes
        public static final int dimenRes2131231026 = 2131231026;
        @DimenRes
        public static final int dimenRes2131231027 = 2131231027;
        @DimenRes
        public static final int dimenRes2131231028 = 2131231028;
        @DimenRes
        public static final int dimenRes2131231029 = 2131231029;
        @DimenRes
        public static final int dimenRes2131231030 = 2131231030;
        @DimenRes
        public static final int dimenRes2131231031 = 2131231031;
        /**
         * This is the largest value in DimenIds. Integer.MAX_VALUE is 2147483647, which leaves
         * 16252615 of headroom above 2131231032. A literal past that limit is a compile error, not
         * a silent wrap to a negative int.
         */
        @DimenRes
        public static final int dimenRes2131231032 = 2131231032;
        @DimenRes
        public static final int dimenRes2131230981 = 2131230981;
        @DimenRes
        public static final int dimenRes2131230982 = 2131230982;
        @DimenRes
        public static final int dimenRes2131230983 = 2131230983;
        @DimenRes
        public static final int dimenRes2131230984 = 2131230984;
        @DimenRes
        public static final int dimenRes2131230985 = 2131230985;
        @DimenRes
        public static final int dimenRes2131230986 = 2131230986;
        @DimenRes
        public static final int dimenRes2131230987 = 2131230987;
        @DimenRes
        public static final int dimenRes2131230988 = 2131230988;
    
    }
    
    /**
     * Drawable2 holds drawable ids under the same rules as DimenIds. The values are inlined
     * constants, each name carries its own value, and declaration order does not matter. Unlike
     * DimenIds, this class declares an explicit public constructor.
     */
    public static final class Drawable2 {

        /**
         * The constructor assigns nothing, and every field below is static and fixed at class
         * initialization. Creating an instance is therefore never required to read a value, and
         * doing so does not alter any of them.
         */
        public Drawable2() {
            // The return value of this call is discarded, so only the call's own effect matters.
            // Its two arguments are fixed literals and do not depend on any instance state. The
            // constants below are unaffected by whether this line runs, because static constants
            // are not set by a constructor.
            InstantFixClassMap.get(3142, 20305);
        }

        @DrawableRes
        public static final int drawable2131296261 = 2131296261;
        /**
         * Values need not be contiguous. There is no field for the value between this one and the
         * previous one, and an id that is not declared here simply has no constant to refer to.
         */
        @DrawableRes
        public static final int drawable2131296263 = 2131296263;
        @DrawableRes
        public static final int drawable2131297091 = 2131297091;
        @DrawableRes
        public static final int drawable2131297092 = 2131297092;
        @DrawableRes
        public static final int drawable2131297093 = 2131297093;
        @DrawableRes
        public static final int drawable2131297094 = 2131297094;
        @DrawableRes
        public static final int drawable2131297095 = 2131297095;
        @DrawableRes
        public static final int drawable2131297096 = 2131297096;
        @DrawableRes
        public static final int drawable2131297097 = 2131297097;
        @DrawableRes
        public static final int drawable2131297098 = 2131297098;
        @DrawableRes
        public static final int drawable2131297099 = 2131297099;
        @DrawableRes
        public static final int drawable2131297100 = 2131297100;
        @DrawableRes
        public static final int drawable2131297101 = 2131297101;
        @DrawableRes
        public static final int drawable2131297102 = 2131297102;
        @DrawableRes
        public static final int drawable2131297103 = 2131297103;
        @DrawableRes
        public static final int drawable2131297104 = 2131297104;
        @DrawableRes
        public static final int drawable2131297105 = 2131297105;
        @DrawableRes
        public static final int drawable2131297106 = 2131297106;
        @DrawableRes
        public static final int drawable2131297107 = 2131297107;
        @DrawableRes
        public static final int drawable2131297108 = 2131297108;
        @DrawableRes
        public static final int drawable2131297109 = 2131297109;
        @DrawableRes
        public static final int drawable2131297110 = 2131297110;
        @DrawableRes
        public static final int drawable2131297111 = 2131297111;
        @DrawableRes
        public static final int drawable2131297112 = 2131297112;
        @DrawableRes
        public static final int drawable2131297113 = 2131297113;
        @DrawableRes
        public static final int drawable2131297114 = 2131297114;
        /**
         * As in DimenIds, single lower values interrupt the runs of consecutive ids. Moving this
         * line elsewhere in the class changes nothing, because every caller refers to it by name.
         */
        @DrawableRes
        public static final int drawable2131296273 = 2131296273;
        @DrawableRes
        public static final int drawable2131297167 = 2131297167;
        @DrawableRes
        public static final int drawable2131297168 = 2131297168;
        @DrawableRes
        public static final int drawable2131297169 = 2131297169;
        @DrawableRes
        public static final int drawable2131297170 = 2131297170;
        @DrawableRes
        public static final int drawable2131297171 = 2131297171;
        @DrawableRes
        public static final int drawable2131297172 = 2131297172;
        @DrawableRes
        public static final int drawable2131297173 = 2131297173;
        @DrawableRes
        public static final int drawable2131297174 = 2131297174;
        @DrawableRes
        public static final int drawable2131297175 = 2131297175;
        @DrawableRes
        public static final int drawable2131297176 = 2131297176;
        @DrawableRes
        public static final int drawable2131297177 = 2131297177;
        @DrawableRes
        public static final int drawable2131297178 = 2131297178;
        @DrawableRes
        public static final int drawable2131297179 = 2131297179;
        @DrawableRes
        public static final int drawable2131297180 = 2131297180;
        @DrawableRes
        public static final int drawable2131297181 = 2131297181;
        @DrawableRes
        public static final int drawable2131297182 = 2131297182;
        @DrawableRes
        public static final int drawable2131297183 = 2131297183;
        @DrawableRes
        public static final int drawable2131297184 = 2131297184;
        @DrawableRes
        public static final int drawable2131297185 = 2131297185;
        @DrawableRes
        public static final int drawable2131297186 = 2131297186;
        @DrawableRes
        public static final int drawable2131297187 = 2131297187;
        @DrawableRes
        public static final int drawable2131297188 = 2131297188;
        @DrawableRes
        public static final int drawable2131297189 = 2131297189;
        @DrawableRes
        public static final int drawable2131297190 = 2131297190;
        @DrawableRes
        public static final int drawable2131297191 = 2131297191;
        @DrawableRes
        public static final int drawable2131297192 = 2131297192;
        @DrawableRes
        public static final int drawable2131297141 = 2131297141;
        @DrawableRes
        public static final int drawable2131297142 = 2131297142;
        @DrawableRes
        public static final int drawable2131297143 = 2131297143;
        @DrawableRes
        public static final int drawable2131297144 = 2131297144;
        @DrawableRes
        public static final int drawable2131297145 = 2131297145;
        @DrawableRes
        public static final int drawable2131297146 = 2131297146;
        @DrawableRes
        public static final int drawable2131297147 = 2131297147;
        @DrawableRes
        public static final int drawable2131297148 = 2131297148;
        @DrawableRes
        public static final int drawable2131297149 = 2131297149;
        @DrawableRes
        public static final int drawable2131297150 = 2131297150;
        @DrawableRes
        public static final int drawable2131297151 = 2131297151;
        @DrawableRes
        public static final int drawable2131297152 = 2131297152;
        @DrawableRes
        public static final int drawable2131297153 = 2131297153;
        @DrawableRes
        public static final int drawable2131297154 = 2131297154;
        @DrawableRes
        public static final int drawable2131297155 = 2131297155;
        @DrawableRes
        public static final int drawable2131297156 = 2131297156;
        @DrawableRes
        public static final int drawable2131297157 = 2131297157;
        @DrawableRes
        public static final int drawable2131297158 = 2131297158;
        @DrawableRes
        public static final int drawable2131297159 = 2131297159;
        @DrawableRes
        public static final int drawable2131297160 = 2131297160;
        @DrawableRes
        public static final int drawable2131297161 = 2131297161;
        @DrawableRes
        public static final int drawable2131297162 = 2131297162;
        @DrawableRes
        public static final int drawable2131297163 = 2131297163;
        @DrawableRes
        public static final int drawable2131297164 = 2131297164;
        @DrawableRes
        public static final int drawable2131297165 = 2131297165;
        @DrawableRes
        public static final int drawable2131297166 = 2131297166;
        /**
         * This is another lone lower value placed between runs. Its value comes only from its own
         * literal and not from its position or from the entries around it.
         */
        @DrawableRes
        public static final int drawable2131296274 = 2131296274;
        @DrawableRes
        public static final int drawable2131297193 = 2131297193;
        @DrawableRes
        public static final int drawable2131297194 = 2131297194;
        @DrawableRes
        public static final int drawable2131297195 = 2131297195;
        @DrawableRes
        public static final int drawable2131297196 = 2131297196;
        @DrawableRes
        public static final int drawable2131297197 = 2131297197;
        @DrawableRes
        public static final int drawable2131297198 = 2131297198;
        @DrawableRes
        public static final int drawable2131297199 = 2131297199;
        @DrawableRes
        public static final int drawable2131297200 = 2131297200;
        @DrawableRes
        public static final int drawable2131297201 = 2131297201;
        @DrawableRes
        public static final int drawable2131297202 = 2131297202;
        @DrawableRes
        public static final int drawable2131297203 = 2131297203;
        @DrawableRes
        public static final int drawable2131297204 = 2131297204;
        @DrawableRes
        public static final int drawable2131297205 = 2131297205;
        @DrawableRes
        public static final int drawable2131297206 = 2131297206;
        @DrawableRes
        public static final int drawable2131297207 = 2131297207;
        @DrawableRes
        public static final int drawable2131297208 = 2131297208;
        @DrawableRes
        public static final int drawable2131297209 = 2131297209;
        @DrawableRes
        public static final int drawable2131297210 = 2131297210;
        /**
         * This is the largest value in Drawable2. The headroom to Integer.MAX_VALUE is 2147483647
         * - 2131297211 = 16186436. Any new literal must stay within that range or the class will
         * not compile.
         */
        @DrawableRes
        public static final int drawable2131297211 = 2131297211;
        /**
         * From here to the end of the class the values run consecutively upward again, but only
         * the literal on each line sets a field's value. Inserting or removing a line here leaves
         * every other constant unchanged.
         */
        @DrawableRes
        public static final int drawable2131296275 = 2131296275;
        @DrawableRes
        public static final int drawable2131296276 = 2131296276;
        @DrawableRes
        public static final int drawable2131296277 = 2131296277;
        @DrawableRes
        public static final int drawable2131296278 = 2131296278;
        @DrawableRes
        public static final int drawable2131296279 = 2131296279;
        @DrawableRes
        public static final int drawable2131296280 = 2131296280;
        @DrawableRes
        public static final int drawable2131296281 = 2131296281;
        @DrawableRes
        public static final int drawable2131296282 = 2131296282;
    
    }

}
