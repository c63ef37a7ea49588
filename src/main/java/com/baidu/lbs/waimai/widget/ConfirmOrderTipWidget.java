/*
 * Shows a notice bar on the order confirmation screen, built from a task result through
 * setTitleTipInfo. The text first comes from the explosion title bar, unless this shop's bar was
 * dismissed before. A non-empty default title bar then replaces it and can add an icon and an
 * auto-hide delay in seconds. Tapping the close icon records the dismissal for the shop in
 * FlagStore and hides the widget. Each call cancels any pending auto-hide before scheduling a new
 * one.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ConfirmOrderTaskModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import me.ele.star.order.base.FlagStore;

public class ConfirmOrderTipWidget extends BaseNoticeView {

    private SimpleDraweeView iconView;
    private SimpleDraweeView closeIcon;
    /**
     * Set only when the explosion bar has content and shop info; otherwise it keeps the value from
     * an earlier call, and the close click records that value.
     */
    private String shopId;
    private TextView tipText;
    /**
     * Kept together with hideRunnable so the next setTitleTipInfo call can cancel a countdown that
     * is still pending.
     */
    private Handler hideHandler;
    private Runnable hideRunnable;

    public ConfirmOrderTipWidget(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.confirm_order_tip_widget);
        initViews(context);
    }

    public ConfirmOrderTipWidget(Context context) {
        super(context, R.layout.confirm_order_tip_widget);
        initViews(context);
    }

    private void initViews(Context context) {
        iconView = (SimpleDraweeView) findViewById(R.id.confirmorder_tip_icon);
        closeIcon = (SimpleDraweeView) findViewById(R.id.confirmorder_close_icon);
        closeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shop is flagged so that later calls skip its explosion bar.
                FlagStore.getInstance().setChecked(shopId, true);
                ConfirmOrderTipWidget.this.setVisibility(View.GONE);
                StatUtils.sendStatistic("submitorderpg.huangtiao.closebtn", "click");
            }
        });
        tipText = (TextView) findViewById(R.id.confirmorder_tip_tv);
    }

    public void setTitleTipInfo(ConfirmOrderTaskModel.Result result) {
        // the close icon is only shown for the explosion bar, which the default bar overrides
        boolean showCloseIcon = false;
        String title = "";
        // Only the first entry of the explosion list is read.
        if (result.getExplosion_title_bar() != null && result.getExplosion_title_bar().size() > 0) {
            ConfirmOrderTaskModel.Result.DefaultTitleBar titleBar = result.getExplosion_title_bar().get(0);
            if (titleBar != null && !TextUtils.isEmpty(titleBar.getContent()) && result.getCfShopInfo() != null) {
                shopId = result.getCfShopInfo().getShopId();
                if (!FlagStore.getInstance().isChecked(shopId)) {
                    title = titleBar.getContent();
                    showCloseIcon = true;
                }
            }
        }

        String imageUrl = "";
        String second = "";
        // The default bar takes priority. For example, explosion content "A" and default content
        // "B" show "B" without the close icon.
        if (result.getDefault_title_bar() != null && result.getDefault_title_bar().size() > 0) {
            ConfirmOrderTaskModel.Result.DefaultTitleBar titleBar = result.getDefault_title_bar().get(0);

            if (titleBar != null && !TextUtils.isEmpty(titleBar.getContent())) {
                imageUrl = titleBar.getIcon();
                title = titleBar.getContent();
                second = titleBar.getTime();
                showCloseIcon = false;
            }
        }

        if (showCloseIcon) {
            closeIcon.setVisibility(View.VISIBLE);
            StatUtils.sendStatistic("submitorderpg.huangtiao", "show");
        } else {
            closeIcon.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(imageUrl)) {
            iconView.setImageURI(Uri.parse(imageUrl));
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }

        // Cancelling first stops an older countdown from hiding the tip that this call is about to
        // show.
        if (hideHandler != null && hideRunnable != null) {
            hideHandler.removeCallbacks(hideRunnable);
        }
        // An empty value or "0" means no auto-hide; "5" posts the hide after 5 × 1000 = 5000 ms.
        if (!TextUtils.isEmpty(second) && !"0".equals(second)) {
            Handler handler = new Handler();
            hideRunnable = new Runnable() {
                @Override
                public void run() {
                    setVisibility(View.GONE);
                }
            };
            handler.postDelayed(hideRunnable, Integer.valueOf(second) * 1000);
            hideHandler = handler;
        }
        // With no content from either bar, the widget hides instead of showing an empty bar.
        if (!TextUtils.isEmpty(title)) {
            tipText.setText(title);
            show();
        } else {
            hide();
        }



    }
}
