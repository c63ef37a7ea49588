package me.ele.star.waimaihostutils;
import android.support.annotation.ColorRes;

/**
 * Holds fixed color resource ids. Every field is a static final int set from a literal, so javac
 * copies the value into each class that reads it. After changing a value here, every class that
 * uses it must be recompiled, or it keeps the old number.
 */
public final class ResourceIds {

    // Color resource ids.
    public static final class ColorIds {
        /**
         * These ids are plain literals, so they resolve correctly only while they equal the ids
         * the resource build assigns to the same color entries in the package that loads them. If
         * that table is rebuilt and entries shift, a constant here silently names a different
         * color or none at all. Looking up an id the table lacks throws
         * Resources.NotFoundException.
         */
        @ColorRes
        public static final int colorId2131099696 = 2131099696;
        @ColorRes
        public static final int colorId2131099697 = 2131099697;
        /**
         * Each field name ends with its own value, so a color can be found by number in code and
         * in search. When editing, keep the name and the value identical, or the name points at
         * the wrong id.
         */
        @ColorRes
        public static final int colorId2131099698 = 2131099698;
        @ColorRes
        public static final int colorId2131099699 = 2131099699;
        @ColorRes
        public static final int colorId2131099700 = 2131099700;
        /**
         * Declaration order is not numeric order and has no effect, because ids are matched by
         * value only. This single id, 2131099649, sits between the run ending at 2131099700 and
         * the run starting at 2131099727.
         */
        @ColorRes
        public static final int colorId2131099649 = 2131099649;
        /**
         * Values are unique across the class. Because each name carries its value, a repeated
         * value would be a duplicate field name and fail to compile. Taken together, the runs
         * cover 2131099696 through 2131100064 with no gap or repeat: 2131100064 - 2131099696 + 1 =
         * 369 ids. Alongside them are the singles 2131099649 to 2131099656 and the run 2131100091
         * to 2131100100. None of the values is 0, which Android treats as no resource.
         */
        @ColorRes
        public static final int colorId2131099727 = 2131099727;
        @ColorRes
        public static final int colorId2131099728 = 2131099728;
        @ColorRes
        public static final int colorId2131099729 = 2131099729;
        @ColorRes
        public static final int colorId2131099730 = 2131099730;
        @ColorRes
        public static final int colorId2131099731 = 2131099731;
        @ColorRes
        public static final int colorId2131099732 = 2131099732;
        @ColorRes
        public static final int colorId2131099733 = 2131099733;
        @ColorRes
        public static final int colorId2131099734 = 2131099734;
        @ColorRes
        public static final int colorId2131099735 = 2131099735;
        @ColorRes
        public static final int colorId2131099736 = 2131099736;
        @ColorRes
        public static final int colorId2131099737 = 2131099737;
        @ColorRes
        public static final int colorId2131099738 = 2131099738;
        @ColorRes
        public static final int colorId2131099739 = 2131099739;
        @ColorRes
        public static final int colorId2131099740 = 2131099740;
        @ColorRes
        public static final int colorId2131099741 = 2131099741;
        @ColorRes
        public static final int colorId2131099742 = 2131099742;
        @ColorRes
        public static final int colorId2131099743 = 2131099743;
        @ColorRes
        public static final int colorId2131099744 = 2131099744;
        @ColorRes
        public static final int colorId2131099745 = 2131099745;
        @ColorRes
        public static final int colorId2131099746 = 2131099746;
        @ColorRes
        public static final int colorId2131099747 = 2131099747;
        @ColorRes
        public static final int colorId2131099748 = 2131099748;
        @ColorRes
        public static final int colorId2131099749 = 2131099749;
        @ColorRes
        public static final int colorId2131099750 = 2131099750;
        @ColorRes
        public static final int colorId2131099751 = 2131099751;
        @ColorRes
        public static final int colorId2131099752 = 2131099752;
        /**
         * This run of 26 ids, 2131099701 to 2131099726, comes after the run 2131099727 to
         * 2131099752 even though it is lower. The same layout repeats below: each single id is
         * followed by a higher run of 26 and then the lower run of 26 that ends just under it.
         */
        @ColorRes
        public static final int colorId2131099701 = 2131099701;
        @ColorRes
        public static final int colorId2131099702 = 2131099702;
        @ColorRes
        public static final int colorId2131099703 = 2131099703;
        @ColorRes
        public static final int colorId2131099704 = 2131099704;
        @ColorRes
        public static final int colorId2131099705 = 2131099705;
        @ColorRes
        public static final int colorId2131099706 = 2131099706;
        @ColorRes
        public static final int colorId2131099707 = 2131099707;
        @ColorRes
        public static final int colorId2131099708 = 2131099708;
        @ColorRes
        public static final int colorId2131099709 = 2131099709;
        @ColorRes
        public static final int colorId2131099710 = 2131099710;
        @ColorRes
        public static final int colorId2131099711 = 2131099711;
        @ColorRes
        public static final int colorId2131099712 = 2131099712;
        @ColorRes
        public static final int colorId2131099713 = 2131099713;
        @ColorRes
        public static final int colorId2131099714 = 2131099714;
        @ColorRes
        public static final int colorId2131099715 = 2131099715;
        @ColorRes
        public static final int colorId2131099716 = 2131099716;
        @ColorRes
        public static final int colorId2131099717 = 2131099717;
        @ColorRes
        public static final int colorId2131099718 = 2131099718;
        @ColorRes
        public static final int colorId2131099719 = 2131099719;
        @ColorRes
        public static final int colorId2131099720 = 2131099720;
        @ColorRes
        public static final int colorId2131099721 = 2131099721;
        @ColorRes
        public static final int colorId2131099722 = 2131099722;
        @ColorRes
        public static final int colorId2131099723 = 2131099723;
        @ColorRes
        public static final int colorId2131099724 = 2131099724;
        @ColorRes
        public static final int colorId2131099725 = 2131099725;
        @ColorRes
        public static final int colorId2131099726 = 2131099726;
        /**
         * Worked example of the layout: 2131099650 is followed by 2131099779 to 2131099804, then
         * 2131099753 to 2131099778. The two runs meet at 2131099778 and 2131099779, so nothing
         * between 2131099753 and 2131099804 is skipped.
         */
        @ColorRes
        public static final int colorId2131099650 = 2131099650;
        @ColorRes
        public static final int colorId2131099779 = 2131099779;
        @ColorRes
        public static final int colorId2131099780 = 2131099780;
        @ColorRes
        public static final int colorId2131099781 = 2131099781;
        @ColorRes
        public static final int colorId2131099782 = 2131099782;
        @ColorRes
        public static final int colorId2131099783 = 2131099783;
        @ColorRes
        public static final int colorId2131099784 = 2131099784;
        @ColorRes
        public static final int colorId2131099785 = 2131099785;
        @ColorRes
        public static final int colorId2131099786 = 2131099786;
        @ColorRes
        public static final int colorId2131099787 = 2131099787;
        @ColorRes
        public static final int colorId2131099788 = 2131099788;
        @ColorRes
        public static final int colorId2131099789 = 2131099789;
        @ColorRes
        public static final int colorId2131099790 = 2131099790;
        @ColorRes
        public static final int colorId2131099791 = 2131099791;
        @ColorRes
        public static final int colorId2131099792 = 2131099792;
        @ColorRes
        public static final int colorId2131099793 = 2131099793;
        @ColorRes
        public static final int colorId2131099794 = 2131099794;
        @ColorRes
        public static final int colorId2131099795 = 2131099795;
        @ColorRes
        public static final int colorId2131099796 = 2131099796;
        @ColorRes
        public static final int colorId2131099797 = 2131099797;
        @ColorRes
        public static final int colorId2131099798 = 2131099798;
        @ColorRes
        public static final int colorId2131099799 = 2131099799;
        @ColorRes
        public static final int colorId2131099800 = 2131099800;
        @ColorRes
        public static final int colorId2131099801 = 2131099801;
        @ColorRes
        public static final int colorId2131099802 = 2131099802;
        @ColorRes
        public static final int colorId2131099803 = 2131099803;
        @ColorRes
        public static final int colorId2131099804 = 2131099804;
        @ColorRes
        public static final int colorId2131099753 = 2131099753;
        @ColorRes
        public static final int colorId2131099754 = 2131099754;
        @ColorRes
        public static final int colorId2131099755 = 2131099755;
        @ColorRes
        public static final int colorId2131099756 = 2131099756;
        @ColorRes
        public static final int colorId2131099757 = 2131099757;
        @ColorRes
        public static final int colorId2131099758 = 2131099758;
        @ColorRes
        public static final int colorId2131099759 = 2131099759;
        @ColorRes
        public static final int colorId2131099760 = 2131099760;
        @ColorRes
        public static final int colorId2131099761 = 2131099761;
        @ColorRes
        public static final int colorId2131099762 = 2131099762;
        @ColorRes
        public static final int colorId2131099763 = 2131099763;
        @ColorRes
        public static final int colorId2131099764 = 2131099764;
        @ColorRes
        public static final int colorId2131099765 = 2131099765;
        @ColorRes
        public static final int colorId2131099766 = 2131099766;
        @ColorRes
        public static final int colorId2131099767 = 2131099767;
        @ColorRes
        public static final int colorId2131099768 = 2131099768;
        @ColorRes
        public static final int colorId2131099769 = 2131099769;
        @ColorRes
        public static final int colorId2131099770 = 2131099770;
        @ColorRes
        public static final int colorId2131099771 = 2131099771;
        @ColorRes
        public static final int colorId2131099772 = 2131099772;
        @ColorRes
        public static final int colorId2131099773 = 2131099773;
        @ColorRes
        public static final int colorId2131099774 = 2131099774;
        @ColorRes
        public static final int colorId2131099775 = 2131099775;
        @ColorRes
        public static final int colorId2131099776 = 2131099776;
        @ColorRes
        public static final int colorId2131099777 = 2131099777;
        @ColorRes
        public static final int colorId2131099778 = 2131099778;
        /**
         * Next single id, 2131099651. After it come 2131099831 to 2131099856 and then 2131099805
         * to 2131099830, which continue directly from the block above, where 2131099804 was the
         * highest value.
         */
        @ColorRes
        public static final int colorId2131099651 = 2131099651;
        @ColorRes
        public static final int colorId2131099831 = 2131099831;
        @ColorRes
        public static final int colorId2131099832 = 2131099832;
        @ColorRes
        public static final int colorId2131099833 = 2131099833;
        @ColorRes
        public static final int colorId2131099834 = 2131099834;
        @ColorRes
        public static final int colorId2131099835 = 2131099835;
        @ColorRes
        public static final int colorId2131099836 = 2131099836;
        @ColorRes
        public static final int colorId2131099837 = 2131099837;
        @ColorRes
        public static final int colorId2131099838 = 2131099838;
        @ColorRes
        public static final int colorId2131099839 = 2131099839;
        @ColorRes
        public static final int colorId2131099840 = 2131099840;
        @ColorRes
        public static final int colorId2131099841 = 2131099841;
        @ColorRes
        public static final int colorId2131099842 = 2131099842;
        @ColorRes
        public static final int colorId2131099843 = 2131099843;
        @ColorRes
        public static final int colorId2131099844 = 2131099844;
        @ColorRes
        public static final int colorId2131099845 = 2131099845;
        @ColorRes
        public static final int colorId2131099846 = 2131099846;
        @ColorRes
        public static final int colorId2131099847 = 2131099847;
        @ColorRes
        public static final int colorId2131099848 = 2131099848;
        @ColorRes
        public static final int colorId2131099849 = 2131099849;
        @ColorRes
        public static final int colorId2131099850 = 2131099850;
        @ColorRes
        public static final int colorId2131099851 = 2131099851;
        @ColorRes
        public static final int colorId2131099852 = 2131099852;
        @ColorRes
        public static final int colorId2131099853 = 2131099853;
        @ColorRes
        public static final int colorId2131099854 = 2131099854;
        @ColorRes
        public static final int colorId2131099855 = 2131099855;
        @ColorRes
        public static final int colorId2131099856 = 2131099856;
        @ColorRes
        public static final int colorId2131099805 = 2131099805;
        @ColorRes
        public static final int colorId2131099806 = 2131099806;
        @ColorRes
        public static final int colorId2131099807 = 2131099807;
        @ColorRes
        public static final int colorId2131099808 = 2131099808;
        @ColorRes
        public static final int colorId2131099809 = 2131099809;
        @ColorRes
        public static final int colorId2131099810 = 2131099810;
        @ColorRes
        public static final int colorId2131099811 = 2131099811;
        @ColorRes
        public static final int colorId2131099812 = 2131099812;
        @ColorRes
        public static final int colorId2131099813 = 2131099813;
        @ColorRes
        public static final int colorId2131099814 = 2131099814;
        @ColorRes
        public static final int colorId2131099815 = 2131099815;
        @ColorRes
        public static final int colorId2131099816 = 2131099816;
        @ColorRes
        public static final int colorId2131099817 = 2131099817;
        @ColorRes
        public static final int colorId2131099818 = 2131099818;
        @ColorRes
        public static final int colorId2131099819 = 2131099819;
        @ColorRes
        public static final int colorId2131099820 = 2131099820;
        @ColorRes
        public static final int colorId2131099821 = 2131099821;
        @ColorRes
        public static final int colorId2131099822 = 2131099822;
        @ColorRes
        public static final int colorId2131099823 = 2131099823;
        @ColorRes
        public static final int colorId2131099824 = 2131099824;
        @ColorRes
        public static final int colorId2131099825 = 2131099825;
        @ColorRes
        public static final int colorId2131099826 = 2131099826;
        @ColorRes
        public static final int colorId2131099827 = 2131099827;
        @ColorRes
        public static final int colorId2131099828 = 2131099828;
        @ColorRes
        public static final int colorId2131099829 = 2131099829;
        @ColorRes
        public static final int colorId2131099830 = 2131099830;
        /**
         * Single id 2131099652. It is followed by 2131099883 to 2131099908, then 2131099857 to
         * 2131099882, 26 ids each.
         */
        @ColorRes
        public static final int colorId2131099652 = 2131099652;
        @ColorRes
        public static final int colorId2131099883 = 2131099883;
        @ColorRes
        public static final int colorId2131099884 = 2131099884;
        @ColorRes
        public static final int colorId2131099885 = 2131099885;
        @ColorRes
        public static final int colorId2131099886 = 2131099886;
        @ColorRes
        public static final int colorId2131099887 = 2131099887;
        @ColorRes
        public static final int colorId2131099888 = 2131099888;
        @ColorRes
        public static final int colorId2131099889 = 2131099889;
        @ColorRes
        public static final int colorId2131099890 = 2131099890;
        @ColorRes
        public static final int colorId2131099891 = 2131099891;
        @ColorRes
        public static final int colorId2131099892 = 2131099892;
        @ColorRes
        public static final int colorId2131099893 = 2131099893;
        @ColorRes
        public static final int colorId2131099894 = 2131099894;
        @ColorRes
        public static final int colorId2131099895 = 2131099895;
        @ColorRes
        public static final int colorId2131099896 = 2131099896;
        @ColorRes
        public static final int colorId2131099897 = 2131099897;
        @ColorRes
        public static final int colorId2131099898 = 2131099898;
        @ColorRes
        public static final int colorId2131099899 = 2131099899;
        @ColorRes
        public static final int colorId2131099900 = 2131099900;
        @ColorRes
        public static final int colorId2131099901 = 2131099901;
        @ColorRes
        public static final int colorId2131099902 = 2131099902;
        @ColorRes
        public static final int colorId2131099903 = 2131099903;
        @ColorRes
        public static final int colorId2131099904 = 2131099904;
        @ColorRes
        public static final int colorId2131099905 = 2131099905;
        @ColorRes
        public static final int colorId2131099906 = 2131099906;
        @ColorRes
        public static final int colorId2131099907 = 2131099907;
        @ColorRes
        public static final int colorId2131099908 = 2131099908;
        @ColorRes
        public static final int colorId2131099857 = 2131099857;
        @ColorRes
        public static final int colorId2131099858 = 2131099858;
        @ColorRes
        public static final int colorId2131099859 = 2131099859;
        @ColorRes
        public static final int colorId2131099860 = 2131099860;
        @ColorRes
        public static final int colorId2131099861 = 2131099861;
        @ColorRes
        public static final int colorId2131099862 = 2131099862;
        @ColorRes
        public static final int colorId2131099863 = 2131099863;
        @ColorRes
        public static final int colorId2131099864 = 2131099864;
        @ColorRes
        public static final int colorId2131099865 = 2131099865;
        @ColorRes
        public static final int colorId2131099866 = 2131099866;
        @ColorRes
        public static final int colorId2131099867 = 2131099867;
        @ColorRes
        public static final int colorId2131099868 = 2131099868;
        @ColorRes
        public static final int colorId2131099869 = 2131099869;
        @ColorRes
        public static final int colorId2131099870 = 2131099870;
        @ColorRes
        public static final int colorId2131099871 = 2131099871;
        @ColorRes
        public static final int colorId2131099872 = 2131099872;
        @ColorRes
        public static final int colorId2131099873 = 2131099873;
        @ColorRes
        public static final int colorId2131099874 = 2131099874;
        @ColorRes
        public static final int colorId2131099875 = 2131099875;
        @ColorRes
        public static final int colorId2131099876 = 2131099876;
        @ColorRes
        public static final int colorId2131099877 = 2131099877;
        @ColorRes
        public static final int colorId2131099878 = 2131099878;
        @ColorRes
        public static final int colorId2131099879 = 2131099879;
        @ColorRes
        public static final int colorId2131099880 = 2131099880;
        @ColorRes
        public static final int colorId2131099881 = 2131099881;
        @ColorRes
        public static final int colorId2131099882 = 2131099882;
        /**
         * Single id 2131099653. It is followed by 2131099935 to 2131099960, then 2131099909 to
         * 2131099934.
         */
        @ColorRes
        public static final int colorId2131099653 = 2131099653;
        @ColorRes
        public static final int colorId2131099935 = 2131099935;
        @ColorRes
        public static final int colorId2131099936 = 2131099936;
        @ColorRes
        public static final int colorId2131099937 = 2131099937;
        @ColorRes
        public static final int colorId2131099938 = 2131099938;
        @ColorRes
        public static final int colorId2131099939 = 2131099939;
        @ColorRes
        public static final int colorId2131099940 = 2131099940;
        @ColorRes
        public static final int colorId2131099941 = 2131099941;
        @ColorRes
        public static final int colorId2131099942 = 2131099942;
        @ColorRes
        public static final int colorId2131099943 = 2131099943;
        @ColorRes
        public static final int colorId2131099944 = 2131099944;
        @ColorRes
        public static final int colorId2131099945 = 2131099945;
        @ColorRes
        public static final int colorId2131099946 = 2131099946;
        @ColorRes
        public static final int colorId2131099947 = 2131099947;
        @ColorRes
        public static final int colorId2131099948 = 2131099948;
        @ColorRes
        public static final int colorId2131099949 = 2131099949;
        @ColorRes
        public static final int colorId2131099950 = 2131099950;
        @ColorRes
        public static final int colorId2131099951 = 2131099951;
        @ColorRes
        public static final int colorId2131099952 = 2131099952;
        @ColorRes
        public static final int colorId2131099953 = 2131099953;
        @ColorRes
        public static final int colorId2131099954 = 2131099954;
        @ColorRes
        public static final int colorId2131099955 = 2131099955;
        @ColorRes
        public static final int colorId2131099956 = 2131099956;
        @ColorRes
        public static final int colorId2131099957 = 2131099957;
        @ColorRes
        public static final int colorId2131099958 = 2131099958;
        @ColorRes
        public static final int colorId2131099959 = 2131099959;
        @ColorRes
        public static final int colorId2131099960 = 2131099960;
        @ColorRes
        public static final int colorId2131099909 = 2131099909;
        @ColorRes
        public static final int colorId2131099910 = 2131099910;
        @ColorRes
        public static final int colorId2131099911 = 2131099911;
        @ColorRes
        public static final int colorId2131099912 = 2131099912;
        @ColorRes
        public static final int colorId2131099913 = 2131099913;
        @ColorRes
        public static final int colorId2131099914 = 2131099914;
        @ColorRes
        public static final int colorId2131099915 = 2131099915;
        @ColorRes
        public static final int colorId2131099916 = 2131099916;
        @ColorRes
        public static final int colorId2131099917 = 2131099917;
        @ColorRes
        public static final int colorId2131099918 = 2131099918;
        @ColorRes
        public static final int colorId2131099919 = 2131099919;
        @ColorRes
        public static final int colorId2131099920 = 2131099920;
        @ColorRes
        public static final int colorId2131099921 = 2131099921;
        @ColorRes
        public static final int colorId2131099922 = 2131099922;
        @ColorRes
        public static final int colorId2131099923 = 2131099923;
        @ColorRes
        public static final int colorId2131099924 = 2131099924;
        @ColorRes
        public static final int colorId2131099925 = 2131099925;
        @ColorRes
        public static final int colorId2131099926 = 2131099926;
        @ColorRes
        public static final int colorId2131099927 = 2131099927;
        @ColorRes
        public static final int colorId2131099928 = 2131099928;
        @ColorRes
        public static final int colorId2131099929 = 2131099929;
        @ColorRes
        public static final int colorId2131099930 = 2131099930;
        @ColorRes
        public static final int colorId2131099931 = 2131099931;
        @ColorRes
        public static final int colorId2131099932 = 2131099932;
        @ColorRes
        public static final int colorId2131099933 = 2131099933;
        @ColorRes
        public static final int colorId2131099934 = 2131099934;
        /**
         * Single id 2131099654. It is followed by 2131099987 to 2131100012, then 2131099961 to
         * 2131099986.
         */
        @ColorRes
        public static final int colorId2131099654 = 2131099654;
        @ColorRes
        public static final int colorId2131099987 = 2131099987;
        @ColorRes
        public static final int colorId2131099988 = 2131099988;
        @ColorRes
        public static final int colorId2131099989 = 2131099989;
        @ColorRes
        public static final int colorId2131099990 = 2131099990;
        @ColorRes
        public static final int colorId2131099991 = 2131099991;
        @ColorRes
        public static final int colorId2131099992 = 2131099992;
        @ColorRes
        public static final int colorId2131099993 = 2131099993;
        @ColorRes
        public static final int colorId2131099994 = 2131099994;
        @ColorRes
        public static final int colorId2131099995 = 2131099995;
        @ColorRes
        public static final int colorId2131099996 = 2131099996;
        @ColorRes
        public static final int colorId2131099997 = 2131099997;
        @ColorRes
        public static final int colorId2131099998 = 2131099998;
        @ColorRes
        public static final int colorId2131099999 = 2131099999;
        /**
         * The values cross from 2131099999 to 2131100000 here. Every value still has ten digits,
         * so sorting the field names as text gives the same order as sorting the values:
         * colorId2131099999 sorts before colorId2131100000.
         */
        @ColorRes
        public static final int colorId2131100000 = 2131100000;
        @ColorRes
        public static final int colorId2131100001 = 2131100001;
        @ColorRes
        public static final int colorId2131100002 = 2131100002;
        @ColorRes
        public static final int colorId2131100003 = 2131100003;
        @ColorRes
        public static final int colorId2131100004 = 2131100004;
        @ColorRes
        public static final int colorId2131100005 = 2131100005;
        @ColorRes
        public static final int colorId2131100006 = 2131100006;
        @ColorRes
        public static final int colorId2131100007 = 2131100007;
        @ColorRes
        public static final int colorId2131100008 = 2131100008;
        @ColorRes
        public static final int colorId2131100009 = 2131100009;
        @ColorRes
        public static final int colorId2131100010 = 2131100010;
        @ColorRes
        public static final int colorId2131100011 = 2131100011;
        @ColorRes
        public static final int colorId2131100012 = 2131100012;
        @ColorRes
        public static final int colorId2131099961 = 2131099961;
        @ColorRes
        public static final int colorId2131099962 = 2131099962;
        @ColorRes
        public static final int colorId2131099963 = 2131099963;
        @ColorRes
        public static final int colorId2131099964 = 2131099964;
        @ColorRes
        public static final int colorId2131099965 = 2131099965;
        @ColorRes
        public static final int colorId2131099966 = 2131099966;
        @ColorRes
        public static final int colorId2131099967 = 2131099967;
        @ColorRes
        public static final int colorId2131099968 = 2131099968;
        @ColorRes
        public static final int colorId2131099969 = 2131099969;
        @ColorRes
        public static final int colorId2131099970 = 2131099970;
        @ColorRes
        public static final int colorId2131099971 = 2131099971;
        @ColorRes
        public static final int colorId2131099972 = 2131099972;
        @ColorRes
        public static final int colorId2131099973 = 2131099973;
        @ColorRes
        public static final int colorId2131099974 = 2131099974;
        @ColorRes
        public static final int colorId2131099975 = 2131099975;
        @ColorRes
        public static final int colorId2131099976 = 2131099976;
        @ColorRes
        public static final int colorId2131099977 = 2131099977;
        @ColorRes
        public static final int colorId2131099978 = 2131099978;
        @ColorRes
        public static final int colorId2131099979 = 2131099979;
        @ColorRes
        public static final int colorId2131099980 = 2131099980;
        @ColorRes
        public static final int colorId2131099981 = 2131099981;
        @ColorRes
        public static final int colorId2131099982 = 2131099982;
        @ColorRes
        public static final int colorId2131099983 = 2131099983;
        @ColorRes
        public static final int colorId2131099984 = 2131099984;
        @ColorRes
        public static final int colorId2131099985 = 2131099985;
        @ColorRes
        public static final int colorId2131099986 = 2131099986;
        /**
         * Single id 2131099655. It is followed by 2131100039 to 2131100064, the top of the
         * unbroken range, then 2131100013 to 2131100038.
         */
        @ColorRes
        public static final int colorId2131099655 = 2131099655;
        @ColorRes
        public static final int colorId2131100039 = 2131100039;
        @ColorRes
        public static final int colorId2131100040 = 2131100040;
        @ColorRes
        public static final int colorId2131100041 = 2131100041;
        @ColorRes
        public static final int colorId2131100042 = 2131100042;
        @ColorRes
        public static final int colorId2131100043 = 2131100043;
        @ColorRes
        public static final int colorId2131100044 = 2131100044;
        @ColorRes
        public static final int colorId2131100045 = 2131100045;
        @ColorRes
        public static final int colorId2131100046 = 2131100046;
        @ColorRes
        public static final int colorId2131100047 = 2131100047;
        @ColorRes
        public static final int colorId2131100048 = 2131100048;
        @ColorRes
        public static final int colorId2131100049 = 2131100049;
        @ColorRes
        public static final int colorId2131100050 = 2131100050;
        @ColorRes
        public static final int colorId2131100051 = 2131100051;
        @ColorRes
        public static final int colorId2131100052 = 2131100052;
        @ColorRes
        public static final int colorId2131100053 = 2131100053;
        @ColorRes
        public static final int colorId2131100054 = 2131100054;
        @ColorRes
        public static final int colorId2131100055 = 2131100055;
        @ColorRes
        public static final int colorId2131100056 = 2131100056;
        @ColorRes
        public static final int colorId2131100057 = 2131100057;
        @ColorRes
        public static final int colorId2131100058 = 2131100058;
        @ColorRes
        public static final int colorId2131100059 = 2131100059;
        @ColorRes
        public static final int colorId2131100060 = 2131100060;
        @ColorRes
        public static final int colorId2131100061 = 2131100061;
        @ColorRes
        public static final int colorId2131100062 = 2131100062;
        @ColorRes
        public static final int colorId2131100063 = 2131100063;
        @ColorRes
        public static final int colorId2131100064 = 2131100064;
        @ColorRes
        public static final int colorId2131100013 = 2131100013;
        @ColorRes
        public static final int colorId2131100014 = 2131100014;
        @ColorRes
        public static final int colorId2131100015 = 2131100015;
        @ColorRes
        public static final int colorId2131100016 = 2131100016;
        @ColorRes
        public static final int colorId2131100017 = 2131100017;
        @ColorRes
        public static final int colorId2131100018 = 2131100018;
        @ColorRes
        public static final int colorId2131100019 = 2131100019;
        @ColorRes
        public static final int colorId2131100020 = 2131100020;
        @ColorRes
        public static final int colorId2131100021 = 2131100021;
        @ColorRes
        public static final int colorId2131100022 = 2131100022;
        @ColorRes
        public static final int colorId2131100023 = 2131100023;
        @ColorRes
        public static final int colorId2131100024 = 2131100024;
        @ColorRes
        public static final int colorId2131100025 = 2131100025;
        @ColorRes
        public static final int colorId2131100026 = 2131100026;
        @ColorRes
        public static final int colorId2131100027 = 2131100027;
        @ColorRes
        public static final int colorId2131100028 = 2131100028;
        @ColorRes
        public static final int colorId2131100029 = 2131100029;
        @ColorRes
        public static final int colorId2131100030 = 2131100030;
        @ColorRes
        public static final int colorId2131100031 = 2131100031;
        @ColorRes
        public static final int colorId2131100032 = 2131100032;
        @ColorRes
        public static final int colorId2131100033 = 2131100033;
        @ColorRes
        public static final int colorId2131100034 = 2131100034;
        @ColorRes
        public static final int colorId2131100035 = 2131100035;
        @ColorRes
        public static final int colorId2131100036 = 2131100036;
        @ColorRes
        public static final int colorId2131100037 = 2131100037;
        @ColorRes
        public static final int colorId2131100038 = 2131100038;
        /**
         * Single id 2131099656, the highest of the singles that run from 2131099649 upward.
         */
        @ColorRes
        public static final int colorId2131099656 = 2131099656;
        /**
         * Ten ids, 2131100091 to 2131100100. 2131100100 is the largest value in the class and is
         * well below Integer.MAX_VALUE (2147483647), so every literal here fits an int without
         * overflow.
         */
        @ColorRes
        public static final int colorId2131100091 = 2131100091;
        @ColorRes
        public static final int colorId2131100092 = 2131100092;
        @ColorRes
        public static final int colorId2131100093 = 2131100093;
        @ColorRes
        public static final int colorId2131100094 = 2131100094;
        @ColorRes
        public static final int colorId2131100095 = 2131100095;
        @ColorRes
        public static final int colorId2131100096 = 2131100096;
        @ColorRes
        public static final int colorId2131100097 = 2131100097;
        @ColorRes
        public static final int colorId2131100098 = 2131100098;
        @ColorRes
        public static final int colorId2131100099 = 2131100099;
        @ColorRes
        public static final int colorId2131100100 = 2131100100;
    }
}
