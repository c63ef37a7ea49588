package me.ele.star.waimaihostutils;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;

import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Holds Android resource identifiers as plain int constants, split by resource type into nested
 * classes. The class is final and has only static members, so it is used through its nested class
 * names and never subclassed. Every field is a public static final int set from a literal, which
 * makes it a compile-time constant: the Java compiler copies the number into each class that reads
 * it. A changed value here therefore does not reach already compiled callers until they are
 * recompiled too. The values are literal numbers, so nothing here updates them if the resource
 * table assigns different identifiers.
 */
public final class ResourceIds {

    /**
     * Dimension resource identifiers. Each field name is the prefix dimenRes followed by the exact
     * value it holds, so a name and its value must change together. A field whose suffix no longer
     * matched its value would mislead every caller that picks a constant by name. Because the
     * value is part of the name, no two fields can share a value: a repeated value would be a
     * repeated field name, which the compiler rejects. All values are positive and below
     * Integer.MAX_VALUE, 2147483647. The largest here, 2131231355, is 2147483647 - 2131231355 =
     * 16252292 below that limit.
     */
    public static final class DimenIds {
        @DimenRes
        public static final int dimenRes2131230724 = 2131230724;

        /**
         * First run of consecutive values: 2131230989 through 2131231006, that is 2131231006 -
         * 2131230989 + 1 = 18 constants.
         */
        @DimenRes
        public static final int dimenRes2131230989 = 2131230989;

        @DimenRes
        public static final int dimenRes2131230990 = 2131230990;

        @DimenRes
        public static final int dimenRes2131230991 = 2131230991;

        @DimenRes
        public static final int dimenRes2131230992 = 2131230992;

        @DimenRes
        public static final int dimenRes2131230993 = 2131230993;

        @DimenRes
        public static final int dimenRes2131230994 = 2131230994;

        @DimenRes
        public static final int dimenRes2131230995 = 2131230995;

        @DimenRes
        public static final int dimenRes2131230996 = 2131230996;

        @DimenRes
        public static final int dimenRes2131230997 = 2131230997;

        @DimenRes
        public static final int dimenRes2131230998 = 2131230998;

        @DimenRes
        public static final int dimenRes2131230999 = 2131230999;

        @DimenRes
        public static final int dimenRes2131231000 = 2131231000;

        @DimenRes
        public static final int dimenRes2131231001 = 2131231001;

        @DimenRes
        public static final int dimenRes2131231002 = 2131231002;

        @DimenRes
        public static final int dimenRes2131231003 = 2131231003;

        @DimenRes
        public static final int dimenRes2131231004 = 2131231004;

        @DimenRes
        public static final int dimenRes2131231005 = 2131231005;

        @DimenRes
        public static final int dimenRes2131231006 = 2131231006;

        /**
         * Declarations are not in numeric order. Single values from 2131230726 to 2131230732 sit
         * one at a time between larger runs. Each later run is laid out as a block of 26
         * consecutive values followed by the 26 values just below it. Order has no effect on any
         * value, so a new entry compiles anywhere, but keeping to this layout makes a missing or
         * repeated number easier to spot.
         */
        @DimenRes
        public static final int dimenRes2131230726 = 2131230726;

        /**
         * Upper block of this pair: 2131231059 through 2131231084, that is 2131231084 - 2131231059
         * + 1 = 26 values.
         */
        @DimenRes
        public static final int dimenRes2131231059 = 2131231059;

        @DimenRes
        public static final int dimenRes2131231060 = 2131231060;

        @DimenRes
        public static final int dimenRes2131231061 = 2131231061;

        @DimenRes
        public static final int dimenRes2131231062 = 2131231062;

        @DimenRes
        public static final int dimenRes2131231063 = 2131231063;

        @DimenRes
        public static final int dimenRes2131231064 = 2131231064;

        @DimenRes
        public static final int dimenRes2131231065 = 2131231065;

        @DimenRes
        public static final int dimenRes2131231066 = 2131231066;

        @DimenRes
        public static final int dimenRes2131231067 = 2131231067;

        @DimenRes
        public static final int dimenRes2131231068 = 2131231068;

