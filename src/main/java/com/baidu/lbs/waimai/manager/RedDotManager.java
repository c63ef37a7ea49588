/*
 * Keeps a single shared, in-memory record of which red-dot types are showing, in two lists: the
 * shopping-cart page group and the user-center group. requestShowRedDot refills both lists from
 * the server. clickRedDotAck clears one type locally and then reports it to the server.
 * requestCarNum adds the cart dot when the cart count grows. Whenever these methods change what is
 * shown, they post a GLOBAL_REDDOT MessageEvent on the default EventBus so views can re-query
 * isShowRedDot or isShowAtmeDot.
 */
package com.baidu.lbs.waimai.manager;

import android.content.Context;

import com.baidu.lbs.waimai.model.RedDotModel;
import com.baidu.lbs.waimai.model.ShopCarInfoModel;
import com.baidu.lbs.waimai.net.http.task.json.RedDotAckTask;
import com.baidu.lbs.waimai.net.http.task.json.RedDotTask;
import com.baidu.lbs.waimai.net.http.task.json.ShopCarInfoTask;

import de.greenrobot.event.EventBus;

import app.network.HttpTask;

import java.util.LinkedList;
import java.util.List;

import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.AppSettings;
import me.ele.star.waimaihostutils.utils.Utils;

public class RedDotManager {
    /**
     * These strings are matched against the list entries; GLOBAL_SHOPCART_TYPE is also the type
     * requestCarNum adds and the one that sends a click statistic.
     */
    public static final String GLOBAL_SHOPCART_TYPE = "shoppingcart";
    public static final String ORDER_TYPE = "order";
    public static final String MESSAGE_TYPE = "message";
    public static final String GUIDE_TYPE = "guide";
    /**
     * Each callback reads its parsed model back through the matching task field, so the field must
     * hold the task before execute runs.
     */
    public RedDotTask mRedDotTask;
    public RedDotAckTask mRedDotAckTask;
    public ShopCarInfoTask mShopCarInfoTask;
    /**
     * 购物车页的红点都在此类
     */
    public List<String> mCommenDotType;
    /**
     * 会员中心入口的红点都在此类
     */
    public List<String> mUserCenterDotType;

    /**
     * Holder idiom: the JVM creates the instance when this nested class is first initialized,
     * which happens on the first getInstance call.
     */
    public static class RedDotHolder {
        public static final RedDotManager instance = new RedDotManager();

        private RedDotHolder() {
        }
    }

    public static RedDotManager getInstance() {
        return RedDotHolder.instance;
    }


    private RedDotManager() {
        mCommenDotType = new LinkedList<String>();
        mUserCenterDotType = new LinkedList<String>();
    }

    public void requestShowRedDot(final Context context) {
        mRedDotTask = new RedDotTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {

            }

            @Override
            public void onSuccess(HttpTask task) {
                RedDotModel model = mRedDotTask.getModel();
                // Only an errorNo of "0" counts as success; otherwise both lists keep their
                // previous contents and no event is posted.
                if (model != null && "0".equals(model.getErrorNo())) {
                    // Clearing first makes the response replace rather than merge, so a dot added
                    // locally, such as the cart dot, is dropped unless the server lists it too.
                    mCommenDotType.clear();
                    mUserCenterDotType.clear();

                    if (Utils.isNotEmpty(model.getCommonRedDots())) {
                        mCommenDotType.addAll(model.getCommonRedDots());
                    }

                    if (Utils.isNotEmpty(model.getUserCenterRedDots())) {
                        mUserCenterDotType.addAll(model.getUserCenterRedDots());
                    }
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.GLOBAL_REDDOT));
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {

            }
        }, context);
        mRedDotTask.execute();
    }

    /**
     * 设置消除红点
     */
    public void clickRedDotAck(Context context, String type) {
        // A type in neither list is ignored entirely: no statistic, no event and no server
        // request.
        if (mCommenDotType.contains(type) || mUserCenterDotType.contains(type)) {

            if (GLOBAL_SHOPCART_TYPE.equals(type)) {
                StatReporter2.sendStatistic("shoppingcartpg.newmessage", "click");
            }
            // The dot is removed and the event posted before the ack request starts, so the dot
            // disappears at once whether or not the request later succeeds.
            removeRedDotType(type);
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.GLOBAL_REDDOT));

            mRedDotAckTask = new RedDotAckTask(new HttpCallBack() {
                @Override
                public void onStart(HttpTask task) {

                }

                @Override
                public void onSuccess(HttpTask task) {
                }

                @Override
                public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {

                }
            }, context, type);
            mRedDotAckTask.execute();
        }
    }

    /**
     * 查看购物车数量是否有增加，有则显示购物车红点
     */
    public void requestCarNum(final Context context) {
        mShopCarInfoTask = new ShopCarInfoTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {

            }

            @Override
            public void onSuccess(HttpTask task) {
                ShopCarInfoModel model = mShopCarInfoTask.getModel();
                if (model != null && "0".equals(model.getErrorNo())) {
                    // Example: stored 2 and server reports 3, so the dot is added; server reports
                    // 1, so no dot, but 1 is stored and a later 2 will show it.
                    int thisCarNum = model.getUniqueNum();
                    int lastCarNum = AppSettings.getIntPreference(context, "global_shopcar_num",
                            0);
                    if (thisCarNum > lastCarNum && !mCommenDotType.contains(GLOBAL_SHOPCART_TYPE)) {
                        mCommenDotType.add(GLOBAL_SHOPCART_TYPE);
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.GLOBAL_REDDOT));
                    }

                    // The count is saved on every successful response, even when it dropped; with
                    // the default of 0, the first positive count shows the dot.
                    AppSettings.saveIntPreference(context, "global_shopcar_num",
                            thisCarNum);
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {

            }
        }, context);
        mShopCarInfoTask.execute();
    }

    /**
     * 会员中心，订单红点，消息红点，小助手红点
     */
    public boolean isShowRedDot(String type) {
        return (mUserCenterDotType.contains(type) || mCommenDotType.contains(type));
    }

    public boolean isShowAtmeDot() {
        // True while any user-center type remains, whichever it is.
        return Utils.isNotEmpty(mUserCenterDotType);
    }

    /**
     * 取消红点
     */
    public boolean removeRedDotType(String type) {
        // Removes one occurrence, trying the common list first and the user-center list only when
        // the common list lacked it; returns whether anything was removed.
        if (!mCommenDotType.remove(type)) {
            return mUserCenterDotType.remove(type);
        }
        return true;
    }

    /**
     * Duplicates are skipped and no event is posted, so callers must trigger any view refresh
     * themselves.
     */
    public void addCommonType(String type) {
        if (!mCommenDotType.contains(type)) {
            mCommenDotType.add(type);
        }
    }

    public void addUserCenterType(String type) {
        if (!mUserCenterDotType.contains(type)) {
            mUserCenterDotType.add(type);
        }
    }
}
