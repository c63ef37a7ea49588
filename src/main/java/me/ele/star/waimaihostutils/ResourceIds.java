package me.ele.star.waimaihostutils;

import com.baidu.lbs.waimai.R;
import android.support.annotation.AttrRes;
import android.support.annotation.BoolRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.StringRes;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Holder for integer resource ids used across the host utilities. Every field is a static final
 * int initialised with a literal, so it is a compile-time constant. The Java compiler copies such
 * values into each calling class instead of reading them from here at run time. If a value is
 * edited, every class that uses it must be recompiled, or those classes keep the old number.
 */
public final class ResourceIds {
    /*
     * Resource id constants for views, integers and strings.
     */

    /*
     * Top-level holder for the id constants. It is final, so it cannot be subclassed, and it declares
     * nothing of its own besides the nested class. Every value is therefore reached as
     * ResourceIds.IdConstants.<name>.
     */

    /*
     * Holds id constants as plain ints with compile-time constant initializers. javac copies such
     * values into every class that reads them, so a changed number here reaches other modules only
     * after they are recompiled against this file.
     */

    // Nested constant groups for view IDs and drawables.

    /*
     * Holder for drawable resource ids, grouped in the nested Drawable2 class and read as
     * ResourceIds.Drawable2.name. The class is final, so it cannot be extended to add or shadow ids.
     * Each field is a plain int taken from the R class of this same package, which is why there is no
     * import for R.
     */

    /*
     * Resource id constants.
     */

    /*
     * Holder for resource id constants, grouped by resource type in nested classes. Every member is
     * static, so callers read the values through the class names, as in
     * ResourceIds.DimenIds.dimenRes2131230747, and never need an instance.
     */

    /*
     * Holds Android resource identifiers as plain int constants, split by resource type into nested
     * classes. The class is final and has only static members, so it is used through its nested class
     * names and never subclassed. Every field is a public static final int set from a literal, which
     * makes it a compile-time constant: the Java compiler copies the number into each class that reads
     * it. A changed value here therefore does not reach already compiled callers until they are
     * recompiled too. The values are literal numbers, so nothing here updates them if the resource
     * table assigns different identifiers.
     */

    /*
     * Holds fixed color resource ids. Every field is a static final int set from a literal, so javac
     * copies the value into each class that reads it. After changing a value here, every class that
     * uses it must be recompiled, or it keeps the old number.
     */

    /*
     * Holds Android resource ids as plain ints, one nested class per resource type. Every field is a
     * compile-time constant, so javac copies its value into each class that reads it. Changing a value
     * here has no effect on already compiled callers until they are rebuilt. Each value must equal the
     * id the app's resource table gives that resource, or a lookup lands on another resource or throws
     * Resources.NotFoundException.
     */

    /*
     * Holder for Android resource identifiers kept as plain int constants. Every field is static final
     * with a literal initializer, so each one is a compile-time constant. The compiler copies its
     * value into any class that reads it. If a value changes here, every class that reads it must be
     * recompiled, or it keeps the old number.
     */

    /*
     * Holds attribute resource IDs as hard-coded int literals instead of references into a generated R
     * class. Each value is only correct while the built resource table gives the same attribute the
     * same ID. If that table is regenerated with a different layout, these numbers silently point at
     * other attributes or at nothing, and nothing fails at compile time. The class is final, so the
     * constants cannot be extended or shadowed by a subclass.
     */

    public static final class StringIds {
        /**
         * Each field name is "stringId" followed by its own value. The name and the literal must
         * be changed together. Otherwise the name shows one number while the code passes another.
         * Lint gives no warning for that.
         */
        @StringRes public static final int stringId2132082695 = 2132082695;
        @StringRes public static final int stringId2132082696 = 2132082696;
        /**
         * Declaration order has no effect on any value, since each constant is independent. The
         * values are also not sorted. This run covers 2132083136 through 2132083156, which is 21
         * entries. The run that follows starts lower, at 2132083105. Code should reach a constant
         * by its name, not by its position in this class.
         */
        @StringRes public static final int stringId2132083136 = 2132083136;
        @StringRes public static final int stringId2132083137 = 2132083137;
        @StringRes public static final int stringId2132083138 = 2132083138;
        @StringRes public static final int stringId2132083139 = 2132083139;
        @StringRes public static final int stringId2132083140 = 2132083140;
        @StringRes public static final int stringId2132083141 = 2132083141;
        @StringRes public static final int stringId2132083142 = 2132083142;
        @StringRes public static final int stringId2132083143 = 2132083143;
        @StringRes public static final int stringId2132083144 = 2132083144;
        @StringRes public static final int stringId2132083145 = 2132083145;
        @StringRes public static final int stringId2132083146 = 2132083146;
        @StringRes public static final int stringId2132083147 = 2132083147;
        @StringRes public static final int stringId2132083148 = 2132083148;
        @StringRes public static final int stringId2132083149 = 2132083149;
        @StringRes public static final int stringId2132083150 = 2132083150;
        @StringRes public static final int stringId2132083151 = 2132083151;
        @StringRes public static final int stringId2132083152 = 2132083152;
        @StringRes public static final int stringId2132083153 = 2132083153;
        @StringRes public static final int stringId2132083154 = 2132083154;
        @StringRes public static final int stringId2132083155 = 2132083155;
        @StringRes public static final int stringId2132083156 = 2132083156;
        /**
         * This run covers 2132083105 through 2132083130, which is 26 entries. It ends at
         * 2132083130 and the previous run starts at 2132083136, so 2132083131 to 2132083135 are
         * not declared in this class. Stepping from one id to the next by adding 1 can produce a
         * number that has no field here.
         */
        @StringRes public static final int stringId2132083105 = 2132083105;
        @StringRes public static final int stringId2132083106 = 2132083106;
        @StringRes public static final int stringId2132083107 = 2132083107;
        @StringRes public static final int stringId2132083108 = 2132083108;
        @StringRes public static final int stringId2132083109 = 2132083109;
        @StringRes public static final int stringId2132083110 = 2132083110;
        @StringRes public static final int stringId2132083111 = 2132083111;
        @StringRes public static final int stringId2132083112 = 2132083112;
        @StringRes public static final int stringId2132083113 = 2132083113;
        @StringRes public static final int stringId2132083114 = 2132083114;
        @StringRes public static final int stringId2132083115 = 2132083115;
        @StringRes public static final int stringId2132083116 = 2132083116;
        @StringRes public static final int stringId2132083117 = 2132083117;
        @StringRes public static final int stringId2132083118 = 2132083118;
        @StringRes public static final int stringId2132083119 = 2132083119;
        @StringRes public static final int stringId2132083120 = 2132083120;
        @StringRes public static final int stringId2132083121 = 2132083121;
        @StringRes public static final int stringId2132083122 = 2132083122;
        @StringRes public static final int stringId2132083123 = 2132083123;
        @StringRes public static final int stringId2132083124 = 2132083124;
        @StringRes public static final int stringId2132083125 = 2132083125;
        @StringRes public static final int stringId2132083126 = 2132083126;
        @StringRes public static final int stringId2132083127 = 2132083127;
        @StringRes public static final int stringId2132083128 = 2132083128;
        @StringRes public static final int stringId2132083129 = 2132083129;
        @StringRes public static final int stringId2132083130 = 2132083130;
        /**
         * Single entries in the 21320826xx/21320827xx range sit between the longer runs. So far
         * they are 2132082695 and 2132082696 near the top, then 2132082697 here. Each later one is
         * 1 higher: 2132082698, 2132082699, up to 2132082703. They are separate from the
         * 2132083xxx runs and do not continue them.
         */
        @StringRes public static final int stringId2132082697 = 2132082697;
        /**
         * From here the pattern repeats: one single entry, then two runs of 26. In each pair, the
         * second run starts 26 below the first. For example, this run is 2132083183 to 2132083208,
         * and the next is 2132083157 to 2132083182, with 2132083183 - 26 = 2132083157. Together
         * the two runs in a pair cover one unbroken range of 52 values.
         */
        @StringRes public static final int stringId2132083183 = 2132083183;
        @StringRes public static final int stringId2132083184 = 2132083184;
        @StringRes public static final int stringId2132083185 = 2132083185;
        @StringRes public static final int stringId2132083186 = 2132083186;
        @StringRes public static final int stringId2132083187 = 2132083187;
        @StringRes public static final int stringId2132083188 = 2132083188;
        @StringRes public static final int stringId2132083189 = 2132083189;
        @StringRes public static final int stringId2132083190 = 2132083190;
        @StringRes public static final int stringId2132083191 = 2132083191;
        @StringRes public static final int stringId2132083192 = 2132083192;
        @StringRes public static final int stringId2132083193 = 2132083193;
        @StringRes public static final int stringId2132083194 = 2132083194;
        @StringRes public static final int stringId2132083195 = 2132083195;
        @StringRes public static final int stringId2132083196 = 2132083196;
        @StringRes public static final int stringId2132083197 = 2132083197;
        @StringRes public static final int stringId2132083198 = 2132083198;
        @StringRes public static final int stringId2132083199 = 2132083199;
        @StringRes public static final int stringId2132083200 = 2132083200;
        @StringRes public static final int stringId2132083201 = 2132083201;
        @StringRes public static final int stringId2132083202 = 2132083202;
        @StringRes public static final int stringId2132083203 = 2132083203;
        @StringRes public static final int stringId2132083204 = 2132083204;
        @StringRes public static final int stringId2132083205 = 2132083205;
        @StringRes public static final int stringId2132083206 = 2132083206;
        @StringRes public static final int stringId2132083207 = 2132083207;
        @StringRes public static final int stringId2132083208 = 2132083208;
        /**
         * This run, 2132083157 to 2132083182, fills the gap between the earlier runs, which end at
         * 2132083156, and the run just above, which starts at 2132083183. No value appears twice
         * in this class. A new constant should be checked against every existing value, not only
         * its neighbours.
         */
        @StringRes public static final int stringId2132083157 = 2132083157;
        @StringRes public static final int stringId2132083158 = 2132083158;
        @StringRes public static final int stringId2132083159 = 2132083159;
        @StringRes public static final int stringId2132083160 = 2132083160;
        @StringRes public static final int stringId2132083161 = 2132083161;
        @StringRes public static final int stringId2132083162 = 2132083162;
        @StringRes public static final int stringId2132083163 = 2132083163;
        @StringRes public static final int stringId2132083164 = 2132083164;
        @StringRes public static final int stringId2132083165 = 2132083165;
        @StringRes public static final int stringId2132083166 = 2132083166;
        @StringRes public static final int stringId2132083167 = 2132083167;
        @StringRes public static final int stringId2132083168 = 2132083168;
        @StringRes public static final int stringId2132083169 = 2132083169;
        @StringRes public static final int stringId2132083170 = 2132083170;
        @StringRes public static final int stringId2132083171 = 2132083171;
        @StringRes public static final int stringId2132083172 = 2132083172;
        @StringRes public static final int stringId2132083173 = 2132083173;
        @StringRes public static final int stringId2132083174 = 2132083174;
        @StringRes public static final int stringId2132083175 = 2132083175;
        @StringRes public static final int stringId2132083176 = 2132083176;
        @StringRes public static final int stringId2132083177 = 2132083177;
        @StringRes public static final int stringId2132083178 = 2132083178;
        @StringRes public static final int stringId2132083179 = 2132083179;
        @StringRes public static final int stringId2132083180 = 2132083180;
        @StringRes public static final int stringId2132083181 = 2132083181;
        @StringRes public static final int stringId2132083182 = 2132083182;
        /**
         * The single entry 2132082698 starts the next block. It is followed by 2132083235 to
         * 2132083260 and then 2132083209 to 2132083234. The second of these starts exactly 26
         * below the first (2132083235 - 26 = 2132083209), as in the block above.
         */
        @StringRes public static final int stringId2132082698 = 2132082698;
        @StringRes public static final int stringId2132083235 = 2132083235;
        @StringRes public static final int stringId2132083236 = 2132083236;
        @StringRes public static final int stringId2132083237 = 2132083237;
        @StringRes public static final int stringId2132083238 = 2132083238;
        @StringRes public static final int stringId2132083239 = 2132083239;
        @StringRes public static final int stringId2132083240 = 2132083240;
        @StringRes public static final int stringId2132083241 = 2132083241;
        @StringRes public static final int stringId2132083242 = 2132083242;
        @StringRes public static final int stringId2132083243 = 2132083243;
        @StringRes public static final int stringId2132083244 = 2132083244;
        @StringRes public static final int stringId2132083245 = 2132083245;
        @StringRes public static final int stringId2132083246 = 2132083246;
        @StringRes public static final int stringId2132083247 = 2132083247;
        @StringRes public static final int stringId2132083248 = 2132083248;
        @StringRes public static final int stringId2132083249 = 2132083249;
        @StringRes public static final int stringId2132083250 = 2132083250;
        @StringRes public static final int stringId2132083251 = 2132083251;
        @StringRes public static final int stringId2132083252 = 2132083252;
        @StringRes public static final int stringId2132083253 = 2132083253;
        @StringRes public static final int stringId2132083254 = 2132083254;
        @StringRes public static final int stringId2132083255 = 2132083255;
        @StringRes public static final int stringId2132083256 = 2132083256;
        @StringRes public static final int stringId2132083257 = 2132083257;
        @StringRes public static final int stringId2132083258 = 2132083258;
        @StringRes public static final int stringId2132083259 = 2132083259;
        @StringRes public static final int stringId2132083260 = 2132083260;
        @StringRes public static final int stringId2132083209 = 2132083209;
        @StringRes public static final int stringId2132083210 = 2132083210;
        @StringRes public static final int stringId2132083211 = 2132083211;
        @StringRes public static final int stringId2132083212 = 2132083212;
        @StringRes public static final int stringId2132083213 = 2132083213;
        @StringRes public static final int stringId2132083214 = 2132083214;
        @StringRes public static final int stringId2132083215 = 2132083215;
        @StringRes public static final int stringId2132083216 = 2132083216;
        @StringRes public static final int stringId2132083217 = 2132083217;
        @StringRes public static final int stringId2132083218 = 2132083218;
        @StringRes public static final int stringId2132083219 = 2132083219;
        @StringRes public static final int stringId2132083220 = 2132083220;
        @StringRes public static final int stringId2132083221 = 2132083221;
        @StringRes public static final int stringId2132083222 = 2132083222;
        @StringRes public static final int stringId2132083223 = 2132083223;
        @StringRes public static final int stringId2132083224 = 2132083224;
        @StringRes public static final int stringId2132083225 = 2132083225;
        @StringRes public static final int stringId2132083226 = 2132083226;
        @StringRes public static final int stringId2132083227 = 2132083227;
        @StringRes public static final int stringId2132083228 = 2132083228;
        @StringRes public static final int stringId2132083229 = 2132083229;
        @StringRes public static final int stringId2132083230 = 2132083230;
        @StringRes public static final int stringId2132083231 = 2132083231;
        @StringRes public static final int stringId2132083232 = 2132083232;
        @StringRes public static final int stringId2132083233 = 2132083233;
        @StringRes public static final int stringId2132083234 = 2132083234;
        /**
         * The next block has the same shape: 2132083287 to 2132083312, then 2132083261 to
         * 2132083286. 2132083261 is one above the 2132083260 that ended the previous block. Each
         * block of 52 therefore continues the range covered by the block before it.
         */
        @StringRes public static final int stringId2132082699 = 2132082699;
        @StringRes public static final int stringId2132083287 = 2132083287;
        @StringRes public static final int stringId2132083288 = 2132083288;
        @StringRes public static final int stringId2132083289 = 2132083289;
        @StringRes public static final int stringId2132083290 = 2132083290;
        @StringRes public static final int stringId2132083291 = 2132083291;
        @StringRes public static final int stringId2132083292 = 2132083292;
        @StringRes public static final int stringId2132083293 = 2132083293;
        @StringRes public static final int stringId2132083294 = 2132083294;
        @StringRes public static final int stringId2132083295 = 2132083295;
        @StringRes public static final int stringId2132083296 = 2132083296;
        @StringRes public static final int stringId2132083297 = 2132083297;
        @StringRes public static final int stringId2132083298 = 2132083298;
        @StringRes public static final int stringId2132083299 = 2132083299;
        @StringRes public static final int stringId2132083300 = 2132083300;
        @StringRes public static final int stringId2132083301 = 2132083301;
        @StringRes public static final int stringId2132083302 = 2132083302;
        @StringRes public static final int stringId2132083303 = 2132083303;
        @StringRes public static final int stringId2132083304 = 2132083304;
        @StringRes public static final int stringId2132083305 = 2132083305;
        @StringRes public static final int stringId2132083306 = 2132083306;
        @StringRes public static final int stringId2132083307 = 2132083307;
        @StringRes public static final int stringId2132083308 = 2132083308;
        @StringRes public static final int stringId2132083309 = 2132083309;
        @StringRes public static final int stringId2132083310 = 2132083310;
        @StringRes public static final int stringId2132083311 = 2132083311;
        @StringRes public static final int stringId2132083312 = 2132083312;
        @StringRes public static final int stringId2132083261 = 2132083261;
        @StringRes public static final int stringId2132083262 = 2132083262;
        @StringRes public static final int stringId2132083263 = 2132083263;
        @StringRes public static final int stringId2132083264 = 2132083264;
        @StringRes public static final int stringId2132083265 = 2132083265;
        @StringRes public static final int stringId2132083266 = 2132083266;
        @StringRes public static final int stringId2132083267 = 2132083267;
        @StringRes public static final int stringId2132083268 = 2132083268;
        @StringRes public static final int stringId2132083269 = 2132083269;
        @StringRes public static final int stringId2132083270 = 2132083270;
        @StringRes public static final int stringId2132083271 = 2132083271;
        @StringRes public static final int stringId2132083272 = 2132083272;
        @StringRes public static final int stringId2132083273 = 2132083273;
        @StringRes public static final int stringId2132083274 = 2132083274;
        @StringRes public static final int stringId2132083275 = 2132083275;
        @StringRes public static final int stringId2132083276 = 2132083276;
        @StringRes public static final int stringId2132083277 = 2132083277;
        @StringRes public static final int stringId2132083278 = 2132083278;
        @StringRes public static final int stringId2132083279 = 2132083279;
        @StringRes public static final int stringId2132083280 = 2132083280;
        @StringRes public static final int stringId2132083281 = 2132083281;
        @StringRes public static final int stringId2132083282 = 2132083282;
        @StringRes public static final int stringId2132083283 = 2132083283;
        @StringRes public static final int stringId2132083284 = 2132083284;
        @StringRes public static final int stringId2132083285 = 2132083285;
        @StringRes public static final int stringId2132083286 = 2132083286;
        /**
         * Same layout: 2132083339 to 2132083364, then 2132083313 to 2132083338, with 2132083339 -
         * 26 = 2132083313.
         */
        @StringRes public static final int stringId2132082700 = 2132082700;
        @StringRes public static final int stringId2132083339 = 2132083339;
        @StringRes public static final int stringId2132083340 = 2132083340;
        @StringRes public static final int stringId2132083341 = 2132083341;
        @StringRes public static final int stringId2132083342 = 2132083342;
        @StringRes public static final int stringId2132083343 = 2132083343;
        @StringRes public static final int stringId2132083344 = 2132083344;
        @StringRes public static final int stringId2132083345 = 2132083345;
        @StringRes public static final int stringId2132083346 = 2132083346;
        @StringRes public static final int stringId2132083347 = 2132083347;
        @StringRes public static final int stringId2132083348 = 2132083348;
        @StringRes public static final int stringId2132083349 = 2132083349;
        @StringRes public static final int stringId2132083350 = 2132083350;
        @StringRes public static final int stringId2132083351 = 2132083351;
        @StringRes public static final int stringId2132083352 = 2132083352;
        @StringRes public static final int stringId2132083353 = 2132083353;
        @StringRes public static final int stringId2132083354 = 2132083354;
        @StringRes public static final int stringId2132083355 = 2132083355;
        @StringRes public static final int stringId2132083356 = 2132083356;
        @StringRes public static final int stringId2132083357 = 2132083357;
        @StringRes public static final int stringId2132083358 = 2132083358;
        @StringRes public static final int stringId2132083359 = 2132083359;
        @StringRes public static final int stringId2132083360 = 2132083360;
        @StringRes public static final int stringId2132083361 = 2132083361;
        @StringRes public static final int stringId2132083362 = 2132083362;
        @StringRes public static final int stringId2132083363 = 2132083363;
        @StringRes public static final int stringId2132083364 = 2132083364;
        @StringRes public static final int stringId2132083313 = 2132083313;
        @StringRes public static final int stringId2132083314 = 2132083314;
        @StringRes public static final int stringId2132083315 = 2132083315;
        @StringRes public static final int stringId2132083316 = 2132083316;
        @StringRes public static final int stringId2132083317 = 2132083317;
        @StringRes public static final int stringId2132083318 = 2132083318;
        @StringRes public static final int stringId2132083319 = 2132083319;
        @StringRes public static final int stringId2132083320 = 2132083320;
        @StringRes public static final int stringId2132083321 = 2132083321;
        @StringRes public static final int stringId2132083322 = 2132083322;
        @StringRes public static final int stringId2132083323 = 2132083323;
        @StringRes public static final int stringId2132083324 = 2132083324;
        @StringRes public static final int stringId2132083325 = 2132083325;
        @StringRes public static final int stringId2132083326 = 2132083326;
        @StringRes public static final int stringId2132083327 = 2132083327;
        @StringRes public static final int stringId2132083328 = 2132083328;
        @StringRes public static final int stringId2132083329 = 2132083329;
        @StringRes public static final int stringId2132083330 = 2132083330;
        @StringRes public static final int stringId2132083331 = 2132083331;
        @StringRes public static final int stringId2132083332 = 2132083332;
        @StringRes public static final int stringId2132083333 = 2132083333;
        @StringRes public static final int stringId2132083334 = 2132083334;
        @StringRes public static final int stringId2132083335 = 2132083335;
        @StringRes public static final int stringId2132083336 = 2132083336;
        @StringRes public static final int stringId2132083337 = 2132083337;
        @StringRes public static final int stringId2132083338 = 2132083338;
        /**
         * Same layout: 2132083391 to 2132083416, then 2132083365 to 2132083390.
         */
        @StringRes public static final int stringId2132082701 = 2132082701;
        @StringRes public static final int stringId2132083391 = 2132083391;
        @StringRes public static final int stringId2132083392 = 2132083392;
        @StringRes public static final int stringId2132083393 = 2132083393;
        @StringRes public static final int stringId2132083394 = 2132083394;
        @StringRes public static final int stringId2132083395 = 2132083395;
        @StringRes public static final int stringId2132083396 = 2132083396;
        @StringRes public static final int stringId2132083397 = 2132083397;
        @StringRes public static final int stringId2132083398 = 2132083398;
        @StringRes public static final int stringId2132083399 = 2132083399;
        @StringRes public static final int stringId2132083400 = 2132083400;
        @StringRes public static final int stringId2132083401 = 2132083401;
        @StringRes public static final int stringId2132083402 = 2132083402;
        @StringRes public static final int stringId2132083403 = 2132083403;
        @StringRes public static final int stringId2132083404 = 2132083404;
        @StringRes public static final int stringId2132083405 = 2132083405;
        @StringRes public static final int stringId2132083406 = 2132083406;
        @StringRes public static final int stringId2132083407 = 2132083407;
        @StringRes public static final int stringId2132083408 = 2132083408;
        @StringRes public static final int stringId2132083409 = 2132083409;
        @StringRes public static final int stringId2132083410 = 2132083410;
        @StringRes public static final int stringId2132083411 = 2132083411;
        @StringRes public static final int stringId2132083412 = 2132083412;
        @StringRes public static final int stringId2132083413 = 2132083413;
        @StringRes public static final int stringId2132083414 = 2132083414;
        @StringRes public static final int stringId2132083415 = 2132083415;
        @StringRes public static final int stringId2132083416 = 2132083416;
        @StringRes public static final int stringId2132083365 = 2132083365;
        @StringRes public static final int stringId2132083366 = 2132083366;
        @StringRes public static final int stringId2132083367 = 2132083367;
        @StringRes public static final int stringId2132083368 = 2132083368;
        @StringRes public static final int stringId2132083369 = 2132083369;
        @StringRes public static final int stringId2132083370 = 2132083370;
        @StringRes public static final int stringId2132083371 = 2132083371;
        @StringRes public static final int stringId2132083372 = 2132083372;
        @StringRes public static final int stringId2132083373 = 2132083373;
        @StringRes public static final int stringId2132083374 = 2132083374;
        @StringRes public static final int stringId2132083375 = 2132083375;
        @StringRes public static final int stringId2132083376 = 2132083376;
        @StringRes public static final int stringId2132083377 = 2132083377;
        @StringRes public static final int stringId2132083378 = 2132083378;
        @StringRes public static final int stringId2132083379 = 2132083379;
        @StringRes public static final int stringId2132083380 = 2132083380;
        @StringRes public static final int stringId2132083381 = 2132083381;
        @StringRes public static final int stringId2132083382 = 2132083382;
        @StringRes public static final int stringId2132083383 = 2132083383;
        @StringRes public static final int stringId2132083384 = 2132083384;
        @StringRes public static final int stringId2132083385 = 2132083385;
        @StringRes public static final int stringId2132083386 = 2132083386;
        @StringRes public static final int stringId2132083387 = 2132083387;
        @StringRes public static final int stringId2132083388 = 2132083388;
        @StringRes public static final int stringId2132083389 = 2132083389;
        @StringRes public static final int stringId2132083390 = 2132083390;
        /**
         * Same layout: 2132083443 to 2132083468, then 2132083417 to 2132083442.
         */
        @StringRes public static final int stringId2132082702 = 2132082702;
        @StringRes public static final int stringId2132083443 = 2132083443;
        @StringRes public static final int stringId2132083444 = 2132083444;
        @StringRes public static final int stringId2132083445 = 2132083445;
        @StringRes public static final int stringId2132083446 = 2132083446;
        @StringRes public static final int stringId2132083447 = 2132083447;
        @StringRes public static final int stringId2132083448 = 2132083448;
        @StringRes public static final int stringId2132083449 = 2132083449;
        @StringRes public static final int stringId2132083450 = 2132083450;
        @StringRes public static final int stringId2132083451 = 2132083451;
        @StringRes public static final int stringId2132083452 = 2132083452;
        @StringRes public static final int stringId2132083453 = 2132083453;
        @StringRes public static final int stringId2132083454 = 2132083454;
        @StringRes public static final int stringId2132083455 = 2132083455;
        @StringRes public static final int stringId2132083456 = 2132083456;
        @StringRes public static final int stringId2132083457 = 2132083457;
        @StringRes public static final int stringId2132083458 = 2132083458;
        @StringRes public static final int stringId2132083459 = 2132083459;
        @StringRes public static final int stringId2132083460 = 2132083460;
        @StringRes public static final int stringId2132083461 = 2132083461;
        @StringRes public static final int stringId2132083462 = 2132083462;
        @StringRes public static final int stringId2132083463 = 2132083463;
        @StringRes public static final int stringId2132083464 = 2132083464;
        @StringRes public static final int stringId2132083465 = 2132083465;
        @StringRes public static final int stringId2132083466 = 2132083466;
        @StringRes public static final int stringId2132083467 = 2132083467;
        @StringRes public static final int stringId2132083468 = 2132083468;
        @StringRes public static final int stringId2132083417 = 2132083417;
        @StringRes public static final int stringId2132083418 = 2132083418;
        @StringRes public static final int stringId2132083419 = 2132083419;
        @StringRes public static final int stringId2132083420 = 2132083420;
        @StringRes public static final int stringId2132083421 = 2132083421;
        @StringRes public static final int stringId2132083422 = 2132083422;
        @StringRes public static final int stringId2132083423 = 2132083423;
        @StringRes public static final int stringId2132083424 = 2132083424;
        @StringRes public static final int stringId2132083425 = 2132083425;
        @StringRes public static final int stringId2132083426 = 2132083426;
        @StringRes public static final int stringId2132083427 = 2132083427;
        @StringRes public static final int stringId2132083428 = 2132083428;
        @StringRes public static final int stringId2132083429 = 2132083429;
        @StringRes public static final int stringId2132083430 = 2132083430;
        @StringRes public static final int stringId2132083431 = 2132083431;
        @StringRes public static final int stringId2132083432 = 2132083432;
        @StringRes public static final int stringId2132083433 = 2132083433;
        @StringRes public static final int stringId2132083434 = 2132083434;
        @StringRes public static final int stringId2132083435 = 2132083435;
        @StringRes public static final int stringId2132083436 = 2132083436;
        @StringRes public static final int stringId2132083437 = 2132083437;
        @StringRes public static final int stringId2132083438 = 2132083438;
        @StringRes public static final int stringId2132083439 = 2132083439;
        @StringRes public static final int stringId2132083440 = 2132083440;
        @StringRes public static final int stringId2132083441 = 2132083441;
        @StringRes public static final int stringId2132083442 = 2132083442;
        /**
         * Final block. Its first run, 2132083495 to 2132083520, has the usual 26 entries.
         */
        @StringRes public static final int stringId2132082703 = 2132082703;
        @StringRes public static final int stringId2132083495 = 2132083495;
        @StringRes public static final int stringId2132083496 = 2132083496;
        @StringRes public static final int stringId2132083497 = 2132083497;
        @StringRes public static final int stringId2132083498 = 2132083498;
        @StringRes public static final int stringId2132083499 = 2132083499;
        @StringRes public static final int stringId2132083500 = 2132083500;
        @StringRes public static final int stringId2132083501 = 2132083501;
        @StringRes public static final int stringId2132083502 = 2132083502;
        @StringRes public static final int stringId2132083503 = 2132083503;
        @StringRes public static final int stringId2132083504 = 2132083504;
        @StringRes public static final int stringId2132083505 = 2132083505;
        @StringRes public static final int stringId2132083506 = 2132083506;
        @StringRes public static final int stringId2132083507 = 2132083507;
        @StringRes public static final int stringId2132083508 = 2132083508;
        @StringRes public static final int stringId2132083509 = 2132083509;
        @StringRes public static final int stringId2132083510 = 2132083510;
        @StringRes public static final int stringId2132083511 = 2132083511;
        @StringRes public static final int stringId2132083512 = 2132083512;
        @StringRes public static final int stringId2132083513 = 2132083513;
        @StringRes public static final int stringId2132083514 = 2132083514;
        @StringRes public static final int stringId2132083515 = 2132083515;
        @StringRes public static final int stringId2132083516 = 2132083516;
        @StringRes public static final int stringId2132083517 = 2132083517;
        @StringRes public static final int stringId2132083518 = 2132083518;
        @StringRes public static final int stringId2132083519 = 2132083519;
        @StringRes public static final int stringId2132083520 = 2132083520;
        /**
         * This run starts at 2132083469, 26 below 2132083495 as in the other blocks. It stops at
         * 2132083479, which is 11 entries rather than 26. So 2132083480 to 2132083494 have no
         * constant in this class. Adding 1 to the last id does not give a declared field.
         */
        @StringRes public static final int stringId2132083469 = 2132083469;
        @StringRes public static final int stringId2132083470 = 2132083470;
        @StringRes public static final int stringId2132083471 = 2132083471;
        @StringRes public static final int stringId2132083472 = 2132083472;
        @StringRes public static final int stringId2132083473 = 2132083473;
        @StringRes public static final int stringId2132083474 = 2132083474;
        @StringRes public static final int stringId2132083475 = 2132083475;
        @StringRes public static final int stringId2132083476 = 2132083476;
        @StringRes public static final int stringId2132083477 = 2132083477;
        @StringRes public static final int stringId2132083478 = 2132083478;
        @StringRes public static final int stringId2132083479 = 2132083479;

