/*
 * Shows an overlay over an order detail screen with up to two stacked cards. The top card is a red
 * packet, a lucky red packet, an invite activity image or a fan-sum card; the bottom card holds
 * the fan-sum card when the top is already taken. setData must be called first to store the order
 * detail. dispatchHongbao then chooses what to show, using the topPending and bottomPending flags
 * to place the fan-sum card and to decide whether anything appears. Opening a red packet requests
 * a share picture with a progress dialog, then opens the share panel through a BumblebeeRequest:
 * with the picture when one came back, or as a normal share otherwise.
 */
package com.baidu.lbs.waimai.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.R;
import me.ele.star.order.model.OrderModel;
import com.baidu.lbs.waimai.model.WXSharePicTaskModel;
import com.baidu.lbs.waimai.net.http.task.json.SubmitHongbaoShareTask;
import com.baidu.lbs.waimai.net.http.task.json.WXSharePicTask;
import com.baidu.lbs.waimai.waimaihostutils.model.ShareLayoutBtnCallback;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.DensityUtils;
import com.baidu.waimai.comuilib.widget.CustomProgressDialog;
import com.rallavik.bumblebee.BumblebeeRequest;

import gpt.ErrorLogger;

public class BigHongbaoView extends RelativeLayout {
    private Context context;

    /**
     * Read from orderDetail in setData. It may be null, and dispatchHongbao checks for that before
     * using it.
     */
    OrderModel.OrderDetailData.HongbaoInfo hongbaoInfo;
    private OrderModel.OrderDetailData orderDetail;
    private WXSharePicTask shareTask;
    /**
     * Holds the most recently created dialog; showProgress replaces it only when it is not
     * showing.
     */
    private Dialog progressDialog;
    /**
     * Keeps the picture URL from the last successful share-picture request; it starts empty.
     */
    private String shareImage = "";

    private RelativeLayout topContainer;
    private RelativeLayout bottomContainer;
    private RelativeLayout mainContainer;
    private View closeButton;
    /**
     * This button callback is passed to every share request. Each platform method only reports a
     * click statistic, while onEachBtnClick records the share on the server for this order.
     */
    private ShareLayoutBtnCallback shareCallback = new ShareLayoutBtnCallback() {

        @Override
        public boolean onEachBtnClick() {
            submitHongbaoShare();
            return false;
        }

        @Override
        public boolean onShareWeiboClick() {// 微博
            StatUtils.sendStatistic("redbagpg.shareweibobtn", "click");
            return false;
        }

        @Override
        public boolean onShareQQZoneClick() {// qq空间
            StatUtils.sendStatistic("redbagpg.shareqzonebtn", "click");
            return false;
        }

        @Override
        public boolean onShareQQFriendClick() {// qq好友
            StatUtils.sendStatistic("redbagpg.shareqqbtn", "click");
            return false;
        }

        @Override
        public boolean onShareFriendClick() {
            StatUtils.sendStatistic("redbagpg.sharewxbtn", "click");
            return false;
        }

        @Override
        public boolean onShareTimeLineClick() {// 微信朋友圈
            StatUtils.sendStatistic("redbagpg.sharewxcirclebtn", "click");
            return false;
        }
    };

    public BigHongbaoView(Context context) {
        super(context);
        initViews(context);
    }

