/*
 * Sends the user track record request for a miniapp and passes the result string from the data
 * object to the listener. Failures, and replies without data, give null.
 */
package app.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class TrackRecordClient extends AsyncMtopClient<MiniAppTrackParams, String> {

    @Override
    protected String parseFallback(String responseRet) {
        return fallbackData(responseRet);
    }

    @Override
    protected String parseSuccess(String responseData) {
        return parseTrackResult(responseData);
    }

    public TrackRecordClient(MiniAppTrackParams params, ResultListener<String> l) {
        super(params, l);
    }

    @Override
    protected String getApiName() {
        return "mtop.taobao.miniapp.user.track.record";
    }

    @Override
    protected String getApiVersion() {
        return "1.0";
    }

    /**
     * getString turns a non-string result into text, so a result of 1 arrives as "1", and a
     * missing key gives null. Malformed JSON is not caught here; it ends in onError through the
     * catch in onSuccess.
     */
    protected String parseTrackResult(String responseData) {
        if (!TextUtils.isEmpty(responseData)) {
            JSONObject json = JSON.parseObject(responseData);
            JSONObject data = json.getJSONObject("data");
            String result = null;
            if ((data == null) || (data.isEmpty())) {
                return null;
            } else {
                result = data.getString("result");
            }
            return result;
        }
        return null;
    }

    protected String fallbackData(String responseRet) {
        return null;
    }
}
