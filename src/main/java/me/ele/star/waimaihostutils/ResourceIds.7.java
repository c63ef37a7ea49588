package me.ele.star.waimaihostutils;
import android.support.annotation.DrawableRes;

/**
 * Resource id constants.
 */
public final class ResourceIds {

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
}
