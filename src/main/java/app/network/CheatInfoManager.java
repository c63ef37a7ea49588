/*
 * Holds process-wide page and request state for anti-cheat reporting and sends a shop-rank request
 * once cheat info is available. reportCheatInfo records the request id and asks AntiCheatUtils for
 * cheat info through its default cache. In the callback it builds a ShopRankRequest from the
 * coordinates, request id, source name and returned map, then hands it to the request dispatcher.
 * The source name depends on the page name set earlier through setPageName.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.lbs.waimai.antispam.CheatInfoHelper;

import java.util.HashMap;

import me.ele.star.waimaihostutils.model.JSONModel;
import me.ele.star.waimaihostutils.utils.AntiCheatUtils;

public class CheatInfoManager {
    /**
     * Created eagerly when the class loads; getInstance returns this field.
     */
    public static CheatInfoManager INSTANCE = new CheatInfoManager();
    public String pageName;
    public String requestId;
    public ShopRankRequest cheatInfo;
    public static final int TYPE_INDEX =0;
    public static final int TYPE_PAGE =1;


    public static CheatInfoManager getInstance() {
        return INSTANCE;
    }

    private CheatInfoManager() {
        // Starting from empty strings keeps getSourceName and getCache from returning null before
        // any setter runs.
        pageName="";
        requestId="";
    }

    public void reportCheatInfo(final Context context, final String longitude, final String latitude, final String reqId, final int type){
        setRequestId(reqId);
        AntiCheatUtils.fetchCheatInfoWithDefaultCache(context, new CheatInfoHelper.CheatInfoCallback() {


            @Override
            public void onComplete(HashMap<String, String> cheatinfo) {
                // The request is built only when a context is present, since ShopRankRequest takes
                // it.
                if(null != context) {
                    cheatInfo = new ShopRankRequest(context, longitude, latitude, reqId, getSourceName(type), cheatinfo);
                    RequestDispatcherImpl.getInstance().setPrimary(cheatInfo).removeCallback(new ResponseCallback2() {
                        @Override
                        public void onSuccess(Object data) {
                            handleModel((JSONModel) data);
                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFinish() {

                        }

                        public void handleModel(JSONModel json) {

                        }

                        @Override
                        public void onFailure(Throwable e) {

                        }
                    });

                }


            }
        });
    }

    private String getSourceName(int type) {
        // Any type other than TYPE_PAGE, TYPE_INDEX included, maps to the fixed name "INDEX"; type
        // 1 yields the current pageName.
        return type==TYPE_PAGE? pageName:"INDEX";
    }

    public void setPageName(String pageName) {
        // Empty or null names are ignored, so the last non-empty page name stays in effect.
        if(!TextUtils.isEmpty(pageName)){
            this.pageName = pageName;
        }
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getCache() {
        return requestId;
    }
}
