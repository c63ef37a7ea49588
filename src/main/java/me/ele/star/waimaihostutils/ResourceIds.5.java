package me.ele.star.waimaihostutils;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;

import com.android.tools.fd.runtime.InstantFixClassMap;

// Nested constant groups for view IDs and drawables.
public final class ResourceIds {

    /**
     * Every field in this class is a static final int set from a literal, so it is a compile-time
     * constant. javac copies the number into each class that reads it, so a changed value reaches
     * callers only after they are recompiled.
     */
    public static final class Drawable2 {

        @DrawableRes
        public static final int drawable2131296261 = 2131296261;
        @DrawableRes
        public static final int drawable2131296283 = 2131296283;
        @DrawableRes
        public static final int drawable2131296284 = 2131296284;
        @DrawableRes
        public static final int drawable2131296285 = 2131296285;
        @DrawableRes
        public static final int drawable2131296286 = 2131296286;
        @DrawableRes
        public static final int drawable2131296287 = 2131296287;
        @DrawableRes
        public static final int drawable2131296288 = 2131296288;
        @DrawableRes
        public static final int drawable2131296289 = 2131296289;
        @DrawableRes
        public static final int drawable2131296290 = 2131296290;
        @DrawableRes
        public static final int drawable2131296291 = 2131296291;
        @DrawableRes
        public static final int drawable2131296292 = 2131296292;
        @DrawableRes
        public static final int drawable2131296293 = 2131296293;
        @DrawableRes
        public static final int drawable2131296294 = 2131296294;
        @DrawableRes
        public static final int drawable2131296295 = 2131296295;
        @DrawableRes
        public static final int drawable2131296296 = 2131296296;
        @DrawableRes
        public static final int drawable2131296297 = 2131296297;
        @DrawableRes
        public static final int drawable2131296298 = 2131296298;
        @DrawableRes
        public static final int drawable2131296299 = 2131296299;
        @DrawableRes
        public static final int drawable2131296300 = 2131296300;
        @DrawableRes
        public static final int drawable2131296301 = 2131296301;
        @DrawableRes
        public static final int drawable2131296302 = 2131296302;
        @DrawableRes
        public static final int drawable2131296303 = 2131296303;
        @DrawableRes
        public static final int drawable2131296304 = 2131296304;
        @DrawableRes
        public static final int drawable2131296305 = 2131296305;
        @DrawableRes
        public static final int drawable2131296306 = 2131296306;
        @DrawableRes
        public static final int drawable2131296307 = 2131296307;
        @DrawableRes
        public static final int drawable2131296308 = 2131296308;

        /**
         * This group starts with …257, which is lower than anything in the group above it. Field
         * order in the source has no effect on any value, so groups need not be in numeric order.
         * It then runs through the 26 consecutive values …335 to …360.
         */
        @DrawableRes
        public static final int drawable2131296257 = 2131296257;
        @DrawableRes
        public static final int drawable2131296335 = 2131296335;
        @DrawableRes
        public static final int drawable2131296336 = 2131296336;
        @DrawableRes
        public static final int drawable2131296337 = 2131296337;
        @DrawableRes
        public static final int drawable2131296338 = 2131296338;
        @DrawableRes
        public static final int drawable2131296339 = 2131296339;
        @DrawableRes
        public static final int drawable2131296340 = 2131296340;
        @DrawableRes
        public static final int drawable2131296341 = 2131296341;
        @DrawableRes
        public static final int drawable2131296342 = 2131296342;
        @DrawableRes
        public static final int drawable2131296343 = 2131296343;
        @DrawableRes
        public static final int drawable2131296344 = 2131296344;
        @DrawableRes
        public static final int drawable2131296345 = 2131296345;
        @DrawableRes
        public static final int drawable2131296346 = 2131296346;
        @DrawableRes
        public static final int drawable2131296347 = 2131296347;
        @DrawableRes
        public static final int drawable2131296348 = 2131296348;
        @DrawableRes
        public static final int drawable2131296349 = 2131296349;
        @DrawableRes
        public static final int drawable2131296350 = 2131296350;
        @DrawableRes
        public static final int drawable2131296351 = 2131296351;
        @DrawableRes
        public static final int drawable2131296352 = 2131296352;
        @DrawableRes
        public static final int drawable2131296353 = 2131296353;
        @DrawableRes
        public static final int drawable2131296354 = 2131296354;
        @DrawableRes
        public static final int drawable2131296355 = 2131296355;
        @DrawableRes
        public static final int drawable2131296356 = 2131296356;
        @DrawableRes
        public static final int drawable2131296357 = 2131296357;
        @DrawableRes
        public static final int drawable2131296358 = 2131296358;
        @DrawableRes
        public static final int drawable2131296359 = 2131296359;
        @DrawableRes
        public static final int drawable2131296360 = 2131296360;

