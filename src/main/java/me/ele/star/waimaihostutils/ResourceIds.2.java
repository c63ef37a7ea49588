package me.ele.star.waimaihostutils;
import android.support.annotation.IdRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.StringRes;

import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Resource id constants for views, integers and strings.
 */
public final class ResourceIds {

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
     * String ids come in separate runs with gaps between them. They are 2132082695–2132082696,
     * then 2132082704–2132082714, then 2132083480–2132083494, and then one unbroken run from
     * 2132083521 to 2132083839. Passing any of them to Resources.getString throws
     * Resources.NotFoundException when the id is not present in the resource table.
     */
    public static final class StringIds {

        /**
         * As with resId2131492870, the name repeats the value. Renaming and re-valuing must go
         * together.
         */
        @StringRes
        public static final int stringId2132082695 = 2132082695;

        @StringRes
        public static final int stringId2132082696 = 2132082696;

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


}
