/*
 * Shows a draggable, animated red-packet button on an order detail page and, on tap, fetches a
 * share picture before opening a share page. setData stores the order and its hongbao info, then
 * updateVisibility shows the view and starts the frame animation only when the info's visibility
 * flag equals "1". A tap sends a WxSharePicRequest for the order id, whose callback shows and
 * dismisses a loading dialog. A non-empty picture in the response opens a big-image share; any
 * other outcome opens a normal share. Pressing any share button then sends a lottery request for
 * the same order.
 */
package me.ele.star.order.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.network.HttpTask;
import app.network.OrderIdRequest;
import app.network.WxSharePicRequest;

import com.rallavik.bumblebee.RouteBuilder;

import me.ele.star.comuilib.widget.LoadingDialog;
import me.ele.star.order.OrderResources;
import me.ele.star.order.model.OrderModel;
import me.ele.star.waimaihostutils.model.ShareLayoutBtnCallback;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.widget.FloatingImageView;

public class LittleHongbaoView extends RelativeLayout {
    public static final float DIM_ALPHA = 0.3f;//小红包的透明度处理
    public Context context;
    public FloatingImageView smallHongbaoButton;
    public Dialog loadingDialog;
    public WxSharePicRequest hongbaoRequest;

    public AnimationDrawable hongbaoAnimation;

    public OrderModel.OrderDetailData orderDetail;
    public OrderModel.OrderDetailData.HongbaoInfo hongbaoInfo;

    public String picUrl = "";

    public LittleHongbaoView(Context context) {
        super(context);
        initView(context);
    }

