/*
 * Shows a tip bar on the confirm order page, built from the server result. An explosion title text
 * can fill it along with a close button. A default title bar with content replaces that text and
 * brings an icon and an auto-hide delay. Pressing close records the shop in ConfirmTipStore, so
 * later results for the same shop skip the closable text.
 */
package com.rallavik.order.view;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.order.OrderResources;
import com.rallavik.order.base.ConfirmTipStore;
import com.rallavik.order.model.ConfirmOrderTaskModel;

/**
 * 提示 widget
 */
public class ConfirmOrderTipWidget extends BaseNoticeView {

    private SimpleDraweeView tipIconView, closeIconView;
    private TextView tipTextView;
    private static final int LAYOUT_RES_ID = OrderResources.Layout.order_confirm_tip_widget;
    /**
     * Set only when explosion text is read; the close button stores its closed flag under this id.
     */
    private String shopId;
    private Handler hideHandler;

    public ConfirmOrderTipWidget(final Context context, AttributeSet attrs) {
        super(context, attrs, LAYOUT_RES_ID);
        initViews(context);
    }

    public ConfirmOrderTipWidget(final Context context) {
        super(context, LAYOUT_RES_ID);
        initViews(context);
    }

    private void initViews(Context context) {
        tipIconView = (SimpleDraweeView) findViewById(OrderResources.Id.confirmorder_tip_icon);
        closeIconView = (SimpleDraweeView) findViewById(OrderResources.Id.confirmorder_close_icon);
        closeIconView.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) {
                ConfirmTipStore.getInstance().setClosed(shopId, true);
                ConfirmOrderTipWidget.this.setVisibility(View.GONE);
                StatUtils.sendStatistic("submitorderpg.huangtiao.closebtn", "click");
            }
        });
        tipTextView = (TextView) findViewById(OrderResources.Id.confirmorder_tip_tv);
    }

    public void setTitleTipInfo(ConfirmOrderTaskModel.Result result) {

        Boolean isShow = false;
        String tip = "", tipIcon = "", tipText = "";
        // 爆品文案设置，默认文案存在时会被覆盖
        if (result.getExplosion_title_bar() != null && result.getExplosion_title_bar().size() > 0) {
            // The closable text is taken only if this shop has not closed it before; isShow then
            // turns the close button on.
            ConfirmOrderTaskModel.Result.DefaultTitleBar titleBar = result.getExplosion_title_bar().get(0);
            if (titleBar != null && !TextUtils.isEmpty(titleBar.getContent()) && result.getCfShopInfo() != null) {
                shopId = result.getCfShopInfo().getShopId();
                if (!ConfirmTipStore.getInstance().isClosed(shopId)) {
                    tipText = titleBar.getContent();
                    isShow = true;
                }
            }
        }

        // Default content always wins: with both lists filled, the default text is shown and the
        // close button is hidden.
        if (result.getDefault_title_bar() != null && result.getDefault_title_bar().size() > 0) {
            ConfirmOrderTaskModel.Result.DefaultTitleBar titleBar = result.getDefault_title_bar().get(0);
            if (titleBar != null && !TextUtils.isEmpty(titleBar.getContent())) {
                tipIcon = titleBar.getIcon();
                tipText = titleBar.getContent();
                tip = titleBar.getTime();
                isShow = false;
            }
        }

        if (isShow) {
            closeIconView.setVisibility(View.VISIBLE);
            StatUtils.sendStatistic("submitorderpg.huangtiao", "show");
        } else {
            closeIconView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(tipIcon)) {
            tipIconView.setImageURI(Uri.parse(tipIcon));
            tipIconView.setVisibility(VISIBLE);
        } else {
            tipIconView.setVisibility(GONE);
        }

        // tip is the number of seconds before the bar hides itself. For example, "5" gives 5000
        // ms. Empty or "0" keeps it shown. new Handler() binds to the calling thread's Looper, so
        // call this on the main thread. A hide still pending from an earlier call is dropped.
        if (hideHandler != null) {
            hideHandler.removeCallbacksAndMessages(null);
        }
        if (!TextUtils.isEmpty(tip) && !"0".equals(tip)) {
            hideHandler = new Handler();
            // A non-numeric delay throws NumberFormatException.
            int time = Integer.valueOf(tip) * 1000;
            hideHandler.postDelayed(new Runnable() {
                @Override public void run() {
                    ConfirmOrderTipWidget.this.setVisibility(View.GONE);
                }
            }, time);
        }
        // With no text from either list, the bar is hidden through the base class hide.
        if (!TextUtils.isEmpty(tipText)) {
            tipTextView.setText(tipText);
            show();
        } else {
            hide();
        }
    }
}