        /**
         * These 26 values, …309 to …334, fill the gap between the first group's …308 and the
         * previous group's …335. Keep them contiguous when adding or removing entries so a range
         * check stays easy to read.
         */
        @DrawableRes
        public static final int drawable2131296309 = 2131296309;
        @DrawableRes
        public static final int drawable2131296310 = 2131296310;
        @DrawableRes
        public static final int drawable2131296311 = 2131296311;
        @DrawableRes
        public static final int drawable2131296312 = 2131296312;
        @DrawableRes
        public static final int drawable2131296313 = 2131296313;
        @DrawableRes
        public static final int drawable2131296314 = 2131296314;
        @DrawableRes
        public static final int drawable2131296315 = 2131296315;
        @DrawableRes
        public static final int drawable2131296316 = 2131296316;
        @DrawableRes
        public static final int drawable2131296317 = 2131296317;
        @DrawableRes
        public static final int drawable2131296318 = 2131296318;
        @DrawableRes
        public static final int drawable2131296319 = 2131296319;
        @DrawableRes
        public static final int drawable2131296320 = 2131296320;
        @DrawableRes
        public static final int drawable2131296321 = 2131296321;
        @DrawableRes
        public static final int drawable2131296322 = 2131296322;
        @DrawableRes
        public static final int drawable2131296323 = 2131296323;
        @DrawableRes
        public static final int drawable2131296324 = 2131296324;
        @DrawableRes
        public static final int drawable2131296325 = 2131296325;
        @DrawableRes
        public static final int drawable2131296326 = 2131296326;
        @DrawableRes
        public static final int drawable2131296327 = 2131296327;
        @DrawableRes
        public static final int drawable2131296328 = 2131296328;
        @DrawableRes
        public static final int drawable2131296329 = 2131296329;
        @DrawableRes
        public static final int drawable2131296330 = 2131296330;
        @DrawableRes
        public static final int drawable2131296331 = 2131296331;
        @DrawableRes
        public static final int drawable2131296332 = 2131296332;
        @DrawableRes
        public static final int drawable2131296333 = 2131296333;
        @DrawableRes
        public static final int drawable2131296334 = 2131296334;

        /**
         * …258 leads this group, followed by 26 consecutive values from …387 to …412. Taken with
         * …257 and …261, this leading value starts a separate low run at the front of the groups.
         */
        @DrawableRes
        public static final int drawable2131296258 = 2131296258;
        @DrawableRes
        public static final int drawable2131296387 = 2131296387;
        @DrawableRes
        public static final int drawable2131296388 = 2131296388;
        @DrawableRes
        public static final int drawable2131296389 = 2131296389;
        @DrawableRes
        public static final int drawable2131296390 = 2131296390;
        @DrawableRes
        public static final int drawable2131296391 = 2131296391;
        @DrawableRes
        public static final int drawable2131296392 = 2131296392;
        @DrawableRes
        public static final int drawable2131296393 = 2131296393;
        @DrawableRes
        public static final int drawable2131296394 = 2131296394;
        @DrawableRes
        public static final int drawable2131296395 = 2131296395;
        @DrawableRes
        public static final int drawable2131296396 = 2131296396;
        @DrawableRes
        public static final int drawable2131296397 = 2131296397;
        @DrawableRes
        public static final int drawable2131296398 = 2131296398;
        @DrawableRes
        public static final int drawable2131296399 = 2131296399;
        @DrawableRes
        public static final int drawable2131296400 = 2131296400;
        @DrawableRes
        public static final int drawable2131296401 = 2131296401;
        @DrawableRes
        public static final int drawable2131296402 = 2131296402;
        @DrawableRes
        public static final int drawable2131296403 = 2131296403;
        @DrawableRes
        public static final int drawable2131296404 = 2131296404;
        @DrawableRes
        public static final int drawable2131296405 = 2131296405;
        @DrawableRes
        public static final int drawable2131296406 = 2131296406;
        @DrawableRes
        public static final int drawable2131296407 = 2131296407;
        @DrawableRes
        public static final int drawable2131296408 = 2131296408;
        @DrawableRes
        public static final int drawable2131296409 = 2131296409;
        @DrawableRes
        public static final int drawable2131296410 = 2131296410;
        @DrawableRes
        public static final int drawable2131296411 = 2131296411;
        @DrawableRes
        public static final int drawable2131296412 = 2131296412;

