/*
 * Sends the fav.checkcollect request and reads the isFav field of the data object into a Boolean
 * for the listener. Failure replies and unreadable bodies yield null rather than false.
 */
package app.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class CheckFavClient extends AsyncMtopClient<CheckFavParams, Boolean> {

    @Override
    protected Boolean parseFallback(String responseRet) {
        return fallbackData(responseRet);
    }

    @Override
    protected Boolean parseSuccess(String responseData) {
        return parseIsFav(responseData);
    }

    public CheckFavClient(CheckFavParams params, ResultListener<Boolean> l) {
        super(params, l);
    }

    @Override
    protected String getApiName() {
        return "com.taobao.mcl.fav.checkcollect";
    }

    @Override
    protected String getApiVersion() {
        return "2.0";
    }

    /**
     * Boolean.valueOf is true only for the text "true", ignoring case. So "TRUE" gives true, while
     * "1" or a missing isFav (null) gives false. An empty data object gives null, the same as a
     * missing one.
     */
    protected Boolean parseIsFav(String responseData) {
        try {
            if (!TextUtils.isEmpty(responseData)) {
                JSONObject res = JSON.parseObject(responseData);
                JSONObject data = res.getJSONObject("data");
                if ((data == null) || (data.isEmpty())) {
                    return null;
                } else {
                    String result = data.getString("isFav");
                    return Boolean.valueOf(result);
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    protected Boolean fallbackData(String responseRet) {
        return null;
    }
}
