/*
 * Holds one voice result session: text results keyed by index, plus a confirm index and the
 * session id, log id and serial number that go with it. clearData resets every field except
 * cofirmCurIdx.
 */
package com.baidu.duersdk.voice;

import android.text.TextUtils;

import java.util.HashMap;

public class DuerResult {
    /**
     * Only non-null indexes with non-empty text are stored, and a repeated index replaces the
     * earlier text.
     */
    private HashMap<Integer, String> duerResultMap = null;
    private int cofirmCurIdx = -1;
    private int comfirmIdx = -1;
    private String confirmSessionId = "";
    private String confirmLogId = "";
    private String voiceSn = "";

    public DuerResult() {
        duerResultMap = new HashMap<Integer, String>();
    }

    public void clearData() {
        duerResultMap.clear();
        confirmSessionId = "";
        confirmLogId = "";
        comfirmIdx = -1;
        voiceSn = "";
    }

    public void addDuerResult(Integer resultIdx, String resultStr) {
        if (resultIdx != null && !TextUtils.isEmpty(resultStr)) {
            duerResultMap.put(resultIdx, resultStr);
        }
    }


    /**
     * Looks up the text stored at comfirmIdx; both branches do the same lookup, so an unset index
     * of -1 reads key -1. Missing or empty text yields an empty string rather than null.
     */
    public String getConfirmMsg() {
        String retVal = "";
        if (comfirmIdx != -1) {
            retVal = duerResultMap.get(new Integer(comfirmIdx));
            if (TextUtils.isEmpty(retVal)) {
                retVal = "";
            }
        } else {
            retVal = duerResultMap.get(new Integer(comfirmIdx));
            if (TextUtils.isEmpty(retVal)) {
                retVal = "";
            }
        }

        return retVal;
    }

    /**
     * Counts only stored entries, so results that addDuerResult rejected are not included.
     */
    public int getDuerMsgCount() {
        return duerResultMap.size();
    }

    public int getCofirmCurIdx() {
        return cofirmCurIdx;
    }

    public void setCofirmCurIdx(int cofirmCurIdx) {
        this.cofirmCurIdx = cofirmCurIdx;
    }

    public void setComfirmIdx(int idx) {
        this.comfirmIdx = idx;
    }

    public int getComfirmIdx() {
        return comfirmIdx;
    }

    public String getConfirmSessionId() {
        return confirmSessionId;
    }

    public void setConfirmSessionId(String confirmSessionId) {
        this.confirmSessionId = confirmSessionId;
    }

    public String getConfirmLogId() {
        return confirmLogId;
    }

    public void setConfirmLogId(String confirmLogId) {
        this.confirmLogId = confirmLogId;
    }

    public String getVoiceSn() {
        return voiceSn;
    }
    public void setVoiceSn(String voiceSn) {
        this.voiceSn  = voiceSn;
    }
}
