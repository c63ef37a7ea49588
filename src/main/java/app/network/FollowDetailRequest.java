/*
 * Sends mtop.cybertron.follow.detail, version 2.0, asynchronously with PubAccountParams and
 * reports a Boolean follow state to the listener. The fallback parser gives null.
 */
package app.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class FollowDetailRequest extends AsyncMtopClient<PubAccountParams, Boolean> {

    public FollowDetailRequest(PubAccountParams params, ResultListener<Boolean> listener) {
        super(params, listener);
    }

    @Override
    protected String getApiName() {
        return "mtop.cybertron.follow.detail";
    }

    @Override
    protected String getApiVersion() {
        return "2.0";
    }

    @Override
    protected Serializable parseSuccess(String mtopResult_) {
        return parseFollow(mtopResult_);
    }

    @Override
    protected Serializable parseFallback(String mtopResult_) {
        return fallbackFollow(mtopResult_);
    }

    /**
     * Reads data.follow as a string and parses it with Boolean.valueOf. "true" in any case gives
     * true, and any other value, including a missing key, gives false. Null comes only from empty
     * input, absent or empty data, or a swallowed exception.
     */
    protected Boolean parseFollow(String mtopResult_) {
        Boolean ret = null;
        try {
            if (!TextUtils.isEmpty(mtopResult_)) {
                JSONObject result = JSON.parseObject(mtopResult_);
                JSONObject data = result.getJSONObject("data");
                if (data == null || data.isEmpty()) {
                    return ret;
                }
                ret = Boolean.valueOf(data.getString("follow"));
            }
        } catch (Exception e) {
        }

        return ret;
    }

    protected Boolean fallbackFollow(String mtopResult_) {
        return null;
    }
}