        /**
         * Only four values, …361 to …364, are in this group. No field here uses …365 to …386 or
         * the values between …262 and …282, so check the whole class before reusing one of them.
         */
        @DrawableRes
        public static final int drawable2131296361 = 2131296361;
        @DrawableRes
        public static final int drawable2131296362 = 2131296362;
        @DrawableRes
        public static final int drawable2131296363 = 2131296363;
        @DrawableRes
        public static final int drawable2131296364 = 2131296364;
    }

    //annotation定义了ID类型
    public static final class IdConstants {

        @IdRes
        public static final int resId2131492870 = 2131492870;
        @IdRes
        public static final int resId2131492871 = 2131492871;
        @IdRes
        public static final int resId2131493736 = 2131493736;
        @IdRes
        public static final int resId2131493737 = 2131493737;
        @IdRes
        public static final int resId2131493738 = 2131493738;
        @IdRes
        public static final int resId2131493739 = 2131493739;
        @IdRes
        public static final int resId2131493740 = 2131493740;
        @IdRes
        public static final int resId2131493741 = 2131493741;
        @IdRes
        public static final int resId2131493742 = 2131493742;
        @IdRes
        public static final int resId2131493743 = 2131493743;
        @IdRes
        public static final int resId2131493744 = 2131493744;
        @IdRes
        public static final int resId2131493745 = 2131493745;
        @IdRes
        public static final int resId2131493746 = 2131493746;
        @IdRes
        public static final int resId2131493747 = 2131493747;
        @IdRes
        public static final int resId2131493748 = 2131493748;
        @IdRes
        public static final int resId2131493697 = 2131493697;
        @IdRes
        public static final int resId2131493698 = 2131493698;
        @IdRes
        public static final int resId2131493699 = 2131493699;
        @IdRes
        public static final int resId2131493700 = 2131493700;
        @IdRes
        public static final int resId2131493701 = 2131493701;
        @IdRes
        public static final int resId2131493702 = 2131493702;
        @IdRes
        public static final int resId2131493703 = 2131493703;
        @IdRes
        public static final int resId2131493704 = 2131493704;
        @IdRes
        public static final int resId2131493705 = 2131493705;
        @IdRes
        public static final int resId2131493706 = 2131493706;
        @IdRes
        public static final int resId2131493707 = 2131493707;
        @IdRes
        public static final int resId2131493708 = 2131493708;
        @IdRes
        public static final int resId2131493709 = 2131493709;
        @IdRes
        public static final int resId2131493710 = 2131493710;
        @IdRes
        public static final int resId2131493711 = 2131493711;
        @IdRes
        public static final int resId2131493712 = 2131493712;
        @IdRes
        public static final int resId2131493713 = 2131493713;
        @IdRes
        public static final int resId2131493714 = 2131493714;
        @IdRes
        public static final int resId2131493715 = 2131493715;
        @IdRes
        public static final int resId2131493716 = 2131493716;
        @IdRes
        public static final int resId2131493717 = 2131493717;
        @IdRes
        public static final int resId2131493718 = 2131493718;
        @IdRes
        public static final int resId2131493719 = 2131493719;
        @IdRes
        public static final int resId2131493720 = 2131493720;
        @IdRes
        public static final int resId2131493721 = 2131493721;
        @IdRes
        public static final int resId2131493722 = 2131493722;