    /**
     * String ids come in separate runs with gaps between them. They are 2132082695–2132082696,
     * then 2132082704–2132082714, then 2132083480–2132083494, and then one unbroken run from
     * 2132083521 to 2132083839. Passing any of them to Resources.getString throws
     * Resources.NotFoundException when the id is not present in the resource table.
     */


        /**
         * As with resId2131492870, the name repeats the value. Renaming and re-valuing must go
         * together.
         */


        /**
         * stringResP through stringResZ are 11 consecutive values, from 2132082704 to 2132082714.
         * They start 8 above stringId2132082696, so the 7 values in between are not declared here.
         */
        @StringRes
        public static final int stringResP = 2132082704;
        @StringRes
        public static final int stringResQ = 2132082705;
        @StringRes
        public static final int stringResR = 2132082706;
        @StringRes
        public static final int stringResS = 2132082707;
        @StringRes
        public static final int stringResT = 2132082708;
        @StringRes
        public static final int stringResU = 2132082709;
        @StringRes
        public static final int stringResV = 2132082710;
        @StringRes
        public static final int stringResW = 2132082711;
        @StringRes
        public static final int stringResX = 2132082712;
        @StringRes
        public static final int stringResY = 2132082713;
        @StringRes
        public static final int stringResZ = 2132082714;

        /**
         * stringResOl through stringResOz are 15 consecutive values, from 2132083480 to
         * 2132083494. stringResPa comes 27 higher, at 2132083521, so nothing in between is
         * declared here.
         */
        @StringRes
        public static final int stringResOl = 2132083480;
        @StringRes
        public static final int stringResOm = 2132083481;
        @StringRes
        public static final int stringResOn = 2132083482;
        @StringRes
        public static final int stringResOo = 2132083483;
        @StringRes
        public static final int stringResOp = 2132083484;
        @StringRes
        public static final int stringResOq = 2132083485;
        @StringRes
        public static final int stringResOr = 2132083486;
        @StringRes
        public static final int stringResOs = 2132083487;
        @StringRes
        public static final int stringResOt = 2132083488;
        @StringRes
        public static final int stringResOu = 2132083489;
        @StringRes
        public static final int stringResOv = 2132083490;
        @StringRes
        public static final int stringResOw = 2132083491;
        @StringRes
        public static final int stringResOx = 2132083492;
        @StringRes
        public static final int stringResOy = 2132083493;
        @StringRes
        public static final int stringResOz = 2132083494;

        /**
         * From here through stringResVg the values run without a gap: 319 ids from 2132083521 to
         * 2132083839. Each two-letter block covers a–z and then A–Z, which is 52 values. For
         * example, stringResPa is 2132083521, stringResPA is Pa + 26 = 2132083547, and stringResPZ
         * is Pa + 51 = 2132083572. Java names are case-sensitive, so stringResPa and stringResPA
         * are different fields with different ids. Take care to use the right letter case when
         * referencing them.
         */
        @StringRes
        public static final int stringResPa = 2132083521;
        @StringRes
        public static final int stringResPb = 2132083522;
        @StringRes
        public static final int stringResPc = 2132083523;
        @StringRes
        public static final int stringResPd = 2132083524;
        @StringRes
        public static final int stringResPe = 2132083525;
        @StringRes
        public static final int stringResPf = 2132083526;
        @StringRes
        public static final int stringResPg = 2132083527;
        @StringRes
        public static final int stringResPh = 2132083528;
        @StringRes
        public static final int stringResPi = 2132083529;
        @StringRes
        public static final int stringResPj = 2132083530;
        @StringRes
        public static final int stringResPk = 2132083531;
        @StringRes
        public static final int stringResPl = 2132083532;
        @StringRes
        public static final int stringResPm = 2132083533;
        @StringRes
        public static final int stringResPn = 2132083534;
        @StringRes
        public static final int stringResPo = 2132083535;
        @StringRes
        public static final int stringResPp = 2132083536;
        @StringRes
        public static final int stringResPq = 2132083537;
        @StringRes
        public static final int stringResPr = 2132083538;
        @StringRes
        public static final int stringResPs = 2132083539;
        @StringRes
        public static final int stringResPt = 2132083540;
        @StringRes
        public static final int stringResPu = 2132083541;
        @StringRes
        public static final int stringResPv = 2132083542;
        @StringRes
        public static final int stringResPw = 2132083543;
        @StringRes
        public static final int stringResPx = 2132083544;
        @StringRes
        public static final int stringResPy = 2132083545;
        @StringRes
        public static final int stringResPz = 2132083546;
        @StringRes
        public static final int stringResPA = 2132083547;
        @StringRes
        public static final int stringResPB = 2132083548;
        @StringRes
        public static final int stringResPC = 2132083549;
        @StringRes
        public static final int stringResPD = 2132083550;
        @StringRes
        public static final int stringResPE = 2132083551;
        @StringRes
        public static final int stringResPF = 2132083552;
        @StringRes
        public static final int stringResPG = 2132083553;
        @StringRes
        public static final int stringResPH = 2132083554;
        @StringRes
        public static final int stringResPI = 2132083555;
        @StringRes
        public static final int stringResPJ = 2132083556;
        @StringRes
        public static final int stringResPK = 2132083557;
        @StringRes
        public static final int stringResPL = 2132083558;
        @StringRes
        public static final int stringResPM = 2132083559;
        @StringRes
        public static final int stringResPN = 2132083560;
        @StringRes
        public static final int stringResPO = 2132083561;
        @StringRes
        public static final int stringResPP = 2132083562;
        @StringRes
        public static final int stringResPQ = 2132083563;
        @StringRes
        public static final int stringResPR = 2132083564;
        @StringRes
        public static final int stringResPS = 2132083565;
        @StringRes
        public static final int stringResPT = 2132083566;
        @StringRes
        public static final int stringResPU = 2132083567;
        @StringRes
        public static final int stringResPV = 2132083568;
        @StringRes
        public static final int stringResPW = 2132083569;
        @StringRes
        public static final int stringResPX = 2132083570;
        @StringRes
        public static final int stringResPY = 2132083571;
        @StringRes
        public static final int stringResPZ = 2132083572;

        /**
         * stringResQa is one above stringResPZ (2132083572 + 1). The Q block ends at stringResQZ,
         * 2132083624.
         */
        @StringRes
        public static final int stringResQa = 2132083573;
        @StringRes
        public static final int stringResQb = 2132083574;
        @StringRes
        public static final int stringResQc = 2132083575;
        @StringRes
        public static final int stringResQd = 2132083576;
        @StringRes
        public static final int stringResQe = 2132083577;
        @StringRes
        public static final int stringResQf = 2132083578;
        @StringRes
        public static final int stringResQg = 2132083579;
        @StringRes
        public static final int stringResQh = 2132083580;
        @StringRes
        public static final int stringResQi = 2132083581;
        @StringRes
        public static final int stringResQj = 2132083582;
        @StringRes
        public static final int stringResQk = 2132083583;
        @StringRes
        public static final int stringResQl = 2132083584;
        @StringRes
        public static final int stringResQm = 2132083585;
        @StringRes
        public static final int stringResQn = 2132083586;
        @StringRes
        public static final int stringResQo = 2132083587;
        @StringRes
        public static final int stringResQp = 2132083588;
        @StringRes
        public static final int stringResQq = 2132083589;
        @StringRes
        public static final int stringResQr = 2132083590;
        @StringRes
        public static final int stringResQs = 2132083591;
        @StringRes
        public static final int stringResQt = 2132083592;
        @StringRes
        public static final int stringResQu = 2132083593;
        @StringRes
        public static final int stringResQv = 2132083594;
        @StringRes
        public static final int stringResQw = 2132083595;
        @StringRes
        public static final int stringResQx = 2132083596;
        @StringRes
        public static final int stringResQy = 2132083597;
        @StringRes
        public static final int stringResQz = 2132083598;
        @StringRes
        public static final int stringResQA = 2132083599;
        @StringRes
        public static final int stringResQB = 2132083600;
        @StringRes
        public static final int stringResQC = 2132083601;
        @StringRes
        public static final int stringResQD = 2132083602;
        @StringRes
        public static final int stringResQE = 2132083603;
        @StringRes
        public static final int stringResQF = 2132083604;
        @StringRes
        public static final int stringResQG = 2132083605;
        @StringRes
        public static final int stringResQH = 2132083606;
        @StringRes
        public static final int stringResQI = 2132083607;
        @StringRes
        public static final int stringResQJ = 2132083608;
        @StringRes
        public static final int stringResQK = 2132083609;
        @StringRes
        public static final int stringResQL = 2132083610;
        @StringRes
        public static final int stringResQM = 2132083611;
        @StringRes
        public static final int stringResQN = 2132083612;
        @StringRes
        public static final int stringResQO = 2132083613;
        @StringRes
        public static final int stringResQP = 2132083614;
        @StringRes
        public static final int stringResQQ = 2132083615;
        @StringRes
        public static final int stringResQR = 2132083616;
        @StringRes
        public static final int stringResQS = 2132083617;
        @StringRes
        public static final int stringResQT = 2132083618;
        @StringRes
        public static final int stringResQU = 2132083619;
        @StringRes
        public static final int stringResQV = 2132083620;
        @StringRes
        public static final int stringResQW = 2132083621;
        @StringRes
        public static final int stringResQX = 2132083622;
        @StringRes
        public static final int stringResQY = 2132083623;
        @StringRes
        public static final int stringResQZ = 2132083624;

        /**
         * The R block continues directly from stringResQZ and spans 2132083625 to 2132083676.
         */
        @StringRes
        public static final int stringResRa = 2132083625;
        @StringRes
        public static final int stringResRb = 2132083626;
        @StringRes
        public static final int stringResRc = 2132083627;
        @StringRes
        public static final int stringResRd = 2132083628;
        @StringRes
        public static final int stringResRe = 2132083629;
        @StringRes
        public static final int stringResRf = 2132083630;
        @StringRes
        public static final int stringResRg = 2132083631;
        @StringRes
        public static final int stringResRh = 2132083632;
        @StringRes
        public static final int stringResRi = 2132083633;
        @StringRes
        public static final int stringResRj = 2132083634;
        @StringRes
        public static final int stringResRk = 2132083635;
        @StringRes
        public static final int stringResRl = 2132083636;
        @StringRes
        public static final int stringResRm = 2132083637;
        @StringRes
        public static final int stringResRn = 2132083638;
        @StringRes
        public static final int stringResRo = 2132083639;
        @StringRes
        public static final int stringResRp = 2132083640;
        @StringRes
        public static final int stringResRq = 2132083641;
        @StringRes
        public static final int stringResRr = 2132083642;
        @StringRes
        public static final int stringResRs = 2132083643;
        @StringRes
        public static final int stringResRt = 2132083644;
        @StringRes
        public static final int stringResRu = 2132083645;
        @StringRes
        public static final int stringResRv = 2132083646;
        @StringRes
        public static final int stringResRw = 2132083647;
        @StringRes
        public static final int stringResRx = 2132083648;
        @StringRes
        public static final int stringResRy = 2132083649;
        @StringRes
        public static final int stringResRz = 2132083650;
        @StringRes
        public static final int stringResRA = 2132083651;
        @StringRes
        public static final int stringResRB = 2132083652;
        @StringRes
        public static final int stringResRC = 2132083653;
        @StringRes
        public static final int stringResRD = 2132083654;
        @StringRes
        public static final int stringResRE = 2132083655;
        @StringRes
        public static final int stringResRF = 2132083656;
        @StringRes
        public static final int stringResRG = 2132083657;
        @StringRes
        public static final int stringResRH = 2132083658;
        @StringRes
        public static final int stringResRI = 2132083659;
        @StringRes
        public static final int stringResRJ = 2132083660;
        @StringRes
        public static final int stringResRK = 2132083661;
        @StringRes
        public static final int stringResRL = 2132083662;
        @StringRes
        public static final int stringResRM = 2132083663;
        @StringRes
        public static final int stringResRN = 2132083664;
        @StringRes
        public static final int stringResRO = 2132083665;
        @StringRes
        public static final int stringResRP = 2132083666;
        @StringRes
        public static final int stringResRQ = 2132083667;
        @StringRes
        public static final int stringResRR = 2132083668;
        @StringRes
        public static final int stringResRS = 2132083669;
        @StringRes
        public static final int stringResRT = 2132083670;
        @StringRes
        public static final int stringResRU = 2132083671;
        @StringRes
        public static final int stringResRV = 2132083672;
        @StringRes
        public static final int stringResRW = 2132083673;
        @StringRes
        public static final int stringResRX = 2132083674;
        @StringRes
        public static final int stringResRY = 2132083675;
        @StringRes
        public static final int stringResRZ = 2132083676;

        /**
         * The S block spans 2132083677 to 2132083728.
         */
        @StringRes
        public static final int stringResSa = 2132083677;
        @StringRes
        public static final int stringResSb = 2132083678;
        @StringRes
        public static final int stringResSc = 2132083679;
        @StringRes
        public static final int stringResSd = 2132083680;
        @StringRes
        public static final int stringResSe = 2132083681;
        @StringRes
        public static final int stringResSf = 2132083682;
        @StringRes
        public static final int stringResSg = 2132083683;
        @StringRes
        public static final int stringResSh = 2132083684;
        @StringRes
        public static final int stringResSi = 2132083685;
        @StringRes
        public static final int stringResSj = 2132083686;
        @StringRes
        public static final int stringResSk = 2132083687;
        @StringRes
        public static final int stringResSl = 2132083688;
        @StringRes
        public static final int stringResSm = 2132083689;
        @StringRes
        public static final int stringResSn = 2132083690;
        @StringRes
        public static final int stringResSo = 2132083691;
        @StringRes
        public static final int stringResSp = 2132083692;
        @StringRes
        public static final int stringResSq = 2132083693;
        @StringRes
        public static final int stringResSr = 2132083694;
        @StringRes
        public static final int stringResSs = 2132083695;
        @StringRes
        public static final int stringResSt = 2132083696;
        @StringRes
        public static final int stringResSu = 2132083697;
        @StringRes
        public static final int stringResSv = 2132083698;
        @StringRes
        public static final int stringResSw = 2132083699;
        @StringRes
        public static final int stringResSx = 2132083700;
        @StringRes
        public static final int stringResSy = 2132083701;
        @StringRes
        public static final int stringResSz = 2132083702;
        @StringRes
        public static final int stringResSA = 2132083703;
        @StringRes
        public static final int stringResSB = 2132083704;
        @StringRes
        public static final int stringResSC = 2132083705;
        @StringRes
        public static final int stringResSD = 2132083706;
        @StringRes
        public static final int stringResSE = 2132083707;
        @StringRes
        public static final int stringResSF = 2132083708;
        @StringRes
        public static final int stringResSG = 2132083709;
        @StringRes
        public static final int stringResSH = 2132083710;
        @StringRes
        public static final int stringResSI = 2132083711;
        @StringRes
        public static final int stringResSJ = 2132083712;
        @StringRes
        public static final int stringResSK = 2132083713;
        @StringRes
        public static final int stringResSL = 2132083714;
        @StringRes
        public static final int stringResSM = 2132083715;
        @StringRes
        public static final int stringResSN = 2132083716;
        @StringRes
        public static final int stringResSO = 2132083717;
        @StringRes
        public static final int stringResSP = 2132083718;
        @StringRes
        public static final int stringResSQ = 2132083719;
        @StringRes
        public static final int stringResSR = 2132083720;
        @StringRes
        public static final int stringResSS = 2132083721;
        @StringRes
        public static final int stringResST = 2132083722;
        @StringRes
        public static final int stringResSU = 2132083723;
        @StringRes
        public static final int stringResSV = 2132083724;
        @StringRes
        public static final int stringResSW = 2132083725;
        @StringRes
        public static final int stringResSX = 2132083726;
        @StringRes
        public static final int stringResSY = 2132083727;
        @StringRes
        public static final int stringResSZ = 2132083728;

        /**
         * The T block spans 2132083729 to 2132083780.
         */
        @StringRes
        public static final int stringResTa = 2132083729;
        @StringRes
        public static final int stringResTb = 2132083730;
        @StringRes
        public static final int stringResTc = 2132083731;
        @StringRes
        public static final int stringResTd = 2132083732;
        @StringRes
        public static final int stringResTe = 2132083733;
        @StringRes
        public static final int stringResTf = 2132083734;
        @StringRes
        public static final int stringResTg = 2132083735;
        @StringRes
        public static final int stringResTh = 2132083736;
        @StringRes
        public static final int stringResTi = 2132083737;
        @StringRes
        public static final int stringResTj = 2132083738;
        @StringRes
        public static final int stringResTk = 2132083739;
        @StringRes
        public static final int stringResTl = 2132083740;
        @StringRes
        public static final int stringResTm = 2132083741;
        @StringRes
        public static final int stringResTn = 2132083742;
        @StringRes
        public static final int stringResTo = 2132083743;
        @StringRes
        public static final int stringResTp = 2132083744;
        @StringRes
        public static final int stringResTq = 2132083745;
        @StringRes
        public static final int stringResTr = 2132083746;
        @StringRes
        public static final int stringResTs = 2132083747;
        @StringRes
        public static final int stringResTt = 2132083748;
        @StringRes
        public static final int stringResTu = 2132083749;
        @StringRes
        public static final int stringResTv = 2132083750;
        @StringRes
        public static final int stringResTw = 2132083751;
        @StringRes
        public static final int stringResTx = 2132083752;
        @StringRes
        public static final int stringResTy = 2132083753;
        @StringRes
        public static final int stringResTz = 2132083754;
        @StringRes
        public static final int stringResTA = 2132083755;
        @StringRes
        public static final int stringResTB = 2132083756;
        @StringRes
        public static final int stringResTC = 2132083757;
        @StringRes
        public static final int stringResTD = 2132083758;
        @StringRes
        public static final int stringResTE = 2132083759;
        @StringRes
        public static final int stringResTF = 2132083760;
        @StringRes
        public static final int stringResTG = 2132083761;
        @StringRes
        public static final int stringResTH = 2132083762;
        @StringRes
        public static final int stringResTI = 2132083763;
        @StringRes
        public static final int stringResTJ = 2132083764;
        @StringRes
        public static final int stringResTK = 2132083765;
        @StringRes
        public static final int stringResTL = 2132083766;
        @StringRes
        public static final int stringResTM = 2132083767;
        @StringRes
        public static final int stringResTN = 2132083768;
        @StringRes
        public static final int stringResTO = 2132083769;
        @StringRes
        public static final int stringResTP = 2132083770;
        @StringRes
        public static final int stringResTQ = 2132083771;
        @StringRes
        public static final int stringResTR = 2132083772;
        @StringRes
        public static final int stringResTS = 2132083773;
        @StringRes
        public static final int stringResTT = 2132083774;
        @StringRes
        public static final int stringResTU = 2132083775;
        @StringRes
        public static final int stringResTV = 2132083776;
        @StringRes
        public static final int stringResTW = 2132083777;
        @StringRes
        public static final int stringResTX = 2132083778;
        @StringRes
        public static final int stringResTY = 2132083779;
        @StringRes
        public static final int stringResTZ = 2132083780;

