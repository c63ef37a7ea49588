/*
 * Shows a draggable, animated small hongbao button on the order detail page. Tapping it opens a
 * share panel, and pressing any button in that panel sends a claim request for the order. setData
 * stores the order detail and its hongbao info, which show(), the share builders and the claim
 * task all read, so it must run first. A tap runs SharePicTask, whose callback shows a progress
 * dialog around the request. It then opens a big-image share if a picture came back, or a plain
 * link share otherwise.
 */
package com.rallavik.order.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.waimaihostutils.model.ShareLayoutBtnCallback;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.widget.FloatingImageView;
import com.baidu.waimai.comuilib.widget.CustomProgressDialog;
import com.rallavik.bumblebee.Router;
import com.rallavik.order.OrderResources;
import com.rallavik.order.model.OrderModel;
import com.rallavik.order.model.WXSharePicTaskModel;

import trace.HongbaoClaimTask;
import trace.SharePicTask;

public class LittleHongbaoView extends RelativeLayout {

    private FloatingImageView smallHongbaoBtn;
    /**
     * Alpha used while dragging or when a caller asks for dimming; the frame animation is stopped
     * at the same time, so a faded button stays still.
     */
    private static final float DIMMED_ALPHA = 0.3f;
    private Context context;
    /**
     * Set only by show(), from the button's background, and null until then, which is why every
     * stop and start checks for null.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Picture URL from the last successful SharePicTask, used for the timeline, Weibo and QQ
     * images in the big-image share.
     */
    private String sharePic = "";
    private Dialog progressDialog;
    private OrderModel.OrderDetailData orderDetail;
    private OrderModel.OrderDetailData.HongbaoInfo hongbaoInfo;
    private SharePicTask shareTask;
    /**
     * Handed to the share router; its each-button hook is the only place the claim task starts,
     * and every hook returns false.
     */
    private ShareLayoutBtnCallback shareCallback = new ShareLayoutBtnCallback() {
        @Override
        public boolean onEachBtnClick() {
            startRedPacketTask();
            return false;
        }

        @Override
        public boolean onShareWeiboClick() {
            return false;
        }

        @Override
        public boolean onShareQQZoneClick() {
            return false;
        }

        @Override
        public boolean onShareQQFriendClick() {
            return false;
        }

        @Override
        public boolean onShareFriendClick() {
            return false;
        }

        @Override
        public boolean onShareTimeLineClick() {
            return false;
        }
    };

    public LittleHongbaoView(Context context) {
        super(context);
        this.initView(context);
    }

    public LittleHongbaoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        
        
        try {
            // With this view as root the layout attaches here. Any exception below is only
            // printed, which can leave smallHongbaoBtn null; setSmallhongbaoDragContainer checks
            // for that.
            inflate(context,OrderResources.Layout.order_hongbao_little , this);

            smallHongbaoBtn = (FloatingImageView) findViewById(OrderResources.Id.samll_hongbao_btn);
            smallHongbaoBtn.setContainerView(this);
            smallHongbaoBtn.setDragStatusListener(new FloatingImageView.DragStatusListener() {
                @Override
                public void onDraging() {
                    smallHongbaoBtn.setAlpha(DIMMED_ALPHA);
                    if (animationDrawable != null) {
                        animationDrawable.stop();
                    }
                }



                @Override
                public void onDragDone() {
                    smallHongbaoBtn.setAlpha(1f);
                    if (animationDrawable != null) {
                        animationDrawable.start();
                    }
                };
            });



            smallHongbaoBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is recorded first; the share panel opens only later, from the
                    // picture request's callback.
                    StatUtils.sendStatistic("orderdetailpg.smallhongbaobtn","click");
                    requestSharePic();



                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
        
        
        
    }

    private void requestSharePic(){
        HttpCallBack httpCallBack = new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {
                showProgress();
            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissProgress();
                // errorNo 0 with a non-empty picture gives the big-image share. A non-zero
                // errorNo, an empty picture or an exception all fall back to the plain link share,
                // so a panel opens on every outcome.
                if(((WXSharePicTaskModel)shareTask.getModel()).getErrorNo() == 0){
                    sharePic = ((WXSharePicTaskModel)shareTask.getModel()).getPic();
                    if(TextUtils.isEmpty(sharePic)){
                        shareNormal();
                    } else {
                        shareBigImage();
                    }
                } else {
                    shareNormal();
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE exception_type, Exception e) {
                dismissProgress();
                shareNormal();
            }

        };
        // Reads the order id from orderDetail, so setData must have run. The task is kept in
        // shareTask because onSuccess reads its model from there.
        shareTask = new SharePicTask(context, httpCallBack, orderDetail.getOrderId());

        shareTask.execute();
    }