        /**
         * The pattern repeats from here on. Each group opens with one value from the …881 to …885
         * run. It then lists a higher run of 26 consecutive values followed by a lower run of 26.
         * Here those are …775 to …800, then …749 to …774.
         */
        @IdRes
        public static final int resId2131492881 = 2131492881;
        @IdRes
        public static final int resId2131493775 = 2131493775;
        @IdRes
        public static final int resId2131493776 = 2131493776;
        @IdRes
        public static final int resId2131493777 = 2131493777;
        @IdRes
        public static final int resId2131493778 = 2131493778;
        @IdRes
        public static final int resId2131493779 = 2131493779;
        @IdRes
        public static final int resId2131493780 = 2131493780;
        @IdRes
        public static final int resId2131493781 = 2131493781;
        @IdRes
        public static final int resId2131493782 = 2131493782;
        @IdRes
        public static final int resId2131493783 = 2131493783;
        @IdRes
        public static final int resId2131493784 = 2131493784;
        @IdRes
        public static final int resId2131493785 = 2131493785;
        @IdRes
        public static final int resId2131493786 = 2131493786;
        @IdRes
        public static final int resId2131493787 = 2131493787;
        @IdRes
        public static final int resId2131493788 = 2131493788;
        @IdRes
        public static final int resId2131493789 = 2131493789;
        @IdRes
        public static final int resId2131493790 = 2131493790;
        @IdRes
        public static final int resId2131493791 = 2131493791;
        @IdRes
        public static final int resId2131493792 = 2131493792;
        @IdRes
        public static final int resId2131493793 = 2131493793;
        @IdRes
        public static final int resId2131493794 = 2131493794;
        @IdRes
        public static final int resId2131493795 = 2131493795;
        @IdRes
        public static final int resId2131493796 = 2131493796;
        @IdRes
        public static final int resId2131493797 = 2131493797;
        @IdRes
        public static final int resId2131493798 = 2131493798;
        @IdRes
        public static final int resId2131493799 = 2131493799;
        @IdRes
        public static final int resId2131493800 = 2131493800;
        @IdRes
        public static final int resId2131493749 = 2131493749;
        @IdRes
        public static final int resId2131493750 = 2131493750;
        @IdRes
        public static final int resId2131493751 = 2131493751;
        @IdRes
        public static final int resId2131493752 = 2131493752;
        @IdRes
        public static final int resId2131493753 = 2131493753;
        @IdRes
        public static final int resId2131493754 = 2131493754;
        @IdRes
        public static final int resId2131493755 = 2131493755;
        @IdRes
        public static final int resId2131493756 = 2131493756;
        @IdRes
        public static final int resId2131493757 = 2131493757;
        @IdRes
        public static final int resId2131493758 = 2131493758;
        @IdRes
        public static final int resId2131493759 = 2131493759;
        @IdRes
        public static final int resId2131493760 = 2131493760;
        @IdRes
        public static final int resId2131493761 = 2131493761;
        @IdRes
        public static final int resId2131493762 = 2131493762;
        @IdRes
        public static final int resId2131493763 = 2131493763;
        @IdRes
        public static final int resId2131493764 = 2131493764;
        @IdRes
        public static final int resId2131493765 = 2131493765;
        @IdRes
        public static final int resId2131493766 = 2131493766;
        @IdRes
        public static final int resId2131493767 = 2131493767;
        @IdRes
        public static final int resId2131493768 = 2131493768;
        @IdRes
        public static final int resId2131493769 = 2131493769;
        @IdRes
        public static final int resId2131493770 = 2131493770;
        @IdRes
        public static final int resId2131493771 = 2131493771;
        @IdRes
        public static final int resId2131493772 = 2131493772;
        @IdRes
        public static final int resId2131493773 = 2131493773;
        @IdRes
        public static final int resId2131493774 = 2131493774;

