/*
 * Sends the fav.addCollect request through the async client base and reduces the reply to a
 * Boolean for the listener. Failure replies always go through fallbackData and yield null. A
 * successful reply yields true only when its JSON carries a data object, so listeners receive
 * either true or null, never false.
 */
package app.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class AddFavClient extends AsyncMtopClient<AddFavParams, Boolean> {

    @Override
    protected Boolean parseFallback(String responseRet) {
        return fallbackData(responseRet);
    }

    @Override
    protected Boolean parseSuccess(String responseData) {
        return parseAddResult(responseData);
    }

    public AddFavClient(AddFavParams params, ResultListener<Boolean> l) {
        super(params, l);
    }

    @Override
    protected String getApiName() {
        return "com.taobao.mcl.fav.addCollect";
    }

    @Override
    protected String getApiVersion() {
        return "2.0";
    }

    /**
     * Any non-null data object counts as success, and its contents are not read. An empty body, a
     * missing data object, or malformed JSON caught below all give null.
     */
    protected Boolean parseAddResult(String responseData) {
        try {
            if (!TextUtils.isEmpty(responseData)) {
                JSONObject res = JSON.parseObject(responseData);
                JSONObject data = res.getJSONObject("data");
                if (data == null) {
                    return null;
                } else {
                    return true;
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