        @DimenRes
        public static final int dimenRes2131231069 = 2131231069;

        @DimenRes
        public static final int dimenRes2131231070 = 2131231070;

        @DimenRes
        public static final int dimenRes2131231071 = 2131231071;

        @DimenRes
        public static final int dimenRes2131231072 = 2131231072;

        @DimenRes
        public static final int dimenRes2131231073 = 2131231073;

        @DimenRes
        public static final int dimenRes2131231074 = 2131231074;

        @DimenRes
        public static final int dimenRes2131231075 = 2131231075;

        @DimenRes
        public static final int dimenRes2131231076 = 2131231076;

        @DimenRes
        public static final int dimenRes2131231077 = 2131231077;

        @DimenRes
        public static final int dimenRes2131231078 = 2131231078;

        @DimenRes
        public static final int dimenRes2131231079 = 2131231079;

        @DimenRes
        public static final int dimenRes2131231080 = 2131231080;

        @DimenRes
        public static final int dimenRes2131231081 = 2131231081;

        @DimenRes
        public static final int dimenRes2131231082 = 2131231082;

        @DimenRes
        public static final int dimenRes2131231083 = 2131231083;

        @DimenRes
        public static final int dimenRes2131231084 = 2131231084;

        /**
         * Lower block of the pair: the 26 values directly below the run above, 2131231033 through
         * 2131231058, placed after it rather than before.
         */
        @DimenRes
        public static final int dimenRes2131231033 = 2131231033;

        @DimenRes
        public static final int dimenRes2131231034 = 2131231034;

        @DimenRes
        public static final int dimenRes2131231035 = 2131231035;

        @DimenRes
        public static final int dimenRes2131231036 = 2131231036;

        @DimenRes
        public static final int dimenRes2131231037 = 2131231037;

        @DimenRes
        public static final int dimenRes2131231038 = 2131231038;

        @DimenRes
        public static final int dimenRes2131231039 = 2131231039;

        @DimenRes
        public static final int dimenRes2131231040 = 2131231040;

        @DimenRes
        public static final int dimenRes2131231041 = 2131231041;

        @DimenRes
        public static final int dimenRes2131231042 = 2131231042;

        @DimenRes
        public static final int dimenRes2131231043 = 2131231043;

        @DimenRes
        public static final int dimenRes2131231044 = 2131231044;

        @DimenRes
        public static final int dimenRes2131231045 = 2131231045;

        @DimenRes
        public static final int dimenRes2131231046 = 2131231046;

        @DimenRes
        public static final int dimenRes2131231047 = 2131231047;

        @DimenRes
        public static final int dimenRes2131231048 = 2131231048;

        @DimenRes
        public static final int dimenRes2131231049 = 2131231049;

        @DimenRes
        public static final int dimenRes2131231050 = 2131231050;

        @DimenRes
        public static final int dimenRes2131231051 = 2131231051;

        @DimenRes
        public static final int dimenRes2131231052 = 2131231052;

        @DimenRes
        public static final int dimenRes2131231053 = 2131231053;

        @DimenRes
        public static final int dimenRes2131231054 = 2131231054;

        @DimenRes
        public static final int dimenRes2131231055 = 2131231055;

        @DimenRes
        public static final int dimenRes2131231056 = 2131231056;

        @DimenRes
        public static final int dimenRes2131231057 = 2131231057;

        @DimenRes
        public static final int dimenRes2131231058 = 2131231058;

        @DimenRes
        public static final int dimenRes2131230727 = 2131230727;

        @DimenRes
        public static final int dimenRes2131231111 = 2131231111;

        @DimenRes
        public static final int dimenRes2131231112 = 2131231112;

        @DimenRes
        public static final int dimenRes2131231113 = 2131231113;

        @DimenRes
        public static final int dimenRes2131231114 = 2131231114;

        @DimenRes
        public static final int dimenRes2131231115 = 2131231115;

        @DimenRes
        public static final int dimenRes2131231116 = 2131231116;

        @DimenRes
        public static final int dimenRes2131231117 = 2131231117;

        @DimenRes
        public static final int dimenRes2131231118 = 2131231118;

        @DimenRes
        public static final int dimenRes2131231119 = 2131231119;