        /**
         * The U block spans 2132083781 to 2132083832.
         */
        @StringRes
        public static final int stringResUa = 2132083781;
        @StringRes
        public static final int stringResUb = 2132083782;
        @StringRes
        public static final int stringResUc = 2132083783;
        @StringRes
        public static final int stringResUd = 2132083784;
        @StringRes
        public static final int stringResUe = 2132083785;
        @StringRes
        public static final int stringResUf = 2132083786;
        @StringRes
        public static final int stringResUg = 2132083787;
        @StringRes
        public static final int stringResUh = 2132083788;
        @StringRes
        public static final int stringResUi = 2132083789;
        @StringRes
        public static final int stringResUj = 2132083790;
        @StringRes
        public static final int stringResUk = 2132083791;
        @StringRes
        public static final int stringResUl = 2132083792;
        @StringRes
        public static final int stringResUm = 2132083793;
        @StringRes
        public static final int stringResUn = 2132083794;
        @StringRes
        public static final int stringResUo = 2132083795;
        @StringRes
        public static final int stringResUp = 2132083796;
        @StringRes
        public static final int stringResUq = 2132083797;
        @StringRes
        public static final int stringResUr = 2132083798;
        @StringRes
        public static final int stringResUs = 2132083799;
        @StringRes
        public static final int stringResUt = 2132083800;
        @StringRes
        public static final int stringResUu = 2132083801;
        @StringRes
        public static final int stringResUv = 2132083802;
        @StringRes
        public static final int stringResUw = 2132083803;
        @StringRes
        public static final int stringResUx = 2132083804;
        @StringRes
        public static final int stringResUy = 2132083805;
        @StringRes
        public static final int stringResUz = 2132083806;
        @StringRes
        public static final int stringResUA = 2132083807;
        @StringRes
        public static final int stringResUB = 2132083808;
        @StringRes
        public static final int stringResUC = 2132083809;
        @StringRes
        public static final int stringResUD = 2132083810;
        @StringRes
        public static final int stringResUE = 2132083811;
        @StringRes
        public static final int stringResUF = 2132083812;
        @StringRes
        public static final int stringResUG = 2132083813;
        @StringRes
        public static final int stringResUH = 2132083814;
        @StringRes
        public static final int stringResUI = 2132083815;
        @StringRes
        public static final int stringResUJ = 2132083816;
        @StringRes
        public static final int stringResUK = 2132083817;
        @StringRes
        public static final int stringResUL = 2132083818;
        @StringRes
        public static final int stringResUM = 2132083819;
        @StringRes
        public static final int stringResUN = 2132083820;
        @StringRes
        public static final int stringResUO = 2132083821;
        @StringRes
        public static final int stringResUP = 2132083822;
        @StringRes
        public static final int stringResUQ = 2132083823;
        @StringRes
        public static final int stringResUR = 2132083824;
        @StringRes
        public static final int stringResUS = 2132083825;
        @StringRes
        public static final int stringResUT = 2132083826;
        @StringRes
        public static final int stringResUU = 2132083827;
        @StringRes
        public static final int stringResUV = 2132083828;
        @StringRes
        public static final int stringResUW = 2132083829;
        @StringRes
        public static final int stringResUX = 2132083830;
        @StringRes
        public static final int stringResUY = 2132083831;
        @StringRes
        public static final int stringResUZ = 2132083832;
        /**
         * Only Va through Vg exist in this block, 7 values from 2132083833 to 2132083839.
         * stringResVg holds the highest string id in this class.
         */
        @StringRes
        public static final int stringResVa = 2132083833;
        @StringRes
        public static final int stringResVb = 2132083834;
        @StringRes
        public static final int stringResVc = 2132083835;
        @StringRes
        public static final int stringResVd = 2132083836;
        @StringRes
        public static final int stringResVe = 2132083837;
        @StringRes
        public static final int stringResVf = 2132083838;
        @StringRes
        public static final int stringResVg = 2132083839;

        /**
         * This is an explicit public no-argument constructor. As in IntegerIds, creating an
         * instance does nothing except make the single call below.
         */
        public StringIds() {
            // This is the only statement here, and its return value is ignored. The pair 3145 and
            // 20308 differs from the pair that IntegerIds passes (3144 and 20307), so the two
            // constructors are not copies of each other.
            InstantFixClassMap.get(3145, 20308);
        }
    }

    /**
     * Every field in these classes is a compile-time constant, so javac copies the value into each
     * class that reads it. A changed value therefore reaches a caller only after that caller is
     * recompiled. Because they are constant expressions, they can also be used as switch case
     * labels. They are literals rather than references to a generated R class. They stay correct
     * only while the resource compiler keeps assigning these exact ids. If an id is stale,
     * findViewById returns null or returns a view other than the intended one.
     */
    public static final class IdConstants {

        /**
         * The name spells out its own value, 2131492870. If the value ever changes, rename the
         * field as well, or the name will point at a different number than the field holds. The
         * value lies between viewIdLower (2131492865) and viewIdA (2131492891), outside the
         * lettered run.
         */
        @IdRes
        public static final int resId2131492870 = 2131492870;

        /**
         * This id sits apart from the lettered run: viewIdA is 26 above it (2131492891 −
         * 2131492865).
         */
        @IdRes
        public static final int viewIdLower = 2131492865;
        @IdRes
        public static final int viewIdA=2131492891;
        @IdRes
        public static final int viewIdB=2131492892;
        @IdRes
        public static final int viewIdC=2131492893;
        @IdRes
        public static final int viewIdD=2131492894;
        @IdRes
        public static final int viewIdE=2131492895;
        @IdRes
        public static final int viewIdFUpper=2131492896;
        @IdRes
        public static final int viewIdG=2131492897;
        @IdRes
        public static final int viewIdH=2131492898;
        @IdRes
        public static final int viewIdI=2131492899;
        @IdRes
        public static final int viewIdJ=2131492900;
        @IdRes
        public static final int viewIdK=2131492901;
        @IdRes
        public static final int viewIdL=2131492902;
        @IdRes
        public static final int viewIdM=2131492903;
        @IdRes
        public static final int viewIdN=2131492904;
        @IdRes
        public static final int viewIdO=2131492905;
        @IdRes
        public static final int viewIdP=2131492906;
        @IdRes
        public static final int viewIdQ=2131492907;
        @IdRes
        public static final int viewIdR=2131492908;
        @IdRes
        public static final int viewIdS=2131492909;
        @IdRes
        public static final int viewIdT=2131492910;
        @IdRes
        public static final int viewIdU=2131492911;
        @IdRes
        public static final int viewIdV=2131492912;
        @IdRes
        public static final int viewIdW=2131492913;
        @IdRes
        public static final int viewIdX=2131492914;
        @IdRes
        public static final int viewIdY=2131492915;
        @IdRes
        public static final int viewIdZ=2131492916;

    /**
     * A static nested class, so callers need no ResourceIds instance to read these fields. Every
     * field here is a static final int set from a literal, which makes it a compile-time constant.
     * Because of that, javac copies the number into each class that reads it. If a value is edited
     * here, classes already compiled against the old value keep the old number until they are
     * recompiled as well. These fields can also be used as switch case labels and as annotation
     * arguments.
     */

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

    //annotation定义了ID类型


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

    /**
     * There are 24 consecutive values here, integerResA 2131558401 through integerResX 2131558424,
     * so integerResX − integerResA = 23. Passing one of them to Resources.getInteger throws
     * Resources.NotFoundException when no integer resource with that id exists.
     */
    public static final class IntegerIds {

        @IntegerRes
        public static final int integerResA = 2131558401;
        @IntegerRes
        public static final int integerResB = 2131558402;
        @IntegerRes
        public static final int integerResC = 2131558403;
        @IntegerRes
        public static final int integerResD = 2131558404;
        @IntegerRes
        public static final int integerResE = 2131558405;
        @IntegerRes
        public static final int integerResF = 2131558406;
        @IntegerRes
        public static final int integerResG = 2131558407;
        @IntegerRes
        public static final int integerResH = 2131558408;
        @IntegerRes
        public static final int integerResI = 2131558409;
        @IntegerRes
        public static final int integerResJ = 2131558410;
        @IntegerRes
        public static final int integerResK = 2131558411;
        @IntegerRes
        public static final int integerResL = 2131558412;
        @IntegerRes
        public static final int integerResM = 2131558413;
        @IntegerRes
        public static final int integerResN = 2131558414;
        @IntegerRes
        public static final int integerResO = 2131558415;
        @IntegerRes
        public static final int integerResP = 2131558416;
        @IntegerRes
        public static final int integerResQ = 2131558417;
        @IntegerRes
        public static final int integerResR = 2131558418;
        @IntegerRes
        public static final int integerResS = 2131558419;
        @IntegerRes
        public static final int integerResT = 2131558420;
        @IntegerRes
        public static final int integerResU = 2131558421;
        @IntegerRes
        public static final int integerResV = 2131558422;
        @IntegerRes
        public static final int integerResW = 2131558423;
        @IntegerRes
        public static final int integerResX = 2131558424;

        /**
         * This is an explicit public no-argument constructor. IdConstants and ResourceIds declare
         * none, so they get the implicit one, which makes no InstantFixClassMap call. Every field
         * is static, so an instance carries no state.
         */
        public IntegerIds() {
            // This is the constructor's only statement, and whatever InstantFixClassMap.get
            // returns is discarded. Each class passes its own pair of arguments: this one passes
            // 3144 and 20307, and StringIds passes 3145 and 20308.
            InstantFixClassMap.get(3144, 20307);
        }
    }

    /**
     * Every field is public static final with a literal value, so each can serve as a case label
     * in a switch on a view id. A switch on these stops compiling if a field loses final or gets a
     * non-constant initializer. Two labels with the same value in one switch also fail to compile,
     * and no two fields here share a value, so keep new entries distinct.
     */
    public static final class id {
        @IdRes
        public static final int resId2131492870 = 2131492870;
        @IdRes
        public static final int resId2131492871 = 2131492871;
        /**
         * Values fall into two ranges, 2131492870 to 2131492880 and 2131493289 to 2131493735.
         * Fields are not in numeric order, and their position never affects any value, since
         * callers only use the numbers. A new entry can go anywhere in the class.
         */
        @IdRes
        public static final int resId2131493289 = 2131493289;
        @IdRes
        public static final int resId2131493290 = 2131493290;
        @IdRes
        public static final int resId2131493291 = 2131493291;
        @IdRes
        public static final int resId2131493292 = 2131493292;
        @IdRes
        public static final int resId2131493293 = 2131493293;
        @IdRes
        public static final int resId2131493294 = 2131493294;
        @IdRes
        public static final int resId2131493295 = 2131493295;
        @IdRes
        public static final int resId2131493296 = 2131493296;
        @IdRes
        public static final int resId2131493297 = 2131493297;
        @IdRes
        public static final int resId2131493298 = 2131493298;
        @IdRes
        public static final int resId2131493299 = 2131493299;
        @IdRes
        public static final int resId2131493300 = 2131493300;
        @IdRes
        public static final int resId2131493301 = 2131493301;
        @IdRes
        public static final int resId2131493302 = 2131493302;
        @IdRes
        public static final int resId2131493303 = 2131493303;
        @IdRes
        public static final int resId2131493304 = 2131493304;
        @IdRes
        public static final int resId2131493305 = 2131493305;
        @IdRes
        public static final int resId2131493306 = 2131493306;
        /**
         * From here the class follows one pattern: a single entry from the low range, then a run
         * of 26 consecutive values, then the 26 values just below that run. For example,
         * resId2131492873 is followed by 2131493359 through 2131493384 (2131493384 - 2131493359 +
         * 1 = 26), and then by 2131493333 through 2131493358.
         */
        @IdRes
        public static final int resId2131492873 = 2131492873;
        @IdRes
        public static final int resId2131493359 = 2131493359;
        @IdRes
        public static final int resId2131493360 = 2131493360;
        @IdRes
        public static final int resId2131493361 = 2131493361;
        @IdRes
        public static final int resId2131493362 = 2131493362;
        @IdRes
        public static final int resId2131493363 = 2131493363;
        @IdRes
        public static final int resId2131493364 = 2131493364;
        @IdRes
        public static final int resId2131493365 = 2131493365;
        @IdRes
        public static final int resId2131493366 = 2131493366;
        @IdRes
        public static final int resId2131493367 = 2131493367;
        @IdRes
        public static final int resId2131493368 = 2131493368;
        @IdRes
        public static final int resId2131493369 = 2131493369;
        @IdRes
        public static final int resId2131493370 = 2131493370;
        @IdRes
        public static final int resId2131493371 = 2131493371;
        @IdRes
        public static final int resId2131493372 = 2131493372;
        @IdRes
        public static final int resId2131493373 = 2131493373;
        @IdRes
        public static final int resId2131493374 = 2131493374;
        @IdRes
        public static final int resId2131493375 = 2131493375;
        @IdRes
        public static final int resId2131493376 = 2131493376;
        @IdRes
        public static final int resId2131493377 = 2131493377;
        @IdRes
        public static final int resId2131493378 = 2131493378;
        @IdRes
        public static final int resId2131493379 = 2131493379;
        @IdRes
        public static final int resId2131493380 = 2131493380;
        @IdRes
        public static final int resId2131493381 = 2131493381;
        @IdRes
        public static final int resId2131493382 = 2131493382;
        @IdRes
        public static final int resId2131493383 = 2131493383;
        @IdRes
        public static final int resId2131493384 = 2131493384;
        /**
         * The numbers drop back here, to the 26 values directly below the previous run. 2131493333
         * + 25 = 2131493358, which sits one below 2131493359, where the previous run starts.
         * Together, the two runs cover 2131493333 to 2131493384 without a gap.
         */
        @IdRes
        public static final int resId2131493333 = 2131493333;
        @IdRes
        public static final int resId2131493334 = 2131493334;
        @IdRes
        public static final int resId2131493335 = 2131493335;
        @IdRes
        public static final int resId2131493336 = 2131493336;
        @IdRes
        public static final int resId2131493337 = 2131493337;
        @IdRes
        public static final int resId2131493338 = 2131493338;
        @IdRes
        public static final int resId2131493339 = 2131493339;
        @IdRes
        public static final int resId2131493340 = 2131493340;
        @IdRes
        public static final int resId2131493341 = 2131493341;
        @IdRes
        public static final int resId2131493342 = 2131493342;
        @IdRes
        public static final int resId2131493343 = 2131493343;
        @IdRes
        public static final int resId2131493344 = 2131493344;
        @IdRes
        public static final int resId2131493345 = 2131493345;
        @IdRes
        public static final int resId2131493346 = 2131493346;
        @IdRes
        public static final int resId2131493347 = 2131493347;
        @IdRes
        public static final int resId2131493348 = 2131493348;
        @IdRes
        public static final int resId2131493349 = 2131493349;
        @IdRes
        public static final int resId2131493350 = 2131493350;
        @IdRes
        public static final int resId2131493351 = 2131493351;
        @IdRes
        public static final int resId2131493352 = 2131493352;
        @IdRes
        public static final int resId2131493353 = 2131493353;
        @IdRes
        public static final int resId2131493354 = 2131493354;
        @IdRes
        public static final int resId2131493355 = 2131493355;
        @IdRes
        public static final int resId2131493356 = 2131493356;
        @IdRes
        public static final int resId2131493357 = 2131493357;
        @IdRes
        public static final int resId2131493358 = 2131493358;
        /**
         * This low-range entry, 2131492874, comes right after 2131492873 and starts the next pair
         * of runs. The upper run covers 2131493411 to 2131493436, and the lower one covers
         * 2131493385 to 2131493410. That lower run picks up one past 2131493384, where the pair
         * before ended.
         */
        @IdRes
        public static final int resId2131492874 = 2131492874;
        @IdRes
        public static final int resId2131493411 = 2131493411;
        @IdRes
        public static final int resId2131493412 = 2131493412;
        @IdRes
        public static final int resId2131493413 = 2131493413;
        @IdRes
        public static final int resId2131493414 = 2131493414;
        @IdRes
        public static final int resId2131493415 = 2131493415;
        @IdRes
        public static final int resId2131493416 = 2131493416;
        @IdRes
        public static final int resId2131493417 = 2131493417;
        @IdRes
        public static final int resId2131493418 = 2131493418;
        @IdRes
        public static final int resId2131493419 = 2131493419;
        @IdRes
        public static final int resId2131493420 = 2131493420;
        @IdRes
        public static final int resId2131493421 = 2131493421;
        @IdRes
        public static final int resId2131493422 = 2131493422;
        @IdRes
        public static final int resId2131493423 = 2131493423;
        @IdRes
        public static final int resId2131493424 = 2131493424;
        @IdRes
        public static final int resId2131493425 = 2131493425;
        @IdRes
        public static final int resId2131493426 = 2131493426;
        @IdRes
        public static final int resId2131493427 = 2131493427;
        @IdRes
        public static final int resId2131493428 = 2131493428;
        @IdRes
        public static final int resId2131493429 = 2131493429;
        @IdRes
        public static final int resId2131493430 = 2131493430;
        @IdRes
        public static final int resId2131493431 = 2131493431;
        @IdRes
        public static final int resId2131493432 = 2131493432;
        @IdRes
        public static final int resId2131493433 = 2131493433;
        @IdRes
        public static final int resId2131493434 = 2131493434;
        @IdRes
        public static final int resId2131493435 = 2131493435;
        @IdRes
        public static final int resId2131493436 = 2131493436;
        @IdRes
        public static final int resId2131493385 = 2131493385;
        @IdRes
        public static final int resId2131493386 = 2131493386;
        @IdRes
        public static final int resId2131493387 = 2131493387;
        @IdRes
        public static final int resId2131493388 = 2131493388;
        @IdRes
        public static final int resId2131493389 = 2131493389;
        @IdRes
        public static final int resId2131493390 = 2131493390;
        @IdRes
        public static final int resId2131493391 = 2131493391;
        @IdRes
        public static final int resId2131493392 = 2131493392;
        @IdRes
        public static final int resId2131493393 = 2131493393;
        @IdRes
        public static final int resId2131493394 = 2131493394;
        @IdRes
        public static final int resId2131493395 = 2131493395;
        @IdRes
        public static final int resId2131493396 = 2131493396;
        @IdRes
        public static final int resId2131493397 = 2131493397;
        @IdRes
        public static final int resId2131493398 = 2131493398;
        @IdRes
        public static final int resId2131493399 = 2131493399;
        @IdRes
        public static final int resId2131493400 = 2131493400;
        @IdRes
        public static final int resId2131493401 = 2131493401;
        @IdRes
        public static final int resId2131493402 = 2131493402;
        @IdRes
        public static final int resId2131493403 = 2131493403;
        @IdRes
        public static final int resId2131493404 = 2131493404;
        @IdRes
        public static final int resId2131493405 = 2131493405;
        @IdRes
        public static final int resId2131493406 = 2131493406;
        @IdRes
        public static final int resId2131493407 = 2131493407;
        @IdRes
        public static final int resId2131493408 = 2131493408;
        @IdRes
        public static final int resId2131493409 = 2131493409;
        @IdRes
        public static final int resId2131493410 = 2131493410;
        @IdRes
        public static final int resId2131492875 = 2131492875;
        @IdRes
        public static final int resId2131493463 = 2131493463;
        @IdRes
        public static final int resId2131493464 = 2131493464;
        @IdRes
        public static final int resId2131493465 = 2131493465;
        @IdRes
        public static final int resId2131493466 = 2131493466;
        @IdRes
        public static final int resId2131493467 = 2131493467;
        @IdRes
        public static final int resId2131493468 = 2131493468;
        @IdRes
        public static final int resId2131493469 = 2131493469;
        @IdRes
        public static final int resId2131493470 = 2131493470;
        @IdRes
        public static final int resId2131493471 = 2131493471;
        @IdRes
        public static final int resId2131493472 = 2131493472;
        @IdRes
        public static final int resId2131493473 = 2131493473;
        @IdRes
        public static final int resId2131493474 = 2131493474;
        @IdRes
        public static final int resId2131493475 = 2131493475;
        @IdRes
        public static final int resId2131493476 = 2131493476;
        @IdRes
        public static final int resId2131493477 = 2131493477;
        @IdRes
        public static final int resId2131493478 = 2131493478;
        @IdRes
        public static final int resId2131493479 = 2131493479;
        @IdRes
        public static final int resId2131493480 = 2131493480;
        @IdRes
        public static final int resId2131493481 = 2131493481;
        @IdRes
        public static final int resId2131493482 = 2131493482;
        @IdRes
        public static final int resId2131493483 = 2131493483;
        @IdRes
        public static final int resId2131493484 = 2131493484;
        @IdRes
        public static final int resId2131493485 = 2131493485;
        @IdRes
        public static final int resId2131493486 = 2131493486;
        @IdRes
        public static final int resId2131493487 = 2131493487;
        @IdRes
        public static final int resId2131493488 = 2131493488;
        @IdRes
        public static final int resId2131493437 = 2131493437;
        @IdRes
        public static final int resId2131493438 = 2131493438;
        @IdRes
        public static final int resId2131493439 = 2131493439;
        @IdRes
        public static final int resId2131493440 = 2131493440;
        @IdRes
        public static final int resId2131493441 = 2131493441;
        @IdRes
        public static final int resId2131493442 = 2131493442;
        @IdRes
        public static final int resId2131493443 = 2131493443;
        @IdRes
        public static final int resId2131493444 = 2131493444;
        @IdRes
        public static final int resId2131493445 = 2131493445;
        @IdRes
        public static final int resId2131493446 = 2131493446;
        @IdRes
        public static final int resId2131493447 = 2131493447;
        @IdRes
        public static final int resId2131493448 = 2131493448;
        @IdRes
        public static final int resId2131493449 = 2131493449;
        @IdRes
        public static final int resId2131493450 = 2131493450;
        @IdRes
        public static final int resId2131493451 = 2131493451;
        @IdRes
        public static final int resId2131493452 = 2131493452;
        @IdRes
        public static final int resId2131493453 = 2131493453;
        @IdRes
        public static final int resId2131493454 = 2131493454;
        @IdRes
        public static final int resId2131493455 = 2131493455;
        @IdRes
        public static final int resId2131493456 = 2131493456;
        @IdRes
        public static final int resId2131493457 = 2131493457;
        @IdRes
        public static final int resId2131493458 = 2131493458;
        @IdRes
        public static final int resId2131493459 = 2131493459;
        @IdRes
        public static final int resId2131493460 = 2131493460;
        @IdRes
        public static final int resId2131493461 = 2131493461;
        @IdRes
        public static final int resId2131493462 = 2131493462;
        @IdRes
        public static final int resId2131492876 = 2131492876;
        @IdRes
        public static final int resId2131493515 = 2131493515;
        @IdRes
        public static final int resId2131493516 = 2131493516;
        @IdRes
        public static final int resId2131493517 = 2131493517;
        @IdRes
        public static final int resId2131493518 = 2131493518;
        @IdRes
        public static final int resId2131493519 = 2131493519;
        @IdRes
        public static final int resId2131493520 = 2131493520;
        @IdRes
        public static final int resId2131493521 = 2131493521;
        @IdRes
        public static final int resId2131493522 = 2131493522;
        @IdRes
        public static final int resId2131493523 = 2131493523;
        @IdRes
        public static final int resId2131493524 = 2131493524;
        @IdRes
        public static final int resId2131493525 = 2131493525;
        @IdRes
        public static final int resId2131493526 = 2131493526;
        @IdRes
        public static final int resId2131493527 = 2131493527;
        @IdRes
        public static final int resId2131493528 = 2131493528;
        @IdRes
        public static final int resId2131493529 = 2131493529;
        @IdRes
        public static final int resId2131493530 = 2131493530;
        @IdRes
        public static final int resId2131493531 = 2131493531;
        @IdRes
        public static final int resId2131493532 = 2131493532;
        @IdRes
        public static final int resId2131493533 = 2131493533;
        @IdRes
        public static final int resId2131493534 = 2131493534;
        @IdRes
        public static final int resId2131493535 = 2131493535;
        @IdRes
        public static final int resId2131493536 = 2131493536;
        @IdRes
        public static final int resId2131493537 = 2131493537;
        @IdRes
        public static final int resId2131493538 = 2131493538;
        @IdRes
        public static final int resId2131493539 = 2131493539;
        @IdRes
        public static final int resId2131493540 = 2131493540;
        @IdRes
        public static final int resId2131493489 = 2131493489;
        @IdRes
        public static final int resId2131493490 = 2131493490;
        @IdRes
        public static final int resId2131493491 = 2131493491;
        @IdRes
        public static final int resId2131493492 = 2131493492;
        @IdRes
        public static final int resId2131493493 = 2131493493;
        @IdRes
        public static final int resId2131493494 = 2131493494;
        @IdRes
        public static final int resId2131493495 = 2131493495;
        @IdRes
        public static final int resId2131493496 = 2131493496;
        @IdRes
        public static final int resId2131493497 = 2131493497;
        @IdRes
        public static final int resId2131493498 = 2131493498;
        @IdRes
        public static final int resId2131493499 = 2131493499;
        @IdRes
        public static final int resId2131493500 = 2131493500;
        @IdRes
        public static final int resId2131493501 = 2131493501;
        @IdRes
        public static final int resId2131493502 = 2131493502;
        @IdRes
        public static final int resId2131493503 = 2131493503;
        @IdRes
        public static final int resId2131493504 = 2131493504;
        @IdRes
        public static final int resId2131493505 = 2131493505;
        @IdRes
        public static final int resId2131493506 = 2131493506;
        @IdRes
        public static final int resId2131493507 = 2131493507;
        @IdRes
        public static final int resId2131493508 = 2131493508;
        @IdRes
        public static final int resId2131493509 = 2131493509;
        @IdRes
        public static final int resId2131493510 = 2131493510;
        @IdRes
        public static final int resId2131493511 = 2131493511;
        @IdRes
        public static final int resId2131493512 = 2131493512;
        @IdRes
        public static final int resId2131493513 = 2131493513;
        @IdRes
        public static final int resId2131493514 = 2131493514;
        @IdRes
        public static final int resId2131492877 = 2131492877;
        @IdRes
        public static final int resId2131493567 = 2131493567;
        @IdRes
        public static final int resId2131493568 = 2131493568;
        @IdRes
        public static final int resId2131493569 = 2131493569;
        @IdRes
        public static final int resId2131493570 = 2131493570;
        @IdRes
        public static final int resId2131493571 = 2131493571;
        @IdRes
        public static final int resId2131493572 = 2131493572;
        @IdRes
        public static final int resId2131493573 = 2131493573;
        @IdRes
        public static final int resId2131493574 = 2131493574;
        @IdRes
        public static final int resId2131493575 = 2131493575;
        @IdRes
        public static final int resId2131493576 = 2131493576;
        @IdRes
        public static final int resId2131493577 = 2131493577;
        @IdRes
        public static final int resId2131493578 = 2131493578;
        @IdRes
        public static final int resId2131493579 = 2131493579;
        @IdRes
        public static final int resId2131493580 = 2131493580;
        @IdRes
        public static final int resId2131493581 = 2131493581;
        @IdRes
        public static final int resId2131493582 = 2131493582;
        @IdRes
        public static final int resId2131493583 = 2131493583;
        @IdRes
        public static final int resId2131493584 = 2131493584;
        @IdRes
        public static final int resId2131493585 = 2131493585;
        @IdRes
        public static final int resId2131493586 = 2131493586;
        @IdRes
        public static final int resId2131493587 = 2131493587;
        @IdRes
        public static final int resId2131493588 = 2131493588;
        @IdRes
        public static final int resId2131493589 = 2131493589;
        @IdRes
        public static final int resId2131493590 = 2131493590;
        @IdRes
        public static final int resId2131493591 = 2131493591;
        @IdRes
        public static final int resId2131493592 = 2131493592;
        @IdRes
        public static final int resId2131493541 = 2131493541;
        @IdRes
        public static final int resId2131493542 = 2131493542;
        @IdRes
        public static final int resId2131493543 = 2131493543;
        @IdRes
        public static final int resId2131493544 = 2131493544;
        @IdRes
        public static final int resId2131493545 = 2131493545;
        @IdRes
        public static final int resId2131493546 = 2131493546;
        @IdRes
        public static final int resId2131493547 = 2131493547;
        @IdRes
        public static final int resId2131493548 = 2131493548;
        @IdRes
        public static final int resId2131493549 = 2131493549;
        @IdRes
        public static final int resId2131493550 = 2131493550;
        @IdRes
        public static final int resId2131493551 = 2131493551;
        @IdRes
        public static final int resId2131493552 = 2131493552;
        @IdRes
        public static final int resId2131493553 = 2131493553;
        @IdRes
        public static final int resId2131493554 = 2131493554;
        @IdRes
        public static final int resId2131493555 = 2131493555;
        @IdRes
        public static final int resId2131493556 = 2131493556;
        @IdRes
        public static final int resId2131493557 = 2131493557;
        @IdRes
        public static final int resId2131493558 = 2131493558;
        @IdRes
        public static final int resId2131493559 = 2131493559;
        @IdRes
        public static final int resId2131493560 = 2131493560;
        @IdRes
        public static final int resId2131493561 = 2131493561;
        @IdRes
        public static final int resId2131493562 = 2131493562;
        @IdRes
        public static final int resId2131493563 = 2131493563;
        @IdRes
        public static final int resId2131493564 = 2131493564;
        @IdRes
        public static final int resId2131493565 = 2131493565;
        @IdRes
        public static final int resId2131493566 = 2131493566;
        @IdRes
        public static final int resId2131492878 = 2131492878;
        @IdRes
        public static final int resId2131493619 = 2131493619;
        @IdRes
        public static final int resId2131493620 = 2131493620;
        @IdRes
        public static final int resId2131493621 = 2131493621;
        @IdRes
        public static final int resId2131493622 = 2131493622;
        @IdRes
        public static final int resId2131493623 = 2131493623;
        @IdRes
        public static final int resId2131493624 = 2131493624;
        @IdRes
        public static final int resId2131493625 = 2131493625;
        @IdRes
        public static final int resId2131493626 = 2131493626;
        @IdRes
        public static final int resId2131493627 = 2131493627;
        @IdRes
        public static final int resId2131493628 = 2131493628;
        @IdRes
        public static final int resId2131493629 = 2131493629;
        @IdRes
        public static final int resId2131493630 = 2131493630;
        @IdRes
        public static final int resId2131493631 = 2131493631;
        @IdRes
        public static final int resId2131493632 = 2131493632;
        @IdRes
        public static final int resId2131493633 = 2131493633;
        @IdRes
        public static final int resId2131493634 = 2131493634;
        @IdRes
        public static final int resId2131493635 = 2131493635;
        @IdRes
        public static final int resId2131493636 = 2131493636;
        @IdRes
        public static final int resId2131493637 = 2131493637;
        @IdRes
        public static final int resId2131493638 = 2131493638;
        @IdRes
        public static final int resId2131493639 = 2131493639;
        @IdRes
        public static final int resId2131493640 = 2131493640;
        @IdRes
        public static final int resId2131493641 = 2131493641;
        @IdRes
        public static final int resId2131493642 = 2131493642;
        @IdRes
        public static final int resId2131493643 = 2131493643;
        @IdRes
        public static final int resId2131493644 = 2131493644;
        @IdRes
        public static final int resId2131493593 = 2131493593;
        @IdRes
        public static final int resId2131493594 = 2131493594;
        @IdRes
        public static final int resId2131493595 = 2131493595;
        @IdRes
        public static final int resId2131493596 = 2131493596;
        @IdRes
        public static final int resId2131493597 = 2131493597;
        @IdRes
        public static final int resId2131493598 = 2131493598;
        @IdRes
        public static final int resId2131493599 = 2131493599;
        @IdRes
        public static final int resId2131493600 = 2131493600;
        @IdRes
        public static final int resId2131493601 = 2131493601;
        @IdRes
        public static final int resId2131493602 = 2131493602;
        @IdRes
        public static final int resId2131493603 = 2131493603;
        @IdRes
        public static final int resId2131493604 = 2131493604;
        @IdRes
        public static final int resId2131493605 = 2131493605;
        @IdRes
        public static final int resId2131493606 = 2131493606;
        @IdRes
        public static final int resId2131493607 = 2131493607;
        @IdRes
        public static final int resId2131493608 = 2131493608;
        @IdRes
        public static final int resId2131493609 = 2131493609;
        @IdRes
        public static final int resId2131493610 = 2131493610;
        @IdRes
        public static final int resId2131493611 = 2131493611;
        @IdRes
        public static final int resId2131493612 = 2131493612;
        @IdRes
        public static final int resId2131493613 = 2131493613;
        @IdRes
        public static final int resId2131493614 = 2131493614;
        @IdRes
        public static final int resId2131493615 = 2131493615;
        @IdRes
        public static final int resId2131493616 = 2131493616;
        @IdRes
        public static final int resId2131493617 = 2131493617;
        @IdRes
        public static final int resId2131493618 = 2131493618;
        /**
         * The last full pair follows 2131492879. It runs 2131493671 to 2131493696, then 2131493645
         * to 2131493670, which ends one below 2131493671.
         */
        @IdRes
        public static final int resId2131492879 = 2131492879;
        @IdRes
        public static final int resId2131493671 = 2131493671;
        @IdRes
        public static final int resId2131493672 = 2131493672;
        @IdRes
        public static final int resId2131493673 = 2131493673;
        @IdRes
        public static final int resId2131493674 = 2131493674;
        @IdRes
        public static final int resId2131493675 = 2131493675;
        @IdRes
        public static final int resId2131493676 = 2131493676;
        @IdRes
        public static final int resId2131493677 = 2131493677;
        @IdRes
        public static final int resId2131493678 = 2131493678;
        @IdRes
        public static final int resId2131493679 = 2131493679;
        @IdRes
        public static final int resId2131493680 = 2131493680;
        @IdRes
        public static final int resId2131493681 = 2131493681;
        @IdRes
        public static final int resId2131493682 = 2131493682;
        @IdRes
        public static final int resId2131493683 = 2131493683;
        @IdRes
        public static final int resId2131493684 = 2131493684;
        @IdRes
        public static final int resId2131493685 = 2131493685;
        @IdRes
        public static final int resId2131493686 = 2131493686;
        @IdRes
        public static final int resId2131493687 = 2131493687;
        @IdRes
        public static final int resId2131493688 = 2131493688;
        @IdRes
        public static final int resId2131493689 = 2131493689;
        @IdRes
        public static final int resId2131493690 = 2131493690;
        @IdRes
        public static final int resId2131493691 = 2131493691;
        @IdRes
        public static final int resId2131493692 = 2131493692;
        @IdRes
        public static final int resId2131493693 = 2131493693;
        @IdRes
        public static final int resId2131493694 = 2131493694;
        @IdRes
        public static final int resId2131493695 = 2131493695;
        @IdRes
        public static final int resId2131493696 = 2131493696;
        @IdRes
        public static final int resId2131493645 = 2131493645;
        @IdRes
        public static final int resId2131493646 = 2131493646;
        @IdRes
        public static final int resId2131493647 = 2131493647;
        @IdRes
        public static final int resId2131493648 = 2131493648;
        @IdRes
        public static final int resId2131493649 = 2131493649;
        @IdRes
        public static final int resId2131493650 = 2131493650;
        @IdRes
        public static final int resId2131493651 = 2131493651;
        @IdRes
        public static final int resId2131493652 = 2131493652;
        @IdRes
        public static final int resId2131493653 = 2131493653;
        @IdRes
        public static final int resId2131493654 = 2131493654;
        @IdRes
        public static final int resId2131493655 = 2131493655;
        @IdRes
        public static final int resId2131493656 = 2131493656;
        @IdRes
        public static final int resId2131493657 = 2131493657;
        @IdRes
        public static final int resId2131493658 = 2131493658;
        @IdRes
        public static final int resId2131493659 = 2131493659;
        @IdRes
        public static final int resId2131493660 = 2131493660;
        @IdRes
        public static final int resId2131493661 = 2131493661;
        @IdRes
        public static final int resId2131493662 = 2131493662;
        @IdRes
        public static final int resId2131493663 = 2131493663;
        @IdRes
        public static final int resId2131493664 = 2131493664;
        @IdRes
        public static final int resId2131493665 = 2131493665;
        @IdRes
        public static final int resId2131493666 = 2131493666;
        @IdRes
        public static final int resId2131493667 = 2131493667;
        @IdRes
        public static final int resId2131493668 = 2131493668;
        @IdRes
        public static final int resId2131493669 = 2131493669;
        @IdRes
        public static final int resId2131493670 = 2131493670;
        /**
         * 2131492880 is the highest value in the low range. Only a partial run follows it:
         * 2131493723 to 2131493735, which is 13 values, not 26.
         */
        @IdRes
        public static final int resId2131492880 = 2131492880;
        @IdRes
        public static final int resId2131493723 = 2131493723;
        @IdRes
        public static final int resId2131493724 = 2131493724;
        @IdRes
        public static final int resId2131493725 = 2131493725;
        @IdRes
        public static final int resId2131493726 = 2131493726;
        @IdRes
        public static final int resId2131493727 = 2131493727;
        @IdRes
        public static final int resId2131493728 = 2131493728;
        @IdRes
        public static final int resId2131493729 = 2131493729;
        @IdRes
        public static final int resId2131493730 = 2131493730;
        @IdRes
        public static final int resId2131493731 = 2131493731;
        @IdRes
        public static final int resId2131493732 = 2131493732;
        @IdRes
        public static final int resId2131493733 = 2131493733;
        @IdRes
        public static final int resId2131493734 = 2131493734;
        /**
         * resId2131493735 holds the highest value in the class. Any id above it, or below
         * 2131492870, lies outside both ranges, so it needs a new field whose name ends in that
         * exact number.
         */
        @IdRes
        public static final int resId2131493735 = 2131493735;
    }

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

