package me.ele.star.waimaihostutils;

import android.support.annotation.DrawableRes;

/**
 * Holder for drawable resource ids, grouped in the nested Drawable2 class and read as
 * ResourceIds.Drawable2.name. The class is final, so it cannot be extended to add or shadow ids.
 * Each field is a plain int taken from the R class of this same package, which is why there is no
 * import for R.
 */
public final class ResourceIds {

    /** drawable */
    public static final class Drawable2 {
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
    }
}