        @DimenRes
        public static final int dimenRes2131231120 = 2131231120;

        @DimenRes
        public static final int dimenRes2131231121 = 2131231121;

        @DimenRes
        public static final int dimenRes2131231122 = 2131231122;

        @DimenRes
        public static final int dimenRes2131231123 = 2131231123;

        @DimenRes
        public static final int dimenRes2131231124 = 2131231124;

        @DimenRes
        public static final int dimenRes2131231125 = 2131231125;

        @DimenRes
        public static final int dimenRes2131231126 = 2131231126;

        @DimenRes
        public static final int dimenRes2131231127 = 2131231127;

        @DimenRes
        public static final int dimenRes2131231128 = 2131231128;

        @DimenRes
        public static final int dimenRes2131231129 = 2131231129;

        @DimenRes
        public static final int dimenRes2131231130 = 2131231130;

        @DimenRes
        public static final int dimenRes2131231131 = 2131231131;

        @DimenRes
        public static final int dimenRes2131231132 = 2131231132;

        @DimenRes
        public static final int dimenRes2131231133 = 2131231133;

        @DimenRes
        public static final int dimenRes2131231134 = 2131231134;

        @DimenRes
        public static final int dimenRes2131231135 = 2131231135;

        @DimenRes
        public static final int dimenRes2131231136 = 2131231136;

        @DimenRes
        public static final int dimenRes2131231085 = 2131231085;

        @DimenRes
        public static final int dimenRes2131231086 = 2131231086;

        @DimenRes
        public static final int dimenRes2131231087 = 2131231087;

        @DimenRes
        public static final int dimenRes2131231088 = 2131231088;

        @DimenRes
        public static final int dimenRes2131231089 = 2131231089;

        @DimenRes
        public static final int dimenRes2131231090 = 2131231090;

        @DimenRes
        public static final int dimenRes2131231091 = 2131231091;

        @DimenRes
        public static final int dimenRes2131231092 = 2131231092;

        @DimenRes
        public static final int dimenRes2131231093 = 2131231093;

        @DimenRes
        public static final int dimenRes2131231094 = 2131231094;

        @DimenRes
        public static final int dimenRes2131231095 = 2131231095;

        @DimenRes
        public static final int dimenRes2131231096 = 2131231096;

        @DimenRes
        public static final int dimenRes2131231097 = 2131231097;

        @DimenRes
        public static final int dimenRes2131231098 = 2131231098;

        @DimenRes
        public static final int dimenRes2131231099 = 2131231099;

        @DimenRes
        public static final int dimenRes2131231100 = 2131231100;

        @DimenRes
        public static final int dimenRes2131231101 = 2131231101;

        @DimenRes
        public static final int dimenRes2131231102 = 2131231102;

        @DimenRes
        public static final int dimenRes2131231103 = 2131231103;

        @DimenRes
        public static final int dimenRes2131231104 = 2131231104;

        @DimenRes
        public static final int dimenRes2131231105 = 2131231105;

        @DimenRes
        public static final int dimenRes2131231106 = 2131231106;

        @DimenRes
        public static final int dimenRes2131231107 = 2131231107;

        @DimenRes
        public static final int dimenRes2131231108 = 2131231108;

        @DimenRes
        public static final int dimenRes2131231109 = 2131231109;

        @DimenRes
        public static final int dimenRes2131231110 = 2131231110;

        @DimenRes
        public static final int dimenRes2131230728 = 2131230728;

        @DimenRes
        public static final int dimenRes2131231163 = 2131231163;

        @DimenRes
        public static final int dimenRes2131231164 = 2131231164;

        @DimenRes
        public static final int dimenRes2131231165 = 2131231165;

        @DimenRes
        public static final int dimenRes2131231166 = 2131231166;

        @DimenRes
        public static final int dimenRes2131231167 = 2131231167;

        @DimenRes
        public static final int dimenRes2131231168 = 2131231168;

        @DimenRes
        public static final int dimenRes2131231169 = 2131231169;

        @DimenRes
        public static final int dimenRes2131231170 = 2131231170;

        @DimenRes
        public static final int dimenRes2131231171 = 2131231171;

