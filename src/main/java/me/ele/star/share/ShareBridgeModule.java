/*
 * Routes share requests that arrive over the bridge, by action name, to one helper per action.
 * Each helper reads named parameters from the RouteBuilder and passes them to a new
 * AllStarSharePopupWindow, a WxShareHelper, a SharePanel or the ShareStore singleton. onCall
 * creates one CallResult per call and sends it for the call id in its finally block. That result
 * stays empty unless a handler throws, which turns it into a throwable result, or the WeChat check
 * writes data into it. Unknown actions do nothing and still get the empty result.
 */
package me.ele.star.share;

import android.app.Activity;
import android.text.TextUtils;

import com.rallavik.bumblebee.BridgeModule;
import com.rallavik.bumblebee.CallResult;
import com.rallavik.bumblebee.RouteBuilder;

import java.util.HashMap;
import java.util.Map;

import me.ele.star.waimaihostutils.model.ShareLayoutBtnCallback;
import me.ele.star.waimaihostutils.model.ShareResponseSubscriber;
import me.ele.star.waimaihostutils.model.ShareToWXBean;
import me.ele.star.waimaihostutils.model.UniversalShareBean;

public class ShareBridgeModule implements BridgeModule {
    @Override
    public String getName() {
        return "share";
    }

    @Override
    public boolean onCall(RouteBuilder routeBuilder) {
        String action = routeBuilder.getActionName();
        String requestId = routeBuilder.getCallId();
        // Created before the try so the finally block can always send it. checkWechatInstalled
        // fills this same object in place, so its data reaches the caller only because the result
        // is passed in rather than rebuilt.
        CallResult result = CallResult.empty();
        try {
            // A null action makes the String switch throw a NullPointerException, which the catch
            // below turns into a throwable result instead of crashing the bridge.
            switch (action) {
                case "share_by_bean":
                    // 传入分享内容直接由分享框分享
                    shareByBean(routeBuilder);
                    break;
                case "share_shop_dish":
                    showShareLayout(routeBuilder);
                    break;
                case "share_by_h5":
                    // 传入分享内容和分享下发回调直接由分享框分享,多用于H5的原生分享功能
                    shareByH5(routeBuilder);
                    break;
                case "normal_share":
                    // 点击分享 弹出默认分享框
                    normalShare(routeBuilder);
                    break;
                case "share_screenshot":
                    // 通过截图方式生成分享出去的图片
                    shareScreenshot(routeBuilder);
                    break;
                case "share_wechat_mini_program":
                    // 直接用分享小程序功能进行小程序的分享
                    shareWechatMiniProgram(routeBuilder);
                    break;
                case "share_big_image":
                    // 传入标题描述和不同渠道的图片使用大图分享
                    shareBigImage(routeBuilder);
                    break;
                case "share_by_pindan_wechat":
                    // 使用微信图片分享
                    shareImageByPindanWechat(routeBuilder);
                    break;
                case "share_by_pindan_timeline":
                    // 微信微信朋友圈分享
                    shareImageByPindanTimeline(routeBuilder);
                    break;
                case "share_check_wechat_installed":
                    //检测微信是否已经安装
                    checkWechatInstalled(routeBuilder, result);
                    break;
                case "share_clear_cache":
                    // 分享模块清除缓存
                    clearShareCache();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = CallResult.fromThrowable(e);
        } finally {
            // Sent in finally so every requestId gets exactly one reply: the empty or filled
            // result on success, or the exception wrapper after any failure in a handler.
            RouteBuilder.sendCallResult(requestId, result);
        }
        // Returns false for every action, whether it was handled, unknown or failed.
        return false;
    }

    private void showShareLayout(RouteBuilder routeBuilder) {
        // Each getParamItem is cast unchecked; a parameter of the wrong type throws
        // ClassCastException, which onCall reports as the call's result.
        ShareLayoutBtnCallback btnCallback = (ShareLayoutBtnCallback) routeBuilder.getParamItem
                ("param_share_btn_callback");
        String icon = routeBuilder.getParamString("param_share_icon");
        String title = routeBuilder.getParamString("param_share_title");
        String desc = routeBuilder.getParamString("param_share_desc");
        String url = routeBuilder.getParamString("param_share_url");
        String tip = routeBuilder.getParamString("param_share_tip");
        ShareToWXBean bigImageWechatBean = (ShareToWXBean) routeBuilder.getParamItem
                ("param_share_wechat_mini_program_bean");
        boolean showSpellInfo = routeBuilder.getParamBoolean("param_share_show_spell_info");
        AllStarSharePopupWindow sharePopupWindow = AllStarSharePopupWindow.create(routeBuilder.getContext());
        // The tip is only applied when non-empty, so a missing or blank tip leaves the popup's own
        // tip untouched.
        if (!TextUtils.isEmpty(tip)) {
            sharePopupWindow.setTip(tip);
        }
        sharePopupWindow.setShowSpellInfo(showSpellInfo);
        // Reads the same parameters as normalShare; the two differ only in calling
        // showShopDishShare instead of showNormalShare.
        sharePopupWindow.showShopDishShare(icon, desc, title, url, btnCallback, bigImageWechatBean);
    }

    private void shareImageByPindanTimeline(RouteBuilder routeBuilder) {
        // 微信朋友圈图片分享
        String pindanImage = routeBuilder.getParamString("param_share_pindan_image");
        // A fresh helper is built per call from the route's context, and the image string is
        // passed through without checks.
        WxShareHelper wxShareHelper = new WxShareHelper(routeBuilder.getContext());
        wxShareHelper.shareTimelineImage(pindanImage);
    }

    private void shareImageByPindanWechat(RouteBuilder routeBuilder) {
        // 微信好友图片分享
        String pindanImage = routeBuilder.getParamString("param_share_pindan_image");
        WxShareHelper wxShareHelper = new WxShareHelper(routeBuilder.getContext());
        wxShareHelper.shareFriendImage(pindanImage);
    }

    private void clearShareCache() {
        // Restores the store to its reset defaults (null bean, types and callbacks, default title,
        // index -1) rather than clearing fields to Java defaults.
        ShareStore.getInstance().reset();
    }

    private void shareBigImage(RouteBuilder routeBuilder) {
        ShareLayoutBtnCallback btnCallback = (ShareLayoutBtnCallback) routeBuilder.getParamItem
                ("param_share_btn_callback");
        String icon = routeBuilder.getParamString("param_share_icon");
        String title = routeBuilder.getParamString("param_share_title");
        String desc = routeBuilder.getParamString("param_share_desc");
        String url = routeBuilder.getParamString("param_share_url");
        String sessionImage = routeBuilder.getParamString("param_share_session_image");
        String timelineImage = routeBuilder.getParamString("param_share_timeline_image");
        String weiboImage = routeBuilder.getParamString("param_share_weibo_image");
        String qqImage = routeBuilder.getParamString("param_share_qq_image");
        // Each channel gets its own image string, so the caller can supply a different picture for
        // session, timeline, Weibo and QQ.
        AllStarSharePopupWindow.create(routeBuilder.getContext()).showBigImageShare(icon, desc, title, url, sessionImage,
                timelineImage, weiboImage, qqImage, btnCallback);
    }

    private void shareWechatMiniProgram(RouteBuilder routeBuilder) {
        // 不显示分享浮层，直接分享微信小程序
        ShareToWXBean bigImageWechatBean = (ShareToWXBean) routeBuilder.getParamItem
                ("param_share_wechat_mini_program_bean");
        WxShareHelper wxShareHelper = new WxShareHelper(routeBuilder.getContext());
        // No popup is shown here; the bean goes straight to the WeChat helper.
        wxShareHelper.setShareData(bigImageWechatBean);
    }

    private void checkWechatInstalled(RouteBuilder routeBuilder, CallResult result) {
        SharePanel sharePanel = null;

        // The context is cast to Activity inside its own try, so a non-Activity context or a
        // failed create leaves sharePanel null. The check then reports false instead of failing
        // the whole call.
        try {
            sharePanel = SharePanel.create((Activity) routeBuilder.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, Object> datas = new HashMap<>(1);
        // The single key always holds a Boolean, so a caller can read it without a null check.
        datas.put("result_check_wechat_installed", sharePanel != null ? sharePanel.isWechatAvailable() : false);
        result.setDatas(datas);
    }

    private void shareScreenshot(RouteBuilder routeBuilder) {
        //截图分享
        String screenShotPath = routeBuilder.getParamString("param_share_screenshot_path");
        ShareLayoutBtnCallback btnCallback = (ShareLayoutBtnCallback) routeBuilder.getParamItem
                ("param_share_btn_callback");
        AllStarSharePopupWindow.create(routeBuilder.getContext()).showScreenshotShare(screenShotPath, btnCallback);
    }

    private void shareByBean(RouteBuilder routeBuilder) {
        //直接分享
        UniversalShareBean bean = (UniversalShareBean) routeBuilder.getParamItem("param_share_bean");
        ShareLayoutBtnCallback btnCallback = (ShareLayoutBtnCallback) routeBuilder.getParamItem
                ("param_share_btn_callback");
        AllStarSharePopupWindow.create(routeBuilder.getContext()).showBeanShare(bean, btnCallback);
    }

    private void shareByH5(RouteBuilder routeBuilder) {
        ShareResponseSubscriber subscriber = (ShareResponseSubscriber) routeBuilder.getParamItem("param_share_response_subscriber");
        UniversalShareBean bean = (UniversalShareBean) routeBuilder.getParamItem("param_share_bean");
        AllStarSharePopupWindow sharePopupWindow = AllStarSharePopupWindow.create(routeBuilder.getContext());
        // The subscriber is set before showing so it is in place when the popup starts, and no
        // button callback is passed on this path.
        sharePopupWindow.setResponseSubscriber(subscriber);
        sharePopupWindow.showBeanShare(bean, null);
    }

    private void normalShare(RouteBuilder routeBuilder) {
        ShareLayoutBtnCallback btnCallback = (ShareLayoutBtnCallback) routeBuilder.getParamItem
                ("param_share_btn_callback");
        String icon = routeBuilder.getParamString("param_share_icon");
        String title = routeBuilder.getParamString("param_share_title");
        String desc = routeBuilder.getParamString("param_share_desc");
        String url = routeBuilder.getParamString("param_share_url");
        String tip = routeBuilder.getParamString("param_share_tip");
        ShareToWXBean bigImageWechatBean = (ShareToWXBean) routeBuilder.getParamItem
                ("param_share_wechat_mini_program_bean");
        boolean showSpellInfo = routeBuilder.getParamBoolean("param_share_show_spell_info");
        AllStarSharePopupWindow sharePopupWindow = AllStarSharePopupWindow.create(routeBuilder.getContext());
        if (!TextUtils.isEmpty(tip)) {
            sharePopupWindow.setTip(tip);
        }
        sharePopupWindow.setShowSpellInfo(showSpellInfo);
        // The tip and spell-info flag must be set before showNormalShare, since they are applied
        // to the popup ahead of the call that displays it.
        sharePopupWindow.showNormalShare(icon, desc, title, url, btnCallback, bigImageWechatBean);
    }
}