    /** drawable */

        @DrawableRes
		public static final int be = R.drawable.be;
		@DrawableRes
		public static final int bf = R.drawable.bf;
		@DrawableRes
		public static final int bg = R.drawable.bg;
		@DrawableRes
		public static final int bh = R.drawable.bh;
		@DrawableRes
		public static final int bi = R.drawable.bi;
		@DrawableRes
		public static final int bj = R.drawable.bj;
		@DrawableRes
		public static final int bk = R.drawable.bk;
		@DrawableRes
		public static final int bl = R.drawable.bl;
		@DrawableRes
		public static final int bm = R.drawable.bm;
		@DrawableRes
		public static final int bn = R.drawable.bn;
		@DrawableRes
		public static final int bo = R.drawable.bo;
		@DrawableRes
		public static final int bp = R.drawable.bp;
		@DrawableRes
		public static final int bq = R.drawable.bq;
		@DrawableRes
		public static final int br = R.drawable.br;
		@DrawableRes
		public static final int bs = R.drawable.bs;
		@DrawableRes
		public static final int bt = R.drawable.bt;
		@DrawableRes
		public static final int bu = R.drawable.bu;
		@DrawableRes
		public static final int bv = R.drawable.bv;
		@DrawableRes
		public static final int bw = R.drawable.bw;
		@DrawableRes
		public static final int bx = R.drawable.bx;
		@DrawableRes
		public static final int by = R.drawable.by;
		@DrawableRes
		public static final int bz = R.drawable.bz;
		/**
		 * The entries are sorted by character code, with upper-case letters before lower-case
		 * ones. That is why c comes before cA, and cZ before ca. Adding new names in the same
		 * order keeps this list easy to check line by line against R.drawable.
		 */
		@DrawableRes
		public static final int c = R.drawable.c;
        @DrawableRes
        public static final int cA = R.drawable.cA;
        @DrawableRes
        public static final int cB = R.drawable.cB;
        @DrawableRes
        public static final int cC = R.drawable.cC;
        @DrawableRes
        public static final int cD = R.drawable.cD;
        @DrawableRes
        public static final int cE = R.drawable.cE;
        @DrawableRes
        public static final int cF = R.drawable.cF;
        @DrawableRes
        public static final int cG = R.drawable.cG;
        @DrawableRes
        public static final int cH = R.drawable.cH;
        @DrawableRes
        public static final int cI = R.drawable.cI;
        @DrawableRes
        public static final int cJ = R.drawable.cJ;
        @DrawableRes
        public static final int cK = R.drawable.cK;
        @DrawableRes
        public static final int cL = R.drawable.cL;
        @DrawableRes
        public static final int cM = R.drawable.cM;
        @DrawableRes
        public static final int cN = R.drawable.cN;
        @DrawableRes
        public static final int cO = R.drawable.cO;
        @DrawableRes
        public static final int cP = R.drawable.cP;
        @DrawableRes
        public static final int cQ = R.drawable.cQ;
        @DrawableRes
        public static final int cR = R.drawable.cR;
        @DrawableRes
        public static final int cS = R.drawable.cS;
        @DrawableRes
        public static final int cT = R.drawable.cT;
        @DrawableRes
        public static final int cU = R.drawable.cU;
        @DrawableRes
        public static final int cV = R.drawable.cV;
        @DrawableRes
        public static final int cW = R.drawable.cW;
        @DrawableRes
        public static final int cX = R.drawable.cX;
        @DrawableRes
        public static final int cY = R.drawable.cY;
        @DrawableRes
        public static final int cZ = R.drawable.cZ;
        @DrawableRes
        public static final int ca = R.drawable.ca;
        @DrawableRes
        public static final int cb = R.drawable.cb;
        @DrawableRes
        public static final int cc = R.drawable.cc;
        @DrawableRes
        public static final int cd = R.drawable.cd;
        @DrawableRes
        public static final int ce = R.drawable.ce;
        @DrawableRes
        public static final int cf = R.drawable.cf;
        @DrawableRes
        public static final int cg = R.drawable.cg;
        @DrawableRes
        public static final int ch = R.drawable.ch;
        @DrawableRes
        public static final int ci = R.drawable.ci;
        @DrawableRes
        public static final int cj = R.drawable.cj;
        @DrawableRes
        public static final int ck = R.drawable.ck;
        @DrawableRes
        public static final int cl = R.drawable.cl;
        @DrawableRes
        public static final int cm = R.drawable.cm;
        @DrawableRes
        public static final int cn = R.drawable.cn;
        @DrawableRes
        public static final int co = R.drawable.co;
        @DrawableRes
        public static final int cp = R.drawable.cp;
        @DrawableRes
        public static final int cq = R.drawable.cq;
        @DrawableRes
        public static final int cr = R.drawable.cr;
        @DrawableRes
        public static final int cs = R.drawable.cs;
        @DrawableRes
        public static final int ct = R.drawable.ct;
        @DrawableRes
        public static final int cu = R.drawable.cu;
        @DrawableRes
        public static final int cv = R.drawable.cv;
        @DrawableRes
        public static final int cw = R.drawable.cw;
        @DrawableRes
        public static final int cx = R.drawable.cx;
        @DrawableRes
        public static final int cy = R.drawable.cy;
        @DrawableRes
        public static final int cz = R.drawable.cz;
        @DrawableRes
        public static final int d = R.drawable.d;
        @DrawableRes
        public static final int dA = R.drawable.dA;
        @DrawableRes
        public static final int dB = R.drawable.dB;
        @DrawableRes
        public static final int dC = R.drawable.dC;
        @DrawableRes
        public static final int dD = R.drawable.dD;
        @DrawableRes
        public static final int dE = R.drawable.dE;
        @DrawableRes
        public static final int dF = R.drawable.dF;
        @DrawableRes
        public static final int dG = R.drawable.dG;
        @DrawableRes
        public static final int dH = R.drawable.dH;
        @DrawableRes
        public static final int dI = R.drawable.dI;
        @DrawableRes
        public static final int dJ = R.drawable.dJ;
        @DrawableRes
        public static final int dK = R.drawable.dK;
        @DrawableRes
        public static final int dL = R.drawable.dL;
        @DrawableRes
        public static final int dM = R.drawable.dM;
        @DrawableRes
        public static final int dN = R.drawable.dN;
        @DrawableRes
        public static final int dO = R.drawable.dO;
        @DrawableRes
        public static final int dP = R.drawable.dP;
        @DrawableRes
        public static final int dQ = R.drawable.dQ;
        @DrawableRes
        public static final int dR = R.drawable.dR;
        @DrawableRes
        public static final int dS = R.drawable.dS;
        @DrawableRes
        public static final int dT = R.drawable.dT;
        @DrawableRes
        public static final int dU = R.drawable.dU;
        @DrawableRes
        public static final int dV = R.drawable.dV;
        @DrawableRes
        public static final int dW = R.drawable.dW;
        @DrawableRes
        public static final int dX = R.drawable.dX;
        @DrawableRes
        public static final int dY = R.drawable.dY;
        @DrawableRes
        public static final int dZ = R.drawable.dZ;
        @DrawableRes
        public static final int da = R.drawable.da;
        @DrawableRes
        public static final int db = R.drawable.db;
        @DrawableRes
        public static final int dc = R.drawable.dc;
        @DrawableRes
        public static final int dd = R.drawable.dd;
        @DrawableRes
        public static final int de = R.drawable.de;
        @DrawableRes
        public static final int df = R.drawable.df;
        @DrawableRes
        public static final int dg = R.drawable.dg;
        @DrawableRes
        public static final int dh = R.drawable.dh;
        @DrawableRes
        public static final int di = R.drawable.di;
        @DrawableRes
        public static final int dj = R.drawable.dj;
        @DrawableRes
        public static final int dk = R.drawable.dk;
        @DrawableRes
        public static final int dl = R.drawable.dl;
        @DrawableRes
        public static final int dm = R.drawable.dm;
        @DrawableRes
        public static final int dn = R.drawable.dn;
        /**
         * do is a reserved word in Java, so it cannot be a field name. The field therefore carries
         * a trailing underscore, and it reads R.drawable.do_, the name under which R exposes that
         * drawable. Both names must keep the underscore, or the field will not compile.
         */
        @DrawableRes
        public static final int do_ = R.drawable.do_;
        @DrawableRes
        public static final int dp = R.drawable.dp;
        @DrawableRes
        public static final int dq = R.drawable.dq;
        @DrawableRes
        public static final int dr = R.drawable.dr;
        @DrawableRes
        public static final int ds = R.drawable.ds;
        @DrawableRes
        public static final int dt = R.drawable.dt;
        @DrawableRes
        public static final int du = R.drawable.du;
        @DrawableRes
        public static final int dv = R.drawable.dv;
        @DrawableRes
        public static final int dw = R.drawable.dw;
        @DrawableRes
        public static final int dx = R.drawable.dx;
        @DrawableRes
        public static final int dy = R.drawable.dy;
        @DrawableRes
        public static final int dz = R.drawable.dz;
        @DrawableRes
        public static final int e = R.drawable.e;
        @DrawableRes
        public static final int eA = R.drawable.eA;
        @DrawableRes
        public static final int eB = R.drawable.eB;
        @DrawableRes
        public static final int eC = R.drawable.eC;
        @DrawableRes
        public static final int eD = R.drawable.eD;
        @DrawableRes
        public static final int eE = R.drawable.eE;
        @DrawableRes
        public static final int eF = R.drawable.eF;
        @DrawableRes
        public static final int eG = R.drawable.eG;
        @DrawableRes
        public static final int eH = R.drawable.eH;
        @DrawableRes
        public static final int eI = R.drawable.eI;
        @DrawableRes
        public static final int eJ = R.drawable.eJ;
        @DrawableRes
        public static final int eK = R.drawable.eK;
        @DrawableRes
        public static final int eL = R.drawable.eL;
        @DrawableRes
        public static final int eM = R.drawable.eM;
        @DrawableRes
        public static final int eN = R.drawable.eN;
        @DrawableRes
        public static final int eO = R.drawable.eO;
        @DrawableRes
        public static final int eP = R.drawable.eP;
        @DrawableRes
        public static final int eQ = R.drawable.eQ;
        @DrawableRes
        public static final int eR = R.drawable.eR;
        @DrawableRes
        public static final int eS = R.drawable.eS;
        @DrawableRes
        public static final int eT = R.drawable.eT;
        @DrawableRes
        public static final int eU = R.drawable.eU;
        @DrawableRes
        public static final int eV = R.drawable.eV;
        @DrawableRes
        public static final int eW = R.drawable.eW;
        @DrawableRes
        public static final int eX = R.drawable.eX;
        @DrawableRes
        public static final int eY = R.drawable.eY;
        @DrawableRes
        public static final int eZ = R.drawable.eZ;
        @DrawableRes
        public static final int ea = R.drawable.ea;
        @DrawableRes
        public static final int eb = R.drawable.eb;
        @DrawableRes
        public static final int ec = R.drawable.ec;
        @DrawableRes
        public static final int ed = R.drawable.ed;
        @DrawableRes
        public static final int ee = R.drawable.ee;
        @DrawableRes
        public static final int ef = R.drawable.ef;
        @DrawableRes
        public static final int eg = R.drawable.eg;
        @DrawableRes
        public static final int eh = R.drawable.eh;
        @DrawableRes
        public static final int ei = R.drawable.ei;
        @DrawableRes
        public static final int ej = R.drawable.ej;
        @DrawableRes
        public static final int ek = R.drawable.ek;
        @DrawableRes
        public static final int el = R.drawable.el;
        @DrawableRes
        public static final int em = R.drawable.em;
        @DrawableRes
        public static final int en = R.drawable.en;
        @DrawableRes
        public static final int eo = R.drawable.eo;
        @DrawableRes
        public static final int ep = R.drawable.ep;
        @DrawableRes
        public static final int eq = R.drawable.eq;
        @DrawableRes
        public static final int er = R.drawable.er;
        @DrawableRes
        public static final int es = R.drawable.es;
        @DrawableRes
        public static final int et = R.drawable.et;
        @DrawableRes
        public static final int eu = R.drawable.eu;
        @DrawableRes
        public static final int ev = R.drawable.ev;
        @DrawableRes
        public static final int ew = R.drawable.ew;
        @DrawableRes
        public static final int ex = R.drawable.ex;
        @DrawableRes
        public static final int ey = R.drawable.ey;
        @DrawableRes
        public static final int ez = R.drawable.ez;
        @DrawableRes
        public static final int f = R.drawable.f;
        @DrawableRes
        public static final int fA = R.drawable.fA;
        @DrawableRes
        public static final int fB = R.drawable.fB;
        @DrawableRes
        public static final int fC = R.drawable.fC;
        @DrawableRes
        public static final int fD = R.drawable.fD;
        @DrawableRes
        public static final int fE = R.drawable.fE;
        @DrawableRes
        public static final int fF = R.drawable.fF;
        @DrawableRes
        public static final int fG = R.drawable.fG;
        @DrawableRes
        public static final int fH = R.drawable.fH;
        @DrawableRes
        public static final int fI = R.drawable.fI;
        @DrawableRes
        public static final int fJ = R.drawable.fJ;
        @DrawableRes
        public static final int fK = R.drawable.fK;
        @DrawableRes
        public static final int fL = R.drawable.fL;
        @DrawableRes
        public static final int fM = R.drawable.fM;
        @DrawableRes
        public static final int fN = R.drawable.fN;
        @DrawableRes
        public static final int fO = R.drawable.fO;
        @DrawableRes
        public static final int fP = R.drawable.fP;
        @DrawableRes
        public static final int fQ = R.drawable.fQ;
        @DrawableRes
        public static final int fR = R.drawable.fR;
        @DrawableRes
        public static final int fS = R.drawable.fS;
        @DrawableRes
        public static final int fT = R.drawable.fT;
        @DrawableRes
        public static final int fU = R.drawable.fU;
        @DrawableRes
        public static final int fV = R.drawable.fV;
        @DrawableRes
        public static final int fW = R.drawable.fW;
        @DrawableRes
        public static final int fX = R.drawable.fX;
        @DrawableRes
        public static final int fY = R.drawable.fY;
        @DrawableRes
        public static final int fZ = R.drawable.fZ;
        @DrawableRes
        public static final int fa = R.drawable.fa;
        @DrawableRes
        public static final int fb = R.drawable.fb;
        @DrawableRes
        public static final int fc = R.drawable.fc;
        @DrawableRes
        public static final int fd = R.drawable.fd;
        @DrawableRes
        public static final int fe = R.drawable.fe;
        @DrawableRes
        public static final int ff = R.drawable.ff;
        @DrawableRes
        public static final int fg = R.drawable.fg;
        @DrawableRes
        public static final int fh = R.drawable.fh;
        @DrawableRes
        public static final int fi = R.drawable.fi;
        @DrawableRes
        public static final int fj = R.drawable.fj;
        @DrawableRes
        public static final int fk = R.drawable.fk;
        @DrawableRes
        public static final int fl = R.drawable.fl;
        @DrawableRes
        public static final int fm = R.drawable.fm;
        @DrawableRes
        public static final int fn = R.drawable.fn;
        @DrawableRes
        public static final int fo = R.drawable.fo;
        @DrawableRes
        public static final int fp = R.drawable.fp;
        @DrawableRes
        public static final int fq = R.drawable.fq;
        @DrawableRes
        public static final int fr = R.drawable.fr;
        @DrawableRes
        public static final int fs = R.drawable.fs;
        @DrawableRes
        public static final int ft = R.drawable.ft;
        @DrawableRes
        public static final int fu = R.drawable.fu;
        @DrawableRes
        public static final int fv = R.drawable.fv;
        @DrawableRes
        public static final int fw = R.drawable.fw;
        @DrawableRes
        public static final int fx = R.drawable.fx;
        @DrawableRes
        public static final int fy = R.drawable.fy;
        @DrawableRes
        public static final int fz = R.drawable.fz;
        @DrawableRes
        public static final int g = R.drawable.g;
        @DrawableRes
        public static final int gA = R.drawable.gA;
        @DrawableRes
        public static final int gB = R.drawable.gB;
        @DrawableRes
        public static final int gC = R.drawable.gC;
        @DrawableRes
        public static final int gD = R.drawable.gD;
        @DrawableRes
        public static final int gE = R.drawable.gE;
        @DrawableRes
        public static final int gF = R.drawable.gF;
        @DrawableRes
        public static final int gG = R.drawable.gG;
        @DrawableRes
        public static final int gH = R.drawable.gH;
        @DrawableRes
        public static final int gI = R.drawable.gI;
        @DrawableRes
        public static final int gJ = R.drawable.gJ;
        @DrawableRes
        public static final int gK = R.drawable.gK;
        @DrawableRes
        public static final int gL = R.drawable.gL;
        @DrawableRes
        public static final int gM = R.drawable.gM;
        @DrawableRes
        public static final int gN = R.drawable.gN;
        @DrawableRes
        public static final int gO = R.drawable.gO;
        @DrawableRes
        public static final int gP = R.drawable.gP;
        @DrawableRes
        public static final int gQ = R.drawable.gQ;
        @DrawableRes
        public static final int gR = R.drawable.gR;
        @DrawableRes
        public static final int gS = R.drawable.gS;
        @DrawableRes
        public static final int gT = R.drawable.gT;
        @DrawableRes
        public static final int gU = R.drawable.gU;
        @DrawableRes
        public static final int gV = R.drawable.gV;
        @DrawableRes
        public static final int gW = R.drawable.gW;
        @DrawableRes
        public static final int gX = R.drawable.gX;
        @DrawableRes
        public static final int gY = R.drawable.gY;
        @DrawableRes
        public static final int gZ = R.drawable.gZ;
        @DrawableRes
        public static final int ga = R.drawable.ga;
        @DrawableRes
        public static final int gb = R.drawable.gb;
        @DrawableRes
        public static final int gc = R.drawable.gc;
        @DrawableRes
        public static final int gd = R.drawable.gd;
        @DrawableRes
        public static final int ge = R.drawable.ge;
        @DrawableRes
        public static final int gf = R.drawable.gf;
        @DrawableRes
        public static final int gg = R.drawable.gg;
        @DrawableRes
        public static final int gh = R.drawable.gh;
        @DrawableRes
        public static final int gi = R.drawable.gi;
        @DrawableRes
        public static final int gj = R.drawable.gj;
        @DrawableRes
        public static final int gk = R.drawable.gk;
        @DrawableRes
        public static final int gl = R.drawable.gl;
        @DrawableRes
        public static final int gm = R.drawable.gm;
        @DrawableRes
        public static final int gn = R.drawable.gn;
        @DrawableRes
        public static final int go = R.drawable.go;
        @DrawableRes
        public static final int gp = R.drawable.gp;
        @DrawableRes
        public static final int gq = R.drawable.gq;
        @DrawableRes
        public static final int gr = R.drawable.gr;
        @DrawableRes
        public static final int gs = R.drawable.gs;
        @DrawableRes
        public static final int gt = R.drawable.gt;
        @DrawableRes
        public static final int gu = R.drawable.gu;
        @DrawableRes
        public static final int gv = R.drawable.gv;
        @DrawableRes
        public static final int gw = R.drawable.gw;
        @DrawableRes
        public static final int gx = R.drawable.gx;
        @DrawableRes
        public static final int gy = R.drawable.gy;
        @DrawableRes
        public static final int gz = R.drawable.gz;
        @DrawableRes
        public static final int h = R.drawable.h;
        @DrawableRes
        public static final int hA = R.drawable.hA;
        @DrawableRes
        public static final int hB = R.drawable.hB;
        @DrawableRes
        public static final int hC = R.drawable.hC;
        @DrawableRes
        public static final int hD = R.drawable.hD;
        @DrawableRes
        public static final int hE = R.drawable.hE;
        @DrawableRes
        public static final int hF = R.drawable.hF;
        @DrawableRes
        public static final int hG = R.drawable.hG;
        @DrawableRes
        public static final int hH = R.drawable.hH;
        @DrawableRes
        public static final int hI = R.drawable.hI;
        @DrawableRes
        public static final int hJ = R.drawable.hJ;
        @DrawableRes
        public static final int hK = R.drawable.hK;
        @DrawableRes
        public static final int hL = R.drawable.hL;
        @DrawableRes
        public static final int hM = R.drawable.hM;
        @DrawableRes
        public static final int hN = R.drawable.hN;
        @DrawableRes
        public static final int hO = R.drawable.hO;
        @DrawableRes
        public static final int hP = R.drawable.hP;
        @DrawableRes
        public static final int hQ = R.drawable.hQ;
        @DrawableRes
        public static final int hR = R.drawable.hR;
        @DrawableRes
        public static final int hS = R.drawable.hS;
        @DrawableRes
        public static final int hT = R.drawable.hT;
        @DrawableRes
        public static final int hU = R.drawable.hU;
        @DrawableRes
        public static final int hV = R.drawable.hV;
        @DrawableRes
        public static final int hW = R.drawable.hW;
        @DrawableRes
        public static final int hX = R.drawable.hX;
        @DrawableRes
        public static final int hY = R.drawable.hY;
        @DrawableRes
        public static final int hZ = R.drawable.hZ;
        @DrawableRes
        public static final int ha = R.drawable.ha;
        @DrawableRes
        public static final int hb = R.drawable.hb;
        @DrawableRes
        public static final int hc = R.drawable.hc;
        @DrawableRes
        public static final int hd = R.drawable.hd;
        @DrawableRes
        public static final int he = R.drawable.he;
        @DrawableRes
        public static final int hf = R.drawable.hf;
        @DrawableRes
        public static final int hg = R.drawable.hg;
        @DrawableRes
        public static final int hh = R.drawable.hh;
        @DrawableRes
        public static final int hi = R.drawable.hi;
        @DrawableRes
        public static final int hj = R.drawable.hj;
        @DrawableRes
        public static final int hk = R.drawable.hk;
        @DrawableRes
        public static final int hl = R.drawable.hl;
        @DrawableRes
        public static final int hm = R.drawable.hm;
        @DrawableRes
        public static final int hn = R.drawable.hn;
        @DrawableRes
        public static final int ho = R.drawable.ho;
        @DrawableRes
        public static final int hp = R.drawable.hp;
        @DrawableRes
        public static final int hq = R.drawable.hq;
        @DrawableRes
        public static final int hr = R.drawable.hr;
        @DrawableRes
        public static final int hs = R.drawable.hs;
        @DrawableRes
        public static final int ht = R.drawable.ht;
        @DrawableRes
        public static final int hu = R.drawable.hu;
        @DrawableRes
        public static final int hv = R.drawable.hv;
        @DrawableRes
        public static final int hw = R.drawable.hw;
        @DrawableRes
        public static final int hx = R.drawable.hx;
        @DrawableRes
        public static final int hy = R.drawable.hy;
        @DrawableRes
        public static final int hz = R.drawable.hz;
        @DrawableRes
        public static final int i = R.drawable.i;
        @DrawableRes
        public static final int iA = R.drawable.iA;
        @DrawableRes
        public static final int iB = R.drawable.iB;
        @DrawableRes
        public static final int iC = R.drawable.iC;
        @DrawableRes
        public static final int iD = R.drawable.iD;
        @DrawableRes
        public static final int iE = R.drawable.iE;
        @DrawableRes
        public static final int iF = R.drawable.iF;
        @DrawableRes
        public static final int iG = R.drawable.iG;
        @DrawableRes
        public static final int iH = R.drawable.iH;
        @DrawableRes
        public static final int iI = R.drawable.iI;
        @DrawableRes
        public static final int iJ = R.drawable.iJ;
        @DrawableRes
        public static final int iK = R.drawable.iK;
        @DrawableRes
        public static final int iL = R.drawable.iL;
        @DrawableRes
        public static final int iM = R.drawable.iM;
        @DrawableRes
        public static final int iN = R.drawable.iN;
        @DrawableRes
        public static final int iO = R.drawable.iO;
        @DrawableRes
        public static final int iP = R.drawable.iP;
        @DrawableRes
        public static final int iQ = R.drawable.iQ;
        @DrawableRes
        public static final int iR = R.drawable.iR;
        @DrawableRes
        public static final int iS = R.drawable.iS;
        @DrawableRes
        public static final int iT = R.drawable.iT;
        @DrawableRes
        public static final int iU = R.drawable.iU;
        @DrawableRes
        public static final int iV = R.drawable.iV;
        @DrawableRes
        public static final int iW = R.drawable.iW;
        @DrawableRes
        public static final int iX = R.drawable.iX;
        @DrawableRes
        public static final int iY = R.drawable.iY;
        @DrawableRes
        public static final int iZ = R.drawable.iZ;
        @DrawableRes
        public static final int ia = R.drawable.ia;
        @DrawableRes
        public static final int ib = R.drawable.ib;
        @DrawableRes
        public static final int ic = R.drawable.ic;
        /**
         * This is the last mirrored entry. Any name added after it that is also a Java keyword,
         * such as if or int, cannot be used as it stands. It needs the same trailing-underscore
         * form as do_, both for the field and for the R.drawable name it reads.
         */
        @DrawableRes
        public static final int id = R.drawable.id;

