/*
 * Sends mtop.taobao.social.follow.weitao.add, version 3.0, asynchronously through AsyncMtopClient.
 * It takes a WeitaoFollowParams payload and a ResultListener for the String result. The success
 * parser turns the response's "data" object back into JSON text, and the fallback parser gives
 * null.
 */
package app.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class AddWeitaoFollowRequest extends AsyncMtopClient<WeitaoFollowParams, String> {

    public AddWeitaoFollowRequest(WeitaoFollowParams params, ResultListener<String> listener) {
        super(params, listener);
    }

    @Override
    protected String getApiName() {
        return "mtop.taobao.social.follow.weitao.add";
    }

    @Override
    protected String getApiVersion() {
        return "3.0";
    }

    @Override
    protected Serializable parseSuccess(String mtopResult_) {
        return parseWeitaoResult(mtopResult_);
    }

    @Override
    protected Serializable parseFallback(String mtopResult_) {
        return fallbackWeitaoResult(mtopResult_);
    }

    /**
     * Returns null for empty input, for a response without "data", or on any parse failure, which
     * the empty catch swallows. Otherwise data is reserialised, so {"data":{"ok":1}} gives
     * {"ok":1}.
     */
    protected String parseWeitaoResult(String mtopResult_) {
        String ret = null;
        try {
            if (!TextUtils.isEmpty(mtopResult_)) {
                JSONObject result = JSON.parseObject(mtopResult_);
                JSONObject data = result.getJSONObject("data");
                if (data == null) {
                    return ret;
                }
                ret = data.toString();
            }
        } catch (Exception e) {
        }

        return ret;
    }

    protected String fallbackWeitaoResult(String mtopResult_) {
        return null;
    }
}