        @DimenRes
        public static final int dimenRes2131231172 = 2131231172;

        @DimenRes
        public static final int dimenRes2131231173 = 2131231173;

        @DimenRes
        public static final int dimenRes2131231174 = 2131231174;

        @DimenRes
        public static final int dimenRes2131231175 = 2131231175;

        @DimenRes
        public static final int dimenRes2131231176 = 2131231176;

        @DimenRes
        public static final int dimenRes2131231177 = 2131231177;

        @DimenRes
        public static final int dimenRes2131231178 = 2131231178;

        @DimenRes
        public static final int dimenRes2131231179 = 2131231179;

        @DimenRes
        public static final int dimenRes2131231180 = 2131231180;

        @DimenRes
        public static final int dimenRes2131231181 = 2131231181;

        @DimenRes
        public static final int dimenRes2131231182 = 2131231182;

        @DimenRes
        public static final int dimenRes2131231183 = 2131231183;

        @DimenRes
        public static final int dimenRes2131231184 = 2131231184;

        @DimenRes
        public static final int dimenRes2131231185 = 2131231185;

        @DimenRes
        public static final int dimenRes2131231186 = 2131231186;

        @DimenRes
        public static final int dimenRes2131231187 = 2131231187;

        @DimenRes
        public static final int dimenRes2131231188 = 2131231188;

        @DimenRes
        public static final int dimenRes2131231137 = 2131231137;

        @DimenRes
        public static final int dimenRes2131231138 = 2131231138;

        @DimenRes
        public static final int dimenRes2131231139 = 2131231139;

        @DimenRes
        public static final int dimenRes2131231140 = 2131231140;

        @DimenRes
        public static final int dimenRes2131231141 = 2131231141;

        @DimenRes
        public static final int dimenRes2131231142 = 2131231142;

        @DimenRes
        public static final int dimenRes2131231143 = 2131231143;

        @DimenRes
        public static final int dimenRes2131231144 = 2131231144;

        @DimenRes
        public static final int dimenRes2131231145 = 2131231145;

        @DimenRes
        public static final int dimenRes2131231146 = 2131231146;

        @DimenRes
        public static final int dimenRes2131231147 = 2131231147;

        @DimenRes
        public static final int dimenRes2131231148 = 2131231148;

        @DimenRes
        public static final int dimenRes2131231149 = 2131231149;

        @DimenRes
        public static final int dimenRes2131231150 = 2131231150;

        @DimenRes
        public static final int dimenRes2131231151 = 2131231151;

        @DimenRes
        public static final int dimenRes2131231152 = 2131231152;

        @DimenRes
        public static final int dimenRes2131231153 = 2131231153;

        @DimenRes
        public static final int dimenRes2131231154 = 2131231154;

        @DimenRes
        public static final int dimenRes2131231155 = 2131231155;

        @DimenRes
        public static final int dimenRes2131231156 = 2131231156;

        @DimenRes
        public static final int dimenRes2131231157 = 2131231157;

        @DimenRes
        public static final int dimenRes2131231158 = 2131231158;

        @DimenRes
        public static final int dimenRes2131231159 = 2131231159;

        @DimenRes
        public static final int dimenRes2131231160 = 2131231160;

        @DimenRes
        public static final int dimenRes2131231161 = 2131231161;

        @DimenRes
        public static final int dimenRes2131231162 = 2131231162;

        @DimenRes
        public static final int dimenRes2131230729 = 2131230729;

        @DimenRes
        public static final int dimenRes2131231215 = 2131231215;

        @DimenRes
        public static final int dimenRes2131231216 = 2131231216;

        @DimenRes
        public static final int dimenRes2131231217 = 2131231217;

        @DimenRes
        public static final int dimenRes2131231218 = 2131231218;

        @DimenRes
        public static final int dimenRes2131231219 = 2131231219;

        @DimenRes
        public static final int dimenRes2131231220 = 2131231220;

        @DimenRes
        public static final int dimenRes2131231221 = 2131231221;

        @DimenRes
        public static final int dimenRes2131231222 = 2131231222;

        @DimenRes
        public static final int dimenRes2131231223 = 2131231223;