        /**
         * …882, then …827 to …852, then …801 to …826. The lower run begins right after the
         * previous group's highest value, …800, so the groups tile the range with no gaps.
         */
        @IdRes
        public static final int resId2131492882 = 2131492882;
        @IdRes
        public static final int resId2131493827 = 2131493827;
        @IdRes
        public static final int resId2131493828 = 2131493828;
        @IdRes
        public static final int resId2131493829 = 2131493829;
        @IdRes
        public static final int resId2131493830 = 2131493830;
        @IdRes
        public static final int resId2131493831 = 2131493831;
        @IdRes
        public static final int resId2131493832 = 2131493832;
        @IdRes
        public static final int resId2131493833 = 2131493833;
        @IdRes
        public static final int resId2131493834 = 2131493834;
        @IdRes
        public static final int resId2131493835 = 2131493835;
        @IdRes
        public static final int resId2131493836 = 2131493836;
        @IdRes
        public static final int resId2131493837 = 2131493837;
        @IdRes
        public static final int resId2131493838 = 2131493838;
        @IdRes
        public static final int resId2131493839 = 2131493839;
        @IdRes
        public static final int resId2131493840 = 2131493840;
        @IdRes
        public static final int resId2131493841 = 2131493841;
        @IdRes
        public static final int resId2131493842 = 2131493842;
        @IdRes
        public static final int resId2131493843 = 2131493843;
        @IdRes
        public static final int resId2131493844 = 2131493844;
        @IdRes
        public static final int resId2131493845 = 2131493845;
        @IdRes
        public static final int resId2131493846 = 2131493846;
        @IdRes
        public static final int resId2131493847 = 2131493847;
        @IdRes
        public static final int resId2131493848 = 2131493848;
        @IdRes
        public static final int resId2131493849 = 2131493849;
        @IdRes
        public static final int resId2131493850 = 2131493850;
        @IdRes
        public static final int resId2131493851 = 2131493851;
        @IdRes
        public static final int resId2131493852 = 2131493852;
        @IdRes
        public static final int resId2131493801 = 2131493801;
        @IdRes
        public static final int resId2131493802 = 2131493802;
        @IdRes
        public static final int resId2131493803 = 2131493803;
        @IdRes
        public static final int resId2131493804 = 2131493804;
        @IdRes
        public static final int resId2131493805 = 2131493805;
        @IdRes
        public static final int resId2131493806 = 2131493806;
        @IdRes
        public static final int resId2131493807 = 2131493807;
        @IdRes
        public static final int resId2131493808 = 2131493808;
        @IdRes
        public static final int resId2131493809 = 2131493809;
        @IdRes
        public static final int resId2131493810 = 2131493810;
        @IdRes
        public static final int resId2131493811 = 2131493811;
        @IdRes
        public static final int resId2131493812 = 2131493812;
        @IdRes
        public static final int resId2131493813 = 2131493813;
        @IdRes
        public static final int resId2131493814 = 2131493814;
        @IdRes
        public static final int resId2131493815 = 2131493815;
        @IdRes
        public static final int resId2131493816 = 2131493816;
        @IdRes
        public static final int resId2131493817 = 2131493817;
        @IdRes
        public static final int resId2131493818 = 2131493818;
        @IdRes
        public static final int resId2131493819 = 2131493819;
        @IdRes
        public static final int resId2131493820 = 2131493820;
        @IdRes
        public static final int resId2131493821 = 2131493821;
        @IdRes
        public static final int resId2131493822 = 2131493822;
        @IdRes
        public static final int resId2131493823 = 2131493823;
        @IdRes
        public static final int resId2131493824 = 2131493824;
        @IdRes
        public static final int resId2131493825 = 2131493825;
        @IdRes
        public static final int resId2131493826 = 2131493826;

