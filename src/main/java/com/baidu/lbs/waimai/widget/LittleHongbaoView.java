/*
 * Shows a draggable, animated red-envelope (hongbao) button for one order, and shares that hongbao
 * when the button is tapped. setData must run first, because the click, share and visibility paths
 * all read orderDetail or hongbaoInfo. A tap fetches a share picture for the order through
 * WxSharePicRequest, with a progress dialog while it runs, and then opens the Bumblebee "share"
 * action as a normal share or a big-image share. The share panel reports back through
 * shareCallback, and the dragging callbacks dim the button and pause its animation while it moves.
 */
package com.baidu.lbs.waimai.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.R;
import me.ele.star.order.model.OrderModel;
import com.baidu.lbs.waimai.waimaihostutils.model.ShareLayoutBtnCallback;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import app.network.HttpTask;
import app.network.OrderIdRequest;
import app.network.WxSharePicRequest;
import com.baidu.lbs.waimai.waimaihostutils.widget.FloatingImageView;
import com.baidu.waimai.comuilib.widget.CustomProgressDialog;
import com.rallavik.bumblebee.BumblebeeRequest;

import gpt.ErrorLogger;

public class LittleHongbaoView extends RelativeLayout {

    private FloatingImageView smallHongbaoBtn;
    private Context context;
    private Dialog progressDialog;
    /**
     * Stays null until showSmallHongbaoOnly takes it from the button background, so every start
     * and stop call checks for null first.
     */
    private AnimationDrawable hongbaoAnimation;
    /**
     * Kept as a field because onSuccess reads the response model from this reference, not from the
     * task argument it is given.
     */
    private WxSharePicRequest shareTask;
    /**
     * Replaced with the picture URL on each response whose errorNo is 0. Its emptiness then
     * decides between the two share styles.
     */
    private String shareImageUrl = "";
    private OrderModel.OrderDetailData orderDetail;
    private OrderModel.OrderDetailData.HongbaoInfo hongbaoInfo;

    /**
     * Share panel callback. Only the WeChat session choice opens the hongbao, by sending
     * the open-hongbao request (OrderIdRequest) for this order. Every callback returns false.
     */
    private ShareLayoutBtnCallback shareCallback = new ShareLayoutBtnCallback() {
        @Override
        public boolean onShareFriendClick() {
            openHongbao();
            return false;
        }

        @Override
        public boolean onShareTimeLineClick() {
            return false;
        }

        @Override
        public boolean onShareWeiboClick() {
            return false;
        }

        @Override
        public boolean onShareQQFriendClick() {
            return false;
        }

        @Override
        public boolean onShareQQZoneClick() {
            return false;
        }

        @Override
        public boolean onEachBtnClick() {
            return false;
        }
    };

    public LittleHongbaoView(Context context) {
        super(context);
        initView(context);
    }

    public LittleHongbaoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        try {
            // Any failure while inflating or wiring is logged and swallowed, which can leave
            // smallHongbaoBtn null. setSmallhongbaoDragContainer guards against that case.
            inflate(context, R.layout.hongbao_little, this);
            smallHongbaoBtn = (FloatingImageView) findViewById(R.id.samll_hongbao_btn);
            // Dragging is bounded by this view until setSmallhongbaoDragContainer supplies another
            // container.
            smallHongbaoBtn.setContainerView(this);
            smallHongbaoBtn.setDragStatusListener(new FloatingImageView.DragStatusListener() {
                @Override
                public void onDraging() {
                    // While dragging, the button is dimmed and the animation paused. onDragDone
                    // restores both. The animation stays null until showSmallHongbaoOnly runs.
                    smallHongbaoBtn.setAlpha(0.3f);
                    if (hongbaoAnimation != null) {
                        hongbaoAnimation.stop();
                    }
                }

                @Override
                public void onDragDone() {
                    smallHongbaoBtn.setAlpha(1.0f);
                    if (hongbaoAnimation != null) {
                        hongbaoAnimation.start();
                    }
                }
            });
            smallHongbaoBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatUtils.sendStatistic("orderdetailpg.smallhongbaobtn", "click");
                    requestShare();
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

    }