    private void shareNormal() {

        Router.create("share").withContext(this.context).setType("normal_share")
                .putParam("param_share_icon", hongbaoInfo.getIcon())
                .putParam("param_share_desc", hongbaoInfo.getWenan())
                .putParam("param_share_title", hongbaoInfo.getTitle())
                .putParam("param_share_url", hongbaoInfo.getUrl())
                .putParam("param_share_btn_callback", shareCallback)
                .putParam("param_share_wechat_mini_program_bean", null)
                .build().execute();
    }

    private void shareBigImage() {

        // Same link fields as shareNormal, plus the fetched picture for timeline, Weibo and QQ;
        // the session image is null.
        Router.create("share").withContext(this.context).setType("share_big_image")
                .putParam("param_share_icon", hongbaoInfo.getIcon())
                .putParam("param_share_desc", hongbaoInfo.getWenan())
                .putParam("param_share_title", hongbaoInfo.getTitle())
                .putParam("param_share_url", hongbaoInfo.getUrl())
                .putParam("param_share_btn_callback", shareCallback)
                .putParam("param_share_session_image", null)
                .putParam("param_share_timeline_image", sharePic)
                .putParam("param_share_weibo_image", sharePic)
                .putParam("param_share_qq_image", sharePic)
                .build().execute();
    }

    private void startRedPacketTask() {

        // The first constructor argument is null, and nothing in this class observes the claim's
        // result.
        HongbaoClaimTask task = new HongbaoClaimTask(null, context, orderDetail.getOrderId());
        task.execute();
        
    }

    public void hide() {
        this.setVisibility(View.GONE);
    }

    public void show() {
        // Visible only when hongbaoInfo exists and its isVisibile flag is exactly "1"; any other
        // value, including null, hides the whole view.
        if (hongbaoInfo == null || !"1".equals(hongbaoInfo.getIsVisibile())) {
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(View.VISIBLE);
            smallHongbaoBtn.setVisibility(View.VISIBLE);
            // Resetting the background yields the AnimationDrawable that drag and dimming later
            // stop and start; the cast needs this resource to be an animation list.
            smallHongbaoBtn.setBackgroundResource(OrderResources.Drawable2.small_hongbao_drawable);
            animationDrawable = (AnimationDrawable) smallHongbaoBtn.getBackground();
            animationDrawable.start();
        }
    }

    public void setSmallHongbaoAlpha(boolean isDimmed) {

        if (hongbaoInfo == null || !"1".equals(hongbaoInfo.getIsVisibile())) { // 不可见
            return;
        } else {

            if (isDimmed) {
                smallHongbaoBtn.setAlpha(DIMMED_ALPHA);
                if (animationDrawable != null) {
                    animationDrawable.stop();
                }
            } else {
                smallHongbaoBtn.setAlpha(1f);
                if (animationDrawable != null) {
                    animationDrawable.start();
                }
            }
        }
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showProgress() {
        // A new dialog is made only when none is showing, so repeated onStart calls don't stack
        // dialogs.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = CustomProgressDialog.createDialog(context);
            progressDialog.show();
        }
    }

    public void setSmallhongbaoDragContainer(View container) {
        if (smallHongbaoBtn != null) {
            smallHongbaoBtn.setContainerView(container);
        }
    }
    
    public boolean showIfVisible(){
        boolean ret = false;
        // isShown is true only if this view and all its ancestors are visible and attached; show()
        // then re-checks the flag and restarts the animation.
        if(this.isShown()){
            this.show();
            ret = true;
        }
        
        return ret ;
    }

    /**
     * Must run before show() or a tap; a null argument throws here.
     */
    public void setData(OrderModel.OrderDetailData orderDetailData) {
        this.orderDetail = orderDetailData;
        this.hongbaoInfo = orderDetailData.getHongbaoInfo();
    }
}
