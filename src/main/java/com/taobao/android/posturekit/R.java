package com.taobao.android.posturekit;

public final class R {
    public static final class drawable {

        public static final int abc_ic_launcher_faco = 2130837528;
        public static final int abc_ic_launcher_logo = 2130837529;
    }

    public static final class string {
        public static final int app_name = 2131361905;
    }
}
