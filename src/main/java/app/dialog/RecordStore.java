/*
 * Caches a RecordModel parsed from the "record" entry of the "lk_record_info" preferences and
 * exposes its checksum, app count and per-index package names. It returns an empty string or 0
 * when no record is available.
 */
package app.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.waimai.link.model.RecordModel;

public final class RecordStore {
    private SharedPreferences prefs;
    private RecordModel record;

    public RecordStore(Context context) {
        this.prefs = context.getSharedPreferences("lk_record_info", Context.MODE_PRIVATE);
    }

    /**
     * A null parse result causes a re-read on the next call. A cached record is kept until
     * setRecord replaces it.
     */
    private RecordModel loadRecord() {
        if (record == null) {
            String s = prefs.getString("record", null);
            record = RecordModel.fromJson(s);
        }

        return record;
    }

    public final String getMd5() {
        RecordModel record = loadRecord();
        return record != null && record.getMd5() != null ? record.getMd5() : "";
    }

    public final String getPackageName(int index) {
        RecordModel record = loadRecord();
        return record == null ? "" : record.getPackageName(index);
    }

    /**
     * The cache is updated first, then persisted asynchronously via apply(). A null record is
     * stored as an empty string.
     */
    public final void setRecord(RecordModel record) {
        this.record = record;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("record", this.record != null ? record.toString() : "");
        editor.apply();
    }

    public final int getAppCount() {
        RecordModel record = loadRecord();
        return record == null ? 0 : record.getAppCount();
    }
}
