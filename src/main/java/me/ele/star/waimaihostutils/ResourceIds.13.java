package me.ele.star.waimaihostutils;

import android.support.annotation.AttrRes;

import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Holds attribute resource IDs as hard-coded int literals instead of references into a generated R
 * class. Each value is only correct while the built resource table gives the same attribute the
 * same ID. If that table is regenerated with a different layout, these numbers silently point at
 * other attributes or at nothing, and nothing fails at compile time. The class is final, so the
 * constants cannot be extended or shadowed by a subclass.
 */
public final class ResourceIds
{

    /**
     * Attribute resource IDs.
     */
    public static final class Attr
    {
        /**
         * Every field is named after its own value, so attr2130968577 must always equal
         * 2130968577. Changing a value without renaming the field breaks that pairing for any code
         * that picks a field by name. In hex this value is 0x7F040001: package byte 0x7F (the
         * app's own package in the standard resource ID layout), type byte 0x04, entry 0x0001.
         * Every value in this class shares the 0x7F04 prefix, so all of them fall in one type
         * block, 2130968576 to 2131034111.
         */
        @AttrRes
        public static final int attr2130968577 = 2130968577;
        @AttrRes
        public static final int attr2130968583 = 2130968583;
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