    /**
     * Drawable2 holds drawable ids under the same rules as DimenIds. The values are inlined
     * constants, each name carries its own value, and declaration order does not matter. Unlike
     * DimenIds, this class declares an explicit public constructor.
     */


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

    // region drawable
    public static final class Drawable {

        /**
         * Each constant's value repeats the hex digits in its own field name. If a value ever
         * changes, rename the field to match, or the name will point readers at the wrong number.
         */
        @DrawableRes
        public static final int drawable0x7f090005 = 0x7f090005;

        /**
         * Because every field here is a compile-time constant, it can be used as a switch case
         * label. Two fields with the same value used as labels in one switch would not compile, so
         * keep values distinct when adding entries.
         */
        @DrawableRes
        public static final int drawable0x7f090007 = 0x7f090007;

        @DrawableRes
        public static final int drawable0x7f0901d9 = 0x7f0901d9;

        @DrawableRes
        public static final int drawable0x7f0901da = 0x7f0901da;

        @DrawableRes
        public static final int drawable0x7f0901db = 0x7f0901db;

        @DrawableRes
        public static final int drawable0x7f0901dc = 0x7f0901dc;

        @DrawableRes
        public static final int drawable0x7f0901dd = 0x7f0901dd;

        @DrawableRes
        public static final int drawable0x7f0901de = 0x7f0901de;

        @DrawableRes
        public static final int drawable0x7f0901df = 0x7f0901df;

        @DrawableRes
        public static final int drawable0x7f0901e0 = 0x7f0901e0;

        @DrawableRes
        public static final int drawable0x7f0901e1 = 0x7f0901e1;

        @DrawableRes
        public static final int drawable0x7f0901e2 = 0x7f0901e2;

        @DrawableRes
        public static final int drawable0x7f0901e3 = 0x7f0901e3;

        @DrawableRes
        public static final int drawable0x7f0901e4 = 0x7f0901e4;

        @DrawableRes
        public static final int drawable0x7f0901e5 = 0x7f0901e5;

        @DrawableRes
        public static final int drawable0x7f0901e6 = 0x7f0901e6;

        @DrawableRes
        public static final int drawable0x7f0901e7 = 0x7f0901e7;

        @DrawableRes
        public static final int drawable0x7f0901e8 = 0x7f0901e8;

        @DrawableRes
        public static final int drawable0x7f0901e9 = 0x7f0901e9;

        @DrawableRes
        public static final int drawable0x7f0901ea = 0x7f0901ea;

        @DrawableRes
        public static final int drawable0x7f0901eb = 0x7f0901eb;

        @DrawableRes
        public static final int drawable0x7f0901ec = 0x7f0901ec;

        @DrawableRes
        public static final int drawable0x7f0901ed = 0x7f0901ed;

        @DrawableRes
        public static final int drawable0x7f0901ee = 0x7f0901ee;

        /**
         * The fields are not in numeric order. This one sits between the 0x7f0901xx run and the
         * 0x7f0902xx runs. Nothing in this class depends on declaration order, so moving a field
         * changes no value.
         */
        @DrawableRes
        public static final int drawable0x7f09000a = 0x7f09000a;

        /**
         * This run covers 0x7f090223 through 0x7f09023c, which is 0x23c - 0x223 + 1 = 26
         * consecutive values. The run that follows, 0x7f090209 through 0x7f090222, sits just below
         * it numerically but is declared after it.
         */
        @DrawableRes
        public static final int drawable0x7f090223 = 0x7f090223;

        @DrawableRes
        public static final int drawable0x7f090224 = 0x7f090224;

        @DrawableRes
        public static final int drawable0x7f090225 = 0x7f090225;

        @DrawableRes
        public static final int drawable0x7f090226 = 0x7f090226;

        @DrawableRes
        public static final int drawable0x7f090227 = 0x7f090227;

        @DrawableRes
        public static final int drawable0x7f090228 = 0x7f090228;

        @DrawableRes
        public static final int drawable0x7f090229 = 0x7f090229;

        @DrawableRes
        public static final int drawable0x7f09022a = 0x7f09022a;

        @DrawableRes
        public static final int drawable0x7f09022b = 0x7f09022b;

        @DrawableRes
        public static final int drawable0x7f09022c = 0x7f09022c;

        @DrawableRes
        public static final int drawable0x7f09022d = 0x7f09022d;

        @DrawableRes
        public static final int drawable0x7f09022e = 0x7f09022e;

        @DrawableRes
        public static final int drawable0x7f09022f = 0x7f09022f;

        @DrawableRes
        public static final int drawable0x7f090230 = 0x7f090230;

        @DrawableRes
        public static final int drawable0x7f090231 = 0x7f090231;

        @DrawableRes
        public static final int drawable0x7f090232 = 0x7f090232;

        @DrawableRes
        public static final int drawable0x7f090233 = 0x7f090233;

        @DrawableRes
        public static final int drawable0x7f090234 = 0x7f090234;

        @DrawableRes
        public static final int drawable0x7f090235 = 0x7f090235;

        @DrawableRes
        public static final int drawable0x7f090236 = 0x7f090236;

        @DrawableRes
        public static final int drawable0x7f090237 = 0x7f090237;

        @DrawableRes
        public static final int drawable0x7f090238 = 0x7f090238;

        @DrawableRes
        public static final int drawable0x7f090239 = 0x7f090239;

        @DrawableRes
        public static final int drawable0x7f09023a = 0x7f09023a;

        @DrawableRes
        public static final int drawable0x7f09023b = 0x7f09023b;

        @DrawableRes
        public static final int drawable0x7f09023c = 0x7f09023c;

        /**
         * This run ends at 0x7f090222, and the run above starts at 0x7f090223. Together they form
         * one unbroken range from 0x209 to 0x23c, and no value in that range appears twice.
         */
        @DrawableRes
        public static final int drawable0x7f090209 = 0x7f090209;

        @DrawableRes
        public static final int drawable0x7f09020a = 0x7f09020a;

        @DrawableRes
        public static final int drawable0x7f09020b = 0x7f09020b;

        @DrawableRes
        public static final int drawable0x7f09020c = 0x7f09020c;

        @DrawableRes
        public static final int drawable0x7f09020d = 0x7f09020d;

        @DrawableRes
        public static final int drawable0x7f09020e = 0x7f09020e;

        @DrawableRes
        public static final int drawable0x7f09020f = 0x7f09020f;

        @DrawableRes
        public static final int drawable0x7f090210 = 0x7f090210;

        @DrawableRes
        public static final int drawable0x7f090211 = 0x7f090211;

        @DrawableRes
        public static final int drawable0x7f090212 = 0x7f090212;

        @DrawableRes
        public static final int drawable0x7f090213 = 0x7f090213;

        @DrawableRes
        public static final int drawable0x7f090214 = 0x7f090214;

        @DrawableRes
        public static final int drawable0x7f090215 = 0x7f090215;

        @DrawableRes
        public static final int drawable0x7f090216 = 0x7f090216;

        @DrawableRes
        public static final int drawable0x7f090217 = 0x7f090217;

        @DrawableRes
        public static final int drawable0x7f090218 = 0x7f090218;

        @DrawableRes
        public static final int drawable0x7f090219 = 0x7f090219;

        @DrawableRes
        public static final int drawable0x7f09021a = 0x7f09021a;

        @DrawableRes
        public static final int drawable0x7f09021b = 0x7f09021b;

        @DrawableRes
        public static final int drawable0x7f09021c = 0x7f09021c;

        @DrawableRes
        public static final int drawable0x7f09021d = 0x7f09021d;

        @DrawableRes
        public static final int drawable0x7f09021e = 0x7f09021e;

        @DrawableRes
        public static final int drawable0x7f09021f = 0x7f09021f;

        @DrawableRes
        public static final int drawable0x7f090220 = 0x7f090220;

        @DrawableRes
        public static final int drawable0x7f090221 = 0x7f090221;

        @DrawableRes
        public static final int drawable0x7f090222 = 0x7f090222;

        /**
         * Another low value placed between two higher runs, like 0x7f09000a above. When searching
         * for a value, search by its hex digits rather than relying on where it should fall in
         * order.
         */
        @DrawableRes
        public static final int drawable0x7f09000b = 0x7f09000b;

        @DrawableRes
        public static final int drawable0x7f090257 = 0x7f090257;

        @DrawableRes
        public static final int drawable0x7f090258 = 0x7f090258;

        @DrawableRes
        public static final int drawable0x7f090259 = 0x7f090259;

        @DrawableRes
        public static final int drawable0x7f09025a = 0x7f09025a;

        @DrawableRes
        public static final int drawable0x7f09025b = 0x7f09025b;

        @DrawableRes
        public static final int drawable0x7f09025c = 0x7f09025c;

        @DrawableRes
        public static final int drawable0x7f09025d = 0x7f09025d;

        @DrawableRes
        public static final int drawable0x7f09025e = 0x7f09025e;

        @DrawableRes
        public static final int drawable0x7f09025f = 0x7f09025f;

        @DrawableRes
        public static final int drawable0x7f090260 = 0x7f090260;

        @DrawableRes
        public static final int drawable0x7f090261 = 0x7f090261;

        @DrawableRes
        public static final int drawable0x7f090262 = 0x7f090262;

        @DrawableRes
        public static final int drawable0x7f090263 = 0x7f090263;

        @DrawableRes
        public static final int drawable0x7f090264 = 0x7f090264;

        @DrawableRes
        public static final int drawable0x7f090265 = 0x7f090265;

        @DrawableRes
        public static final int drawable0x7f090266 = 0x7f090266;

        @DrawableRes
        public static final int drawable0x7f090267 = 0x7f090267;

        @DrawableRes
        public static final int drawable0x7f090268 = 0x7f090268;

        @DrawableRes
        public static final int drawable0x7f090269 = 0x7f090269;

        @DrawableRes
        public static final int drawable0x7f09026a = 0x7f09026a;

        @DrawableRes
        public static final int drawable0x7f09026b = 0x7f09026b;

        @DrawableRes
        public static final int drawable0x7f09026c = 0x7f09026c;

        @DrawableRes
        public static final int drawable0x7f09026d = 0x7f09026d;

        @DrawableRes
        public static final int drawable0x7f09026e = 0x7f09026e;

        @DrawableRes
        public static final int drawable0x7f09026f = 0x7f09026f;

        @DrawableRes
        public static final int drawable0x7f090270 = 0x7f090270;

        /**
         * This run, 0x7f09023d through 0x7f090256, continues straight on from the 0x7f090223 run
         * above. The run before it, 0x7f090257 through 0x7f090270, is declared first even though
         * its values are higher.
         */
        @DrawableRes
        public static final int drawable0x7f09023d = 0x7f09023d;

        @DrawableRes
        public static final int drawable0x7f09023e = 0x7f09023e;

        @DrawableRes
        public static final int drawable0x7f09023f = 0x7f09023f;

        @DrawableRes
        public static final int drawable0x7f090240 = 0x7f090240;

        @DrawableRes
        public static final int drawable0x7f090241 = 0x7f090241;

        @DrawableRes
        public static final int drawable0x7f090242 = 0x7f090242;

        @DrawableRes
        public static final int drawable0x7f090243 = 0x7f090243;

        @DrawableRes
        public static final int drawable0x7f090244 = 0x7f090244;

        @DrawableRes
        public static final int drawable0x7f090245 = 0x7f090245;

        @DrawableRes
        public static final int drawable0x7f090246 = 0x7f090246;

        @DrawableRes
        public static final int drawable0x7f090247 = 0x7f090247;

        @DrawableRes
        public static final int drawable0x7f090248 = 0x7f090248;

        @DrawableRes
        public static final int drawable0x7f090249 = 0x7f090249;

        @DrawableRes
        public static final int drawable0x7f09024a = 0x7f09024a;

        @DrawableRes
        public static final int drawable0x7f09024b = 0x7f09024b;

        @DrawableRes
        public static final int drawable0x7f09024c = 0x7f09024c;

        @DrawableRes
        public static final int drawable0x7f09024d = 0x7f09024d;

        @DrawableRes
        public static final int drawable0x7f09024e = 0x7f09024e;

        @DrawableRes
        public static final int drawable0x7f09024f = 0x7f09024f;

        @DrawableRes
        public static final int drawable0x7f090250 = 0x7f090250;

        @DrawableRes
        public static final int drawable0x7f090251 = 0x7f090251;

        @DrawableRes
        public static final int drawable0x7f090252 = 0x7f090252;

        @DrawableRes
        public static final int drawable0x7f090253 = 0x7f090253;

        @DrawableRes
        public static final int drawable0x7f090254 = 0x7f090254;

        @DrawableRes
        public static final int drawable0x7f090255 = 0x7f090255;

        @DrawableRes
        public static final int drawable0x7f090256 = 0x7f090256;

        /**
         * The single low values 0x7f09000a to 0x7f090010 each precede a pair of runs. Each pair
         * holds the higher run first and the lower run second, so a value can only be found by
         * searching, not by its position.
         */
        @DrawableRes
        public static final int drawable0x7f09000c = 0x7f09000c;

        @DrawableRes
        public static final int drawable0x7f09028b = 0x7f09028b;

        @DrawableRes
        public static final int drawable0x7f09028c = 0x7f09028c;

        @DrawableRes
        public static final int drawable0x7f09028d = 0x7f09028d;

        @DrawableRes
        public static final int drawable0x7f09028e = 0x7f09028e;

        @DrawableRes
        public static final int drawable0x7f09028f = 0x7f09028f;

        @DrawableRes
        public static final int drawable0x7f090290 = 0x7f090290;

        @DrawableRes
        public static final int drawable0x7f090291 = 0x7f090291;

        @DrawableRes
        public static final int drawable0x7f090292 = 0x7f090292;

        @DrawableRes
        public static final int drawable0x7f090293 = 0x7f090293;

        @DrawableRes
        public static final int drawable0x7f090294 = 0x7f090294;

        @DrawableRes
        public static final int drawable0x7f090295 = 0x7f090295;

        @DrawableRes
        public static final int drawable0x7f090296 = 0x7f090296;

        @DrawableRes
        public static final int drawable0x7f090297 = 0x7f090297;

        @DrawableRes
        public static final int drawable0x7f090298 = 0x7f090298;

        @DrawableRes
        public static final int drawable0x7f090299 = 0x7f090299;

        @DrawableRes
        public static final int drawable0x7f09029a = 0x7f09029a;

        @DrawableRes
        public static final int drawable0x7f09029b = 0x7f09029b;

