package com.baidu.lbs.waimai.antispam;

import android.content.Context;

import java.util.HashMap;

/**
 * Entry point of the anti-spam module: set up once from the Application, cleared when an order
 * flow ends. Its callback hands the collected anti-spam parameters to the screen that asked.
 */
public final class AntiSpamManager {
    private AntiSpamManager() {
    }

    public interface Callback {
        void onAntiSpamParams(HashMap<String, String> antiSpamParams);
    }

    public static void init(Context context) {
        CheatInfoHelper.init(context);
    }

    public static void reset() {
        CheatInfoHelper.cleanPhoneInfo();
    }
}
