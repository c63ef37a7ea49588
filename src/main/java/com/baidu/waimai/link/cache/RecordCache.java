package com.baidu.waimai.link.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.waimai.link.model.RecordModel;

/**
 * Record信息缓存: the last record the server sent, kept as its JSON.
 */
public class RecordCache {
    private static final String KEY_RECORD = "record";
    private static final String NAME_RECORD_INFO = "lk_record_info";
    private final SharedPreferences mPrefs;
    private RecordModel mRecord;

    public RecordCache(Context context) {
        mPrefs = context.getSharedPreferences(NAME_RECORD_INFO, 0);
        mRecord = RecordModel.fromJson(mPrefs.getString(KEY_RECORD, ""));
    }

    public void setRecordModel(RecordModel record) {
        mRecord = record;
        mPrefs.edit().putString(KEY_RECORD, record != null ? record.toString() : "").apply();
    }

    public String getMd5() {
        return mRecord != null ? mRecord.getMd5() : null;
    }
}