    public LittleHongbaoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Any exception during inflation or listener setup is printed and swallowed, so
     * smallHongbaoButton may stay null; setData and setSmallhongbaoDragContainer check for that
     * before touching it.
     */
    private void initView(Context context) {
        this.context = context;
        try {
            inflate(context,
                OrderResources.LayoutRes2.order_hongbao_little, this);
            smallHongbaoButton = (FloatingImageView) findViewById(OrderResources.IdRes2.samll_hongbao_btn);
            // The view itself is the drag container until setSmallhongbaoDragContainer supplies
            // another one.
            smallHongbaoButton.setContainerView(this);
            smallHongbaoButton
                .setDragStatusListener(new FloatingImageView.DragStatusListener() {

                    @Override
                    public void onDraging() {
                        // hongbaoAnimation is null until updateVisibility has shown the button,
                        // hence the null checks here and in onDragDone, which restores full alpha
                        // and restarts the animation.
                        smallHongbaoButton.setAlpha(DIM_ALPHA);
                        if (hongbaoAnimation != null) {
                            hongbaoAnimation.stop();
                        }
                    }

                    @Override
                    public void onDragDone() {
                        smallHongbaoButton.setAlpha(1f);
                        if (hongbaoAnimation != null) {
                            hongbaoAnimation.start();
                        }
                    }
                });
            smallHongbaoButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    StatReporter2.sendStatistic("orderdetailpg.smallhongbaobtn", "click");
                    requestHongbao();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order id comes from orderDetail, so setData must have been called before the button is
     * tapped.
     */
    private void requestHongbao() {
        HttpCallBack callback = new HttpCallBack() {

            @Override
            public void onStart(HttpTask task) {
                showLoading();
            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissLoading();
                // An error number of 0 is the only path that can lead to shareBigImage, and only
                // when the picture URL is non-empty. A non-zero error, an empty URL or an
                // onException all end in shareNormal, so every finished request opens some share
                // page.
                if (hongbaoRequest.getModel().getErrorNo() == 0) {
                    picUrl = hongbaoRequest.getModel().getPic();
                    if (TextUtils.isEmpty(picUrl)) {
                        shareNormal();
                    } else {
                        shareBigImage();
                    }
                } else {
                    shareNormal();
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE exceptionType, Exception error) {
                dismissLoading();
                shareNormal();
            }
        };
        // The request is kept in the field before execute because onSuccess reads its model back
        // through hongbaoRequest; a second tap replaces the field with a new request.
        hongbaoRequest = new WxSharePicRequest(context, callback,
            orderDetail.getOrderId());
        hongbaoRequest.execute();
    }

    /**
     * All five per-platform hooks return false without side effects; only onEachBtnClick does
     * work, sending the lottery request for whichever button was pressed.
     */
    public ShareLayoutBtnCallback shareCallback = new ShareLayoutBtnCallback() {
        @Override
        public boolean onShareTimeLineClick() {
            return false;
        }

        @Override
        public boolean onShareFriendClick() {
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
        public boolean onShareWeiboClick() {
            return false;
        }

        @Override
        public boolean onEachBtnClick() {
            requestLottery();
            return false;
        }

    };

    /**
     * Both share methods read every text and the link from hongbaoInfo, which setData fills from
     * the order detail.
     */
    private void shareNormal() {
        RouteBuilder.obtainBuilder("share").setContext(context).setActionName("normal_share")
            .addParam("param_share_icon", hongbaoInfo.getIcon())
            .addParam("param_share_desc", hongbaoInfo.getWenan())
            .addParam("param_share_title", hongbaoInfo.getTitle())
            .addParam("param_share_url", hongbaoInfo.getUrl())
            .addParam("param_share_btn_callback", shareCallback)
            .addParam("param_share_wechat_mini_program_bean", null)
            .build()
            .call();
    }

    /**
     * Unlike the normal share, this passes picUrl as the timeline, Weibo and QQ image while the
     * session image is left null.
     */
    private void shareBigImage() {
        RouteBuilder.obtainBuilder("share").setContext(context).setActionName("share_big_image")
            .addParam("param_share_icon", hongbaoInfo.getIcon())
            .addParam("param_share_desc", hongbaoInfo.getWenan())
            .addParam("param_share_title", hongbaoInfo.getTitle())
            .addParam("param_share_url", hongbaoInfo.getUrl())
            .addParam("param_share_btn_callback", shareCallback)
            .addParam("param_share_session_image", null)
            .addParam("param_share_timeline_image", picUrl)
            .addParam("param_share_weibo_image", picUrl)
            .addParam("param_share_qq_image", picUrl)
            .build()
            .call();
    }

    private void requestLottery() {
        // The request gets a null callback, so its outcome is not handled in this view.
        OrderIdRequest request = new OrderIdRequest(null, context, orderDetail.getOrderId());
        request.execute();
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * The background is reset to the animation drawable each time, and the AnimationDrawable it
     * produces is kept so the drag and alpha handlers can stop and restart the same instance.
     */
    public void updateVisibility() {
        if (hongbaoInfo != null && "1".equals(hongbaoInfo.getIsVisibile())) {
            setVisibility(View.VISIBLE);
            smallHongbaoButton.setVisibility(View.VISIBLE);
            smallHongbaoButton
                .setBackgroundResource(OrderResources.DrawableRes2.small_hongbao_drawable);
            hongbaoAnimation = (AnimationDrawable) smallHongbaoButton.getBackground();
            hongbaoAnimation.start();
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing unless the same "1" visibility flag holds; true dims the button to DIM_ALPHA
     * and pauses the animation, false restores full alpha and restarts it.
     */
    public void setSmallHongbaoAlpha(boolean hide) {
        if (hongbaoInfo != null && "1".equals(hongbaoInfo.getIsVisibile())) {
            if (hide) {
                smallHongbaoButton.setAlpha(DIM_ALPHA);
                if (hongbaoAnimation != null) {
                    hongbaoAnimation.stop();
                }
            } else {
                smallHongbaoButton.setAlpha(1f);
                if (hongbaoAnimation != null) {
                    hongbaoAnimation.start();
                }
            }
        }
    }

    /**
     * Checking isShowing lets the success and exception paths call this without tracking whether
     * the dialog is still up.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * A new dialog is created only when none is currently showing, so repeated onStart calls do
     * not stack dialogs. It is built from the view's context.
     */
    private void showLoading() {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = LoadingDialog.create(context);
            loadingDialog.show();
        }
    }

    public void setSmallhongbaoDragContainer(View container) {
        if (smallHongbaoButton != null) {
            smallHongbaoButton.setContainerView(container);
        }
    }

    /**
     * isShown() is true only when this view and all its ancestors are visible and it is attached
     * to a window; the return value tells the caller whether a refresh happened.
     */
    public boolean updateIfShown() {
        if (isShown()) {
            updateVisibility();
            return true;
        }
        return false;
    }

    public void setData(OrderModel.OrderDetailData data) {
        this.orderDetail = data;
        // data must be non-null because its hongbao info is read at once; the visibility refresh
        // is skipped when inflation failed and left the button unset.
        hongbaoInfo = this.orderDetail.getHongbaoInfo();
        if (smallHongbaoButton != null) {
            updateVisibility();
        }
    }
}