        @DimenRes
        public static final int dimenRes2131231224 = 2131231224;

        @DimenRes
        public static final int dimenRes2131231225 = 2131231225;

        @DimenRes
        public static final int dimenRes2131231226 = 2131231226;

        @DimenRes
        public static final int dimenRes2131231227 = 2131231227;

        @DimenRes
        public static final int dimenRes2131231228 = 2131231228;

        @DimenRes
        public static final int dimenRes2131231229 = 2131231229;

        @DimenRes
        public static final int dimenRes2131231230 = 2131231230;

        @DimenRes
        public static final int dimenRes2131231231 = 2131231231;

        @DimenRes
        public static final int dimenRes2131231232 = 2131231232;

        @DimenRes
        public static final int dimenRes2131231233 = 2131231233;

        @DimenRes
        public static final int dimenRes2131231234 = 2131231234;

        @DimenRes
        public static final int dimenRes2131231235 = 2131231235;

        @DimenRes
        public static final int dimenRes2131231236 = 2131231236;

        @DimenRes
        public static final int dimenRes2131231237 = 2131231237;

        @DimenRes
        public static final int dimenRes2131231238 = 2131231238;

        @DimenRes
        public static final int dimenRes2131231239 = 2131231239;

        @DimenRes
        public static final int dimenRes2131231240 = 2131231240;

        @DimenRes
        public static final int dimenRes2131231189 = 2131231189;

        @DimenRes
        public static final int dimenRes2131231190 = 2131231190;

        @DimenRes
        public static final int dimenRes2131231191 = 2131231191;

        @DimenRes
        public static final int dimenRes2131231192 = 2131231192;

        @DimenRes
        public static final int dimenRes2131231193 = 2131231193;

        @DimenRes
        public static final int dimenRes2131231194 = 2131231194;

        @DimenRes
        public static final int dimenRes2131231195 = 2131231195;

        @DimenRes
        public static final int dimenRes2131231196 = 2131231196;

        @DimenRes
        public static final int dimenRes2131231197 = 2131231197;

        @DimenRes
        public static final int dimenRes2131231198 = 2131231198;

        @DimenRes
        public static final int dimenRes2131231199 = 2131231199;

        @DimenRes
        public static final int dimenRes2131231200 = 2131231200;

        @DimenRes
        public static final int dimenRes2131231201 = 2131231201;

        @DimenRes
        public static final int dimenRes2131231202 = 2131231202;

        @DimenRes
        public static final int dimenRes2131231203 = 2131231203;

        @DimenRes
        public static final int dimenRes2131231204 = 2131231204;

        @DimenRes
        public static final int dimenRes2131231205 = 2131231205;

        @DimenRes
        public static final int dimenRes2131231206 = 2131231206;

        @DimenRes
        public static final int dimenRes2131231207 = 2131231207;

        @DimenRes
        public static final int dimenRes2131231208 = 2131231208;

        @DimenRes
        public static final int dimenRes2131231209 = 2131231209;

        @DimenRes
        public static final int dimenRes2131231210 = 2131231210;

        @DimenRes
        public static final int dimenRes2131231211 = 2131231211;

        @DimenRes
        public static final int dimenRes2131231212 = 2131231212;

        @DimenRes
        public static final int dimenRes2131231213 = 2131231213;

        @DimenRes
        public static final int dimenRes2131231214 = 2131231214;

        @DimenRes
        public static final int dimenRes2131230730 = 2131230730;

        @DimenRes
        public static final int dimenRes2131231267 = 2131231267;

        @DimenRes
        public static final int dimenRes2131231268 = 2131231268;

        @DimenRes
        public static final int dimenRes2131231269 = 2131231269;

        @DimenRes
        public static final int dimenRes2131231270 = 2131231270;

        @DimenRes
        public static final int dimenRes2131231271 = 2131231271;

        @DimenRes
        public static final int dimenRes2131231272 = 2131231272;

        @DimenRes
        public static final int dimenRes2131231273 = 2131231273;

        @DimenRes
        public static final int dimenRes2131231274 = 2131231274;

        @DimenRes
        public static final int dimenRes2131231275 = 2131231275;

