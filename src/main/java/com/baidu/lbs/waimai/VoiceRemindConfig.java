package com.baidu.lbs.waimai;

/**
 * Texts of the voice assistant's bubbles: the remind texts (four slots of the remind bubble) and
 * the tips (first bubble of the voice page). Nothing fills them yet, so both stay empty and the
 * callers keep their layout's own texts.
 */
public class VoiceRemindConfig {
    private static final VoiceRemindConfig INSTANCE = new VoiceRemindConfig();

    private String[] remindTexts = new String[0];
    private String[] tips = new String[0];

    public static VoiceRemindConfig getInstance() {
        return INSTANCE;
    }

    public String[] getRemindTexts() {
        return remindTexts;
    }

    public String[] getTips() {
        return tips;
    }
}
