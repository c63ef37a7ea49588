package me.ele.foundation;

public final class R {
    public static final class raw {
        public static final int foundation_logo = 0x7f090004;
    }
    public static final class string {
        public static final int _uuid = 0x7f0a0058;
        public static final int app_name = 0x7f0a0071;
    }

}
