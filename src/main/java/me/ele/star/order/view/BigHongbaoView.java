/*
 * Shows an overlay on the order detail screen whose content is rebuilt by refresh() from the data
 * given to setData(). The top slot holds one of three things: a lucky or standard red-packet card,
 * an invite-activity banner, or a fan-sum view. A second fan-sum view goes in the bottom slot when
 * the top slot is taken. Opening a red packet removes the card and requests a share picture. The
 * response picks a big-image share or a normal share through the "share" route, and the share
 * buttons report click statistics. setData must run before refresh(), because both refresh and the
 * open handlers read orderDetailData and hongbaoInfo.
 */
package me.ele.star.order.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.rallavik.bumblebee.RouteBuilder;

import app.network.HttpTask;
import app.network.OrderIdRequest;
import app.network.WxSharePicRequest;

import me.ele.star.comuilib.widget.LoadingDialog;
import me.ele.star.order.OrderResources;
import me.ele.star.order.model.OrderModel.OrderDetailData;
import me.ele.star.waimaihostutils.model.ShareLayoutBtnCallback;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class BigHongbaoView extends RelativeLayout
{

    /**
     * Inner container that holds both slots; its touch listener decides whether touches on it are
     * swallowed or treated as a dismiss tap.
     */
    public RelativeLayout hongbaoContainer;
    public RelativeLayout topContainer;
    public RelativeLayout bottomContainer;
    public View closeButton;

    public OrderDetailData orderDetailData;
    public OrderDetailData.HongbaoInfo hongbaoInfo;

    /**
     * Replaced with a new dialog by showLoading whenever none is showing, and dismissed when the
     * share-picture request succeeds or fails.
     */
    public Dialog loadingDialog;
    /**
     * Kept as a field so the success callback can read the response model from the request it
     * started.
     */
    public WxSharePicRequest sharePicRequest;
    /**
     * Set from a successful response and passed as the timeline, Weibo and QQ image for a
     * big-image share.
     */
    public String picUrl = "";

    public Context context;
    /**
     * True while a slot holds nothing; refresh resets both to true, and showFanSum uses the top
     * slot only while topFree is still true.
     */
    public boolean topFree = true;
    public boolean bottomFree = true;

    /**
     * Every handler returns false; the per-button hook fires an order-id request on each share
     * button click, and the channel handlers each send one click statistic.
     */
    public ShareLayoutBtnCallback shareCallback = new ShareLayoutBtnCallback()
    {
        @Override
        public boolean onEachBtnClick()
        {
            requestOrderId();
            return false;
        }

        @Override
        public boolean onShareWeiboClick()
        {
            StatReporter2.sendStatistic("redbagpg.shareweibobtn", "click");
            return false;
        }

        @Override
        public boolean onShareQQZoneClick()
        {
            StatReporter2.sendStatistic("redbagpg.shareqzonebtn", "click");
            return false;
        }

        @Override
        public boolean onShareQQFriendClick()
        {
            StatReporter2.sendStatistic("redbagpg.shareqqbtn", "click");
            return false;
        }

        @Override
        public boolean onShareFriendClick()
        {
            StatReporter2.sendStatistic("redbagpg.sharewxbtn", "click");
            return false;
        }

        @Override
        public boolean onShareTimeLineClick()
        {
            StatReporter2.sendStatistic("redbagpg.sharewxcirclebtn", "click");
            return false;
        }
    };

    /**
     * Both constructors finish through initView, so the child views are looked up whether the view
     * is built in code or from XML.
     */
    public BigHongbaoView(Context context)
    {
        super(context);
        initView(context);
    }

    public BigHongbaoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    /**
     * Exceptions from inflation or lookup are printed and not rethrown, so construction itself
     * does not fail.
     */
    private void initView(Context context)
    {
        this.context = context;
        try
        {
            inflate(context, OrderResources.LayoutRes2.order_hongbao, this);
            hongbaoContainer = (RelativeLayout) findViewById(OrderResources.IdRes2.hongbao_container);
            // 拦截点击
            hongbaoContainer.setOnTouchListener(new OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    // Returning true consumes every touch on the container, so touches there do
                    // not pass through to views beneath it.
                    return true;
                }
            });
            topContainer = (RelativeLayout) findViewById(OrderResources.IdRes2.hongbao_top_container);
            bottomContainer = (RelativeLayout) findViewById(OrderResources.IdRes2.hongbao_bottom_container);
            closeButton = findViewById(OrderResources.IdRes2.hongbao_close);

            closeButton.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Clears both slots and hides only the inner container; this view's own
                    // visibility is left as it is.
                    hideContainer();
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The request is started here, the loading dialog appears in onStart, and every outcome
     * dismisses it before choosing a share path.
     */
    private void loadSharePic()
    {
        HttpCallBack sharePicCallBack = new HttpCallBack()
        {
            @Override
            public void onStart(HttpTask httpTask)
            {
                showLoading();
            }

            @Override
            public void onSuccess(HttpTask httpTask)
            {
                dismissLoading();

                // Only error number 0 with a non-empty picture leads to the big-image share; a
                // non-zero error, an empty picture or a network exception all fall back to the
                // normal share.
                if (sharePicRequest.getModel().getErrorNo() == 0)
                {
                    picUrl = sharePicRequest.getModel().getPic();
                    if (TextUtils.isEmpty(picUrl))
                    {
                        shareNormal();
                    }
                    else
                    {
                        shareBigImage();
                    }
                }
                else
                {
                    shareNormal();
                }

            }

            @Override
            public void onException(HttpTask httpTask, EXCEPTION_TYPE exception_type, final Exception e)
            {
                dismissLoading();
                shareNormal();
            }
        };

        // The request is assigned to the field before execute, so onSuccess reads the model of
        // this request and not an older one.
        sharePicRequest = new WxSharePicRequest(context, sharePicCallBack, orderDetailData.getOrderId());
        sharePicRequest.execute();


    }

    /**
     * Uses only the red-packet text, icon and link, with the mini-program entry passed as null.
     */
    private void shareNormal()
    {
        RouteBuilder.obtainBuilder("share")
                .setContext(context)
                .setActionName("normal_share")
                .addParam("param_share_icon", hongbaoInfo.getIcon())
                .addParam("param_share_desc", hongbaoInfo.getWenan())
                .addParam("param_share_title", hongbaoInfo.getTitle())
                .addParam("param_share_url", hongbaoInfo.getUrl())
                .addParam("param_share_btn_callback", shareCallback)
                .addParam("param_share_wechat_mini_program_bean", null)
                .build().call();
    }

    /**
     * The session image is null while the timeline, Weibo and QQ images all get the fetched
     * picture URL.
     */
    private void shareBigImage()
    {
        RouteBuilder.obtainBuilder("share")
                .setContext(context)
                .setActionName("share_big_image")
                .addParam("param_share_icon", hongbaoInfo.getIcon())
                .addParam("param_share_desc", hongbaoInfo.getWenan())
                .addParam("param_share_title", hongbaoInfo.getTitle())
                .addParam("param_share_url", hongbaoInfo.getUrl())
                .addParam("param_share_btn_callback", shareCallback)
                .addParam("param_share_session_image", null)
                .addParam("param_share_timeline_image", picUrl)
                .addParam("param_share_weibo_image", picUrl)
                .addParam("param_share_qq_image", picUrl)
                .build().call();
    }

    private void requestOrderId()
    {
        // No callback is passed, so the response is not handled here; this runs on every share
        // button click.
        OrderIdRequest request = new OrderIdRequest(null, context, orderDetailData.getOrderId());
        request.execute();
    }

    public boolean isHongbaoVisible()
    {
        // Checks the inner container only, so it can return false while this view itself is still
        // VISIBLE.
        return hongbaoContainer.getVisibility() == VISIBLE;
    }

    //红包
    private void showBigHongbao()
    {
        //展示红包
        hongbaoContainer.setVisibility(VISIBLE);
        hongbaoContainer.setBackgroundResource(OrderResources.DrawableRes2.hongbao_bg_list);
        topContainer.setVisibility(VISIBLE);
        OrderBigHongbaoView bigHongbaoView = new OrderBigHongbaoView(context);
        bigHongbaoView.setHongbaoInfo(hongbaoInfo);
        bigHongbaoView.setOnOpenListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The share request starts before hideContainer removes the card, then the open
                // click is reported.
                loadSharePic();
                hideContainer();
                StatReporter2.sendStatistic("orderdetailpg.bighongbaobtn", "click");
            }
        });
        // Fixes the top slot at 320 by 420 dp with 20 dp bottom padding; refresh does not undo
        // these values, so they persist into later refreshes.
        LayoutParams params = (LayoutParams) topContainer.getLayoutParams();
        params.width = CommonUtils.dipToPx(context, 320.0F);
        params.height = CommonUtils.dipToPx(context, 420.0F);
        topContainer.setLayoutParams(params);
        topContainer.setPadding(0, 0, 0, CommonUtils.dipToPx(context, 20.0F));
        topContainer.addView(bigHongbaoView);
        LayoutParams closeParams = (LayoutParams) closeButton.getLayoutParams();
        // Only the top margin is changed, to 5 dp; the left, right and bottom margins keep their
        // current values.
        closeParams.setMargins(closeParams.leftMargin, CommonUtils.dipToPx(context, 5.0F), closeParams.rightMargin, closeParams.bottomMargin);
        closeButton.setLayoutParams(closeParams);

        StatReporter2.sendStatistic("orderdetailpg.bighongbao", "show");
        setVisibility(VISIBLE);
    }

    /**
     * Same layout as the standard card, but neither the show nor the open click is reported.
     */
    private void showUnitedHongbao()
    {
        //展示拼手气红包
        hongbaoContainer.setVisibility(VISIBLE);
        hongbaoContainer.setBackgroundResource(OrderResources.DrawableRes2.hongbao_bg_list);
        topContainer.setVisibility(VISIBLE);
        OrderUnitedHongbaoView unitedHongbaoView = new OrderUnitedHongbaoView(context);
        unitedHongbaoView.setHongbaoInfo(hongbaoInfo);
        unitedHongbaoView.setOnOpenListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                loadSharePic();
                hideContainer();
            }
        });
        LayoutParams params = (LayoutParams) topContainer.getLayoutParams();
        params.width = CommonUtils.dipToPx(context, 320.0F);
        params.height = CommonUtils.dipToPx(context, 420.0F);
        topContainer.setLayoutParams(params);
        topContainer.setPadding(0, 0, 0, CommonUtils.dipToPx(context, 20.0F));
        topContainer.addView(unitedHongbaoView);
        LayoutParams closeParams = (LayoutParams) closeButton.getLayoutParams();
        closeParams.setMargins(closeParams.leftMargin, CommonUtils.dipToPx(context, 5.0F), closeParams.rightMargin, closeParams.bottomMargin);
        closeButton.setLayoutParams(closeParams);

        setVisibility(VISIBLE);
    }

    /**
     * The layout size and close-button margin are left as they are, and refresh checks that the
     * invite info is non-null before calling this.
     */
    private void showActivity()
    {
        //展示活动
        setVisibility(VISIBLE);
        hongbaoContainer.setVisibility(VISIBLE);
        topContainer.setVisibility(VISIBLE);
        OrderBigActivityView bigActivityView = new OrderBigActivityView(context);
        bigActivityView.setData(
                orderDetailData.getInvite_activity_info().getBackground_img(),
                orderDetailData.getInvite_activity_info().getActivity_detail_link());
        topContainer.addView(bigActivityView);
        StatReporter2.sendStatistic("orderdetailpg.yunyingwei", "show");
    }

    /**
     * Public, so it can also be called directly. For example, after refresh has shown a red
     * packet, topFree is false, so the fan sum goes to the bottom slot and the top padding is
     * cleared.
     */
    public void showFanSum(OrderDetailData.FanSum fanSum)
    {
        setVisibility(VISIBLE);
        hongbaoContainer.setVisibility(VISIBLE);
        if (topFree)
        {
            topFree = false;
            topContainer.setVisibility(VISIBLE);
            HongbaoTopView topView = new HongbaoTopView(context);
            topView.setData(fanSum);
            topContainer.addView(topView);
            // With a fan sum in the top slot, the close button is hidden and the whole container
            // becomes tap-to-dismiss.
            closeButton.setVisibility(GONE);
            hongbaoContainer.setOnTouchListener(new OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    // Returning false lets the touch reach the click listener set just below;
                    // without this the dismiss tap would never fire.
                    return false;
                }
            });
            hongbaoContainer.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    hideContainer();
                }
            });
        }
        else
        {
            //底部输出
            bottomContainer.setVisibility(VISIBLE);
            bottomFree = false;
            HongbaoBottomView bottomView = new HongbaoBottomView(context);
            bottomView.setData(fanSum);
            bottomContainer.addView(bottomView);
            // Removes the 20 dp bottom padding so the bottom view sits directly under the top
            // content.
            topContainer.setPadding(0, 0, 0, 0);
        }
    }

    //隐藏红包容器
    public void hide()
    {
        // Unlike hideContainer, this hides the whole view and leaves the inner container's
        // visibility unchanged.
        topContainer.removeAllViews();
        bottomContainer.removeAllViews();
        setVisibility(View.GONE);
    }

    private void hideContainer()
    {
        // Clearing the slots here means the next open or refresh adds its views to empty
        // containers.
        topContainer.removeAllViews();
        bottomContainer.removeAllViews();
        hongbaoContainer.setVisibility(View.GONE);
    }

    private void dismissLoading()
    {
        // The null and isShowing checks make this safe to call when the dialog was never created
        // or is already gone.
        if (loadingDialog != null && loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }
    }




    private void showLoading()
    {
        // A dialog that is still showing is reused, so repeated onStart calls do not stack
        // dialogs.
        if (loadingDialog == null || !loadingDialog.isShowing())
        {
            loadingDialog = LoadingDialog.create(context);
            loadingDialog.show();
        }
    }

    public void setData(OrderDetailData data)
    {
        // Caches the red-packet info and hides the view; nothing is shown until refresh runs.
        this.orderDetailData = data;
        hongbaoInfo = orderDetailData.getHongbaoInfo();
        setVisibility(GONE);
    }

    public void refresh()
    {
        // Resets the slot flags and undoes what showFanSum changes: the hidden close button, the
        // click-to-dismiss listener and the pass-through touch handling.
        topFree = true;
        bottomFree = true;

        topContainer.removeAllViews();
        bottomContainer.removeAllViews();
        closeButton.setVisibility(VISIBLE);
        hongbaoContainer.setOnClickListener(null);
        hongbaoContainer.setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return true;
            }
        });


        // Comparing with the "1" constant first means a null flag counts as not visible; a red
        // packet takes priority over the activity banner.
        if (hongbaoInfo != null && "1".equals(hongbaoInfo.getIsVisibile()))
        {
            // The slot is marked taken before the card is added, so the fan-sum check below puts
            // its view in the bottom slot.
            topFree = false;
            if ("1".equals(hongbaoInfo.getIs_luckhongbao()))
            {
                showUnitedHongbao();
            }
            else
            {
                showBigHongbao();
            }
        }
        else if (orderDetailData.getInvite_activity_info() != null && !TextUtils.isEmpty(orderDetailData.getInvite_activity_info().getBackground_img()))
        {
            topFree = false;
            showActivity();
        }

        // A fan sum appears only when its show title is non-empty, after the top slot has already
        // been decided.
        if (orderDetailData.getFan_sum() != null && !TextUtils.isEmpty(orderDetailData.getFan_sum().getShow_title()))
        {
            showFanSum(orderDetailData.getFan_sum());
        }

        // When neither slot was filled, the inner container is hidden while this view keeps its
        // current visibility.
        if (topFree && bottomFree)
        {
            hideContainer();
        }
    }
}
