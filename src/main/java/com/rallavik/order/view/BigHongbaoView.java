/*
 * Full-screen overlay over the order detail that shows at most two cards: a top card with the
 * hongbao, an invite activity or a fan sum, and a bottom card with a fan sum. setData stores the
 * order and hides the view, and refresh then resets all state and rebuilds the cards. In refresh
 * the hongbao comes first, then the invite activity, and the fan sum last, which takes whichever
 * slot is still free. Opening a hongbao requests a share picture and then opens the share router:
 * the big-image action when a picture URL comes back, otherwise a plain web-page share. Any share
 * button then starts a hongbao claim for the order.
 */
package com.rallavik.order.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.waimaihostutils.model.ShareLayoutBtnCallback;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.widget.CustomProgressDialog;
import com.rallavik.bumblebee.Router;
import com.rallavik.order.OrderResources;
import com.rallavik.order.model.OrderModel;
import com.rallavik.order.model.WXSharePicTaskModel;

import trace.HongbaoClaimTask;
import trace.SharePicTask;

public class BigHongbaoView extends RelativeLayout {
    private Context context;
    private RelativeLayout topContainer;
    private RelativeLayout bottomContainer;
    private RelativeLayout hongbaoContainer;
    private View closeButton;
    private OrderModel.OrderDetailData.HongbaoInfo hongbaoInfo;
    private OrderModel.OrderDetailData orderDetail;
    private Dialog progressDialog;
    private SharePicTask sharePicTask;
    private String sharePicUrl = "";
    /**
     * A true flag means that slot has no card yet. refresh sets both back to true and then clears
     * them as it places cards.
     */
    private boolean topPending = true;
    private boolean bottomPending = true;
    /**
     * Given to the share router. Every button click sends a statistic, and onEachBtnClick also
     * starts the hongbao claim. All handlers return false.
     */
    private ShareLayoutBtnCallback shareCallback = new ShareLayoutBtnCallback() {
        @Override
        public boolean onEachBtnClick() {
            claimHongbao();
            return false;
        }

        @Override
        public boolean onShareWeiboClick() {
            StatUtils.sendStatistic("redbagpg.shareweibobtn", "click");
            return false;
        }

        @Override
        public boolean onShareQQZoneClick() {
            StatUtils.sendStatistic("redbagpg.shareqzonebtn", "click");
            return false;
        }

        @Override
        public boolean onShareQQFriendClick() {
            StatUtils.sendStatistic("redbagpg.shareqqbtn", "click");
            return false;
        }

        @Override
        public boolean onShareFriendClick() {
            StatUtils.sendStatistic("redbagpg.sharewxbtn", "click");
            return false;
        }

        @Override
        public boolean onShareTimeLineClick() {
            StatUtils.sendStatistic("redbagpg.sharewxcirclebtn", "click");
            return false;
        }
    };

    public BigHongbaoView(Context context) {
        super(context);
        initView(context);
    }