        @DrawableRes
        public static final int drawable0x7f09029c = 0x7f09029c;

        @DrawableRes
        public static final int drawable0x7f09029d = 0x7f09029d;

        @DrawableRes
        public static final int drawable0x7f09029e = 0x7f09029e;

        @DrawableRes
        public static final int drawable0x7f09029f = 0x7f09029f;

        @DrawableRes
        public static final int drawable0x7f0902a0 = 0x7f0902a0;

        @DrawableRes
        public static final int drawable0x7f0902a1 = 0x7f0902a1;

        @DrawableRes
        public static final int drawable0x7f0902a2 = 0x7f0902a2;

        @DrawableRes
        public static final int drawable0x7f0902a3 = 0x7f0902a3;

        @DrawableRes
        public static final int drawable0x7f0902a4 = 0x7f0902a4;

        @DrawableRes
        public static final int drawable0x7f090271 = 0x7f090271;

        @DrawableRes
        public static final int drawable0x7f090272 = 0x7f090272;

        @DrawableRes
        public static final int drawable0x7f090273 = 0x7f090273;

        @DrawableRes
        public static final int drawable0x7f090274 = 0x7f090274;

        @DrawableRes
        public static final int drawable0x7f090275 = 0x7f090275;

        @DrawableRes
        public static final int drawable0x7f090276 = 0x7f090276;

        @DrawableRes
        public static final int drawable0x7f090277 = 0x7f090277;

        @DrawableRes
        public static final int drawable0x7f090278 = 0x7f090278;

        @DrawableRes
        public static final int drawable0x7f090279 = 0x7f090279;

        @DrawableRes
        public static final int drawable0x7f09027a = 0x7f09027a;

        @DrawableRes
        public static final int drawable0x7f09027b = 0x7f09027b;

        @DrawableRes
        public static final int drawable0x7f09027c = 0x7f09027c;

        @DrawableRes
        public static final int drawable0x7f09027d = 0x7f09027d;

        @DrawableRes
        public static final int drawable0x7f09027e = 0x7f09027e;

        @DrawableRes
        public static final int drawable0x7f09027f = 0x7f09027f;

        @DrawableRes
        public static final int drawable0x7f090280 = 0x7f090280;

        @DrawableRes
        public static final int drawable0x7f090281 = 0x7f090281;

        @DrawableRes
        public static final int drawable0x7f090282 = 0x7f090282;

        @DrawableRes
        public static final int drawable0x7f090283 = 0x7f090283;

        @DrawableRes
        public static final int drawable0x7f090284 = 0x7f090284;

        @DrawableRes
        public static final int drawable0x7f090285 = 0x7f090285;

        @DrawableRes
        public static final int drawable0x7f090286 = 0x7f090286;

        @DrawableRes
        public static final int drawable0x7f090287 = 0x7f090287;

        @DrawableRes
        public static final int drawable0x7f090288 = 0x7f090288;

        @DrawableRes
        public static final int drawable0x7f090289 = 0x7f090289;

        @DrawableRes
        public static final int drawable0x7f09028a = 0x7f09028a;

        @DrawableRes
        public static final int drawable0x7f09000d = 0x7f09000d;

        @DrawableRes
        public static final int drawable0x7f0902bf = 0x7f0902bf;

        @DrawableRes
        public static final int drawable0x7f0902c0 = 0x7f0902c0;

        @DrawableRes
        public static final int drawable0x7f0902c1 = 0x7f0902c1;

        @DrawableRes
        public static final int drawable0x7f0902c2 = 0x7f0902c2;

        @DrawableRes
        public static final int drawable0x7f0902c3 = 0x7f0902c3;

        @DrawableRes
        public static final int drawable0x7f0902c4 = 0x7f0902c4;

        @DrawableRes
        public static final int drawable0x7f0902c5 = 0x7f0902c5;

        @DrawableRes
        public static final int drawable0x7f0902c6 = 0x7f0902c6;

        @DrawableRes
        public static final int drawable0x7f0902c7 = 0x7f0902c7;

        @DrawableRes
        public static final int drawable0x7f0902c8 = 0x7f0902c8;

        @DrawableRes
        public static final int drawable0x7f0902c9 = 0x7f0902c9;

        @DrawableRes
        public static final int drawable0x7f0902ca = 0x7f0902ca;

        @DrawableRes
        public static final int drawable0x7f0902cb = 0x7f0902cb;

        @DrawableRes
        public static final int drawable0x7f0902cc = 0x7f0902cc;

        @DrawableRes
        public static final int drawable0x7f0902cd = 0x7f0902cd;

        @DrawableRes
        public static final int drawable0x7f0902ce = 0x7f0902ce;

        @DrawableRes
        public static final int drawable0x7f0902cf = 0x7f0902cf;

        @DrawableRes
        public static final int drawable0x7f0902d0 = 0x7f0902d0;

        @DrawableRes
        public static final int drawable0x7f0902d1 = 0x7f0902d1;

        @DrawableRes
        public static final int drawable0x7f0902d2 = 0x7f0902d2;

        @DrawableRes
        public static final int drawable0x7f0902d3 = 0x7f0902d3;

        @DrawableRes
        public static final int drawable0x7f0902d4 = 0x7f0902d4;

        @DrawableRes
        public static final int drawable0x7f0902d5 = 0x7f0902d5;

        @DrawableRes
        public static final int drawable0x7f0902d6 = 0x7f0902d6;

        @DrawableRes
        public static final int drawable0x7f0902d7 = 0x7f0902d7;

        @DrawableRes
        public static final int drawable0x7f0902d8 = 0x7f0902d8;

        @DrawableRes
        public static final int drawable0x7f0902a5 = 0x7f0902a5;

        @DrawableRes
        public static final int drawable0x7f0902a6 = 0x7f0902a6;

        @DrawableRes
        public static final int drawable0x7f0902a7 = 0x7f0902a7;

        @DrawableRes
        public static final int drawable0x7f0902a8 = 0x7f0902a8;

        @DrawableRes
        public static final int drawable0x7f0902a9 = 0x7f0902a9;

        @DrawableRes
        public static final int drawable0x7f0902aa = 0x7f0902aa;

        @DrawableRes
        public static final int drawable0x7f0902ab = 0x7f0902ab;

        @DrawableRes
        public static final int drawable0x7f0902ac = 0x7f0902ac;

        @DrawableRes
        public static final int drawable0x7f0902ad = 0x7f0902ad;

        @DrawableRes
        public static final int drawable0x7f0902ae = 0x7f0902ae;

        @DrawableRes
        public static final int drawable0x7f0902af = 0x7f0902af;

        @DrawableRes
        public static final int drawable0x7f0902b0 = 0x7f0902b0;

        @DrawableRes
        public static final int drawable0x7f0902b1 = 0x7f0902b1;

        @DrawableRes
        public static final int drawable0x7f0902b2 = 0x7f0902b2;

        @DrawableRes
        public static final int drawable0x7f0902b3 = 0x7f0902b3;

        @DrawableRes
        public static final int drawable0x7f0902b4 = 0x7f0902b4;

        @DrawableRes
        public static final int drawable0x7f0902b5 = 0x7f0902b5;

        @DrawableRes
        public static final int drawable0x7f0902b6 = 0x7f0902b6;

        @DrawableRes
        public static final int drawable0x7f0902b7 = 0x7f0902b7;

        @DrawableRes
        public static final int drawable0x7f0902b8 = 0x7f0902b8;

        @DrawableRes
        public static final int drawable0x7f0902b9 = 0x7f0902b9;

        @DrawableRes
        public static final int drawable0x7f0902ba = 0x7f0902ba;

        @DrawableRes
        public static final int drawable0x7f0902bb = 0x7f0902bb;

        @DrawableRes
        public static final int drawable0x7f0902bc = 0x7f0902bc;

        @DrawableRes
        public static final int drawable0x7f0902bd = 0x7f0902bd;

        @DrawableRes
        public static final int drawable0x7f0902be = 0x7f0902be;

        @DrawableRes
        public static final int drawable0x7f09000e = 0x7f09000e;

        @DrawableRes
        public static final int drawable0x7f0902f3 = 0x7f0902f3;

        @DrawableRes
        public static final int drawable0x7f0902f4 = 0x7f0902f4;

        @DrawableRes
        public static final int drawable0x7f0902f5 = 0x7f0902f5;

        @DrawableRes
        public static final int drawable0x7f0902f6 = 0x7f0902f6;

        @DrawableRes
        public static final int drawable0x7f0902f7 = 0x7f0902f7;

        @DrawableRes
        public static final int drawable0x7f0902f8 = 0x7f0902f8;

        @DrawableRes
        public static final int drawable0x7f0902f9 = 0x7f0902f9;

        @DrawableRes
        public static final int drawable0x7f0902fa = 0x7f0902fa;

        @DrawableRes
        public static final int drawable0x7f0902fb = 0x7f0902fb;

        @DrawableRes
        public static final int drawable0x7f0902fc = 0x7f0902fc;

        @DrawableRes
        public static final int drawable0x7f0902fd = 0x7f0902fd;

        @DrawableRes
        public static final int drawable0x7f0902fe = 0x7f0902fe;

        @DrawableRes
        public static final int drawable0x7f0902ff = 0x7f0902ff;

        @DrawableRes
        public static final int drawable0x7f090300 = 0x7f090300;

        @DrawableRes
        public static final int drawable0x7f090301 = 0x7f090301;

        @DrawableRes
        public static final int drawable0x7f090302 = 0x7f090302;

        @DrawableRes
        public static final int drawable0x7f090303 = 0x7f090303;

        @DrawableRes
        public static final int drawable0x7f090304 = 0x7f090304;

        @DrawableRes
        public static final int drawable0x7f090305 = 0x7f090305;

        @DrawableRes
        public static final int drawable0x7f090306 = 0x7f090306;

        @DrawableRes
        public static final int drawable0x7f090307 = 0x7f090307;

        @DrawableRes
        public static final int drawable0x7f090308 = 0x7f090308;

        @DrawableRes
        public static final int drawable0x7f090309 = 0x7f090309;

        @DrawableRes
        public static final int drawable0x7f09030a = 0x7f09030a;

        @DrawableRes
        public static final int drawable0x7f09030b = 0x7f09030b;

        @DrawableRes
        public static final int drawable0x7f09030c = 0x7f09030c;

        @DrawableRes
        public static final int drawable0x7f0902d9 = 0x7f0902d9;

        @DrawableRes
        public static final int drawable0x7f0902da = 0x7f0902da;

        @DrawableRes
        public static final int drawable0x7f0902db = 0x7f0902db;

        @DrawableRes
        public static final int drawable0x7f0902dc = 0x7f0902dc;

        @DrawableRes
        public static final int drawable0x7f0902dd = 0x7f0902dd;

        @DrawableRes
        public static final int drawable0x7f0902de = 0x7f0902de;

        @DrawableRes
        public static final int drawable0x7f0902df = 0x7f0902df;

        @DrawableRes
        public static final int drawable0x7f0902e0 = 0x7f0902e0;

        @DrawableRes
        public static final int drawable0x7f0902e1 = 0x7f0902e1;

        @DrawableRes
        public static final int drawable0x7f0902e2 = 0x7f0902e2;

        @DrawableRes
        public static final int drawable0x7f0902e3 = 0x7f0902e3;

        @DrawableRes
        public static final int drawable0x7f0902e4 = 0x7f0902e4;

        @DrawableRes
        public static final int drawable0x7f0902e5 = 0x7f0902e5;

        @DrawableRes
        public static final int drawable0x7f0902e6 = 0x7f0902e6;

        @DrawableRes
        public static final int drawable0x7f0902e7 = 0x7f0902e7;

        @DrawableRes
        public static final int drawable0x7f0902e8 = 0x7f0902e8;

        @DrawableRes
        public static final int drawable0x7f0902e9 = 0x7f0902e9;

        @DrawableRes
        public static final int drawable0x7f0902ea = 0x7f0902ea;

        @DrawableRes
        public static final int drawable0x7f0902eb = 0x7f0902eb;

        @DrawableRes
        public static final int drawable0x7f0902ec = 0x7f0902ec;

        @DrawableRes
        public static final int drawable0x7f0902ed = 0x7f0902ed;

        @DrawableRes
        public static final int drawable0x7f0902ee = 0x7f0902ee;

        @DrawableRes
        public static final int drawable0x7f0902ef = 0x7f0902ef;

        @DrawableRes
        public static final int drawable0x7f0902f0 = 0x7f0902f0;

        @DrawableRes
        public static final int drawable0x7f0902f1 = 0x7f0902f1;

        @DrawableRes
        public static final int drawable0x7f0902f2 = 0x7f0902f2;

        @DrawableRes
        public static final int drawable0x7f09000f = 0x7f09000f;

        @DrawableRes
        public static final int drawable0x7f090327 = 0x7f090327;

        @DrawableRes
        public static final int drawable0x7f090328 = 0x7f090328;

        @DrawableRes
        public static final int drawable0x7f090329 = 0x7f090329;

        @DrawableRes
        public static final int drawable0x7f09032a = 0x7f09032a;

        @DrawableRes
        public static final int drawable0x7f09032b = 0x7f09032b;

        @DrawableRes
        public static final int drawable0x7f09032c = 0x7f09032c;

        @DrawableRes
        public static final int drawable0x7f09032d = 0x7f09032d;

        @DrawableRes
        public static final int drawable0x7f09032e = 0x7f09032e;

        @DrawableRes
        public static final int drawable0x7f09032f = 0x7f09032f;

        @DrawableRes
        public static final int drawable0x7f090330 = 0x7f090330;

        @DrawableRes
        public static final int drawable0x7f090331 = 0x7f090331;

        @DrawableRes
        public static final int drawable0x7f090332 = 0x7f090332;

        @DrawableRes
        public static final int drawable0x7f090333 = 0x7f090333;

        @DrawableRes
        public static final int drawable0x7f090334 = 0x7f090334;

        @DrawableRes
        public static final int drawable0x7f090335 = 0x7f090335;

        @DrawableRes
        public static final int drawable0x7f090336 = 0x7f090336;

        @DrawableRes
        public static final int drawable0x7f090337 = 0x7f090337;

        @DrawableRes
        public static final int drawable0x7f090338 = 0x7f090338;

        @DrawableRes
        public static final int drawable0x7f090339 = 0x7f090339;

        @DrawableRes
        public static final int drawable0x7f09033a = 0x7f09033a;

        @DrawableRes
        public static final int drawable0x7f09033b = 0x7f09033b;

        @DrawableRes
        public static final int drawable0x7f09033c = 0x7f09033c;

        @DrawableRes
        public static final int drawable0x7f09033d = 0x7f09033d;

        @DrawableRes
        public static final int drawable0x7f09033e = 0x7f09033e;

        @DrawableRes
        public static final int drawable0x7f09033f = 0x7f09033f;

        @DrawableRes
        public static final int drawable0x7f090340 = 0x7f090340;

        @DrawableRes
        public static final int drawable0x7f09030d = 0x7f09030d;

        @DrawableRes
        public static final int drawable0x7f09030e = 0x7f09030e;

        @DrawableRes
        public static final int drawable0x7f09030f = 0x7f09030f;

        @DrawableRes
        public static final int drawable0x7f090310 = 0x7f090310;

        @DrawableRes
        public static final int drawable0x7f090311 = 0x7f090311;

        @DrawableRes
        public static final int drawable0x7f090312 = 0x7f090312;

        @DrawableRes
        public static final int drawable0x7f090313 = 0x7f090313;

        @DrawableRes
        public static final int drawable0x7f090314 = 0x7f090314;

        @DrawableRes
        public static final int drawable0x7f090315 = 0x7f090315;

        @DrawableRes
        public static final int drawable0x7f090316 = 0x7f090316;

        @DrawableRes
        public static final int drawable0x7f090317 = 0x7f090317;

        @DrawableRes
        public static final int drawable0x7f090318 = 0x7f090318;

        @DrawableRes
        public static final int drawable0x7f090319 = 0x7f090319;

        @DrawableRes
        public static final int drawable0x7f09031a = 0x7f09031a;

        @DrawableRes
        public static final int drawable0x7f09031b = 0x7f09031b;

        @DrawableRes
        public static final int drawable0x7f09031c = 0x7f09031c;

        @DrawableRes
        public static final int drawable0x7f09031d = 0x7f09031d;

        @DrawableRes
        public static final int drawable0x7f09031e = 0x7f09031e;

        @DrawableRes
        public static final int drawable0x7f09031f = 0x7f09031f;

        @DrawableRes
        public static final int drawable0x7f090320 = 0x7f090320;

        @DrawableRes
        public static final int drawable0x7f090321 = 0x7f090321;

        @DrawableRes
        public static final int drawable0x7f090322 = 0x7f090322;

        @DrawableRes
        public static final int drawable0x7f090323 = 0x7f090323;

        @DrawableRes
        public static final int drawable0x7f090324 = 0x7f090324;

        @DrawableRes
        public static final int drawable0x7f090325 = 0x7f090325;

        @DrawableRes
        public static final int drawable0x7f090326 = 0x7f090326;

        /**
         * Last of the single low values. The runs after it follow the same higher-then-lower
         * pattern as the pairs above it.
         */
        @DrawableRes
        public static final int drawable0x7f090010 = 0x7f090010;

        @DrawableRes
        public static final int drawable0x7f09035b = 0x7f09035b;

        @DrawableRes
        public static final int drawable0x7f09035c = 0x7f09035c;

        @DrawableRes
        public static final int drawable0x7f09035d = 0x7f09035d;

        @DrawableRes
        public static final int drawable0x7f09035e = 0x7f09035e;

        @DrawableRes
        public static final int drawable0x7f09035f = 0x7f09035f;

        @DrawableRes
        public static final int drawable0x7f090360 = 0x7f090360;

        @DrawableRes
        public static final int drawable0x7f090361 = 0x7f090361;

        @DrawableRes
        public static final int drawable0x7f090362 = 0x7f090362;

        @DrawableRes
        public static final int drawable0x7f090363 = 0x7f090363;

        @DrawableRes
        public static final int drawable0x7f090364 = 0x7f090364;

        @DrawableRes
        public static final int drawable0x7f090365 = 0x7f090365;

        @DrawableRes
        public static final int drawable0x7f090366 = 0x7f090366;

        @DrawableRes
        public static final int drawable0x7f090367 = 0x7f090367;

        @DrawableRes
        public static final int drawable0x7f090368 = 0x7f090368;

        @DrawableRes
        public static final int drawable0x7f090369 = 0x7f090369;

        @DrawableRes
        public static final int drawable0x7f09036a = 0x7f09036a;

        @DrawableRes
        public static final int drawable0x7f09036b = 0x7f09036b;

        @DrawableRes
        public static final int drawable0x7f09036c = 0x7f09036c;

        @DrawableRes
        public static final int drawable0x7f09036d = 0x7f09036d;

        @DrawableRes
        public static final int drawable0x7f09036e = 0x7f09036e;

        @DrawableRes
        public static final int drawable0x7f09036f = 0x7f09036f;

        @DrawableRes
        public static final int drawable0x7f090370 = 0x7f090370;

        @DrawableRes
        public static final int drawable0x7f090371 = 0x7f090371;

        @DrawableRes
        public static final int drawable0x7f090372 = 0x7f090372;

        @DrawableRes
        public static final int drawable0x7f090373 = 0x7f090373;

        @DrawableRes
        public static final int drawable0x7f090374 = 0x7f090374;

        /**
         * The class ends after these two fields, at 0x7f090342. A new field can be appended here
         * or placed anywhere inside the class, since its position has no effect on its value.
         */
        @DrawableRes
        public static final int drawable0x7f090341 = 0x7f090341;

        @DrawableRes
        public static final int drawable0x7f090342 = 0x7f090342;
    }
    // endregion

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

    /**
     * Dimension resource identifiers. Each field name is the prefix dimenRes followed by the exact
     * value it holds, so a name and its value must change together. A field whose suffix no longer
     * matched its value would mislead every caller that picks a constant by name. Because the
     * value is part of the name, no two fields can share a value: a repeated value would be a
     * repeated field name, which the compiler rejects. All values are positive and below
     * Integer.MAX_VALUE, 2147483647. The largest here, 2131231355, is 2147483647 - 2131231355 =
     * 16252292 below that limit.
     */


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

    // Color resource ids.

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

    /**
     * An Android id packs package, type and entry into one int as 0xPPTTEEEE. For example,
     * 2131099651 = 0x7F060003: package 0x7F, type 0x06, entry 0x0003. Every value in this class
     * carries type 0x06, from 0x7F060003 up to 0x7F060278 (2131100280). A value with another type
     * byte would not name a color in this table. With package byte 0x7F every id stays below
     * Integer.MAX_VALUE, so all values are positive ints.
     */

