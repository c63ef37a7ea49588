package me.ele.star.waimaihostutils;

import android.support.annotation.AttrRes;
import android.support.annotation.BoolRes;
import android.support.annotation.ColorRes;

import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Holds Android resource ids as plain ints, one nested class per resource type. Every field is a
 * compile-time constant, so javac copies its value into each class that reads it. Changing a value
 * here has no effect on already compiled callers until they are rebuilt. Each value must equal the
 * id the app's resource table gives that resource, or a lookup lands on another resource or throws
 * Resources.NotFoundException.
 */
public final class ResourceIds {

    /**
     * An Android id packs package, type and entry into one int as 0xPPTTEEEE. For example,
     * 2131099651 = 0x7F060003: package 0x7F, type 0x06, entry 0x0003. Every value in this class
     * carries type 0x06, from 0x7F060003 up to 0x7F060278 (2131100280). A value with another type
     * byte would not name a color in this table. With package byte 0x7F every id stays below
     * Integer.MAX_VALUE, so all values are positive ints.
     */
    public static final class ColorIds {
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
    }
}