    public BigHongbaoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Any exception while inflating or looking up children is printed and not rethrown.
        try {
            inflate(context, OrderResources.Layout.order_hongbao, this);

            hongbaoContainer = (RelativeLayout) findViewById(OrderResources.Id.hongbao_container);
            // Consuming every touch keeps touches from reaching the views under the overlay, so
            // only the close button dismisses it while this listener is active.
            hongbaoContainer.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

            topContainer = (RelativeLayout) findViewById(OrderResources.Id.hongbao_top_container);
            bottomContainer = (RelativeLayout) findViewById(OrderResources.Id.hongbao_bottom_container);

            closeButton = findViewById(OrderResources.Id.hongbao_close);
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearContent();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a progress dialog when the request starts and closes it on both success and exception.
     * The image share is used only when errorNo is 0 and the picture URL is non-empty; every other
     * outcome falls back to shareWebPage. orderDetail must already be set through setData.
     */
    private void requestSharePic() {
        HttpCallBack httpCallBack = new HttpCallBack() {
            @Override
            public void onStart(HttpTask httpTask) {
                showProgress();
            }

            @Override
            public void onSuccess(HttpTask httpTask) {
                dismissProgress();
                // The result is read from the sharePicTask field, which always holds the task most
                // recently started.
                if (((WXSharePicTaskModel) sharePicTask.getModel()).getErrorNo() == 0) {
                    sharePicUrl = ((WXSharePicTaskModel) sharePicTask.getModel()).getPic();
                    if (TextUtils.isEmpty(sharePicUrl)) {
                        shareWebPage();
                    } else {
                        shareImage();
                    }
                } else {
                    shareWebPage();
                }
            }

            @Override
            public void onException(HttpTask httpTask, EXCEPTION_TYPE e, Exception e2) {
                dismissProgress();
                shareWebPage();
            }
        };

        sharePicTask = new SharePicTask(context, httpCallBack, orderDetail.getOrderId());
        sharePicTask.execute();
    }

    private void shareWebPage() {
        Router.obtainBuilder("share").setContext(context).setActionName("normal_share")
                .addParam("param_share_icon", hongbaoInfo.getIcon())
                .addParam("param_share_desc", hongbaoInfo.getWenan())
                .addParam("param_share_title", hongbaoInfo.getTitle())
                .addParam("param_share_url", hongbaoInfo.getUrl())
                .addParam("param_share_btn_callback", shareCallback)
                .addParam("param_share_wechat_mini_program_bean", null)
                .build().call();
    }

    /**
     * The picture URL from requestSharePic is passed for three of the image params, while the
     * session image is left null.
     */
    private void shareImage() {
        Router.obtainBuilder("share").setContext(context).setActionName("share_big_image")
                .addParam("param_share_icon", hongbaoInfo.getIcon())
                .addParam("param_share_desc", hongbaoInfo.getWenan())
                .addParam("param_share_title", hongbaoInfo.getTitle())
                .addParam("param_share_url", hongbaoInfo.getUrl())
                .addParam("param_share_btn_callback", shareCallback)
                .addParam("param_share_session_image", null)
                .addParam("param_share_timeline_image", sharePicUrl)
                .addParam("param_share_weibo_image", sharePicUrl)
                .addParam("param_share_qq_image", sharePicUrl)
                .build().call();
    }

    private void claimHongbao() {
        // A null callback is passed, so the claim's result is not handled here.
        new HongbaoClaimTask(null, context, orderDetail.getOrderId()).execute();
    }

    public boolean isHongbaoVisible() {
        if (hongbaoContainer.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    /**
     * Places the fan sum in the top slot when it is still free. There the close button is hidden
     * and the container switches to letting touches through and closing on any click. Otherwise
     * the fan sum goes in the bottom slot, and the top container loses the bottom padding that the
     * hongbao layouts gave it.
     */
    public void showFanSum(OrderModel.OrderDetailData.FanSum fanSum) {
        setVisibility(VISIBLE);
        hongbaoContainer.setVisibility(View.VISIBLE);
        if (topPending) {
            topContainer.setVisibility(View.VISIBLE);
            topPending = false;
            HongbaoTopView hongbaoTopView = new HongbaoTopView(context);
            hongbaoTopView.setData(fanSum);
            topContainer.addView(hongbaoTopView);
            closeButton.setVisibility(GONE);
            // Returning false lets the touch through, so the click listener set next can see the
            // click and close the overlay.
            hongbaoContainer.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            hongbaoContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearContent();
                }
            });
        } else {
            bottomContainer.setVisibility(View.VISIBLE);
            bottomPending = false;
            HongbaoBottomView hongbaoBottomView = new HongbaoBottomView(context);
            hongbaoBottomView.setData(fanSum);
            bottomContainer.addView(hongbaoBottomView);
            topContainer.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Sizes the top slot to 320 by 420 dp, converted by dip2px, with 20 dp of bottom padding, and
     * moves the close button to 5 dp from the top. Opening the card starts the share-picture
     * request and then clears the overlay.
     */
    private void showOrderHongbao() {
        hongbaoContainer.setVisibility(View.VISIBLE);
        hongbaoContainer.setBackgroundResource(OrderResources.Drawable2.hongbao_bg_list);
        topContainer.setVisibility(View.VISIBLE);
        OrderBigHongbaoView hongbaoView = new OrderBigHongbaoView(context);
        hongbaoView.setHongbaoInfo(hongbaoInfo);
        hongbaoView.setOnOpenListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSharePic();
                // The overlay is cleared right after the request is started, so the progress
                // dialog and the share screen show without the hongbao card.
                clearContent();
                StatUtils.sendStatistic("orderdetailpg.bighongbaobtn", "click");
            }
        });
        LayoutParams lp = (LayoutParams) topContainer.getLayoutParams();
        lp.width = WMUtils.dip2px(context, 320);
        lp.height = WMUtils.dip2px(context, 420);
        topContainer.setLayoutParams(lp);
        topContainer.setPadding(0, 0, 0, WMUtils.dip2px(context, 20));
        topContainer.addView(hongbaoView);
        LayoutParams lpClose = (LayoutParams) closeButton.getLayoutParams();
        lpClose.setMargins(lpClose.leftMargin, WMUtils.dip2px(context, 5), lpClose.rightMargin, lpClose.bottomMargin);
        closeButton.setLayoutParams(lpClose);
        StatUtils.sendStatistic("orderdetailpg.bighongbao", "show");
        setVisibility(VISIBLE);
    }

    /**
     * Uses the same layout as showOrderHongbao, but with the united hongbao view and no show or
     * click statistics.
     */
    private void showUnitedHongbao() {
        hongbaoContainer.setVisibility(View.VISIBLE);
        hongbaoContainer.setBackgroundResource(OrderResources.Drawable2.hongbao_bg_list);
        topContainer.setVisibility(View.VISIBLE);
        OrderUnitedHongbaoView hongbaoView = new OrderUnitedHongbaoView(context);
        hongbaoView.setHongbaoInfo(hongbaoInfo);
        hongbaoView.setOnOpenListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSharePic();
                clearContent();
            }
        });
        LayoutParams lp = (LayoutParams) topContainer.getLayoutParams();
        lp.width = WMUtils.dip2px(context, 320);
        lp.height = WMUtils.dip2px(context, 420);
        topContainer.setLayoutParams(lp);
        topContainer.setPadding(0, 0, 0, WMUtils.dip2px(context, 20));
        topContainer.addView(hongbaoView);
        LayoutParams lpClose = (LayoutParams) closeButton.getLayoutParams();
        lpClose.setMargins(lpClose.leftMargin, WMUtils.dip2px(context, 5), lpClose.rightMargin, lpClose.bottomMargin);
        closeButton.setLayoutParams(lpClose);
        setVisibility(VISIBLE);
    }

    /**
     * Needs non-null invite activity info; refresh checks this before calling it.
     */
    private void showActivity() {
        setVisibility(View.VISIBLE);
        hongbaoContainer.setVisibility(View.VISIBLE);
        topContainer.setVisibility(View.VISIBLE);
        OrderBigActivityView activityView = new OrderBigActivityView(context);
        activityView.setData(orderDetail.getInvite_activity_info().getBackground_img(), orderDetail.getInvite_activity_info().getActivity_detail_link());
        topContainer.addView(activityView);
        StatUtils.sendStatistic("orderdetailpg.yunyingwei", "show");
    }

    /**
     * Hides this whole view. clearContent, by contrast, only hides the inner container and leaves
     * this view visible.
     */
    public void hide() {
        topContainer.removeAllViews();
        bottomContainer.removeAllViews();
        setVisibility(View.GONE);
    }

    private void clearContent() {
        topContainer.removeAllViews();
        bottomContainer.removeAllViews();
        hongbaoContainer.setVisibility(GONE);
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showProgress() {

        if (null == progressDialog || !progressDialog.isShowing()) {
            progressDialog = CustomProgressDialog.createDialog(context);
            progressDialog.show();
        }
    }

    /**
     * Must run before refresh, which reads orderDetail and hongbaoInfo. The view stays hidden
     * until refresh finds something to show.
     */
    public void setData(OrderModel.OrderDetailData data) {
        orderDetail = data;
        hongbaoInfo = orderDetail.getHongbaoInfo();
        setVisibility(GONE);
    }

    public void refresh() {
        topPending = true;
        bottomPending = true;
        topContainer.removeAllViews();
        bottomContainer.removeAllViews();
        // Undoes the fan-sum top-slot setup: it brings back the close button, removes the
        // click-to-close listener and restores the touch-consuming listener.
        closeButton.setVisibility(VISIBLE);
        hongbaoContainer.setOnClickListener(null);
        hongbaoContainer.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The hongbao takes the top slot only when its visible flag is "1". is_luckhongbao "1"
        // chooses the united view.
        if (hongbaoInfo != null && "1".equals(hongbaoInfo.getIsVisibile())) {
            topPending = false;
            if ("1".equals(hongbaoInfo.getIs_luckhongbao())) {
                showUnitedHongbao();
            } else {
                showOrderHongbao();
            }
        } else if (orderDetail.getInvite_activity_info() != null && !TextUtils.isEmpty(orderDetail.getInvite_activity_info().getBackground_img())) {
            topPending = false;
            showActivity();
        }

        // Runs after the top slot has been decided, so the fan sum goes to the top slot only when
        // neither a hongbao nor an activity took it.
        if (orderDetail.getFan_sum() != null && !TextUtils.isEmpty(orderDetail.getFan_sum().getShow_title())) {
            showFanSum(orderDetail.getFan_sum());
        }

        // Both flags still true means no card was placed, so the inner container is hidden.
        if (topPending && bottomPending) {
            clearContent();
        }
    }
}