        @ColorRes
        public static final int color2131099651 = 2131099651;
        @ColorRes
        public static final int color2131099655 = 2131099655;
        @ColorRes
        public static final int color2131100101 = 2131100101;
        @ColorRes
        public static final int color2131100102 = 2131100102;
        @ColorRes
        public static final int color2131100103 = 2131100103;
        @ColorRes
        public static final int color2131100104 = 2131100104;
        @ColorRes
        public static final int color2131100105 = 2131100105;
        @ColorRes
        public static final int color2131100106 = 2131100106;
        @ColorRes
        public static final int color2131100107 = 2131100107;
        @ColorRes
        public static final int color2131100108 = 2131100108;
        @ColorRes
        public static final int color2131100109 = 2131100109;
        @ColorRes
        public static final int color2131100110 = 2131100110;
        @ColorRes
        public static final int color2131100111 = 2131100111;
        @ColorRes
        public static final int color2131100112 = 2131100112;
        @ColorRes
        public static final int color2131100113 = 2131100113;
        @ColorRes
        public static final int color2131100114 = 2131100114;
        @ColorRes
        public static final int color2131100115 = 2131100115;
        @ColorRes
        public static final int color2131100116 = 2131100116;
        /**
         * Declaration order carries no meaning. This group starts below the values just above it,
         * and single entries such as 2131099657 sit between groups. Constants with literal
         * initializers do not depend on each other, so entries can be moved or regrouped in any of
         * the three classes without changing any value.
         */
        @ColorRes
        public static final int color2131100065 = 2131100065;
        @ColorRes
        public static final int color2131100066 = 2131100066;
        @ColorRes
        public static final int color2131100067 = 2131100067;
        @ColorRes
        public static final int color2131100068 = 2131100068;
        @ColorRes
        public static final int color2131100069 = 2131100069;
        @ColorRes
        public static final int color2131100070 = 2131100070;
        @ColorRes
        public static final int color2131100071 = 2131100071;
        @ColorRes
        public static final int color2131100072 = 2131100072;
        @ColorRes
        public static final int color2131100073 = 2131100073;
        @ColorRes
        public static final int color2131100074 = 2131100074;
        @ColorRes
        public static final int color2131100075 = 2131100075;
        @ColorRes
        public static final int color2131100076 = 2131100076;
        @ColorRes
        public static final int color2131100077 = 2131100077;
        @ColorRes
        public static final int color2131100078 = 2131100078;
        @ColorRes
        public static final int color2131100079 = 2131100079;
        @ColorRes
        public static final int color2131100080 = 2131100080;
        @ColorRes
        public static final int color2131100081 = 2131100081;
        @ColorRes
        public static final int color2131100082 = 2131100082;
        @ColorRes
        public static final int color2131100083 = 2131100083;
        @ColorRes
        public static final int color2131100084 = 2131100084;
        @ColorRes
        public static final int color2131100085 = 2131100085;
        @ColorRes
        public static final int color2131100086 = 2131100086;
        @ColorRes
        public static final int color2131100087 = 2131100087;
        @ColorRes
        public static final int color2131100088 = 2131100088;
        @ColorRes
        public static final int color2131100089 = 2131100089;
        @ColorRes
        public static final int color2131100090 = 2131100090;
        @ColorRes
        public static final int color2131099657 = 2131099657;
        @ColorRes
        public static final int color2131100143 = 2131100143;
        @ColorRes
        public static final int color2131100144 = 2131100144;
        @ColorRes
        public static final int color2131100145 = 2131100145;
        @ColorRes
        public static final int color2131100146 = 2131100146;
        @ColorRes
        public static final int color2131100147 = 2131100147;
        @ColorRes
        public static final int color2131100148 = 2131100148;
        @ColorRes
        public static final int color2131100149 = 2131100149;
        @ColorRes
        public static final int color2131100150 = 2131100150;
        @ColorRes
        public static final int color2131100151 = 2131100151;
        @ColorRes
        public static final int color2131100152 = 2131100152;
        @ColorRes
        public static final int color2131100153 = 2131100153;
        @ColorRes
        public static final int color2131100154 = 2131100154;
        @ColorRes
        public static final int color2131100155 = 2131100155;
        @ColorRes
        public static final int color2131100156 = 2131100156;
        @ColorRes
        public static final int color2131100157 = 2131100157;
        @ColorRes
        public static final int color2131100158 = 2131100158;
        @ColorRes
        public static final int color2131100159 = 2131100159;
        @ColorRes
        public static final int color2131100160 = 2131100160;
        @ColorRes
        public static final int color2131100161 = 2131100161;
        @ColorRes
        public static final int color2131100162 = 2131100162;
        @ColorRes
        public static final int color2131100163 = 2131100163;
        @ColorRes
        public static final int color2131100164 = 2131100164;
        @ColorRes
        public static final int color2131100165 = 2131100165;
        @ColorRes
        public static final int color2131100166 = 2131100166;
        @ColorRes
        public static final int color2131100167 = 2131100167;
        @ColorRes
        public static final int color2131100168 = 2131100168;
        @ColorRes
        public static final int color2131100117 = 2131100117;
        @ColorRes
        public static final int color2131100118 = 2131100118;
        @ColorRes
        public static final int color2131100119 = 2131100119;
        @ColorRes
        public static final int color2131100120 = 2131100120;
        @ColorRes
        public static final int color2131100121 = 2131100121;
        @ColorRes
        public static final int color2131100122 = 2131100122;
        @ColorRes
        public static final int color2131100123 = 2131100123;
        @ColorRes
        public static final int color2131100124 = 2131100124;
        @ColorRes
        public static final int color2131100125 = 2131100125;
        @ColorRes
        public static final int color2131100126 = 2131100126;
        @ColorRes
        public static final int color2131100127 = 2131100127;
        @ColorRes
        public static final int color2131100128 = 2131100128;
        @ColorRes
        public static final int color2131100129 = 2131100129;
        @ColorRes
        public static final int color2131100130 = 2131100130;
        @ColorRes
        public static final int color2131100131 = 2131100131;
        @ColorRes
        public static final int color2131100132 = 2131100132;
        @ColorRes
        public static final int color2131100133 = 2131100133;
        @ColorRes
        public static final int color2131100134 = 2131100134;
        @ColorRes
        public static final int color2131100135 = 2131100135;
        @ColorRes
        public static final int color2131100136 = 2131100136;
        @ColorRes
        public static final int color2131100137 = 2131100137;
        @ColorRes
        public static final int color2131100138 = 2131100138;
        @ColorRes
        public static final int color2131100139 = 2131100139;
        @ColorRes
        public static final int color2131100140 = 2131100140;
        @ColorRes
        public static final int color2131100141 = 2131100141;
        @ColorRes
        public static final int color2131100142 = 2131100142;
        @ColorRes
        public static final int color2131099658 = 2131099658;
        @ColorRes
        public static final int color2131100195 = 2131100195;
        @ColorRes
        public static final int color2131100196 = 2131100196;
        @ColorRes
        public static final int color2131100197 = 2131100197;
        @ColorRes
        public static final int color2131100198 = 2131100198;
        @ColorRes
        public static final int color2131100199 = 2131100199;
        @ColorRes
        public static final int color2131100200 = 2131100200;
        @ColorRes
        public static final int color2131100201 = 2131100201;
        @ColorRes
        public static final int color2131100202 = 2131100202;
        @ColorRes
        public static final int color2131100203 = 2131100203;
        @ColorRes
        public static final int color2131100204 = 2131100204;
        @ColorRes
        public static final int color2131100205 = 2131100205;
        @ColorRes
        public static final int color2131100206 = 2131100206;
        @ColorRes
        public static final int color2131100207 = 2131100207;
        @ColorRes
        public static final int color2131100208 = 2131100208;
        @ColorRes
        public static final int color2131100209 = 2131100209;
        @ColorRes
        public static final int color2131100210 = 2131100210;
        @ColorRes
        public static final int color2131100211 = 2131100211;
        @ColorRes
        public static final int color2131100212 = 2131100212;
        @ColorRes
        public static final int color2131100213 = 2131100213;
        @ColorRes
        public static final int color2131100214 = 2131100214;
        @ColorRes
        public static final int color2131100215 = 2131100215;
        @ColorRes
        public static final int color2131100216 = 2131100216;
        @ColorRes
        public static final int color2131100217 = 2131100217;
        @ColorRes
        public static final int color2131100218 = 2131100218;
        @ColorRes
        public static final int color2131100219 = 2131100219;
        @ColorRes
        public static final int color2131100220 = 2131100220;
        @ColorRes
        public static final int color2131100169 = 2131100169;
        @ColorRes
        public static final int color2131100170 = 2131100170;
        @ColorRes
        public static final int color2131100171 = 2131100171;
        @ColorRes
        public static final int color2131100172 = 2131100172;
        @ColorRes
        public static final int color2131100173 = 2131100173;
        @ColorRes
        public static final int color2131100174 = 2131100174;
        @ColorRes
        public static final int color2131100175 = 2131100175;
        @ColorRes
        public static final int color2131100176 = 2131100176;
        @ColorRes
        public static final int color2131100177 = 2131100177;
        @ColorRes
        public static final int color2131100178 = 2131100178;
        @ColorRes
        public static final int color2131100179 = 2131100179;
        @ColorRes
        public static final int color2131100180 = 2131100180;
        @ColorRes
        public static final int color2131100181 = 2131100181;
        @ColorRes
        public static final int color2131100182 = 2131100182;
        @ColorRes
        public static final int color2131100183 = 2131100183;
        @ColorRes
        public static final int color2131100184 = 2131100184;
        @ColorRes
        public static final int color2131100185 = 2131100185;
        @ColorRes
        public static final int color2131100186 = 2131100186;
        @ColorRes
        public static final int color2131100187 = 2131100187;
        @ColorRes
        public static final int color2131100188 = 2131100188;
        @ColorRes
        public static final int color2131100189 = 2131100189;
        @ColorRes
        public static final int color2131100190 = 2131100190;
        @ColorRes
        public static final int color2131100191 = 2131100191;
        @ColorRes
        public static final int color2131100192 = 2131100192;
        @ColorRes
        public static final int color2131100193 = 2131100193;
        @ColorRes
        public static final int color2131100194 = 2131100194;
        @ColorRes
        public static final int color2131099659 = 2131099659;
        @ColorRes
        public static final int color2131100247 = 2131100247;
        @ColorRes
        public static final int color2131100248 = 2131100248;
        @ColorRes
        public static final int color2131100249 = 2131100249;
        @ColorRes
        public static final int color2131100250 = 2131100250;
        @ColorRes
        public static final int color2131100251 = 2131100251;
        @ColorRes
        public static final int color2131100252 = 2131100252;
        @ColorRes
        public static final int color2131100253 = 2131100253;
        @ColorRes
        public static final int color2131100254 = 2131100254;
        @ColorRes
        public static final int color2131100255 = 2131100255;
        @ColorRes
        public static final int color2131100256 = 2131100256;
        @ColorRes
        public static final int color2131100257 = 2131100257;
        @ColorRes
        public static final int color2131100258 = 2131100258;
        @ColorRes
        public static final int color2131100259 = 2131100259;
        @ColorRes
        public static final int color2131100260 = 2131100260;
        @ColorRes
        public static final int color2131100261 = 2131100261;
        @ColorRes
        public static final int color2131100262 = 2131100262;
        @ColorRes
        public static final int color2131100263 = 2131100263;
        @ColorRes
        public static final int color2131100264 = 2131100264;
        @ColorRes
        public static final int color2131100265 = 2131100265;
        @ColorRes
        public static final int color2131100266 = 2131100266;
        @ColorRes
        public static final int color2131100267 = 2131100267;
        @ColorRes
        public static final int color2131100268 = 2131100268;
        @ColorRes
        public static final int color2131100269 = 2131100269;
        @ColorRes
        public static final int color2131100270 = 2131100270;
        @ColorRes
        public static final int color2131100271 = 2131100271;
        @ColorRes
        public static final int color2131100272 = 2131100272;
        @ColorRes
        public static final int color2131100221 = 2131100221;
        @ColorRes
        public static final int color2131100222 = 2131100222;
        @ColorRes
        public static final int color2131100223 = 2131100223;
        @ColorRes
        public static final int color2131100224 = 2131100224;
        @ColorRes
        public static final int color2131100225 = 2131100225;
        @ColorRes
        public static final int color2131100226 = 2131100226;
        @ColorRes
        public static final int color2131100227 = 2131100227;
        @ColorRes
        public static final int color2131100228 = 2131100228;
        @ColorRes
        public static final int color2131100229 = 2131100229;
        @ColorRes
        public static final int color2131100230 = 2131100230;
        @ColorRes
        public static final int color2131100231 = 2131100231;
        @ColorRes
        public static final int color2131100232 = 2131100232;
        @ColorRes
        public static final int color2131100233 = 2131100233;
        @ColorRes
        public static final int color2131100234 = 2131100234;
        @ColorRes
        public static final int color2131100235 = 2131100235;
        @ColorRes
        public static final int color2131100236 = 2131100236;
        @ColorRes
        public static final int color2131100237 = 2131100237;
        @ColorRes
        public static final int color2131100238 = 2131100238;
        @ColorRes
        public static final int color2131100239 = 2131100239;
        @ColorRes
        public static final int color2131100240 = 2131100240;
        @ColorRes
        public static final int color2131100241 = 2131100241;
        @ColorRes
        public static final int color2131100242 = 2131100242;
        @ColorRes
        public static final int color2131100243 = 2131100243;
        @ColorRes
        public static final int color2131100244 = 2131100244;
        @ColorRes
        public static final int color2131100245 = 2131100245;
        @ColorRes
        public static final int color2131100246 = 2131100246;
        @ColorRes
        public static final int color2131099660 = 2131099660;
        @ColorRes
        public static final int color2131100273 = 2131100273;
        @ColorRes
        public static final int color2131100274 = 2131100274;
        @ColorRes
        public static final int color2131100275 = 2131100275;
        @ColorRes
        public static final int color2131100276 = 2131100276;
        @ColorRes
        public static final int color2131100277 = 2131100277;
        @ColorRes
        public static final int color2131100278 = 2131100278;
        @ColorRes
        public static final int color2131100279 = 2131100279;
        @ColorRes
        public static final int color2131100280 = 2131100280;
        @ColorRes
        public static final int color2131099661 = 2131099661;
        @ColorRes
        public static final int color2131099662 = 2131099662;
        @ColorRes
        public static final int color2131099663 = 2131099663;
        @ColorRes
        public static final int color2131099664 = 2131099664;
        @ColorRes
        public static final int color2131099665 = 2131099665;
        @ColorRes
        public static final int color2131099666 = 2131099666;
        @ColorRes
        public static final int color2131099667 = 2131099667;
        @ColorRes
        public static final int color2131099668 = 2131099668;
        @ColorRes
        public static final int color2131099669 = 2131099669;
        @ColorRes
        public static final int color2131099670 = 2131099670;
        @ColorRes
        public static final int color2131099671 = 2131099671;
        @ColorRes
        public static final int color2131099672 = 2131099672;
        @ColorRes
        public static final int color2131099673 = 2131099673;
        @ColorRes
        public static final int color2131099674 = 2131099674;

        /**
         * This is the only constructor. It passes two fixed integers to InstantFixClassMap.get and
         * drops the result; it sets nothing, because the class keeps no instance state. Every
         * member is static, so the constants are read through the class and no instance is ever
         * needed to use them.
         */
        public ColorIds() {
            InstantFixClassMap.get(3140, 20303);
        }
    }

    /**
     * Bool ids carry type 0x05. The 20 entries run without gaps from 2131034113 (0x7F050001) to
     * 2131034132 (0x7F050014), so entry 0x14 = 20 matches the count.
     */
    public static final class BoolIds {
        @BoolRes
        public static final int bool2131034113 = 2131034113;
        @BoolRes
        public static final int bool2131034114 = 2131034114;
        @BoolRes
        public static final int bool2131034115 = 2131034115;
        @BoolRes
        public static final int bool2131034116 = 2131034116;
        @BoolRes
        public static final int bool2131034117 = 2131034117;
        @BoolRes
        public static final int bool2131034118 = 2131034118;
        @BoolRes
        public static final int bool2131034119 = 2131034119;
        @BoolRes
        public static final int bool2131034120 = 2131034120;
        @BoolRes
        public static final int bool2131034121 = 2131034121;
        @BoolRes
        public static final int bool2131034122 = 2131034122;
        @BoolRes
        public static final int bool2131034123 = 2131034123;
        @BoolRes
        public static final int bool2131034124 = 2131034124;
        @BoolRes
        public static final int bool2131034125 = 2131034125;
        @BoolRes
        public static final int bool2131034126 = 2131034126;
        @BoolRes
        public static final int bool2131034127 = 2131034127;
        @BoolRes
        public static final int bool2131034128 = 2131034128;
        @BoolRes
        public static final int bool2131034129 = 2131034129;
        @BoolRes
        public static final int bool2131034130 = 2131034130;
        @BoolRes
        public static final int bool2131034131 = 2131034131;
        @BoolRes
        public static final int bool2131034132 = 2131034132;

        /**
         * Same shape as the ColorIds constructor but with its own pair of integers. Nothing in
         * this class reads the call's result.
         */
        public BoolIds() {
            InstantFixClassMap.get(3139, 20302);
        }
    }

    /**
     * Attr declares no constructor. Java therefore supplies a public no-argument one, which makes
     * no InstantFixClassMap call, unlike ColorIds and BoolIds.
     */
    public static final class Attr {
        /**
         * Attr ids carry type 0x04. For example, 2130968603 = 0x7F04001B, entry 0x001B = 27. The
         * values run from 2130968577 (0x7F040001) to 2130968763 (0x7F0400BB). An attribute id
         * names an attribute, not a value, so getting a value from it needs a theme or
         * styled-attribute lookup. Names follow the same "attr" plus value rule as the other
         * classes.
         */
        @AttrRes
        public static final int attr2130968603 = 2130968603;
        @AttrRes
        public static final int attr2130968604 = 2130968604;
        @AttrRes
        public static final int attr2130968605 = 2130968605;
        @AttrRes
        public static final int attr2130968606 = 2130968606;
        @AttrRes
        public static final int attr2130968607 = 2130968607;
        @AttrRes
        public static final int attr2130968608 = 2130968608;
        @AttrRes
        public static final int attr2130968609 = 2130968609;
        @AttrRes
        public static final int attr2130968610 = 2130968610;
        @AttrRes
        public static final int attr2130968611 = 2130968611;
        @AttrRes
        public static final int attr2130968612 = 2130968612;
        @AttrRes
        public static final int attr2130968613 = 2130968613;
        @AttrRes
        public static final int attr2130968614 = 2130968614;
        @AttrRes
        public static final int attr2130968615 = 2130968615;
        @AttrRes
        public static final int attr2130968616 = 2130968616;
        @AttrRes
        public static final int attr2130968617 = 2130968617;
        @AttrRes
        public static final int attr2130968618 = 2130968618;
        @AttrRes
        public static final int attr2130968619 = 2130968619;
        @AttrRes
        public static final int attr2130968620 = 2130968620;
        @AttrRes
        public static final int attr2130968621 = 2130968621;
        @AttrRes
        public static final int attr2130968622 = 2130968622;
        @AttrRes
        public static final int attr2130968623 = 2130968623;
        @AttrRes
        public static final int attr2130968624 = 2130968624;
        @AttrRes
        public static final int attr2130968625 = 2130968625;
        @AttrRes
        public static final int attr2130968626 = 2130968626;
        @AttrRes
        public static final int attr2130968627 = 2130968627;
        @AttrRes
        public static final int attr2130968628 = 2130968628;
        /**
         * This entry, 0x7F040001, is the lowest attr id, though it is declared after higher ones.
         * Lookups go by value alone, so its position is irrelevant.
         */
        @AttrRes
        public static final int attr2130968577 = 2130968577;
        @AttrRes
        public static final int attr2130968655 = 2130968655;
        @AttrRes
        public static final int attr2130968656 = 2130968656;
        @AttrRes
        public static final int attr2130968657 = 2130968657;
        @AttrRes
        public static final int attr2130968658 = 2130968658;
        @AttrRes
        public static final int attr2130968659 = 2130968659;
        @AttrRes
        public static final int attr2130968660 = 2130968660;
        @AttrRes
        public static final int attr2130968661 = 2130968661;
        @AttrRes
        public static final int attr2130968662 = 2130968662;
        @AttrRes
        public static final int attr2130968663 = 2130968663;
        @AttrRes
        public static final int attr2130968664 = 2130968664;
        @AttrRes
        public static final int attr2130968665 = 2130968665;
        @AttrRes
        public static final int attr2130968666 = 2130968666;
        @AttrRes
        public static final int attr2130968667 = 2130968667;
        @AttrRes
        public static final int attr2130968668 = 2130968668;
        @AttrRes
        public static final int attr2130968669 = 2130968669;
        @AttrRes
        public static final int attr2130968670 = 2130968670;
        @AttrRes
        public static final int attr2130968671 = 2130968671;
        @AttrRes
        public static final int attr2130968672 = 2130968672;
        @AttrRes
        public static final int attr2130968673 = 2130968673;
        @AttrRes
        public static final int attr2130968674 = 2130968674;
        @AttrRes
        public static final int attr2130968675 = 2130968675;
        @AttrRes
        public static final int attr2130968676 = 2130968676;
        @AttrRes
        public static final int attr2130968677 = 2130968677;
        @AttrRes
        public static final int attr2130968678 = 2130968678;
        @AttrRes
        public static final int attr2130968679 = 2130968679;
        @AttrRes
        public static final int attr2130968680 = 2130968680;
        @AttrRes
        public static final int attr2130968629 = 2130968629;
        @AttrRes
        public static final int attr2130968630 = 2130968630;
        @AttrRes
        public static final int attr2130968631 = 2130968631;
        @AttrRes
        public static final int attr2130968632 = 2130968632;
        @AttrRes
        public static final int attr2130968633 = 2130968633;
        @AttrRes
        public static final int attr2130968634 = 2130968634;
        @AttrRes
        public static final int attr2130968635 = 2130968635;
        @AttrRes
        public static final int attr2130968636 = 2130968636;
        @AttrRes
        public static final int attr2130968637 = 2130968637;
        @AttrRes
        public static final int attr2130968638 = 2130968638;
        @AttrRes
        public static final int attr2130968639 = 2130968639;
        @AttrRes
        public static final int attr2130968640 = 2130968640;
        @AttrRes
        public static final int attr2130968641 = 2130968641;
        @AttrRes
        public static final int attr2130968642 = 2130968642;
        @AttrRes
        public static final int attr2130968643 = 2130968643;
        @AttrRes
        public static final int attr2130968644 = 2130968644;
        @AttrRes
        public static final int attr2130968645 = 2130968645;
        @AttrRes
        public static final int attr2130968646 = 2130968646;
        @AttrRes
        public static final int attr2130968647 = 2130968647;
        @AttrRes
        public static final int attr2130968648 = 2130968648;
        @AttrRes
        public static final int attr2130968649 = 2130968649;
        @AttrRes
        public static final int attr2130968650 = 2130968650;
        @AttrRes
        public static final int attr2130968651 = 2130968651;
        @AttrRes
        public static final int attr2130968652 = 2130968652;
        @AttrRes
        public static final int attr2130968653 = 2130968653;
        @AttrRes
        public static final int attr2130968654 = 2130968654;
        /**
         * Another low entry (0x7F040002) declared between higher groups. As elsewhere, only the
         * value matters.
         */
        @AttrRes
        public static final int attr2130968578 = 2130968578;
        @AttrRes
        public static final int attr2130968707 = 2130968707;
        @AttrRes
        public static final int attr2130968708 = 2130968708;
        @AttrRes
        public static final int attr2130968709 = 2130968709;
        @AttrRes
        public static final int attr2130968710 = 2130968710;
        @AttrRes
        public static final int attr2130968711 = 2130968711;
        @AttrRes
        public static final int attr2130968712 = 2130968712;
        @AttrRes
        public static final int attr2130968713 = 2130968713;
        @AttrRes
        public static final int attr2130968714 = 2130968714;
        @AttrRes
        public static final int attr2130968715 = 2130968715;
        @AttrRes
        public static final int attr2130968716 = 2130968716;
        @AttrRes
        public static final int attr2130968717 = 2130968717;
        @AttrRes
        public static final int attr2130968718 = 2130968718;
        @AttrRes
        public static final int attr2130968719 = 2130968719;
        @AttrRes
        public static final int attr2130968720 = 2130968720;
        @AttrRes
        public static final int attr2130968721 = 2130968721;
        @AttrRes
        public static final int attr2130968722 = 2130968722;
        @AttrRes
        public static final int attr2130968723 = 2130968723;
        @AttrRes
        public static final int attr2130968724 = 2130968724;
        @AttrRes
        public static final int attr2130968725 = 2130968725;
        @AttrRes
        public static final int attr2130968726 = 2130968726;
        @AttrRes
        public static final int attr2130968727 = 2130968727;
        @AttrRes
        public static final int attr2130968728 = 2130968728;
        @AttrRes
        public static final int attr2130968729 = 2130968729;
        @AttrRes
        public static final int attr2130968730 = 2130968730;
        @AttrRes
        public static final int attr2130968731 = 2130968731;
        @AttrRes
        public static final int attr2130968732 = 2130968732;
        @AttrRes
        public static final int attr2130968681 = 2130968681;
        @AttrRes
        public static final int attr2130968682 = 2130968682;
        @AttrRes
        public static final int attr2130968683 = 2130968683;
        @AttrRes
        public static final int attr2130968684 = 2130968684;
        @AttrRes
        public static final int attr2130968685 = 2130968685;
        @AttrRes
        public static final int attr2130968686 = 2130968686;
        @AttrRes
        public static final int attr2130968687 = 2130968687;
        @AttrRes
        public static final int attr2130968688 = 2130968688;
        @AttrRes
        public static final int attr2130968689 = 2130968689;
        @AttrRes
        public static final int attr2130968690 = 2130968690;
        @AttrRes
        public static final int attr2130968691 = 2130968691;
        @AttrRes
        public static final int attr2130968692 = 2130968692;
        @AttrRes
        public static final int attr2130968693 = 2130968693;
        @AttrRes
        public static final int attr2130968694 = 2130968694;
        @AttrRes
        public static final int attr2130968695 = 2130968695;
        @AttrRes
        public static final int attr2130968696 = 2130968696;
        @AttrRes
        public static final int attr2130968697 = 2130968697;
        @AttrRes
        public static final int attr2130968698 = 2130968698;
        @AttrRes
        public static final int attr2130968699 = 2130968699;
        @AttrRes
        public static final int attr2130968700 = 2130968700;
        @AttrRes
        public static final int attr2130968701 = 2130968701;
        @AttrRes
        public static final int attr2130968702 = 2130968702;
        @AttrRes
        public static final int attr2130968703 = 2130968703;
        @AttrRes
        public static final int attr2130968704 = 2130968704;
        @AttrRes
        public static final int attr2130968705 = 2130968705;
        @AttrRes
        public static final int attr2130968706 = 2130968706;
        @AttrRes
        public static final int attr2130968579 = 2130968579;
        @AttrRes
        public static final int attr2130968759 = 2130968759;
        @AttrRes
        public static final int attr2130968760 = 2130968760;
        @AttrRes
        public static final int attr2130968761 = 2130968761;
        @AttrRes
        public static final int attr2130968762 = 2130968762;
        @AttrRes
        public static final int attr2130968763 = 2130968763;

    /**
     * Attribute ids only. Each field's name is "attr" followed by its own value. If a value is
     * ever edited, the name must be edited with it, or the name and the number will disagree.
     * Because the values are compile-time constants, they can serve as case labels in a switch and
     * as annotation arguments.
     */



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

    /**
     * Attribute resource IDs.
     */