    public BigHongbaoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Any exception while inflating or looking up views is logged and swallowed, so the view
        // fields set after the failing step stay null.
        try {
            this.context = context;
            inflate(context, R.layout.hongbao, this);
            mainContainer = (RelativeLayout) findViewById(R.id.hongbao_container);
            // Returning true makes the container consume touches its children do not take. Those
            // touches therefore do not fall through to views beneath the overlay, and no container
            // click fires.
            mainContainer.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    return true;
                }
            });
            topContainer = (RelativeLayout) findViewById(R.id.hongbao_top_container);
            bottomContainer = (RelativeLayout) findViewById(R.id.hongbao_bottom_container);

            closeButton = findViewById(R.id.hongbao_close);
            closeButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    hideHongbaoContent();
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    private void requestShareImage() {
        // This local callback shadows the shareCallback field only inside this method; shareNormal
        // and shareWithImage still pass the field.
        HttpCallBack shareCallback = new HttpCallBack() {

            @Override
            public void onStart(HttpTask task) {
                showProgress();
            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissProgress();
                // An error number of 0 with a non-empty picture gives the image share. A non-zero
                // error number or an empty picture falls back to the normal share, as does a
                // network exception below.
                if (((WXSharePicTaskModel) shareTask.getModel()).getErrorNo() == 0) {
                    shareImage = ((WXSharePicTaskModel) shareTask.getModel()).getPic();
                    if (TextUtils.isEmpty(shareImage)) {
                        shareNormal();
                    } else {
                        shareWithImage();
                    }
                } else {
                    shareNormal();
                }
            }

            @Override
            public void onException(HttpTask task, com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack.EXCEPTION_TYPE type, Exception e) {
                // Progress is dismissed on both success and exception, so the dialog opened in
                // onStart is closed either way.
                dismissProgress();
                shareNormal();
            }
        };
        // orderDetail must already be set through setData, since its order id is read here.
        shareTask = new WXSharePicTask(BigHongbaoView.this.context, shareCallback, orderDetail.getOrderId());
        shareTask.execute();
    }

    private void shareNormal() {
        // The normal share passes the red packet's icon, text, title and link plus the field
        // button callback, with an empty mini-program entry.
        BumblebeeRequest.obtain("share").setContext(BigHongbaoView.this.context).setActionName("normal_share").addParam("param_share_icon", hongbaoInfo.getIcon())//图标url
                .addParam("param_share_desc", hongbaoInfo.getWenan())//分享内容
                .addParam("param_share_title", hongbaoInfo.getTitle())//分享标题
                .addParam("param_share_url", hongbaoInfo.getUrl())//分享链接
                .addParam("param_share_btn_callback", shareCallback).addParam("param_share_wechat_mini_program_bean", null).build().call();
    }

    /**
     * 分享带图片的
     */
    private void shareWithImage() {
        // Friend sessions get no picture, while timeline, Weibo and QQ all receive the same
        // fetched picture.
        BumblebeeRequest.obtain("share").setContext(BigHongbaoView.this.context).setActionName("share_big_image").addParam("param_share_icon", hongbaoInfo.getIcon())// 图标url
                .addParam("param_share_desc", hongbaoInfo.getWenan())// 分享内容
                .addParam("param_share_title", hongbaoInfo.getTitle())// 分享标题
                .addParam("param_share_url", hongbaoInfo.getUrl())// 分享链接
                .addParam("param_share_btn_callback", shareCallback)// 各个分享按钮回调接口
                .addParam("param_share_session_image", null)// 微信好友
                .addParam("param_share_timeline_image", shareImage)// 微信朋友圈
                .addParam("param_share_weibo_image", shareImage)// 微博
                .addParam("param_share_qq_image", shareImage)// qq
                .build().call();

    }

    private void submitHongbaoShare() {
        // Runs on every share button click through the field callback and is keyed by the order
        // id.
        new SubmitHongbaoShareTask(null, BigHongbaoView.this.context, orderDetail.getOrderId()).execute();
    }

    public boolean isMainContentShowing() {
        // Reflects only the main container, so this can return false after hideHongbaoContent
        // while the whole view is still visible.
        return mainContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * dispatchHongbao resets both flags to true. Showing a top card clears topPending, and a
     * fan-sum card in the bottom slot clears bottomPending; if both stay true, the content is
     * hidden.
     */
    private boolean topPending = true;
    private boolean bottomPending = true;

    public void showFanYueAndCoupon(OrderModel.OrderDetailData.FanSum fanInfo) {
        setVisibility(View.VISIBLE);
        mainContainer.setVisibility(View.VISIBLE);
        // If the top slot is still free, the fan-sum card goes there, as for an order with no
        // visible red packet and no activity image. Otherwise, for example when a red packet
        // already fills the top, it goes to the bottom slot.
        if (topPending) {
            topContainer.setVisibility(View.VISIBLE);
            topPending = false;
            HongbaoTopView hongbaoTopView = new HongbaoTopView(context);
            hongbaoTopView.setData(fanInfo);
            topContainer.addView(hongbaoTopView);

            // With only a fan-sum card there is no close button. Instead the touch listener
            // returns false so the container's own touch handling runs, and a tap anywhere on it
            // hides the content.
            closeButton.setVisibility(View.GONE);
            mainContainer.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });

            mainContainer.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    hideHongbaoContent();
                }
            });
        } else {
            bottomContainer.setVisibility(View.VISIBLE);
            bottomPending = false;
            HongbaoBottomView hongbaoBottomView = new HongbaoBottomView(context);
            hongbaoBottomView.setData(fanInfo);
            bottomContainer.addView(hongbaoBottomView);

            // Clearing the top padding removes any bottom padding set for the top card, such as
            // the 20 dp the red packet views add, so the bottom card sits right under it.
            topContainer.setPadding(0, 0, 0, 0);
        }
    }

    private void showOrderHongbao() {
        mainContainer.setVisibility(View.VISIBLE);
        // The top slot is sized to 320 by 420 dp with 20 dp bottom padding, and the close button
        // is moved to 5 dp from the top. Nothing in this class restores these sizes when the
        // content is cleared.
        mainContainer.setBackgroundResource(R.drawable.hongbao_bg_list);
        topContainer.setVisibility(View.VISIBLE);
        OrderBigHongbaoView orderBigHongbaoView = new OrderBigHongbaoView(context);
        orderBigHongbaoView.setHongbaoInfo(hongbaoInfo);
        orderBigHongbaoView.setOnOpenListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The share-picture request starts and the card is removed immediately; the share
                // panel opens later from the request callbacks.
                requestShareImage();
                hideHongbaoContent();

                StatUtils.sendStatistic("orderdetailpg.bighongbaobtn", "click");
            }
        });

        RelativeLayout.LayoutParams topContainerParams = (RelativeLayout.LayoutParams) topContainer.getLayoutParams();
        topContainerParams.width = DensityUtils.dip2px(context, 320);
        topContainerParams.height = DensityUtils.dip2px(context, 420);
        topContainer.setLayoutParams(topContainerParams);
        topContainer.setPadding(0, 0, 0, DensityUtils.dip2px(context, 20));
        topContainer.addView(orderBigHongbaoView);

        LayoutParams closeButtonParams = (LayoutParams) closeButton.getLayoutParams();
        closeButtonParams.setMargins(closeButtonParams.leftMargin, DensityUtils.dip2px(context, 5), closeButtonParams.rightMargin,
                closeButtonParams.bottomMargin);
        closeButton.setLayoutParams(closeButtonParams);

        StatUtils.sendStatistic("orderdetailpg.bighongbao", "show");
        setVisibility(View.VISIBLE);
    }

    private void showUnitedHongbao() {
        // Uses the same layout as showOrderHongbao but with the lucky red packet card and without
        // the show and click statistics.
        mainContainer.setVisibility(View.VISIBLE);
        mainContainer.setBackgroundResource(R.drawable.hongbao_bg_list);
        topContainer.setVisibility(View.VISIBLE);
        OrderUnitedHongbaoView unitedHongbaoView = new OrderUnitedHongbaoView(context);
        unitedHongbaoView.setHongbaoInfo(hongbaoInfo);
        unitedHongbaoView.setOnOpenListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                requestShareImage();
                hideHongbaoContent();
            }
        });
        RelativeLayout.LayoutParams topContainerParams = (RelativeLayout.LayoutParams) topContainer.getLayoutParams();
        topContainerParams.width = DensityUtils.dip2px(context, 320);
        topContainerParams.height = DensityUtils.dip2px(context, 420);
        topContainer.setLayoutParams(topContainerParams);
        topContainer.setPadding(0, 0, 0, DensityUtils.dip2px(context, 20));
        topContainer.addView(unitedHongbaoView);

        LayoutParams closeButtonParams = (LayoutParams) closeButton.getLayoutParams();
        closeButtonParams.setMargins(closeButtonParams.leftMargin, DensityUtils.dip2px(context, 5), closeButtonParams.rightMargin,
                closeButtonParams.bottomMargin);
        closeButton.setLayoutParams(closeButtonParams);

        setVisibility(View.VISIBLE);
    }

    private void showActivityView() {
        setVisibility(View.VISIBLE);
        mainContainer.setVisibility(View.VISIBLE);
        topContainer.setVisibility(View.VISIBLE);
        OrderBigActivityView orderBigActivityView = new OrderBigActivityView(context);
        // Called only when the invite info and its background image are present, as
        // dispatchHongbao checks.
        orderBigActivityView.setData(orderDetail.getInvite_activity_info().getBackground_img(), orderDetail.getInvite_activity_info()
                .getActivity_detail_link());
        topContainer.addView(orderBigActivityView);
        StatUtils.sendStatistic("orderdetailpg.yunyingwei", "show");
    }

    /**
     * dismiss hides this whole view, whereas hideHongbaoContent hides only the main container and
     * leaves this view visible.
     */
    public void dismiss() {
        topContainer.removeAllViews();
        bottomContainer.removeAllViews();
        setVisibility(View.GONE);
    }

    private void hideHongbaoContent() {
        topContainer.removeAllViews();
        bottomContainer.removeAllViews();
        mainContainer.setVisibility(View.GONE);
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showProgress() {
        // A new dialog is created only when none exists or the last one is not showing, so
        // repeated starts do not stack dialogs.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = CustomProgressDialog.createDialog(context);
            progressDialog.show();
        }
    }

    /**
     * orderDetail must be non-null, since it is dereferenced on the next line. The view stays
     * hidden until dispatchHongbao shows something.
     */
    public void setData(OrderModel.OrderDetailData orderDetail) {
        this.orderDetail = orderDetail;
        hongbaoInfo = this.orderDetail.getHongbaoInfo();
        setVisibility(View.GONE);
    }

    public void dispatchHongbao() {
        // Resetting state first lets dispatchHongbao be called repeatedly. Old cards are removed,
        // the close button returns, and the container again consumes touches with no click
        // handler, undoing what a fan-sum-only display set.
        topPending = true;
        bottomPending = true;
        topContainer.removeAllViews();
        bottomContainer.removeAllViews();
        closeButton.setVisibility(View.VISIBLE);
        mainContainer.setOnClickListener(null);
        mainContainer.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });
        // The red packet takes precedence over the invite activity, and the "1".equals form also
        // handles a null flag. A visible packet whose lucky flag is "1" uses the united view; any
        // other value uses the ordinary one.
        if (hongbaoInfo != null && "1".equals(hongbaoInfo.getIsVisibile())) {
            topPending = false;
            if ("1".equals(hongbaoInfo.getIs_luckhongbao())) {
                showUnitedHongbao();
            } else {
                showOrderHongbao();
            }
        } else if (orderDetail.getInvite_activity_info() != null
                && !TextUtils.isEmpty(orderDetail.getInvite_activity_info().getBackground_img())) {
            topPending = false;
            showActivityView();
        }
        // The fan-sum card is shown whenever its title is non-empty, in whichever slot is still
        // free.
        if ((orderDetail.getFan_sum() != null) && !TextUtils.isEmpty(orderDetail.getFan_sum().getShow_title())) {
            showFanYueAndCoupon(orderDetail.getFan_sum());
        }
        // When nothing filled either slot, the main container is hidden.
        if(topPending && bottomPending) {
            hideHongbaoContent();
        }
    }
}