        /**
         * …883, then …879 to …904, then …853 to …878. The lower run again begins one above the
         * previous group's …852.
         */
        @IdRes
        public static final int resId2131492883 = 2131492883;
        @IdRes
        public static final int resId2131493879 = 2131493879;
        @IdRes
        public static final int resId2131493880 = 2131493880;
        @IdRes
        public static final int resId2131493881 = 2131493881;
        @IdRes
        public static final int resId2131493882 = 2131493882;
        @IdRes
        public static final int resId2131493883 = 2131493883;
        @IdRes
        public static final int resId2131493884 = 2131493884;
        @IdRes
        public static final int resId2131493885 = 2131493885;
        @IdRes
        public static final int resId2131493886 = 2131493886;
        @IdRes
        public static final int resId2131493887 = 2131493887;
        @IdRes
        public static final int resId2131493888 = 2131493888;
        @IdRes
        public static final int resId2131493889 = 2131493889;
        @IdRes
        public static final int resId2131493890 = 2131493890;
        @IdRes
        public static final int resId2131493891 = 2131493891;
        @IdRes
        public static final int resId2131493892 = 2131493892;
        @IdRes
        public static final int resId2131493893 = 2131493893;
        @IdRes
        public static final int resId2131493894 = 2131493894;
        @IdRes
        public static final int resId2131493895 = 2131493895;
        @IdRes
        public static final int resId2131493896 = 2131493896;
        @IdRes
        public static final int resId2131493897 = 2131493897;
        @IdRes
        public static final int resId2131493898 = 2131493898;
        @IdRes
        public static final int resId2131493899 = 2131493899;
        @IdRes
        public static final int resId2131493900 = 2131493900;
        @IdRes
        public static final int resId2131493901 = 2131493901;
        @IdRes
        public static final int resId2131493902 = 2131493902;
        @IdRes
        public static final int resId2131493903 = 2131493903;
        @IdRes
        public static final int resId2131493904 = 2131493904;
        @IdRes
        public static final int resId2131493853 = 2131493853;
        @IdRes
        public static final int resId2131493854 = 2131493854;
        @IdRes
        public static final int resId2131493855 = 2131493855;
        @IdRes
        public static final int resId2131493856 = 2131493856;
        @IdRes
        public static final int resId2131493857 = 2131493857;
        @IdRes
        public static final int resId2131493858 = 2131493858;
        @IdRes
        public static final int resId2131493859 = 2131493859;
        @IdRes
        public static final int resId2131493860 = 2131493860;
        @IdRes
        public static final int resId2131493861 = 2131493861;
        @IdRes
        public static final int resId2131493862 = 2131493862;
        @IdRes
        public static final int resId2131493863 = 2131493863;
        @IdRes
        public static final int resId2131493864 = 2131493864;
        @IdRes
        public static final int resId2131493865 = 2131493865;
        @IdRes
        public static final int resId2131493866 = 2131493866;
        @IdRes
        public static final int resId2131493867 = 2131493867;
        @IdRes
        public static final int resId2131493868 = 2131493868;
        @IdRes
        public static final int resId2131493869 = 2131493869;
        @IdRes
        public static final int resId2131493870 = 2131493870;
        @IdRes
        public static final int resId2131493871 = 2131493871;
        @IdRes
        public static final int resId2131493872 = 2131493872;
        @IdRes
        public static final int resId2131493873 = 2131493873;
        @IdRes
        public static final int resId2131493874 = 2131493874;
        @IdRes
        public static final int resId2131493875 = 2131493875;
        @IdRes
        public static final int resId2131493876 = 2131493876;
        @IdRes
        public static final int resId2131493877 = 2131493877;
        @IdRes
        public static final int resId2131493878 = 2131493878;

        /**
         * …884, then …931 to …956, then …905 to …930. The lower run begins one above the previous
         * group's …904.
         */
        @IdRes
        public static final int resId2131492884 = 2131492884;
        @IdRes
        public static final int resId2131493931 = 2131493931;
        @IdRes
        public static final int resId2131493932 = 2131493932;
        @IdRes
        public static final int resId2131493933 = 2131493933;
        @IdRes
        public static final int resId2131493934 = 2131493934;
        @IdRes
        public static final int resId2131493935 = 2131493935;
        @IdRes
        public static final int resId2131493936 = 2131493936;
        @IdRes
        public static final int resId2131493937 = 2131493937;
        @IdRes
        public static final int resId2131493938 = 2131493938;
        @IdRes
        public static final int resId2131493939 = 2131493939;
        @IdRes
        public static final int resId2131493940 = 2131493940;
        @IdRes
        public static final int resId2131493941 = 2131493941;
        @IdRes
        public static final int resId2131493942 = 2131493942;
        @IdRes
        public static final int resId2131493943 = 2131493943;
        @IdRes
        public static final int resId2131493944 = 2131493944;
        @IdRes
        public static final int resId2131493945 = 2131493945;
        @IdRes
        public static final int resId2131493946 = 2131493946;
        @IdRes
        public static final int resId2131493947 = 2131493947;
        @IdRes
        public static final int resId2131493948 = 2131493948;
        @IdRes
        public static final int resId2131493949 = 2131493949;
        @IdRes
        public static final int resId2131493950 = 2131493950;
        @IdRes
        public static final int resId2131493951 = 2131493951;
        @IdRes
        public static final int resId2131493952 = 2131493952;
        @IdRes
        public static final int resId2131493953 = 2131493953;
        @IdRes
        public static final int resId2131493954 = 2131493954;
        @IdRes
        public static final int resId2131493955 = 2131493955;
        @IdRes
        public static final int resId2131493956 = 2131493956;
        @IdRes
        public static final int resId2131493905 = 2131493905;
        @IdRes
        public static final int resId2131493906 = 2131493906;
        @IdRes
        public static final int resId2131493907 = 2131493907;
        @IdRes
        public static final int resId2131493908 = 2131493908;
        @IdRes
        public static final int resId2131493909 = 2131493909;
        @IdRes
        public static final int resId2131493910 = 2131493910;
        @IdRes
        public static final int resId2131493911 = 2131493911;
        @IdRes
        public static final int resId2131493912 = 2131493912;
        @IdRes
        public static final int resId2131493913 = 2131493913;
        @IdRes
        public static final int resId2131493914 = 2131493914;
        @IdRes
        public static final int resId2131493915 = 2131493915;
        @IdRes
        public static final int resId2131493916 = 2131493916;
        @IdRes
        public static final int resId2131493917 = 2131493917;
        @IdRes
        public static final int resId2131493918 = 2131493918;
        @IdRes
        public static final int resId2131493919 = 2131493919;
        @IdRes
        public static final int resId2131493920 = 2131493920;
        @IdRes
        public static final int resId2131493921 = 2131493921;
        @IdRes
        public static final int resId2131493922 = 2131493922;
        @IdRes
        public static final int resId2131493923 = 2131493923;
        @IdRes
        public static final int resId2131493924 = 2131493924;
        @IdRes
        public static final int resId2131493925 = 2131493925;
        @IdRes
        public static final int resId2131493926 = 2131493926;
        @IdRes
        public static final int resId2131493927 = 2131493927;
        @IdRes
        public static final int resId2131493928 = 2131493928;
        @IdRes
        public static final int resId2131493929 = 2131493929;
        @IdRes
        public static final int resId2131493930 = 2131493930;