        @DimenRes
        public static final int dimenRes2131231276 = 2131231276;

        @DimenRes
        public static final int dimenRes2131231277 = 2131231277;

        @DimenRes
        public static final int dimenRes2131231278 = 2131231278;

        @DimenRes
        public static final int dimenRes2131231279 = 2131231279;

        @DimenRes
        public static final int dimenRes2131231280 = 2131231280;

        @DimenRes
        public static final int dimenRes2131231281 = 2131231281;

        @DimenRes
        public static final int dimenRes2131231282 = 2131231282;

        @DimenRes
        public static final int dimenRes2131231283 = 2131231283;

        @DimenRes
        public static final int dimenRes2131231284 = 2131231284;

        @DimenRes
        public static final int dimenRes2131231285 = 2131231285;

        @DimenRes
        public static final int dimenRes2131231286 = 2131231286;

        @DimenRes
        public static final int dimenRes2131231287 = 2131231287;

        @DimenRes
        public static final int dimenRes2131231288 = 2131231288;

        @DimenRes
        public static final int dimenRes2131231289 = 2131231289;

        @DimenRes
        public static final int dimenRes2131231290 = 2131231290;

        @DimenRes
        public static final int dimenRes2131231291 = 2131231291;

        @DimenRes
        public static final int dimenRes2131231292 = 2131231292;

        @DimenRes
        public static final int dimenRes2131231241 = 2131231241;

        @DimenRes
        public static final int dimenRes2131231242 = 2131231242;

        @DimenRes
        public static final int dimenRes2131231243 = 2131231243;

        @DimenRes
        public static final int dimenRes2131231244 = 2131231244;

        @DimenRes
        public static final int dimenRes2131231245 = 2131231245;

        @DimenRes
        public static final int dimenRes2131231246 = 2131231246;

        @DimenRes
        public static final int dimenRes2131231247 = 2131231247;

        @DimenRes
        public static final int dimenRes2131231248 = 2131231248;

        @DimenRes
        public static final int dimenRes2131231249 = 2131231249;

        @DimenRes
        public static final int dimenRes2131231250 = 2131231250;

        @DimenRes
        public static final int dimenRes2131231251 = 2131231251;

        @DimenRes
        public static final int dimenRes2131231252 = 2131231252;

        @DimenRes
        public static final int dimenRes2131231253 = 2131231253;

        @DimenRes
        public static final int dimenRes2131231254 = 2131231254;
        @DimenRes
        public static final int dimenRes2131231255 = 2131231255;

        @DimenRes
        public static final int dimenRes2131231256 = 2131231256;

        @DimenRes
        public static final int dimenRes2131231257 = 2131231257;

        @DimenRes
        public static final int dimenRes2131231258 = 2131231258;

        @DimenRes
        public static final int dimenRes2131231259 = 2131231259;

        @DimenRes
        public static final int dimenRes2131231260 = 2131231260;

        @DimenRes
        public static final int dimenRes2131231261 = 2131231261;

        @DimenRes
        public static final int dimenRes2131231262 = 2131231262;

        @DimenRes
        public static final int dimenRes2131231263 = 2131231263;

        @DimenRes
        public static final int dimenRes2131231264 = 2131231264;

        @DimenRes
        public static final int dimenRes2131231265 = 2131231265;

        @DimenRes
        public static final int dimenRes2131231266 = 2131231266;

        @DimenRes
        public static final int dimenRes2131230731 = 2131230731;

        @DimenRes
        public static final int dimenRes2131231319 = 2131231319;

        @DimenRes
        public static final int dimenRes2131231320 = 2131231320;

        @DimenRes
        public static final int dimenRes2131231321 = 2131231321;

        @DimenRes
        public static final int dimenRes2131231322 = 2131231322;

        @DimenRes
        public static final int dimenRes2131231323 = 2131231323;

        @DimenRes
        public static final int dimenRes2131231324 = 2131231324;

        @DimenRes
        public static final int dimenRes2131231325 = 2131231325;

        @DimenRes
        public static final int dimenRes2131231326 = 2131231326;

        @DimenRes
        public static final int dimenRes2131231327 = 2131231327;

