/*
 * Holds static int constants grouped into nested classes by resource kind, and assigns each field
 * directly from the R entry of the same name, so a.g.wml_menu_dark holds the same value as
 * R.drawable.wml_menu_dark. Nothing is computed or looked up at runtime. If a resource is renamed
 * or removed in R, the build fails here rather than the app failing later. Adding a resource under
 * these short names means adding a field with the same name to the nested class for its kind.
 */
package com.taobao.windmill.biz;

/**
 * The resource ids of this package under their short names (a.e colours, a.f dimensions, a.g
 * drawables, a.h view ids, a.j layouts), which part of the container's callers use.
 */
public final class a {

    /**
     * The private constructor keeps the outer class from being instantiated; it only groups the
     * nested constant holders, whose members are all static.
     */
    private a() {
    }

    /**
     * Has a single colour entry, so code reading colours through this class can reach only this
     * one.
     */
    public static final class e {
        /**
         * The field name matches the resource name exactly; keeping the two equal lets a caller
         * switch between a.e and R.color without renaming anything.
         */
        public static final int wml_public_menu_item_new_bg = R.color.wml_public_menu_item_new_bg;
    }

    /**
     * Has a single dimension, also a one-field holder, read the same way as the colour above.
     */
    public static final class f {
        public static final int wml_public_menu_new_bg_radius = R.dimen.wml_public_menu_new_bg_radius;
    }

    /**
     * Several drawables come in light and dark pairs, such as wml_menu_light and wml_menu_dark, or
     * wml_pub_task_black and wml_pub_task_white. Entries are sorted alphabetically, so the members
     * of a pair sit near each other.
     */
    public static final class g {
        public static final int wml_menu_dark = R.drawable.wml_menu_dark;
        public static final int wml_menu_item_share = R.drawable.wml_menu_item_share;
        public static final int wml_menu_item_share_dark = R.drawable.wml_menu_item_share_dark;
        public static final int wml_menu_light = R.drawable.wml_menu_light;
        public static final int wml_miniapp_bar_return_dark = R.drawable.wml_miniapp_bar_return_dark;
        public static final int wml_miniapp_bar_return_light = R.drawable.wml_miniapp_bar_return_light;
        public static final int wml_pri_menu_about = R.drawable.wml_pri_menu_about;
        public static final int wml_pri_menu_feedback = R.drawable.wml_pri_menu_feedback;
        public static final int wml_pri_menu_share = R.drawable.wml_pri_menu_share;
        public static final int wml_pub_bonus_red_package = R.drawable.wml_pub_bonus_red_package;
        public static final int wml_pub_task_black = R.drawable.wml_pub_task_black;
        public static final int wml_pub_task_white = R.drawable.wml_pub_task_white;
        public static final int wml_pub_title_back_bg_dark = R.drawable.wml_pub_title_back_bg_dark;
        public static final int wml_pub_title_back_bg_light = R.drawable.wml_pub_title_back_bg_light;
        public static final int wml_round_horizon_border_more = R.drawable.wml_round_horizon_border_more;
        public static final int wml_round_horizon_border_more_drak = R.drawable.wml_round_horizon_border_more_drak;
        public static final int wml_shop_weit = R.drawable.wml_shop_weit;
        public static final int wml_shop_weit_dark = R.drawable.wml_shop_weit_dark;
    }

    /**
     * View ids, each copied from the R.id entry with the identical name.
     */
    public static final class h {
        public static final int appLogo = R.id.appLogo;
        public static final int appName = R.id.appName;
        public static final int attentionBnt = R.id.attentionBnt;
        public static final int attentionLogo = R.id.attentionLogo;
        public static final int attentionTxt = R.id.attentionTxt;
        public static final int btnBonus = R.id.btnBonus;
        public static final int btnBonusGiftIcon = R.id.btnBonusGiftIcon;
        public static final int btnBonusRed = R.id.btnBonusRed;
        public static final int btnClose = R.id.btnClose;
        public static final int divider4 = R.id.divider4;
        public static final int divider5 = R.id.divider5;
        /**
         * The numbered groups drawerContent1-4, wml_icon1-4 and wml_text1-4 are separate ids.
         * Nothing here makes their values consecutive, so code that goes over a group has to name
         * each field rather than add an offset to the first.
         */
        public static final int drawerContent1 = R.id.drawerContent1;
        public static final int drawerContent2 = R.id.drawerContent2;
        public static final int drawerContent3 = R.id.drawerContent3;
        public static final int drawerContent4 = R.id.drawerContent4;
        public static final int imgTitleBg = R.id.imgTitleBg;
        public static final int ivIcon = R.id.ivIcon;
        public static final int logo = R.id.logo;
        public static final int navigationBarSubText = R.id.navigationBarSubText;
        public static final int navigationBarTag = R.id.navigationBarTag;
        public static final int navigationBarTitleText = R.id.navigationBarTitleText;
        public static final int progressView = R.id.progressView;
        public static final int tvContent = R.id.tvContent;
        public static final int tvTitle = R.id.tvTitle;
        public static final int wml_icon1 = R.id.wml_icon1;
        public static final int wml_icon2 = R.id.wml_icon2;
        public static final int wml_icon3 = R.id.wml_icon3;
        public static final int wml_icon4 = R.id.wml_icon4;
        public static final int wml_text1 = R.id.wml_text1;
        public static final int wml_text2 = R.id.wml_text2;
        public static final int wml_text3 = R.id.wml_text3;
        public static final int wml_text4 = R.id.wml_text4;
    }

    /**
     * Layout resources. wml_frame_drawer and wml_frame_drawer_stub are two distinct layouts with
     * distinct ids, and so are the favor and share guide windows.
     */
    public static final class j {
        public static final int wml_attention_pri = R.layout.wml_attention_pri;
        public static final int wml_bonus_pub = R.layout.wml_bonus_pub;
        public static final int wml_frame_drawer = R.layout.wml_frame_drawer;
        public static final int wml_frame_drawer_stub = R.layout.wml_frame_drawer_stub;
        public static final int wml_frame_home_view = R.layout.wml_frame_home_view;
        public static final int wml_pub_loading_view = R.layout.wml_pub_loading_view;
        public static final int wml_pub_title = R.layout.wml_pub_title;
        public static final int wml_window_favor_guide = R.layout.wml_window_favor_guide;
        public static final int wml_window_simple_favor_guide = R.layout.wml_window_simple_favor_guide;
        public static final int wml_window_simple_share_guide = R.layout.wml_window_simple_share_guide;
    }
}