        /**
         * …885, then only 22 values, …957 to …978, instead of the usual 26. Nothing in the class
         * is higher than …978, so a new constant placed above it cannot collide with an existing
         * field.
         */
        @IdRes
        public static final int resId2131492885 = 2131492885;
        @IdRes
        public static final int resId2131493957 = 2131493957;
        @IdRes
        public static final int resId2131493958 = 2131493958;
        @IdRes
        public static final int resId2131493959 = 2131493959;
        @IdRes
        public static final int resId2131493960 = 2131493960;
        @IdRes
        public static final int resId2131493961 = 2131493961;
        @IdRes
        public static final int resId2131493962 = 2131493962;
        @IdRes
        public static final int resId2131493963 = 2131493963;
        @IdRes
        public static final int resId2131493964 = 2131493964;
        @IdRes
        public static final int resId2131493965 = 2131493965;
        @IdRes
        public static final int resId2131493966 = 2131493966;
        @IdRes
        public static final int resId2131493967 = 2131493967;
        @IdRes
        public static final int resId2131493968 = 2131493968;
        @IdRes
        public static final int resId2131493969 = 2131493969;
        @IdRes
        public static final int resId2131493970 = 2131493970;
        @IdRes
        public static final int resId2131493971 = 2131493971;
        @IdRes
        public static final int resId2131493972 = 2131493972;
        @IdRes
        public static final int resId2131493973 = 2131493973;
        @IdRes
        public static final int resId2131493974 = 2131493974;
        @IdRes
        public static final int resId2131493975 = 2131493975;
        @IdRes
        public static final int resId2131493976 = 2131493976;
        @IdRes
        public static final int resId2131493977 = 2131493977;
        @IdRes
        public static final int resId2131493978 = 2131493978;
        /**
         * …886 to …890 continue the low run that began with …881 to …885 in the group leaders.
         * Together with …870 and …871, they make up every value in IdConstants below …697.
         */
        @IdRes
        public static final int resId2131492886 = 2131492886;
        @IdRes
        public static final int resId2131492887 = 2131492887;
        @IdRes
        public static final int resId2131492888 = 2131492888;
        @IdRes
        public static final int resId2131492889 = 2131492889;
        @IdRes
        public static final int resId2131492890 = 2131492890;

        /**
         * The constructor is public even though the class holds only static constants. Creating an
         * instance does not change any field. Its only effect is the call below.
         */
        public IdConstants() {
            // Each construction calls InstantFixClassMap.get with this fixed pair of arguments and
            // discards the result. Any effect depends on that method's side effects alone. Change
            // the two numbers only together, because they are passed as a pair.
            InstantFixClassMap.get(3143, 20306);
        }

    }

}