    private void requestShare() {
        HttpCallBack callBack = new HttpCallBack() {

            @Override
            public void onStart(HttpTask task) {
                showProgress();
            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissProgress();
                // For example, errorNo 0 with a non-empty pic gives the big-image share. errorNo 0
                // with an empty pic, any non-zero errorNo, or an exception in onException all fall
                // back to shareNormal.
                if (shareTask.getModel().getErrorNo() == 0) {
                    shareImageUrl = shareTask.getModel().getPic();
                    if (TextUtils.isEmpty(shareImageUrl)) {
                        shareNormal();
                    } else {
                        shareBigImage();
                    }
                } else {
                    shareNormal();
                }
            }

            @Override
            public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE e_type, Exception e) {
                dismissProgress();
                shareNormal();
            }

        };
        // Reads orderDetail, so a click before setData fails here with a NullPointerException.
        shareTask = new WxSharePicRequest(context, callBack, orderDetail.getOrderId());
        shareTask.execute();
    }

    private void shareNormal() {
        // Builds the share from the hongbao's icon, text, title and URL. shareCallback is attached
        // so that a WeChat friend choice opens the hongbao.
        BumblebeeRequest.builder("share").setContext(context).setActionName("normal_share").addParam("param_share_icon", hongbaoInfo.getIcon())
                .addParam("param_share_desc", hongbaoInfo.getWenan())
                .addParam("param_share_title", hongbaoInfo.getTitle())
                .addParam("param_share_url", hongbaoInfo.getUrl())
                .addParam("param_share_btn_callback", shareCallback)
                .addParam("param_share_wechat_mini_program_bean", null).build().call();
    }

    private void shareBigImage() {
        // Uses the same fields as shareNormal. The fetched picture goes to the timeline, Weibo and
        // QQ targets, while the session image is passed as null.
        BumblebeeRequest.builder("share").setContext(context).setActionName("share_big_image")
                .addParam("param_share_icon", hongbaoInfo.getIcon())
                .addParam("param_share_desc", hongbaoInfo.getWenan())
                .addParam("param_share_title", hongbaoInfo.getTitle())
                .addParam("param_share_url", hongbaoInfo.getUrl())
                .addParam("param_share_btn_callback", shareCallback)
                .addParam("param_share_session_image", null)
                .addParam("param_share_timeline_image", shareImageUrl)
                .addParam("param_share_weibo_image", shareImageUrl)
                .addParam("param_share_qq_image", shareImageUrl).build().call();
    }
    private void openHongbao() {
        // Sent with a null callback, so its result is not handled here.
        new OrderIdRequest(null, context, orderDetail.getOrderId()).execute();
    }

    public void dismiss() {
        this.setVisibility(GONE);
    }

    public void showSmallHongbaoOnly() {
        // The view is shown only when hongbaoInfo exists and its visibility flag is exactly "1";
        // otherwise the whole view goes GONE. Each call resets the background and takes a fresh
        // AnimationDrawable from it.
        if (hongbaoInfo != null && "1".equals(hongbaoInfo.getIsVisibile())) {
            setVisibility(View.VISIBLE);
            smallHongbaoBtn.setVisibility(View.VISIBLE);
            smallHongbaoBtn.setBackgroundResource(R.drawable.small_hongbao_drawable);
            hongbaoAnimation = (AnimationDrawable) smallHongbaoBtn.getBackground();
            hongbaoAnimation.start();
        } else {
            setVisibility(GONE);
        }
    }

    public void setSmallHongbaoAlpha(boolean hideBtn) {
        // Only acts when the same visibility check as in showSmallHongbaoOnly passes. hideBtn true
        // dims the button to 0.3 and stops the animation; false restores full alpha and restarts
        // it.
        if (hongbaoInfo != null && "1".equals(hongbaoInfo.getIsVisibile())) {
            if (hideBtn) {
                smallHongbaoBtn.setAlpha(0.3f);
                if (hongbaoAnimation != null) {
                    hongbaoAnimation.stop();
                }
            } else {
                smallHongbaoBtn.setAlpha(1.0f);
                if (hongbaoAnimation != null) {
                    hongbaoAnimation.start();
                }
            }
        }
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 显示提示框
     */
    private void showProgress() {
        // A new dialog is created only when none is showing, so overlapping onStart calls do not
        // stack dialogs.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = CustomProgressDialog.createDialog(context);

            progressDialog.show();
        }
    }

    public void setSmallhongbaoDragContainer(View v) {
        if (smallHongbaoBtn != null) {
            smallHongbaoBtn.setContainerView(v);
        }
    }

    public boolean onKeyDown() {
        // When the view is on screen, the call is consumed (returns true) and showSmallHongbaoOnly
        // runs again, which may hide the view if the flag is no longer "1".
        if (isShown()) {
            showSmallHongbaoOnly();
            return true;
        }

        return false;
    }

    public void setData(OrderModel.OrderDetailData orderDetail) {
        this.orderDetail = orderDetail;
        // A null orderDetail throws here, because getHongbaoInfo is called on it directly.
        hongbaoInfo = this.orderDetail.getHongbaoInfo();
    }
}
