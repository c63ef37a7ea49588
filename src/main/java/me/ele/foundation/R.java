package me.ele.foundation;

public final class R {
    public static final class id {
        public static final int wml_tab_page_container = com.baidu.lbs.waimai.R.id.wml_tab_page_container;
    }
    public static final class raw {
        public static final int foundation_logo = 0x7f090004;
    }
    public static final class string {
        public static final int _uuid = 0x7f0a0058;
        public static final int app_name = 0x7f0a0071;
    }

}
