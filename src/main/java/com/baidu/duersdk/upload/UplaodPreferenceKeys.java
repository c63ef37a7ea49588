/*
 * Preference key names shared by the contact and song upload managers, which store under them the
 * pending payload, a staged copy and per-server success flags.
 */
package com.baidu.duersdk.upload;

public class UplaodPreferenceKeys {


    /**
     * 联系人相关
     */
    public static final String KEY_CONTACT = "com.baidu.duersdk.opensdk.KEY_CONTACT";
    /**
     * Holds data that arrived while an upload was in flight; it is moved to the main key on the
     * next upload start.
     */
    public static final String KEY_CONTACTTEMP = "com.baidu.duersdk.opensdk.KEY_CONTACTTEMP";
    public static final String KEY_CONTACT_UPDUEROK = "com.baidu.duersdk.opensdk.KEY_CONTACT_UPDUEROK";
    public static final String KEY_CONTACT_VOICEOK = "com.baidu.duersdk.opensdk.KEY_CONTACT_VOICEOK";
    public static final String KEY_CUID = "com.baidu.duersdk.opensdk.KEY_CUID";

    /**
     * 音乐相关
     */
    public static final String KEY_SONGS = "com.baidu.duersdk.opensdk.KEY_SONGS";
    public static final String KEY_SONGSTEMP = "com.baidu.duersdk.opensdk.KEY_SONGSTEMP";
    public static final String KEY_SONGS_UPDUEROK = "com.baidu.duersdk.opensdk.KEY_SONGS_UPDUEROK";
}
