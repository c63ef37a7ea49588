package com.baidu.iwm.wmopm;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=2131427356;
        public static final int activity_vertical_margin=2131427416;
    }
    public static final class drawable {
        public static final int copy_btn=2130837823;
        public static final int floating=2130837931;
        public static final int global_actionbar_left_arrow_white=2130837946;
        public static final int ic_launcher=2130838062;
    }
    public static final class id {
        public static final int activity_main=2131821700;
        public static final int activity_operation=2131820913;
        public static final int back=2131820656;
        public static final int basic_info_content_text=2131821693;
        public static final int btn_refresh_location_info=2131821699;
        public static final int btn_refresh_pass_info=2131821707;
        public static final int clear_img_btn=2131821696;
        public static final int container=2131821475;
        public static final int copy_btn=2131822216;
        public static final int float_view=2131820915;
        public static final int floating_image=2131822215;
        public static final int fragment_content=2131820914;
        public static final int img_load_view=2131821697;
        public static final int input_box=2131821694;
        public static final int load_img_btn=2131821695;
        public static final int location_info_content_text=2131821698;
        public static final int module_container=2131821701;
        public static final int om_item_text=2131822457;
        public static final int pass_info_content_text=2131821706;
        public static final int progress=2131821704;
        public static final int result_container=2131821705;
        public static final int spinner_domain=2131821702;
        public static final int status_text=2131821703;
        public static final int text=2131820590;
        public static final int title=2131820596;
        public static final int title_bar=2131820876;
    }
    public static final class layout {
        public static final int activity_operation=2130968626;
        public static final int fragment_om_basicinfo=2130968885;
        public static final int fragment_om_imageload=2130968886;
        public static final int fragment_om_location_info=2130968887;
        public static final int fragment_om_main=2130968888;
        public static final int fragment_om_netmonitor=2130968889;
        public static final int fragment_om_pass_info=2130968890;
        public static final int layout_float_view=2130969008;
        public static final int om_item_view=2130969097;
        public static final int om_spinner_checked_text=2130969098;
        public static final int om_spinner_item=2130969099;
    }
    public static final class string {
        public static final int app_name=2131361905;
    }
    public static final class style {
        public static final int AppBaseTheme=2131492878;
        public static final int AppTheme=2131493037;
        public static final int CustomHorizonSplitLineNoLeftRight=2131493140;
    }
    public static final class color {
        public static final int waimai_divider = 2131689846;
    }
}
