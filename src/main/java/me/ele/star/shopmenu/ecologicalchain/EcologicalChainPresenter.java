/*
 * Presenter for the ecological-chain shop screen: it loads the shop's coupon info, exchanges
 * privilege coupons, reloads group-order (spell) info and builds the share route, pushing results
 * to an EcologicalChainView. It subscribes to EventBus only while a view is bound, and onEvent
 * turns app-wide MessageEvents into view calls, new requests or finishing the activity.
 * setChainInfo must run before requestShopDetail, because that request sends shopId. A coupon
 * exchange that succeeds chains into requestSpellInfo, and the exchange loading indicator stays up
 * until that second request ends. Network callbacks check that a view is attached before touching
 * it.
 */
package me.ele.star.shopmenu.ecologicalchain;

import de.greenrobot.event.EventBus;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.network.HttpTask;
import app.network.UserSession;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.shopmenu.model.EcologicalChainShopMenuModel;
import me.ele.star.shopmenu.model.PrivilegeCouponExchangeModel;
import me.ele.star.shopmenu.model.ShareInfo;
import me.ele.star.shopmenu.model.ShareTip;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.model.ShopQuanInfoModel;
import me.ele.star.shopmenu.model.SpellInfoModel;
import me.ele.star.shopmenu.net.task.EcologicalChainShopMenuTask;
import me.ele.star.shopmenu.net.task.PrivilegeCouponExchangeTask;
import me.ele.star.shopmenu.net.task.ShopQuanInfoTask;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.waimaihostutils.base.mvp.BasePresenter2;
import me.ele.star.waimaihostutils.base.mvp.ViewCallback;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.model.ShareToWXBean;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.utils.Utils;

import com.rallavik.bumblebee.RouteBuilder;

public class EcologicalChainPresenter extends BasePresenter2 {

    public String shopId;
    public String shopName;

    /**
     * Holds the latest request; requestShopDetail overwrites it on every call.
     */
    public ShopQuanInfoTask shopDetailTask;//获取店铺信息的task
    /**
     * Last coupon info with a non-null model, whatever its error number; onEvent reads it to
     * decide whether the shop card is shown.
     */
    public ShopQuanInfoModel shopQuanInfo;
    public PrivilegeCouponExchangeTask privilegeExchangeTask;//兑换任务的task

    /**
     * Kept so a new requestSpellInfo call can cancel the earlier request before starting another.
     */
    public EcologicalChainShopMenuTask spellInfoTask;//获取拼单

    public EcologicalChainFragment.EcologicalChainInfo chainInfo;


    @Override
    public void attachView(ViewCallback view) {
        // The cast fails unless the view implements EcologicalChainView.
        bindView((EcologicalChainView) view);
    }

    public void bindView(EcologicalChainView shopMenuView) {
        super.attachView(shopMenuView);
        // Registering here and unregistering in detachView ties event delivery to the bound view.
        EventBus.getDefault().register(this);

    }


