package me.ele.star.waimaihostutils;
import android.support.annotation.IdRes;

/**
 * Top-level holder for the id constants. It is final, so it cannot be subclassed, and it declares
 * nothing of its own besides the nested class. Every value is therefore reached as
 * ResourceIds.IdConstants.<name>.
 */
public final class ResourceIds {

    /**
     * A static nested class, so callers need no ResourceIds instance to read these fields. Every
     * field here is a static final int set from a literal, which makes it a compile-time constant.
     * Because of that, javac copies the number into each class that reads it. If a value is edited
     * here, classes already compiled against the old value keep the old number until they are
     * recompiled as well. These fields can also be used as switch case labels and as annotation
     * arguments.
     */
    public static final class IdConstants {
        @IdRes
        public static final int resId2131492943 = 2131492943;
        @IdRes
        public static final int resId2131492944 = 2131492944;
        @IdRes
        public static final int resId2131492945 = 2131492945;
        @IdRes
        public static final int resId2131492946 = 2131492946;
        @IdRes
        public static final int resId2131492947 = 2131492947;
        @IdRes
        public static final int resId2131492948 = 2131492948;
        @IdRes
        public static final int resId2131492949 = 2131492949;
        @IdRes
        public static final int resId2131492950 = 2131492950;
        @IdRes
        public static final int resId2131492951 = 2131492951;
        @IdRes
        public static final int resId2131492952 = 2131492952;
        @IdRes
        public static final int resId2131492953 = 2131492953;
        @IdRes
        public static final int resId2131492954 = 2131492954;
        @IdRes
        public static final int resId2131492955 = 2131492955;
        @IdRes
        public static final int resId2131492956 = 2131492956;
        @IdRes
        public static final int resId2131492957 = 2131492957;
        @IdRes
        public static final int resId2131492958 = 2131492958;
        @IdRes
        public static final int resId2131492959 = 2131492959;
        @IdRes
        public static final int resId2131492960 = 2131492960;
        @IdRes
        public static final int resId2131492961 = 2131492961;
        @IdRes
        public static final int resId2131492962 = 2131492962;
        @IdRes
        public static final int resId2131492963 = 2131492963;
        @IdRes
        public static final int resId2131492964 = 2131492964;
        @IdRes
        public static final int resId2131492965 = 2131492965;
        @IdRes
        public static final int resId2131492966 = 2131492966;
        @IdRes
        public static final int resId2131492967 = 2131492967;
        @IdRes
        public static final int resId2131492968 = 2131492968;
        /**
         * The declarations are not in numeric order. At this point the values step back from
         * 2131492968 down to 2131492917. Java gives no meaning to field order, so moving
         * declarations around changes nothing. Do not infer a missing value from its neighbours,
         * though. The two runs of 26 just above and below this point together cover 2131492917
         * through 2131492968, which is 52 consecutive values (2131492968 - 2131492917 + 1 = 52).
         */
        @IdRes
        public static final int resId2131492917 = 2131492917;
        @IdRes
        public static final int resId2131492918 = 2131492918;
        @IdRes
        public static final int resId2131492919 = 2131492919;
        @IdRes
        public static final int resId2131492920 = 2131492920;
        @IdRes
        public static final int resId2131492921 = 2131492921;
        @IdRes
        public static final int resId2131492922 = 2131492922;
        @IdRes
        public static final int resId2131492923 = 2131492923;
        @IdRes
        public static final int resId2131492924 = 2131492924;
        @IdRes
        public static final int resId2131492925 = 2131492925;
        @IdRes
        public static final int resId2131492926 = 2131492926;
        @IdRes
        public static final int resId2131492927 = 2131492927;
        @IdRes
        public static final int resId2131492928 = 2131492928;
        @IdRes
        public static final int resId2131492929 = 2131492929;
        @IdRes
        public static final int resId2131492930 = 2131492930;
        @IdRes
        public static final int resId2131492931 = 2131492931;
        @IdRes
        public static final int resId2131492932 = 2131492932;
        @IdRes
        public static final int resId2131492933 = 2131492933;
        @IdRes
        public static final int resId2131492934 = 2131492934;
        @IdRes
        public static final int resId2131492935 = 2131492935;
        @IdRes
        public static final int resId2131492936 = 2131492936;
        @IdRes
        public static final int resId2131492937 = 2131492937;
        @IdRes
        public static final int resId2131492938 = 2131492938;
        @IdRes
        public static final int resId2131492939 = 2131492939;
        @IdRes
        public static final int resId2131492940 = 2131492940;
        @IdRes
        public static final int resId2131492941 = 2131492941;
        @IdRes
        public static final int resId2131492942 = 2131492942;
        /**
         * This value stands apart from the runs around it. The same shape repeats further down:
         * after each pair of 26-value runs covering 52 consecutive numbers comes one value from a
         * separate low series. Those values are 2131492866 here, then 2131492867, 2131492868,
         * 2131492869, 2131492870, 2131492871 and 2131492872. When adding an entry, check both
         * series, because the next free number in one says nothing about the other.
         */
        @IdRes
        public static final int resId2131492866 = 2131492866;
        /**
         * The second pair of runs starts here. 2131492995 through 2131493020 is declared first,
         * then 2131492969 through 2131492994. Together they continue the first group without a
         * gap: 2131492969 is one more than 2131492968.
         */
        @IdRes
        public static final int resId2131492995 = 2131492995;
        @IdRes
        public static final int resId2131492996 = 2131492996;
        @IdRes
        public static final int resId2131492997 = 2131492997;
        @IdRes
        public static final int resId2131492998 = 2131492998;
        @IdRes
        public static final int resId2131492999 = 2131492999;
        @IdRes
        public static final int resId2131493000 = 2131493000;
        @IdRes
        public static final int resId2131493001 = 2131493001;
        @IdRes
        public static final int resId2131493002 = 2131493002;
        @IdRes
        public static final int resId2131493003 = 2131493003;
        @IdRes
        public static final int resId2131493004 = 2131493004;
        @IdRes
        public static final int resId2131493005 = 2131493005;
        @IdRes
        public static final int resId2131493006 = 2131493006;
        @IdRes
        public static final int resId2131493007 = 2131493007;
        @IdRes
        public static final int resId2131493008 = 2131493008;
        @IdRes
        public static final int resId2131493009 = 2131493009;
        @IdRes
        public static final int resId2131493010 = 2131493010;
        @IdRes
        public static final int resId2131493011 = 2131493011;
        @IdRes
        public static final int resId2131493012 = 2131493012;
        @IdRes
        public static final int resId2131493013 = 2131493013;
        @IdRes
        public static final int resId2131493014 = 2131493014;
        @IdRes
        public static final int resId2131493015 = 2131493015;
        @IdRes
        public static final int resId2131493016 = 2131493016;
        @IdRes
        public static final int resId2131493017 = 2131493017;
        @IdRes
        public static final int resId2131493018 = 2131493018;
        @IdRes
        public static final int resId2131493019 = 2131493019;
        @IdRes
        public static final int resId2131493020 = 2131493020;
        @IdRes
        public static final int resId2131492969 = 2131492969;
        @IdRes
        public static final int resId2131492970 = 2131492970;
        @IdRes
        public static final int resId2131492971 = 2131492971;
        @IdRes
        public static final int resId2131492972 = 2131492972;
        @IdRes
        public static final int resId2131492973 = 2131492973;
        @IdRes
        public static final int resId2131492974 = 2131492974;
        @IdRes
        public static final int resId2131492975 = 2131492975;
        @IdRes
        public static final int resId2131492976 = 2131492976;
        @IdRes
        public static final int resId2131492977 = 2131492977;
        @IdRes
        public static final int resId2131492978 = 2131492978;
        @IdRes
        public static final int resId2131492979 = 2131492979;
        @IdRes
        public static final int resId2131492980 = 2131492980;
        @IdRes
        public static final int resId2131492981 = 2131492981;
        @IdRes
        public static final int resId2131492982 = 2131492982;
        @IdRes
        public static final int resId2131492983 = 2131492983;
        @IdRes
        public static final int resId2131492984 = 2131492984;
        @IdRes
        public static final int resId2131492985 = 2131492985;
        @IdRes
        public static final int resId2131492986 = 2131492986;
        @IdRes
        public static final int resId2131492987 = 2131492987;
        @IdRes
        public static final int resId2131492988 = 2131492988;
        @IdRes
        public static final int resId2131492989 = 2131492989;
        @IdRes
        public static final int resId2131492990 = 2131492990;
        @IdRes
        public static final int resId2131492991 = 2131492991;
        @IdRes
        public static final int resId2131492992 = 2131492992;
        @IdRes
        public static final int resId2131492993 = 2131492993;
        @IdRes
        public static final int resId2131492994 = 2131492994;
        /**
         * The second value of the low series. The series climbs by exactly one each time it
         * appears, through 2131492872 near the end of the class.
         */
        @IdRes
        public static final int resId2131492867 = 2131492867;
        @IdRes
        public static final int resId2131493047 = 2131493047;
        @IdRes
        public static final int resId2131493048 = 2131493048;
        @IdRes
        public static final int resId2131493049 = 2131493049;
        @IdRes
        public static final int resId2131493050 = 2131493050;
        @IdRes
        public static final int resId2131493051 = 2131493051;
        @IdRes
        public static final int resId2131493052 = 2131493052;
        @IdRes
        public static final int resId2131493053 = 2131493053;
        @IdRes
        public static final int resId2131493054 = 2131493054;
        @IdRes
        public static final int resId2131493055 = 2131493055;
        @IdRes
        public static final int resId2131493056 = 2131493056;
        @IdRes
        public static final int resId2131493057 = 2131493057;
        @IdRes
        public static final int resId2131493058 = 2131493058;
        @IdRes
        public static final int resId2131493059 = 2131493059;
        @IdRes
        public static final int resId2131493060 = 2131493060;
        @IdRes
        public static final int resId2131493061 = 2131493061;
        @IdRes
        public static final int resId2131493062 = 2131493062;
        @IdRes
        public static final int resId2131493063 = 2131493063;
        @IdRes
        public static final int resId2131493064 = 2131493064;
        @IdRes
        public static final int resId2131493065 = 2131493065;
        @IdRes
        public static final int resId2131493066 = 2131493066;
        @IdRes
        public static final int resId2131493067 = 2131493067;
        @IdRes
        public static final int resId2131493068 = 2131493068;
        @IdRes
        public static final int resId2131493069 = 2131493069;
        @IdRes
        public static final int resId2131493070 = 2131493070;
        @IdRes
        public static final int resId2131493071 = 2131493071;
        @IdRes
        public static final int resId2131493072 = 2131493072;
        @IdRes
        public static final int resId2131493021 = 2131493021;
        @IdRes
        public static final int resId2131493022 = 2131493022;
        @IdRes
        public static final int resId2131493023 = 2131493023;
        @IdRes
        public static final int resId2131493024 = 2131493024;
        @IdRes
        public static final int resId2131493025 = 2131493025;
        @IdRes
        public static final int resId2131493026 = 2131493026;
        @IdRes
        public static final int resId2131493027 = 2131493027;
        @IdRes
        public static final int resId2131493028 = 2131493028;
        @IdRes
        public static final int resId2131493029 = 2131493029;
        @IdRes
        public static final int resId2131493030 = 2131493030;
        @IdRes
        public static final int resId2131493031 = 2131493031;
        @IdRes
        public static final int resId2131493032 = 2131493032;
        @IdRes
        public static final int resId2131493033 = 2131493033;
        @IdRes
        public static final int resId2131493034 = 2131493034;
        @IdRes
        public static final int resId2131493035 = 2131493035;
        @IdRes
        public static final int resId2131493036 = 2131493036;
        @IdRes
        public static final int resId2131493037 = 2131493037;
        @IdRes
        public static final int resId2131493038 = 2131493038;
        @IdRes
        public static final int resId2131493039 = 2131493039;
        @IdRes
        public static final int resId2131493040 = 2131493040;
        @IdRes
        public static final int resId2131493041 = 2131493041;
        @IdRes
        public static final int resId2131493042 = 2131493042;
        @IdRes
        public static final int resId2131493043 = 2131493043;
        @IdRes
        public static final int resId2131493044 = 2131493044;
        @IdRes
        public static final int resId2131493045 = 2131493045;
        @IdRes
        public static final int resId2131493046 = 2131493046;
        @IdRes
        public static final int resId2131492868 = 2131492868;
        @IdRes
        public static final int resId2131493099 = 2131493099;
        @IdRes
        public static final int resId2131493100 = 2131493100;
        @IdRes
        public static final int resId2131493101 = 2131493101;
        @IdRes
        public static final int resId2131493102 = 2131493102;
        @IdRes
        public static final int resId2131493103 = 2131493103;
        @IdRes
        public static final int resId2131493104 = 2131493104;
        @IdRes
        public static final int resId2131493105 = 2131493105;
        @IdRes
        public static final int resId2131493106 = 2131493106;
        @IdRes
        public static final int resId2131493107 = 2131493107;
        @IdRes
        public static final int resId2131493108 = 2131493108;
        @IdRes
        public static final int resId2131493109 = 2131493109;
        @IdRes
        public static final int resId2131493110 = 2131493110;
        @IdRes
        public static final int resId2131493111 = 2131493111;
        @IdRes
        public static final int resId2131493112 = 2131493112;
        @IdRes
        public static final int resId2131493113 = 2131493113;
        @IdRes
        public static final int resId2131493114 = 2131493114;
        @IdRes
        public static final int resId2131493115 = 2131493115;
        @IdRes
        public static final int resId2131493116 = 2131493116;
        @IdRes
        public static final int resId2131493117 = 2131493117;
        @IdRes
        public static final int resId2131493118 = 2131493118;
        @IdRes
        public static final int resId2131493119 = 2131493119;
        @IdRes
        public static final int resId2131493120 = 2131493120;
        @IdRes
        public static final int resId2131493121 = 2131493121;
        @IdRes
        public static final int resId2131493122 = 2131493122;
        @IdRes
        public static final int resId2131493123 = 2131493123;
        @IdRes
        public static final int resId2131493124 = 2131493124;
        @IdRes
        public static final int resId2131493073 = 2131493073;
        @IdRes
        public static final int resId2131493074 = 2131493074;
        @IdRes
        public static final int resId2131493075 = 2131493075;
        @IdRes
        public static final int resId2131493076 = 2131493076;
        @IdRes
        public static final int resId2131493077 = 2131493077;
        @IdRes
        public static final int resId2131493078 = 2131493078;
        @IdRes
        public static final int resId2131493079 = 2131493079;
        @IdRes
        public static final int resId2131493080 = 2131493080;
        @IdRes
        public static final int resId2131493081 = 2131493081;
        @IdRes
        public static final int resId2131493082 = 2131493082;
        @IdRes
        public static final int resId2131493083 = 2131493083;
        @IdRes
        public static final int resId2131493084 = 2131493084;
        @IdRes
        public static final int resId2131493085 = 2131493085;
        @IdRes
        public static final int resId2131493086 = 2131493086;
        @IdRes
        public static final int resId2131493087 = 2131493087;
        @IdRes
        public static final int resId2131493088 = 2131493088;
        @IdRes
        public static final int resId2131493089 = 2131493089;
        @IdRes
        public static final int resId2131493090 = 2131493090;
        @IdRes
        public static final int resId2131493091 = 2131493091;
        @IdRes
        public static final int resId2131493092 = 2131493092;
        @IdRes
        public static final int resId2131493093 = 2131493093;
        @IdRes
        public static final int resId2131493094 = 2131493094;
        @IdRes
        public static final int resId2131493095 = 2131493095;
        @IdRes
        public static final int resId2131493096 = 2131493096;
        @IdRes
        public static final int resId2131493097 = 2131493097;
        @IdRes
        public static final int resId2131493098 = 2131493098;
        @IdRes
        public static final int resId2131492869 = 2131492869;
        @IdRes
        public static final int resId2131493151 = 2131493151;
        @IdRes
        public static final int resId2131493152 = 2131493152;
        @IdRes
        public static final int resId2131493153 = 2131493153;
        @IdRes
        public static final int resId2131493154 = 2131493154;
        @IdRes
        public static final int resId2131493155 = 2131493155;
        @IdRes
        public static final int resId2131493156 = 2131493156;
        @IdRes
        public static final int resId2131493157 = 2131493157;
        @IdRes
        public static final int resId2131493158 = 2131493158;
        @IdRes
        public static final int resId2131493159 = 2131493159;
        @IdRes
        public static final int resId2131493160 = 2131493160;
        @IdRes
        public static final int resId2131493161 = 2131493161;
        @IdRes
        public static final int resId2131493162 = 2131493162;
        @IdRes
        public static final int resId2131493163 = 2131493163;
        @IdRes
        public static final int resId2131493164 = 2131493164;
        @IdRes
        public static final int resId2131493165 = 2131493165;
        @IdRes
        public static final int resId2131493166 = 2131493166;
        @IdRes
        public static final int resId2131493167 = 2131493167;
        @IdRes
        public static final int resId2131493168 = 2131493168;
        @IdRes
        public static final int resId2131493169 = 2131493169;
        @IdRes
        public static final int resId2131493170 = 2131493170;
        @IdRes
        public static final int resId2131493171 = 2131493171;
        @IdRes
        public static final int resId2131493172 = 2131493172;
        @IdRes
        public static final int resId2131493173 = 2131493173;
        @IdRes
        public static final int resId2131493174 = 2131493174;
        @IdRes
        public static final int resId2131493175 = 2131493175;
        @IdRes
        public static final int resId2131493176 = 2131493176;
        @IdRes
        public static final int resId2131493125 = 2131493125;
        @IdRes
        public static final int resId2131493126 = 2131493126;
        @IdRes
        public static final int resId2131493127 = 2131493127;
        @IdRes
        public static final int resId2131493128 = 2131493128;
        @IdRes
        public static final int resId2131493129 = 2131493129;
        @IdRes
        public static final int resId2131493130 = 2131493130;
        @IdRes
        public static final int resId2131493131 = 2131493131;
        @IdRes
        public static final int resId2131493132 = 2131493132;
        @IdRes
        public static final int resId2131493133 = 2131493133;
        @IdRes
        public static final int resId2131493134 = 2131493134;
        @IdRes
        public static final int resId2131493135 = 2131493135;
        @IdRes
        public static final int resId2131493136 = 2131493136;
        @IdRes
        public static final int resId2131493137 = 2131493137;
        @IdRes
        public static final int resId2131493138 = 2131493138;
        @IdRes
        public static final int resId2131493139 = 2131493139;
        @IdRes
        public static final int resId2131493140 = 2131493140;
        @IdRes
        public static final int resId2131493141 = 2131493141;
        @IdRes
        public static final int resId2131493142 = 2131493142;
        @IdRes
        public static final int resId2131493143 = 2131493143;
        @IdRes
        public static final int resId2131493144 = 2131493144;
        @IdRes
        public static final int resId2131493145 = 2131493145;
        @IdRes
        public static final int resId2131493146 = 2131493146;
        @IdRes
        public static final int resId2131493147 = 2131493147;
        @IdRes
        public static final int resId2131493148 = 2131493148;
        @IdRes
        public static final int resId2131493149 = 2131493149;
        @IdRes
        public static final int resId2131493150 = 2131493150;
        @IdRes
        public static final int resId2131492870 = 2131492870;
        @IdRes
        public static final int resId2131493203 = 2131493203;
        @IdRes
        public static final int resId2131493204 = 2131493204;
        @IdRes
        public static final int resId2131493205 = 2131493205;
        @IdRes
        public static final int resId2131493206 = 2131493206;
        @IdRes
        public static final int resId2131493207 = 2131493207;
        @IdRes
        public static final int resId2131493208 = 2131493208;
        @IdRes
        public static final int resId2131493209 = 2131493209;
        @IdRes
        public static final int resId2131493210 = 2131493210;
        @IdRes
        public static final int resId2131493211 = 2131493211;
        @IdRes
        public static final int resId2131493212 = 2131493212;
        @IdRes
        public static final int resId2131493213 = 2131493213;
        @IdRes
        public static final int resId2131493214 = 2131493214;
        @IdRes
        public static final int resId2131493215 = 2131493215;
        @IdRes
        public static final int resId2131493216 = 2131493216;
        @IdRes
        public static final int resId2131493217 = 2131493217;
        @IdRes
        public static final int resId2131493218 = 2131493218;
        @IdRes
        public static final int resId2131493219 = 2131493219;
        @IdRes
        public static final int resId2131493220 = 2131493220;
        @IdRes
        public static final int resId2131493221 = 2131493221;
        @IdRes
        public static final int resId2131493222 = 2131493222;
        @IdRes
        public static final int resId2131493223 = 2131493223;
        @IdRes
        public static final int resId2131493224 = 2131493224;
        @IdRes
        public static final int resId2131493225 = 2131493225;
        @IdRes
        public static final int resId2131493226 = 2131493226;
        @IdRes
        public static final int resId2131493227 = 2131493227;
        @IdRes
        public static final int resId2131493228 = 2131493228;
        @IdRes
        public static final int resId2131493177 = 2131493177;
        @IdRes
        public static final int resId2131493178 = 2131493178;
        @IdRes
        public static final int resId2131493179 = 2131493179;
        @IdRes
        public static final int resId2131493180 = 2131493180;
        @IdRes
        public static final int resId2131493181 = 2131493181;
        @IdRes
        public static final int resId2131493182 = 2131493182;
        @IdRes
        public static final int resId2131493183 = 2131493183;
        @IdRes
        public static final int resId2131493184 = 2131493184;
        @IdRes
        public static final int resId2131493185 = 2131493185;
        @IdRes
        public static final int resId2131493186 = 2131493186;
        @IdRes
        public static final int resId2131493187 = 2131493187;
        @IdRes
        public static final int resId2131493188 = 2131493188;
        @IdRes
        public static final int resId2131493189 = 2131493189;
        @IdRes
        public static final int resId2131493190 = 2131493190;
        @IdRes
        public static final int resId2131493191 = 2131493191;
        @IdRes
        public static final int resId2131493192 = 2131493192;
        @IdRes
        public static final int resId2131493193 = 2131493193;
        @IdRes
        public static final int resId2131493194 = 2131493194;
        @IdRes
        public static final int resId2131493195 = 2131493195;
        @IdRes
        public static final int resId2131493196 = 2131493196;
        @IdRes
        public static final int resId2131493197 = 2131493197;
        @IdRes
        public static final int resId2131493198 = 2131493198;
        @IdRes
        public static final int resId2131493199 = 2131493199;
        @IdRes
        public static final int resId2131493200 = 2131493200;
        @IdRes
        public static final int resId2131493201 = 2131493201;
        @IdRes
        public static final int resId2131493202 = 2131493202;
        @IdRes
        public static final int resId2131492871 = 2131492871;
        @IdRes
        public static final int resId2131493255 = 2131493255;
        @IdRes
        public static final int resId2131493256 = 2131493256;
        @IdRes
        public static final int resId2131493257 = 2131493257;
        @IdRes
        public static final int resId2131493258 = 2131493258;
        @IdRes
        public static final int resId2131493259 = 2131493259;
        @IdRes
        public static final int resId2131493260 = 2131493260;
        @IdRes
        public static final int resId2131493261 = 2131493261;
        @IdRes
        public static final int resId2131493262 = 2131493262;
        @IdRes
        public static final int resId2131493263 = 2131493263;
        @IdRes
        public static final int resId2131493264 = 2131493264;
        @IdRes
        public static final int resId2131493265 = 2131493265;
        @IdRes
        public static final int resId2131493266 = 2131493266;
        @IdRes
        public static final int resId2131493267 = 2131493267;
        @IdRes
        public static final int resId2131493268 = 2131493268;
        @IdRes
        public static final int resId2131493269 = 2131493269;
        @IdRes
        public static final int resId2131493270 = 2131493270;
        @IdRes
        public static final int resId2131493271 = 2131493271;
        @IdRes
        public static final int resId2131493272 = 2131493272;
        @IdRes
        public static final int resId2131493273 = 2131493273;
        @IdRes
        public static final int resId2131493274 = 2131493274;
        @IdRes
        public static final int resId2131493275 = 2131493275;
        @IdRes
        public static final int resId2131493276 = 2131493276;
        @IdRes
        public static final int resId2131493277 = 2131493277;
        @IdRes
        public static final int resId2131493278 = 2131493278;
        @IdRes
        public static final int resId2131493279 = 2131493279;
        @IdRes
        public static final int resId2131493280 = 2131493280;
        @IdRes
        public static final int resId2131493229 = 2131493229;
        @IdRes
        public static final int resId2131493230 = 2131493230;
        @IdRes
        public static final int resId2131493231 = 2131493231;
        @IdRes
        public static final int resId2131493232 = 2131493232;
        @IdRes
        public static final int resId2131493233 = 2131493233;
        @IdRes
        public static final int resId2131493234 = 2131493234;
        @IdRes
        public static final int resId2131493235 = 2131493235;
        @IdRes
        public static final int resId2131493236 = 2131493236;
        @IdRes
        public static final int resId2131493237 = 2131493237;
        @IdRes
        public static final int resId2131493238 = 2131493238;
        @IdRes
        public static final int resId2131493239 = 2131493239;
        @IdRes
        public static final int resId2131493240 = 2131493240;
        @IdRes
        public static final int resId2131493241 = 2131493241;
        @IdRes
        public static final int resId2131493242 = 2131493242;
        @IdRes
        public static final int resId2131493243 = 2131493243;
        @IdRes
        public static final int resId2131493244 = 2131493244;
        @IdRes
        public static final int resId2131493245 = 2131493245;
        @IdRes
        public static final int resId2131493246 = 2131493246;
        @IdRes
        public static final int resId2131493247 = 2131493247;
        @IdRes
        public static final int resId2131493248 = 2131493248;
        @IdRes
        public static final int resId2131493249 = 2131493249;
        @IdRes
        public static final int resId2131493250 = 2131493250;
        @IdRes
        public static final int resId2131493251 = 2131493251;
        @IdRes
        public static final int resId2131493252 = 2131493252;
        @IdRes
        public static final int resId2131493253 = 2131493253;
        @IdRes
        public static final int resId2131493254 = 2131493254;
        /**
         * This is the last value of the low series in the class. The numbers from 2131492873
         * through 2131492916 are not declared anywhere here, which is 44 values (2131492916 -
         * 2131492873 + 1 = 44). The low series therefore cannot be extended past 2131492872
         * without moving into a range this class leaves empty.
         */
        @IdRes
        public static final int resId2131492872 = 2131492872;
        /**
         * The final group starts like the others, with 2131493307 through 2131493332, which is 26
         * values. Its second run, below, is shorter than in every earlier group.
         */
        @IdRes
        public static final int resId2131493307 = 2131493307;
        @IdRes
        public static final int resId2131493308 = 2131493308;
        @IdRes
        public static final int resId2131493309 = 2131493309;
        @IdRes
        public static final int resId2131493310 = 2131493310;
        @IdRes
        public static final int resId2131493311 = 2131493311;
        @IdRes
        public static final int resId2131493312 = 2131493312;
        @IdRes
        public static final int resId2131493313 = 2131493313;
        @IdRes
        public static final int resId2131493314 = 2131493314;
        @IdRes
        public static final int resId2131493315 = 2131493315;
        @IdRes
        public static final int resId2131493316 = 2131493316;
        @IdRes
        public static final int resId2131493317 = 2131493317;
        @IdRes
        public static final int resId2131493318 = 2131493318;
        @IdRes
        public static final int resId2131493319 = 2131493319;
        @IdRes
        public static final int resId2131493320 = 2131493320;
        @IdRes
        public static final int resId2131493321 = 2131493321;
        @IdRes
        public static final int resId2131493322 = 2131493322;
        @IdRes
        public static final int resId2131493323 = 2131493323;
        @IdRes
        public static final int resId2131493324 = 2131493324;
        @IdRes
        public static final int resId2131493325 = 2131493325;
        @IdRes
        public static final int resId2131493326 = 2131493326;
        @IdRes
        public static final int resId2131493327 = 2131493327;
        @IdRes
        public static final int resId2131493328 = 2131493328;
        @IdRes
        public static final int resId2131493329 = 2131493329;
        @IdRes
        public static final int resId2131493330 = 2131493330;
        @IdRes
        public static final int resId2131493331 = 2131493331;
        /**
         * 2131493332 is the largest value in the class. It still fits in a Java int, because
         * Integer.MAX_VALUE is 2147483647, which leaves 2147483647 - 2131493332 = 15990315 to
         * spare. An int literal above 2147483647 is a compile error, so no constant of this type
         * can go beyond that bound. The smallest value is 2131492866, which gives a span of
         * 2131493332 - 2131492866 + 1 = 467 numbers. Only 405 fields are declared, so 62 numbers
         * in that span have no field here.
         */
        @IdRes
        public static final int resId2131493332 = 2131493332;
        /**
         * The last run holds only eight values, 2131493281 through 2131493288. Every earlier group
         * has 26 values in this position. The numbers 2131493289 through 2131493306 are not
         * declared in this class, which is 18 values. Together with the 44 missing low numbers,
         * they account for the 62 numbers in the span that have no field. Code that needs any of
         * them cannot get it from IdConstants.
         */
        @IdRes
        public static final int resId2131493281 = 2131493281;
        @IdRes
        public static final int resId2131493282 = 2131493282;
        @IdRes
        public static final int resId2131493283 = 2131493283;
        @IdRes
        public static final int resId2131493284 = 2131493284;
        @IdRes
        public static final int resId2131493285 = 2131493285;
        @IdRes
        public static final int resId2131493286 = 2131493286;
        @IdRes
        public static final int resId2131493287 = 2131493287;
        /**
         * The last declaration in the class. There is no terminating entry and nothing counts the
         * fields, so appending or removing a constant only affects code that names it directly.
         * Any such code has to be recompiled, because the number is copied in at compile time.
         */
        @IdRes
        public static final int resId2131493288 = 2131493288;
    }
}