        /**
         * Every field is named after its own value, so attr2130968577 must always equal
         * 2130968577. Changing a value without renaming the field breaks that pairing for any code
         * that picks a field by name. In hex this value is 0x7F040001: package byte 0x7F (the
         * app's own package in the standard resource ID layout), type byte 0x04, entry 0x0001.
         * Every value in this class shares the 0x7F04 prefix, so all of them fall in one type
         * block, 2130968576 to 2131034111.
         */
        @AttrRes
        public static final int attr2130969143 = 2130969143;
        @AttrRes
        public static final int attr2130969144 = 2130969144;
        @AttrRes
        public static final int attr2130969145 = 2130969145;
        @AttrRes
        public static final int attr2130969146 = 2130969146;
        @AttrRes
        public static final int attr2130969147 = 2130969147;
        @AttrRes
        public static final int attr2130969148 = 2130969148;
        @AttrRes
        public static final int attr2130969097 = 2130969097;
        @AttrRes
        public static final int attr2130969098 = 2130969098;
        @AttrRes
        public static final int attr2130969099 = 2130969099;
        @AttrRes
        public static final int attr2130969100 = 2130969100;
        @AttrRes
        public static final int attr2130969101 = 2130969101;
        @AttrRes
        public static final int attr2130969102 = 2130969102;
        @AttrRes
        public static final int attr2130969103 = 2130969103;
        @AttrRes
        public static final int attr2130969104 = 2130969104;
        @AttrRes
        public static final int attr2130969105 = 2130969105;
        @AttrRes
        public static final int attr2130969106 = 2130969106;
        @AttrRes
        public static final int attr2130969107 = 2130969107;
        @AttrRes
        public static final int attr2130969108 = 2130969108;
        @AttrRes
        public static final int attr2130969109 = 2130969109;
        @AttrRes
        public static final int attr2130969110 = 2130969110;
        @AttrRes
        public static final int attr2130969111 = 2130969111;
        @AttrRes
        public static final int attr2130969112 = 2130969112;
        @AttrRes
        public static final int attr2130969113 = 2130969113;
        @AttrRes
        public static final int attr2130969114 = 2130969114;
        @AttrRes
        public static final int attr2130969115 = 2130969115;
        @AttrRes
        public static final int attr2130969116 = 2130969116;
        @AttrRes
        public static final int attr2130969117 = 2130969117;
        @AttrRes
        public static final int attr2130969118 = 2130969118;
        @AttrRes
        public static final int attr2130969119 = 2130969119;
        @AttrRes
        public static final int attr2130969120 = 2130969120;
        @AttrRes
        public static final int attr2130969121 = 2130969121;
        @AttrRes
        public static final int attr2130969122 = 2130969122;
        /**
         * This value, 2130968587, is entry 0x000B (2130968587 - 2130968576 = 11). Low single
         * entries like this one sit between the long runs of higher entries. Declaration order is
         * therefore not numeric order, and nothing should depend on the position of a field in
         * this list.
         */
        @AttrRes
        public static final int attr2130968587 = 2130968587;
        @AttrRes
        public static final int attr2130969175 = 2130969175;
        @AttrRes
        public static final int attr2130969176 = 2130969176;
        @AttrRes
        public static final int attr2130969177 = 2130969177;
        @AttrRes
        public static final int attr2130969178 = 2130969178;
        @AttrRes
        public static final int attr2130969179 = 2130969179;
        @AttrRes
        public static final int attr2130969180 = 2130969180;
        @AttrRes
        public static final int attr2130969181 = 2130969181;
        @AttrRes
        public static final int attr2130969182 = 2130969182;
        @AttrRes
        public static final int attr2130969183 = 2130969183;
        @AttrRes
        public static final int attr2130969184 = 2130969184;
        @AttrRes
        public static final int attr2130969185 = 2130969185;
        @AttrRes
        public static final int attr2130969186 = 2130969186;
        @AttrRes
        public static final int attr2130969187 = 2130969187;
        @AttrRes
        public static final int attr2130969188 = 2130969188;
        @AttrRes
        public static final int attr2130969189 = 2130969189;
        @AttrRes
        public static final int attr2130969190 = 2130969190;
        @AttrRes
        public static final int attr2130969191 = 2130969191;
        @AttrRes
        public static final int attr2130969192 = 2130969192;
        @AttrRes
        public static final int attr2130969193 = 2130969193;
        @AttrRes
        public static final int attr2130969194 = 2130969194;
        @AttrRes
        public static final int attr2130969195 = 2130969195;
        @AttrRes
        public static final int attr2130969196 = 2130969196;
        @AttrRes
        public static final int attr2130969197 = 2130969197;
        @AttrRes
        public static final int attr2130969198 = 2130969198;
        @AttrRes
        public static final int attr2130969199 = 2130969199;
        @AttrRes
        public static final int attr2130969200 = 2130969200;
        /**
         * Runs of 26 consecutive IDs appear with the higher run listed first. Here
         * 2130969175..2130969200 comes above 2130969149..2130969174, whose first entry is 0x023D
         * (2130969149 - 2130968576 = 573). Reordering the fields changes nothing for callers as
         * long as each name keeps its own value.
         */
        @AttrRes
        public static final int attr2130969149 = 2130969149;
        @AttrRes
        public static final int attr2130969150 = 2130969150;
        @AttrRes
        public static final int attr2130969151 = 2130969151;
        @AttrRes
        public static final int attr2130969152 = 2130969152;
        @AttrRes
        public static final int attr2130969153 = 2130969153;
        @AttrRes
        public static final int attr2130969154 = 2130969154;
        @AttrRes
        public static final int attr2130969155 = 2130969155;
        @AttrRes
        public static final int attr2130969156 = 2130969156;
        @AttrRes
        public static final int attr2130969157 = 2130969157;
        @AttrRes
        public static final int attr2130969158 = 2130969158;
        @AttrRes
        public static final int attr2130969159 = 2130969159;
        @AttrRes
        public static final int attr2130969160 = 2130969160;
        @AttrRes
        public static final int attr2130969161 = 2130969161;
        @AttrRes
        public static final int attr2130969162 = 2130969162;
        @AttrRes
        public static final int attr2130969163 = 2130969163;
        @AttrRes
        public static final int attr2130969164 = 2130969164;
        @AttrRes
        public static final int attr2130969165 = 2130969165;
        @AttrRes
        public static final int attr2130969166 = 2130969166;
        @AttrRes
        public static final int attr2130969167 = 2130969167;
        @AttrRes
        public static final int attr2130969168 = 2130969168;
        @AttrRes
        public static final int attr2130969169 = 2130969169;
        @AttrRes
        public static final int attr2130969170 = 2130969170;
        @AttrRes
        public static final int attr2130969171 = 2130969171;
        @AttrRes
        public static final int attr2130969172 = 2130969172;
        @AttrRes
        public static final int attr2130969173 = 2130969173;
        @AttrRes
        public static final int attr2130969174 = 2130969174;
        /**
         * Another low single entry, 2130968588 = entry 0x000C. It is followed by the next pair of
         * 26-ID runs in the same higher-run-first order.
         */
        @AttrRes
        public static final int attr2130968588 = 2130968588;
        @AttrRes
        public static final int attr2130969227 = 2130969227;
        @AttrRes
        public static final int attr2130969228 = 2130969228;
        @AttrRes
        public static final int attr2130969229 = 2130969229;
        @AttrRes
        public static final int attr2130969230 = 2130969230;
        @AttrRes
        public static final int attr2130969231 = 2130969231;
        @AttrRes
        public static final int attr2130969232 = 2130969232;
        @AttrRes
        public static final int attr2130969233 = 2130969233;
        @AttrRes
        public static final int attr2130969234 = 2130969234;
        @AttrRes
        public static final int attr2130969235 = 2130969235;
        @AttrRes
        public static final int attr2130969236 = 2130969236;
        @AttrRes
        public static final int attr2130969237 = 2130969237;
        @AttrRes
        public static final int attr2130969238 = 2130969238;
        @AttrRes
        public static final int attr2130969239 = 2130969239;
        @AttrRes
        public static final int attr2130969240 = 2130969240;
        @AttrRes
        public static final int attr2130969241 = 2130969241;
        @AttrRes
        public static final int attr2130969242 = 2130969242;
        @AttrRes
        public static final int attr2130969243 = 2130969243;
        @AttrRes
        public static final int attr2130969244 = 2130969244;
        @AttrRes
        public static final int attr2130969245 = 2130969245;
        @AttrRes
        public static final int attr2130969246 = 2130969246;
        @AttrRes
        public static final int attr2130969247 = 2130969247;
        @AttrRes
        public static final int attr2130969248 = 2130969248;
        @AttrRes
        public static final int attr2130969249 = 2130969249;
        @AttrRes
        public static final int attr2130969250 = 2130969250;
        @AttrRes
        public static final int attr2130969251 = 2130969251;
        @AttrRes
        public static final int attr2130969252 = 2130969252;
        /**
         * Start of the lower run of this pair, 2130969201..2130969226, entries 0x0271..0x028A.
         * These values must not overlap the run above, 2130969227..2130969252. If two names shared
         * a value, both would refer to the same attribute.
         */
        @AttrRes
        public static final int attr2130969201 = 2130969201;
        @AttrRes
        public static final int attr2130969202 = 2130969202;
        @AttrRes
        public static final int attr2130969203 = 2130969203;
        @AttrRes
        public static final int attr2130969204 = 2130969204;
        @AttrRes
        public static final int attr2130969205 = 2130969205;
        @AttrRes
        public static final int attr2130969206 = 2130969206;
        @AttrRes
        public static final int attr2130969207 = 2130969207;
        @AttrRes
        public static final int attr2130969208 = 2130969208;
        @AttrRes
        public static final int attr2130969209 = 2130969209;
        @AttrRes
        public static final int attr2130969210 = 2130969210;
        @AttrRes
        public static final int attr2130969211 = 2130969211;
        @AttrRes
        public static final int attr2130969212 = 2130969212;
        @AttrRes
        public static final int attr2130969213 = 2130969213;
        @AttrRes
        public static final int attr2130969214 = 2130969214;
        @AttrRes
        public static final int attr2130969215 = 2130969215;
        @AttrRes
        public static final int attr2130969216 = 2130969216;
        @AttrRes
        public static final int attr2130969217 = 2130969217;
        @AttrRes
        public static final int attr2130969218 = 2130969218;
        @AttrRes
        public static final int attr2130969219 = 2130969219;
        @AttrRes
        public static final int attr2130969220 = 2130969220;
        @AttrRes
        public static final int attr2130969221 = 2130969221;
        @AttrRes
        public static final int attr2130969222 = 2130969222;
        @AttrRes
        public static final int attr2130969223 = 2130969223;
        @AttrRes
        public static final int attr2130969224 = 2130969224;
        @AttrRes
        public static final int attr2130969225 = 2130969225;
        @AttrRes
        public static final int attr2130969226 = 2130969226;
        @AttrRes
        public static final int attr2130968589 = 2130968589;
        @AttrRes
        public static final int attr2130969279 = 2130969279;
        @AttrRes
        public static final int attr2130969280 = 2130969280;
        @AttrRes
        public static final int attr2130969281 = 2130969281;
        @AttrRes
        public static final int attr2130969282 = 2130969282;
        @AttrRes
        public static final int attr2130969283 = 2130969283;
        @AttrRes
        public static final int attr2130969284 = 2130969284;
        @AttrRes
        public static final int attr2130969285 = 2130969285;
        @AttrRes
        public static final int attr2130969286 = 2130969286;
        @AttrRes
        public static final int attr2130969287 = 2130969287;
        @AttrRes
        public static final int attr2130969288 = 2130969288;
        @AttrRes
        public static final int attr2130969289 = 2130969289;
        @AttrRes
        public static final int attr2130969290 = 2130969290;
        @AttrRes
        public static final int attr2130969291 = 2130969291;
        @AttrRes
        public static final int attr2130969292 = 2130969292;
        @AttrRes
        public static final int attr2130969293 = 2130969293;
        @AttrRes
        public static final int attr2130969294 = 2130969294;
        @AttrRes
        public static final int attr2130969295 = 2130969295;
        @AttrRes
        public static final int attr2130969296 = 2130969296;
        @AttrRes
        public static final int attr2130969297 = 2130969297;
        @AttrRes
        public static final int attr2130969298 = 2130969298;
        @AttrRes
        public static final int attr2130969299 = 2130969299;
        @AttrRes
        public static final int attr2130969300 = 2130969300;
        @AttrRes
        public static final int attr2130969301 = 2130969301;
        @AttrRes
        public static final int attr2130969302 = 2130969302;
        @AttrRes
        public static final int attr2130969303 = 2130969303;
        @AttrRes
        public static final int attr2130969304 = 2130969304;
        @AttrRes
        public static final int attr2130969253 = 2130969253;
        @AttrRes
        public static final int attr2130969254 = 2130969254;
        @AttrRes
        public static final int attr2130969255 = 2130969255;
        @AttrRes
        public static final int attr2130969256 = 2130969256;
        @AttrRes
        public static final int attr2130969257 = 2130969257;
        @AttrRes
        public static final int attr2130969258 = 2130969258;
        @AttrRes
        public static final int attr2130969259 = 2130969259;
        @AttrRes
        public static final int attr2130969260 = 2130969260;
        @AttrRes
        public static final int attr2130969261 = 2130969261;
        @AttrRes
        public static final int attr2130969262 = 2130969262;
        @AttrRes
        public static final int attr2130969263 = 2130969263;
        @AttrRes
        public static final int attr2130969264 = 2130969264;
        @AttrRes
        public static final int attr2130969265 = 2130969265;
        @AttrRes
        public static final int attr2130969266 = 2130969266;
        @AttrRes
        public static final int attr2130969267 = 2130969267;
        @AttrRes
        public static final int attr2130969268 = 2130969268;
        @AttrRes
        public static final int attr2130969269 = 2130969269;
        @AttrRes
        public static final int attr2130969270 = 2130969270;
        @AttrRes
        public static final int attr2130969271 = 2130969271;
        @AttrRes
        public static final int attr2130969272 = 2130969272;
        @AttrRes
        public static final int attr2130969273 = 2130969273;
        @AttrRes
        public static final int attr2130969274 = 2130969274;
        @AttrRes
        public static final int attr2130969275 = 2130969275;
        @AttrRes
        public static final int attr2130969276 = 2130969276;
        @AttrRes
        public static final int attr2130969277 = 2130969277;
        @AttrRes
        public static final int attr2130969278 = 2130969278;
        @AttrRes
        public static final int attr2130968590 = 2130968590;
        @AttrRes
        public static final int attr2130969331 = 2130969331;
        @AttrRes
        public static final int attr2130969332 = 2130969332;
        @AttrRes
        public static final int attr2130969333 = 2130969333;
        @AttrRes
        public static final int attr2130969334 = 2130969334;
        @AttrRes
        public static final int attr2130969335 = 2130969335;
        @AttrRes
        public static final int attr2130969336 = 2130969336;
        @AttrRes
        public static final int attr2130969337 = 2130969337;
        @AttrRes
        public static final int attr2130969338 = 2130969338;
        @AttrRes
        public static final int attr2130969339 = 2130969339;
        @AttrRes
        public static final int attr2130969340 = 2130969340;
        @AttrRes
        public static final int attr2130969341 = 2130969341;
        @AttrRes
        public static final int attr2130969342 = 2130969342;
        @AttrRes
        public static final int attr2130969343 = 2130969343;
        @AttrRes
        public static final int attr2130969344 = 2130969344;
        @AttrRes
        public static final int attr2130969345 = 2130969345;
        @AttrRes
        public static final int attr2130969346 = 2130969346;
        @AttrRes
        public static final int attr2130969347 = 2130969347;
        @AttrRes
        public static final int attr2130969348 = 2130969348;
        @AttrRes
        public static final int attr2130969349 = 2130969349;
        @AttrRes
        public static final int attr2130969350 = 2130969350;
        @AttrRes
        public static final int attr2130969351 = 2130969351;
        @AttrRes
        public static final int attr2130969352 = 2130969352;
        @AttrRes
        public static final int attr2130969353 = 2130969353;
        @AttrRes
        public static final int attr2130969354 = 2130969354;
        @AttrRes
        public static final int attr2130969355 = 2130969355;
        @AttrRes
        public static final int attr2130969356 = 2130969356;
        @AttrRes
        public static final int attr2130969305 = 2130969305;
        @AttrRes
        public static final int attr2130969306 = 2130969306;
        @AttrRes
        public static final int attr2130969307 = 2130969307;
        @AttrRes
        public static final int attr2130969308 = 2130969308;
        @AttrRes
        public static final int attr2130969309 = 2130969309;
        @AttrRes
        public static final int attr2130969310 = 2130969310;
        @AttrRes
        public static final int attr2130969311 = 2130969311;
        @AttrRes
        public static final int attr2130969312 = 2130969312;
        @AttrRes
        public static final int attr2130969313 = 2130969313;
        @AttrRes
        public static final int attr2130969314 = 2130969314;
        @AttrRes
        public static final int attr2130969315 = 2130969315;
        @AttrRes
        public static final int attr2130969316 = 2130969316;
        @AttrRes
        public static final int attr2130969317 = 2130969317;
        @AttrRes
        public static final int attr2130969318 = 2130969318;
        @AttrRes
        public static final int attr2130969319 = 2130969319;
        @AttrRes
        public static final int attr2130969320 = 2130969320;
        @AttrRes
        public static final int attr2130969321 = 2130969321;
        @AttrRes
        public static final int attr2130969322 = 2130969322;
        @AttrRes
        public static final int attr2130969323 = 2130969323;
        @AttrRes
        public static final int attr2130969324 = 2130969324;
        @AttrRes
        public static final int attr2130969325 = 2130969325;
        @AttrRes
        public static final int attr2130969326 = 2130969326;
        @AttrRes
        public static final int attr2130969327 = 2130969327;
        @AttrRes
        public static final int attr2130969328 = 2130969328;
        @AttrRes
        public static final int attr2130969329 = 2130969329;
        @AttrRes
        public static final int attr2130969330 = 2130969330;
        @AttrRes
        public static final int attr2130968591 = 2130968591;
        @AttrRes
        public static final int attr2130969383 = 2130969383;
        @AttrRes
        public static final int attr2130969384 = 2130969384;
        @AttrRes
        public static final int attr2130969385 = 2130969385;
        @AttrRes
        public static final int attr2130969386 = 2130969386;
        @AttrRes
        public static final int attr2130969387 = 2130969387;
        @AttrRes
        public static final int attr2130969388 = 2130969388;
        @AttrRes
        public static final int attr2130969389 = 2130969389;
        @AttrRes
        public static final int attr2130969390 = 2130969390;
        @AttrRes
        public static final int attr2130969391 = 2130969391;
        @AttrRes
        public static final int attr2130969392 = 2130969392;
        @AttrRes
        public static final int attr2130969393 = 2130969393;
        @AttrRes
        public static final int attr2130969394 = 2130969394;
        @AttrRes
        public static final int attr2130969395 = 2130969395;
        @AttrRes
        public static final int attr2130969396 = 2130969396;
        @AttrRes
        public static final int attr2130969397 = 2130969397;
        @AttrRes
        public static final int attr2130969398 = 2130969398;
        @AttrRes
        public static final int attr2130969399 = 2130969399;
        @AttrRes
        public static final int attr2130969400 = 2130969400;
        @AttrRes
        public static final int attr2130969401 = 2130969401;
        @AttrRes
        public static final int attr2130969402 = 2130969402;
        @AttrRes
        public static final int attr2130969403 = 2130969403;
        @AttrRes
        public static final int attr2130969404 = 2130969404;
        @AttrRes
        public static final int attr2130969405 = 2130969405;
        @AttrRes
        public static final int attr2130969406 = 2130969406;
        @AttrRes
        public static final int attr2130969407 = 2130969407;
        @AttrRes
        public static final int attr2130969408 = 2130969408;
        @AttrRes
        public static final int attr2130969357 = 2130969357;
        @AttrRes
        public static final int attr2130969358 = 2130969358;
        @AttrRes
        public static final int attr2130969359 = 2130969359;
        @AttrRes
        public static final int attr2130969360 = 2130969360;
        @AttrRes
        public static final int attr2130969361 = 2130969361;
        @AttrRes
        public static final int attr2130969362 = 2130969362;
        @AttrRes
        public static final int attr2130969363 = 2130969363;
        @AttrRes
        public static final int attr2130969364 = 2130969364;
        @AttrRes
        public static final int attr2130969365 = 2130969365;
        @AttrRes
        public static final int attr2130969366 = 2130969366;
        @AttrRes
        public static final int attr2130969367 = 2130969367;
        @AttrRes
        public static final int attr2130969368 = 2130969368;
        @AttrRes
        public static final int attr2130969369 = 2130969369;
        @AttrRes
        public static final int attr2130969370 = 2130969370;
        @AttrRes
        public static final int attr2130969371 = 2130969371;
        @AttrRes
        public static final int attr2130969372 = 2130969372;
        @AttrRes
        public static final int attr2130969373 = 2130969373;
        @AttrRes
        public static final int attr2130969374 = 2130969374;
        @AttrRes
        public static final int attr2130969375 = 2130969375;
        @AttrRes
        public static final int attr2130969376 = 2130969376;
        @AttrRes
        public static final int attr2130969377 = 2130969377;
        @AttrRes
        public static final int attr2130969378 = 2130969378;
        @AttrRes
        public static final int attr2130969379 = 2130969379;
        @AttrRes
        public static final int attr2130969380 = 2130969380;
        @AttrRes
        public static final int attr2130969381 = 2130969381;
        @AttrRes
        public static final int attr2130969382 = 2130969382;
        @AttrRes
        public static final int attr2130968592 = 2130968592;
        @AttrRes
        public static final int attr2130969435 = 2130969435;
        @AttrRes
        public static final int attr2130969436 = 2130969436;
        @AttrRes
        public static final int attr2130969437 = 2130969437;
        @AttrRes
        public static final int attr2130969438 = 2130969438;
        @AttrRes
        public static final int attr2130969439 = 2130969439;
        @AttrRes
        public static final int attr2130969440 = 2130969440;
        @AttrRes
        public static final int attr2130969441 = 2130969441;
        @AttrRes
        public static final int attr2130969442 = 2130969442;
        @AttrRes
        public static final int attr2130969443 = 2130969443;
        @AttrRes
        public static final int attr2130969444 = 2130969444;
        @AttrRes
        public static final int attr2130969445 = 2130969445;
        @AttrRes
        public static final int attr2130969446 = 2130969446;
        @AttrRes
        public static final int attr2130969447 = 2130969447;
        @AttrRes
        public static final int attr2130969448 = 2130969448;
        @AttrRes
        public static final int attr2130969449 = 2130969449;
        @AttrRes
        public static final int attr2130969450 = 2130969450;
        @AttrRes
        public static final int attr2130969451 = 2130969451;
        @AttrRes
        public static final int attr2130969452 = 2130969452;
        @AttrRes
        public static final int attr2130969453 = 2130969453;
        @AttrRes
        public static final int attr2130969454 = 2130969454;
        @AttrRes
        public static final int attr2130969455 = 2130969455;
        @AttrRes
        public static final int attr2130969456 = 2130969456;
        @AttrRes
        public static final int attr2130969457 = 2130969457;
        @AttrRes
        public static final int attr2130969458 = 2130969458;
        @AttrRes
        public static final int attr2130969459 = 2130969459;
        @AttrRes
        public static final int attr2130969460 = 2130969460;
        @AttrRes
        public static final int attr2130969409 = 2130969409;
        @AttrRes
        public static final int attr2130969410 = 2130969410;
        @AttrRes
        public static final int attr2130969411 = 2130969411;
        @AttrRes
        public static final int attr2130969412 = 2130969412;
        @AttrRes
        public static final int attr2130969413 = 2130969413;
        @AttrRes
        public static final int attr2130969414 = 2130969414;
        @AttrRes
        public static final int attr2130969415 = 2130969415;
        @AttrRes
        public static final int attr2130969416 = 2130969416;
        @AttrRes
        public static final int attr2130969417 = 2130969417;
        @AttrRes
        public static final int attr2130969418 = 2130969418;
        @AttrRes
        public static final int attr2130969419 = 2130969419;
        @AttrRes
        public static final int attr2130969420 = 2130969420;
        @AttrRes
        public static final int attr2130969421 = 2130969421;
        @AttrRes
        public static final int attr2130969422 = 2130969422;
        @AttrRes
        public static final int attr2130969423 = 2130969423;
        @AttrRes
        public static final int attr2130969424 = 2130969424;
        @AttrRes
        public static final int attr2130969425 = 2130969425;
        @AttrRes
        public static final int attr2130969426 = 2130969426;
        @AttrRes
        public static final int attr2130969427 = 2130969427;
        @AttrRes
        public static final int attr2130969428 = 2130969428;
        @AttrRes
        public static final int attr2130969429 = 2130969429;
        @AttrRes
        public static final int attr2130969430 = 2130969430;
        @AttrRes
        public static final int attr2130969431 = 2130969431;
        @AttrRes
        public static final int attr2130969432 = 2130969432;
        @AttrRes
        public static final int attr2130969433 = 2130969433;
        @AttrRes
        public static final int attr2130969434 = 2130969434;
        @AttrRes
        public static final int attr2130968593 = 2130968593;
        @AttrRes
        public static final int attr2130969461 = 2130969461;
        @AttrRes
        public static final int attr2130969462 = 2130969462;
        @AttrRes
        public static final int attr2130969463 = 2130969463;
        @AttrRes
        public static final int attr2130969464 = 2130969464;
        @AttrRes
        public static final int attr2130969465 = 2130969465;
        @AttrRes
        public static final int attr2130969466 = 2130969466;
        @AttrRes
        public static final int attr2130969467 = 2130969467;
        @AttrRes
        public static final int attr2130969468 = 2130969468;
        @AttrRes
        public static final int attr2130969469 = 2130969469;
        @AttrRes
        public static final int attr2130969470 = 2130969470;
        @AttrRes
        public static final int attr2130969471 = 2130969471;
        @AttrRes
        public static final int attr2130969472 = 2130969472;
        @AttrRes
        public static final int attr2130969473 = 2130969473;
        @AttrRes
        public static final int attr2130969474 = 2130969474;
        @AttrRes
        public static final int attr2130969475 = 2130969475;
        @AttrRes
        public static final int attr2130969476 = 2130969476;
        @AttrRes
        public static final int attr2130969477 = 2130969477;
        @AttrRes
        public static final int attr2130969478 = 2130969478;
        @AttrRes
        public static final int attr2130969479 = 2130969479;
        @AttrRes
        public static final int attr2130969480 = 2130969480;
        @AttrRes
        public static final int attr2130969481 = 2130969481;
        /**
         * This is the largest value in the class: 2130969482 = 0x7F04038A, entry 906 (2130969482 -
         * 2130968576). Any new attribute ID belongs in the same 0x7F04 block only if the resource
         * table actually assigns it there.
         */
        @AttrRes
        public static final int attr2130969482 = 2130969482;
        /**
         * The last nine fields, 2130968594 to 2130968602, are entries 0x0012 to 0x001A, the low
         * end of the block. They are listed after all the high runs rather than beside the other
         * low entries, such as 2130968587 and 2130968588.
         */
        @AttrRes
        public static final int attr2130968594 = 2130968594;
        @AttrRes
        public static final int attr2130968595 = 2130968595;
        @AttrRes
        public static final int attr2130968596 = 2130968596;
        @AttrRes
        public static final int attr2130968597 = 2130968597;
        @AttrRes
        public static final int attr2130968598 = 2130968598;
        @AttrRes
        public static final int attr2130968599 = 2130968599;
        @AttrRes
        public static final int attr2130968600 = 2130968600;
        @AttrRes
        public static final int attr2130968601 = 2130968601;
        @AttrRes
        public static final int attr2130968602 = 2130968602;

        /**
         * The class holds only static constants, yet this constructor is public, so instances can
         * be created. An instance carries no state of its own, and every field is read through the
         * class name.
         */
        public Attr()
        {
            // This static call with two fixed int arguments is the only statement here. Whatever
            // it returns is discarded. The constructor assigns no fields, so this call does not
            // affect the constants above. Any effect of constructing an Attr comes entirely from
            // InstantFixClassMap.get.
            InstantFixClassMap.get(3138, 20301);
        }
    }
}
