/*
 * Keeps two in-memory lists of red-dot type keys, one for general badges and one for the "mine"
 * page, behind a singleton. requestRedDots replaces both lists from a server response,
 * requestShopCarCount adds the shopping-cart key when the server count beats the count saved in
 * preferences, and clearRedDot drops a key locally and then reports it to the server. Each of
 * these paths posts a GLOBAL_REDDOT MessageEvent after changing a list, so listeners can re-read
 * state through hasRedDot or hasUserCenterRedDot.
 */
package app.network;

import android.content.Context;

import java.util.LinkedList;
import java.util.List;

import de.greenrobot.event.EventBus;
import me.ele.star.atme.model.RedDotModel;
import me.ele.star.atme.model.ShopCarInfoModel;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.AppSettings;
import me.ele.star.waimaihostutils.utils.Utils;

/**
 * 应用内小红点的管理器
 */
public class RedDotManager2 {
    public static final String GUIDE = "guide";//引导小红点
    public static final String ORDER = "order";//订单小红点
    public static final String MESSAGE = "message";//消息小红点
    /**
     * Added only by requestShopCarCount; a later requestRedDots clears commonRedDots, so this key
     * survives that refresh only if the server list contains it.
     */
    public static final String SHOPPING_CART = "shoppingcart";//本地维护的购物车小红点

    /** 需要常规展示的小红点 */
    public List<String> commonRedDots = null;

    /** 需要在"我的"中展示的小红点 */
    public List<String> userCenterRedDots = null;

    private RedDotManager2() {
        commonRedDots = new LinkedList<>();
        userCenterRedDots = new LinkedList<>();
    }

    public static RedDotManager2 getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {
        /**
         * Built when SingletonHolder is first initialized, normally on the first getInstance call;
         * JVM class initialization runs this exactly once.
         */
        public static final RedDotManager2 INSTANCE = new RedDotManager2();

        private SingletonHolder() {
        }
    }

    /** 使用服务器接口获取小红点 */
    public RedDotRequest redDotRequest;

    /** 更新小红点服务器状态 */
    public RedDotUpdateRequest readMessageRequest;

    /** 获取购物车信息 */
    public ShopCarInfoRequest shopCarRequest;

    /** 获取小红点 */
    public void requestRedDots(final Context context) {
        // The callback reads the model through this field, so the field must hold the request
        // before execute runs.
        redDotRequest = new RedDotRequest(new HttpCallBack() {
            @Override
            public void onStart(HttpTask o) {
            }

            @Override
            public void onSuccess(HttpTask o) {
                RedDotModel redDotModel = redDotRequest.getModel();
                // Only errorNo "0" is treated as success; on any other code or a null model both
                // lists stay unchanged and no event is posted.
                if (redDotModel != null && "0".equals(redDotModel.getErrorNo())) {

                    // Lists are cleared first so the server response fully replaces them; a null
                    // or empty server list leaves that list empty.
                    commonRedDots.clear();
                    userCenterRedDots.clear();

                    if (Utils.isNotEmpty(redDotModel.getCommonRedDots())) {
                        commonRedDots.addAll(redDotModel.getCommonRedDots());
                    }
                    if (Utils.isNotEmpty(redDotModel.getUserCenterRedDots())) {
                        userCenterRedDots.addAll(redDotModel.getUserCenterRedDots());
                    }

                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.GLOBAL_REDDOT));
                }
            }

            @Override
            public void onException(HttpTask o, EXCEPTION_TYPE exceptionType, Exception e) {
            }
        }, context);
        redDotRequest.execute();
    }

    /** 清除小红点 */
    public void clearRedDot(final Context context, String type) {

        // For a key in neither list, nothing happens: no statistic, no event, no server call.
        if (commonRedDots.contains(type) || userCenterRedDots.contains(type)) {//如果需要清除的红点在存在的红点里面，就从集合中移除，否则不移除

            if (SHOPPING_CART.equals(type)) {//购物车小红点统计
                StatReporter2.sendStatistic("shoppingcartpg.newmessage", "click");
            }
            // The local removal and event come before the request, so badges disappear without
            // waiting; server failures are ignored and are not rolled back.
            removeRedDot(type);
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.GLOBAL_REDDOT));
            readMessageRequest = new RedDotUpdateRequest(new HttpCallBack() {
                @Override
                public void onStart(HttpTask o) {
                }

                @Override
                public void onSuccess(HttpTask o) {
                }

                @Override
                public void onException(HttpTask o, EXCEPTION_TYPE exceptionType, Exception e) {
                }
            }, context, type);
            readMessageRequest.execute();
        }
    }

    /** 获取购物车数量 */
    public void requestShopCarCount(final Context context) {
        shopCarRequest = new ShopCarInfoRequest(new HttpCallBack() {
            @Override
            public void onStart(HttpTask o) {
            }

            @Override
            public void onSuccess(HttpTask o) {
                ShopCarInfoModel shopCarInfoModel = shopCarRequest.getModel();
                if (shopCarInfoModel != null && "0".equals(shopCarInfoModel.getErrorNo())) {
                    int uniqueNum = shopCarInfoModel.getUniqueNum();
                    // Example: stored 3 and server 5 adds the cart dot; stored 5 and server 2 adds
                    // nothing but saves 2, so a later count of 3 shows the dot again.
                    int localNum = AppSettings.getIntPreference(context, "global_shopcar_num", 0);

                    if (uniqueNum > localNum && !commonRedDots.contains(SHOPPING_CART)) {//如果当前服务器端数据大于本地数据，就在常规小红点集合添加购物车数据
                        commonRedDots.add(SHOPPING_CART);
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.GLOBAL_REDDOT));
                    }

                    // Saved on every successful response, whether or not a dot was added.
                    AppSettings.saveIntPreference(context, "global_shopcar_num", uniqueNum);//将最新的数据保存到本地

                }
            }

            @Override
            public void onException(HttpTask o, EXCEPTION_TYPE exceptionType, Exception e) {
            }
        }, context);
        shopCarRequest.execute();
    }

    /** 校验有没有该小红点 */
    public boolean hasRedDot(String type) {
        if (userCenterRedDots.contains(type)) {
            return true;
        } else if (commonRedDots.contains(type)) {
            return true;
        }
        return false;
    }

    /** 校验"我的"页面有没有小红点 */
    public boolean hasUserCenterRedDot() {
        return Utils.isNotEmpty(userCenterRedDots);
    }

    /** 移除小红点 */
    public boolean removeRedDot(String type) {
        // Both removes always run, so the key leaves both lists; each remove drops only the first
        // match, so a duplicate from server addAll would stay.
        boolean removedCommon = commonRedDots.remove(type);
        boolean removedUserCenter = userCenterRedDots.remove(type);
        return removedCommon || removedUserCenter;
    }

    /** 添加小红点 */
    public void addCommonRedDot(String type) {
        // Prevents duplicates, but posts no event, so the caller must trigger any refresh.
        if (!commonRedDots.contains(type)) {
            commonRedDots.add(type);
        }
    }

    /** 添加小红点 */
    public void addUserCenterRedDot(String type) {
        if (!userCenterRedDots.contains(type)) {
            userCenterRedDots.add(type);
        }
    }
}
