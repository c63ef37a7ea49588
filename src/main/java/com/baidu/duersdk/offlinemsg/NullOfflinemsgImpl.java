/*
 * Fills the offline message slot when no offline engine is loaded. Queries get a fixed JSON error
 * reply, and dictionary reloads and teardown do nothing. Every getter for offline contacts, songs,
 * singers, play lists and apps returns a fresh empty JSON array. isAvailable reports false, so
 * callers can tell this fallback apart from a working engine.
 */
package com.baidu.duersdk.offlinemsg;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONArray;

public class NullOfflinemsgImpl implements OfflinemsgInterface {

    public NullOfflinemsgImpl(final Context context) {
    }


    @Override
    public String parseQueryResult(final Context context, final String inputQuery, final HashMap<String, String> extraParam) {
        // The reply uses a status of -1 to mark failure and a msg field naming the missing engine,
        // so a caller that parses the status sees a failure rather than a null.
        return "{\"status\":-1,\"msg\":\"duer offine engine is missing\"}";
    }

    @Override
    public void reloadContactNamePattenDic(Context context,String contactName) {
    }

    @Override
    public void reloadSongsSingerPattenDic(Context context,String songSingerName) {
    }

    @Override
    public void reloadAppsPattenDic(Context context,String appsName) {
    }

    @Override
    public void reloadPlayListDic(Context context,String playList) {
    }

    @Override
    public void destory() {
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public JSONArray getOfflineContactJsonArray(Context context) {
        // A new array on each call means a caller that adds to the result cannot change what later
        // calls return.
        return new JSONArray();
    }

    @Override
    public JSONArray getOfflineSongJsonArray(Context context) {
        return new JSONArray();
    }

    @Override
    public JSONArray getOfflineSingerJsonArray(Context context) {
        return new JSONArray();
    }

    @Override
    public JSONArray getOfflinePlayJsonArray(Context context) {
        return new JSONArray();
    }
    @Override
    public JSONArray getOfflineAppJsonArray(Context context) {
        return new JSONArray();
    }
}