    @Override
    public void detachView() {
        super.detachView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each call replaces shopDetailTask. The callback reads the model from its own task, not from
     * that field. Failures and non-"0" error numbers leave the view unchanged.
     */
    public void requestShopDetail() {

        // One-slot array lets the anonymous callback reach the task built in the same expression,
        // since a local captured by the callback must be effectively final.
        final ShopQuanInfoTask[] task = new ShopQuanInfoTask[1];
        task[0] = shopDetailTask = new ShopQuanInfoTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask httpTask) {

            }

            @Override
            public void onSuccess(HttpTask httpTask) {
                shopQuanInfo = task[0].getModel();
                if (shopQuanInfo != null) {
                    if ("0".equals(shopQuanInfo.getErrorNo()) && isViewAttached()) {
                        ((EcologicalChainView) getViewInterface()).showShopQuanInfo(shopQuanInfo);
                    }
                }
            }

            @Override
            public void onException(HttpTask httpTask, EXCEPTION_TYPE type, Exception e) {

            }
        }, getActivity(), shopId);
        shopDetailTask.execute();
    }


    /**
     * Greenrobot EventBus delivers posted events to public methods named onEvent; types not
     * matched below are ignored.
     */
    public void onEvent(MessageEvent messageEvent) {
        if (messageEvent == null) {
            return;
        }

        if (messageEvent.getType() == MessageEvent.Type.ECOLOGICAL_DATA_DONE) {
            if (isViewAttached()) {
                ((EcologicalChainView) getViewInterface()).onDataReady();
                // The card shows only when info, its shop card and that card's coupon are all
                // non-null; before requestShopDetail has returned a model, it is hidden.
                if (shopQuanInfo != null && shopQuanInfo.getShopCard() != null && shopQuanInfo.getShopCard().getCoupon() != null) {
                    ((EcologicalChainView) getViewInterface()).setShopCardVisibility(View.VISIBLE);
                } else {
                    ((EcologicalChainView) getViewInterface()).setShopCardVisibility(View.GONE);
                }
            }

        } else if (messageEvent.getType() == MessageEvent.Type.UPDATE_SHOP_COUPON) {
            //更新店铺优惠信息
            requestShopDetail();
        } else if (messageEvent.getType() == MessageEvent.Type.BOOK_SUCCESS) {
            // Runs even when no view is attached, and assumes getActivity() is non-null.
            getActivity().finish();
        } else if (messageEvent.getType() == MessageEvent.Type.ACTIVITY_ALPHA) {
            //更改背景透明度
            if (isViewAttached()) {
                ((EcologicalChainView) getViewInterface()).setActivityAlpha(0.3f);
            }
        } else if (messageEvent.getType() == MessageEvent.Type.ACTIVITY_NORMAL) {
            if (isViewAttached()) {
                ((EcologicalChainView) getViewInterface()).setActivityAlpha(1.0f);
            }
        } else if (messageEvent.getType() == MessageEvent.Type.CLICK_SHARE_IN_DETAIL_PAGE) {
            //点击分享按钮
            if (isViewAttached()) {
                ((EcologicalChainView) getViewInterface()).onShareClick();
            }
        } else if (messageEvent.getType() == MessageEvent.Type.SHOPMENU_HEADER_COLLPASE) {
            //头部收缩
            if (isViewAttached()) {
                 ((EcologicalChainView) getViewInterface()).collapseHeader();
            }
        } else if (messageEvent.getType() == MessageEvent.Type.SHOP_SPELL_REQUIRE_CATEGORY) {
            //拼单类别要求
            String sid = messageEvent.key;
            // Events keyed to another shop, or with no key, are dropped.
            if (!TextUtils.isEmpty(sid) && sid.equals(shopId)) {
                // The payload is cast to String, so a non-String payload throws
                // ClassCastException.
                String require_string = (String) messageEvent.getPayload();
                if (!TextUtils.isEmpty(require_string)) {
                    if (getViewInterface() != null) {
                        ((EcologicalChainView) getViewInterface()).showRequireCategory(require_string);
                    }
                }
            }
        } else if (messageEvent.getType() == MessageEvent.Type.SHOPMENU_ANNOUNCE_SHOW) {
            //显示公告
            if (getViewInterface() != null) {
                ((EcologicalChainView) getViewInterface()).showAnnounce();
            }
        } else if (messageEvent.getType() == MessageEvent.Type.PRIVILEGE_COUPON_GET) {
            //兑换成功后，刷新优惠
            if (getViewInterface() != null) {
                ((EcologicalChainView) getViewInterface()).refreshCoupon();
            }

        }

    }

    /**
     * chainInfo must be non-null; its shop id becomes the argument of later shop detail requests.
     */
    public void setChainInfo(EcologicalChainFragment.EcologicalChainInfo chainInfo) {
        shopId = chainInfo.getShopId();
        shopName = chainInfo.getShopName();
        this.chainInfo = chainInfo;
    }


    /**
     * A null model does nothing; getShopInfo() itself is dereferenced without a check.
     */
    public void share(EcologicalChainShopMenuModel model) {
        if (model != null) {
            ShopMenuModel.WechatShareInfo wechatInfo = model.getShopInfo().getWechatShareInfo();
            ShareToWXBean bean = null;
            // The mini-program bean is built only for non-empty WeChat info; otherwise the route
            // receives a null bean.
            if (wechatInfo != null && !wechatInfo.isNull()) {
                bean = new ShareToWXBean();
                bean.setTitle(wechatInfo.getTitle());
                bean.setDescription(wechatInfo.getDescription());
                bean.setThumbUrl(wechatInfo.getImage());
                bean.setMiniProgramPath(wechatInfo.getPath());
                bean.setMiniProgramUrlForLowerVer(wechatInfo.getWebpage_url());
                // An empty user name falls back to the fixed string below, so the bean never
                // carries an empty user name.
                if (TextUtils.isEmpty(wechatInfo.getUser_name())) {
                    bean.setUserName("MINI_PROGRAM_USER_NAME_PLACEHOLDER");
                } else {
                    bean.setUserName(wechatInfo.getUser_name());
                }
            }

            ShareTip shareTip = model.getShopInfo().getShareTip();
            if (shareTip != null) {
                // With an empty channel list nothing happens: no route call and no toast.
                if (shareTip.getChannel().size() > 0) {
                    ShareInfo shareInfo = shareTip.getShareInfo();
                    // Sharing proceeds only when the channels include "1" or "2"; any other
                    // non-empty list shows the can't-share toast.
                    if (shareTip.getChannel().contains("1") || shareTip.getChannel().contains("2")) {
                        // The icon URL is requested at 150 by 150.
                        String icon = Utils.resizeImageUrl(shareInfo.getIcon(), 150, 150);
                        SpellInfoModel spellInfo = ShopCarManager2.getInstance().getSpellInfoModel();
                        // True only when the cart manager has spell info whose support flag equals
                        // 1; null or any other value gives false.
                        boolean showSpellInfo = spellInfo != null && spellInfo.isSupportSpell() == 1;
                        RouteBuilder.create("share").from(getActivity()).page("normal_share")
                                .param("param_share_icon", icon).param("param_share_desc", shareInfo.getContent())
                                .param("param_share_title", shareInfo.getTitle()).param("param_share_url", shareInfo.getUrl())
                                .param("param_share_tip", shareTip.getDescription())
                                .param("param_share_show_spell_info", Boolean.valueOf(showSpellInfo))
                                .param("param_share_wechat_mini_program_bean", bean).build().call();
                    } else {
                        Toast.makeText(getContext(), "不能分享信息", Toast.LENGTH_SHORT).show();
                    }


                }
            } else {
                Toast.makeText(getContext(), "没有分享信息", Toast.LENGTH_SHORT).show();
            }

        }
    }


    /**
     * couponPos indexes the info's coupon list, so an out-of-range position throws before any
     * request is sent.
     */
    public void exchangeCoupon(ShopMenuModel.PrivilegeInfo info, int couponPos) {
        privilegeExchangeTask = new PrivilegeCouponExchangeTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask httpTask) {
                if (isViewAttached()) {
                    ((EcologicalChainView) getViewInterface()).showExchangeLoading();
                }
            }

            @Override
            public void onSuccess(HttpTask httpTask) {
                PrivilegeCouponExchangeModel model = privilegeExchangeTask.getModel();
                // Error number 0 counts as success: the loading indicator stays and
                // requestSpellInfo, whose callbacks hide it, reloads data for the result's shop
                // id.
                if (model.getError_no() == 0) {
                    requestSpellInfo(model.getResult().getShopId(), false);
                } else {
                    if (isViewAttached()) {
                        ((EcologicalChainView) getViewInterface()).hideExchangeLoading();
                    }
                    // On a business error the server's message is shown as the toast text.
                    new CustomToast(getActivity(), model.getError_msg()).show();
                }
            }

            @Override
            public void onException(HttpTask httpTask, EXCEPTION_TYPE type, Exception e) {
                if (isViewAttached()) {
                    ((EcologicalChainView) getViewInterface()).hideExchangeLoading();
                }
                // Transport failures show a fixed retry message instead.
                new CustomToast(getActivity(), "兑换失败，请重试").showFor(android.widget.Toast.LENGTH_SHORT);
            }
        }, getActivity(),
                String.valueOf(info.getCouponInfo().get(couponPos).getCouponType()),
                info.getCouponInfo().get(couponPos).getCouponTypeId(), info.getCouponInfo().get(couponPos).getShopId());
        privilegeExchangeTask.execute();
    }



    public void requestSpellInfo(String shopId, boolean isFromLocate) {
        // Cancels any earlier spell request so a stale response does not replace newer data.
        if (spellInfoTask != null) {
            spellInfoTask.cancel();
        }

        // Without an activity no request is made, although any earlier task has already been
        // cancelled.
        if (getActivity() != null) {
            spellInfoTask = new EcologicalChainShopMenuTask(new HttpCallBack() {
                @Override
                public void onStart(HttpTask httpTask) {
                }

                @Override
                public void onSuccess(HttpTask httpTask) {
                    // The callback reads spellInfoTask, which by now points at this request
                    // because each new call replaces and cancels the earlier one.
                    if (isViewAttached()) {
                        ((EcologicalChainView) getViewInterface()).hideExchangeLoading();
                        ((EcologicalChainView) getViewInterface()).showSpellInfo(spellInfoTask.getModel().getResult());
                    }
                }

                @Override
                public void onException(HttpTask httpTask, EXCEPTION_TYPE type, Exception e) {
                    if (isViewAttached()) {
                        ((EcologicalChainView) getViewInterface()).hideExchangeLoading();
                    }
                }
            }, getActivity().getApplicationContext(), shopId, UserSession.getAddressLat(), UserSession.getAddressLng());
            spellInfoTask.execute();
        }
    }



}