        @DimenRes
        public static final int dimenRes2131231328 = 2131231328;

        @DimenRes
        public static final int dimenRes2131231329 = 2131231329;

        @DimenRes
        public static final int dimenRes2131231330 = 2131231330;

        @DimenRes
        public static final int dimenRes2131231331 = 2131231331;

        @DimenRes
        public static final int dimenRes2131231332 = 2131231332;

        @DimenRes
        public static final int dimenRes2131231333 = 2131231333;

        @DimenRes
        public static final int dimenRes2131231334 = 2131231334;

        @DimenRes
        public static final int dimenRes2131231335 = 2131231335;

        @DimenRes
        public static final int dimenRes2131231336 = 2131231336;

        @DimenRes
        public static final int dimenRes2131231337 = 2131231337;

        @DimenRes
        public static final int dimenRes2131231338 = 2131231338;

        @DimenRes
        public static final int dimenRes2131231339 = 2131231339;

        @DimenRes
        public static final int dimenRes2131231340 = 2131231340;

        @DimenRes
        public static final int dimenRes2131231341 = 2131231341;

        @DimenRes
        public static final int dimenRes2131231342 = 2131231342;

        @DimenRes
        public static final int dimenRes2131231343 = 2131231343;

        @DimenRes
        public static final int dimenRes2131231344 = 2131231344;

        @DimenRes
        public static final int dimenRes2131231293 = 2131231293;

        @DimenRes
        public static final int dimenRes2131231294 = 2131231294;

        @DimenRes
        public static final int dimenRes2131231295 = 2131231295;

        @DimenRes
        public static final int dimenRes2131231296 = 2131231296;

        @DimenRes
        public static final int dimenRes2131231297 = 2131231297;

        @DimenRes
        public static final int dimenRes2131231298 = 2131231298;

        @DimenRes
        public static final int dimenRes2131231299 = 2131231299;

        @DimenRes
        public static final int dimenRes2131231300 = 2131231300;

        @DimenRes
        public static final int dimenRes2131231301 = 2131231301;

        @DimenRes
        public static final int dimenRes2131231302 = 2131231302;

        @DimenRes
        public static final int dimenRes2131231303 = 2131231303;

        @DimenRes
        public static final int dimenRes2131231304 = 2131231304;

        @DimenRes
        public static final int dimenRes2131231305 = 2131231305;

        @DimenRes
        public static final int dimenRes2131231306 = 2131231306;

        @DimenRes
        public static final int dimenRes2131231307 = 2131231307;

        @DimenRes
        public static final int dimenRes2131231308 = 2131231308;

        @DimenRes
        public static final int dimenRes2131231309 = 2131231309;

        @DimenRes
        public static final int dimenRes2131231310 = 2131231310;

        @DimenRes
        public static final int dimenRes2131231311 = 2131231311;

        @DimenRes
        public static final int dimenRes2131231312 = 2131231312;

        @DimenRes
        public static final int dimenRes2131231313 = 2131231313;

        @DimenRes
        public static final int dimenRes2131231314 = 2131231314;

        @DimenRes
        public static final int dimenRes2131231315 = 2131231315;

        @DimenRes
        public static final int dimenRes2131231316 = 2131231316;

        @DimenRes
        public static final int dimenRes2131231317 = 2131231317;

        @DimenRes
        public static final int dimenRes2131231318 = 2131231318;

        @DimenRes
        public static final int dimenRes2131230732 = 2131230732;

        /**
         * This final run is shorter than the paired blocks above: 2131231345 through 2131231355 is
         * 11 values, and no lower block of 26 follows it.
         */
        @DimenRes
        public static final int dimenRes2131231345 = 2131231345;

        @DimenRes
        public static final int dimenRes2131231346 = 2131231346;

        @DimenRes
        public static final int dimenRes2131231347 = 2131231347;

        @DimenRes
        public static final int dimenRes2131231348 = 2131231348;

        @DimenRes
        public static final int dimenRes2131231349 = 2131231349;

        @DimenRes
        public static final int dimenRes2131231350 = 2131231350;

        @DimenRes
        public static final int dimenRes2131231351 = 2131231351;

        @DimenRes
        public static final int dimenRes2131231352 = 2131231352;

