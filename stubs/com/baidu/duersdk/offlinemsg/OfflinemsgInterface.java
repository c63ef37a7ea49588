package com.baidu.duersdk.offlinemsg;

import android.content.Context;

import com.baidu.duersdk.CommonInterface;

import org.json.JSONArray;

import java.util.HashMap;

/**
 * Stand-in for a piece of the voice SDK (com.baidu.duersdk.offlinemsg), which no registry serves: answering queries without the
 * server, from local dictionaries.
 */
public interface OfflinemsgInterface extends CommonInterface {
    String parseQueryResult(Context context, String inputQuery, HashMap<String, String> extraParam);

    void reloadContactNamePattenDic(Context context, String contactName);

    void reloadSongsSingerPattenDic(Context context, String songSingerName);

    void reloadAppsPattenDic(Context context, String appsName);

    void reloadPlayListDic(Context context, String playList);

    JSONArray getOfflineContactJsonArray(Context context);

    JSONArray getOfflineSongJsonArray(Context context);

    JSONArray getOfflineSingerJsonArray(Context context);

    JSONArray getOfflinePlayJsonArray(Context context);

    JSONArray getOfflineAppJsonArray(Context context);
}