        @DimenRes
        public static final int dimenRes2131231353 = 2131231353;

        @DimenRes
        public static final int dimenRes2131231354 = 2131231354;

        @DimenRes
        public static final int dimenRes2131231355 = 2131231355;

        /**
         * The remaining values, 2131230733 through 2131230746, form one run of 14. They continue
         * the low range that the single entries above step through one at a time.
         */
        @DimenRes
        public static final int dimenRes2131230733 = 2131230733;

        @DimenRes
        public static final int dimenRes2131230734 = 2131230734;

        @DimenRes
        public static final int dimenRes2131230735 = 2131230735;

        @DimenRes
        public static final int dimenRes2131230736 = 2131230736;

        @DimenRes
        public static final int dimenRes2131230737 = 2131230737;

        @DimenRes
        public static final int dimenRes2131230738 = 2131230738;

        @DimenRes
        public static final int dimenRes2131230739 = 2131230739;

        @DimenRes
        public static final int dimenRes2131230740 = 2131230740;

        @DimenRes
        public static final int dimenRes2131230741 = 2131230741;

        @DimenRes
        public static final int dimenRes2131230742 = 2131230742;

        @DimenRes
        public static final int dimenRes2131230743 = 2131230743;

        @DimenRes
        public static final int dimenRes2131230744 = 2131230744;

        @DimenRes
        public static final int dimenRes2131230745 = 2131230745;

        @DimenRes
        public static final int dimenRes2131230746 = 2131230746;

        /**
         * Public no-argument constructor. Every field is static, so reading a constant never needs
         * an instance, and an instance holds no state of its own.
         */
        public DimenIds() {
            // The return value of this call is discarded, so only what the call itself does
            // matters here. Both arguments are fixed literals, and the call runs on every
            // construction of DimenIds.
            InstantFixClassMap.get(3141, 20304);
        }
    }

    /**
     * Color resource identifiers, named by the same rule as DimenIds: colorRes followed by the
     * exact value. No constructor is declared, so Java supplies a public no-argument one with an
     * empty body, unlike the DimenIds constructor above. The values here, 2131099651 through
     * 2131099695, all lie below the smallest DimenIds value, 2131230724, so no number appears in
     * both classes.
     */
    public static final class ColorIds {
        @ColorRes
        public static final int colorRes2131099651 = 2131099651;

        /**
         * From here the values run without a gap: 2131099675 through 2131099695 is 2131099695 -
         * 2131099675 + 1 = 21 constants. Only the first entry above stands apart from this run.
         */
        @ColorRes
        public static final int colorRes2131099675 = 2131099675;

        @ColorRes
        public static final int colorRes2131099676 = 2131099676;

        @ColorRes
        public static final int colorRes2131099677 = 2131099677;

        @ColorRes
        public static final int colorRes2131099678 = 2131099678;

        @ColorRes
        public static final int colorRes2131099679 = 2131099679;

        @ColorRes
        public static final int colorRes2131099680 = 2131099680;

        @ColorRes
        public static final int colorRes2131099681 = 2131099681;

        @ColorRes
        public static final int colorRes2131099682 = 2131099682;

        @ColorRes
        public static final int colorRes2131099683 = 2131099683;

        @ColorRes
        public static final int colorRes2131099684 = 2131099684;

        @ColorRes
        public static final int colorRes2131099685 = 2131099685;

        @ColorRes
        public static final int colorRes2131099686 = 2131099686;

        @ColorRes
        public static final int colorRes2131099687 = 2131099687;

        @ColorRes
        public static final int colorRes2131099688 = 2131099688;

        @ColorRes
        public static final int colorRes2131099689 = 2131099689;

        @ColorRes
        public static final int colorRes2131099690 = 2131099690;

        @ColorRes
        public static final int colorRes2131099691 = 2131099691;

        @ColorRes
        public static final int colorRes2131099692 = 2131099692;

        @ColorRes
        public static final int colorRes2131099693 = 2131099693;

        @ColorRes
        public static final int colorRes2131099694 = 2131099694;

        @ColorRes
        public static final int colorRes2131099695 = 2131099695;
    }
}
