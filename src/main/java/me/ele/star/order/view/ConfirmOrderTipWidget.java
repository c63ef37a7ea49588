/*
 * Shows a one-line tip in the confirmation page's notice view, chosen from the order result's
 * title bars. The first promotional title-bar entry is used only when its shop has not been marked
 * in FlagStore. The first default title-bar entry, when it has content, replaces that tip and may
 * carry a time after which the widget hides itself. With no tip text, the base class's resetMargin
 * runs instead of show.
 */
package me.ele.star.order.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import me.ele.star.order.R;
import me.ele.star.order.base.FlagStore;
import me.ele.star.order.model.ConfirmOrderTaskModel;

public class ConfirmOrderTipWidget extends BaseNoticeView {
    public TextView tipText;

    public static final int LAYOUT = R.layout.order_confirm_tip_widget;

    /**
     * Set only when the promotional entry has content and shop info exists; otherwise it keeps the
     * value from an earlier call.
     */
    public String shopId;

    /**
     * Kept across calls so that a later setTitleTipInfo can drop a hide scheduled by an earlier
     * one.
     */
    private Handler hideHandler;

    public ConfirmOrderTipWidget(Context context, AttributeSet attrs) {
        super(context, attrs, LAYOUT);
        initViews(context);
    }

    public ConfirmOrderTipWidget(Context context) {
        super(context, LAYOUT);
        initViews(context);
    }

    private void initViews(Context context) {
        tipText = (TextView) findViewById(R.id.confirmorder_tip_tv);
    }

    public void setTitleTipInfo(ConfirmOrderTaskModel.Result model) {
        String tipStr = "";

        // Only the first entry of each title-bar list is read.
        if (model.getExplosion_title_bar() != null && model.getExplosion_title_bar().size() > 0) {
            ConfirmOrderTaskModel.Result.DefaultTitleBar extra = model.getExplosion_title_bar().get(0);
            if (extra != null && !TextUtils.isEmpty(extra.getContent()) && model.getCfShopInfo() != null) {
                shopId = model.getCfShopInfo().getShopId();
                // A shop already marked in FlagStore gets no promotional tip, though a default tip
                // can still appear.
                if (!FlagStore.getInstance().isChecked(shopId)) {
                    tipStr = extra.getContent();
                }
            }
        }

        String defaultTime = "";
        if (model.getDefault_title_bar() != null && model.getDefault_title_bar().size() > 0) {
            ConfirmOrderTaskModel.Result.DefaultTitleBar defaultBar = model.getDefault_title_bar().get(0);
            if (defaultBar != null && !TextUtils.isEmpty(defaultBar.getContent())) {
                defaultBar.getIcon();
                tipStr = defaultBar.getContent();
                defaultTime = defaultBar.getTime();
            }
        }

        // The time is in seconds: "5" hides the widget after 5000 ms. An empty value or "0" keeps
        // it visible. Non-numeric text throws. new Handler() binds to the calling thread's looper,
        // so call this on the main thread. A hide still pending from an earlier call is dropped.
        if (hideHandler != null) {
            hideHandler.removeCallbacksAndMessages(null);
        }
        if (!TextUtils.isEmpty(defaultTime) && !"0".equals(defaultTime)) {
            hideHandler = new Handler();
            hideHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ConfirmOrderTipWidget.this.setVisibility(GONE);
                }
            }, Integer.valueOf(defaultTime) * 1000);
        }

        // 默认提示存在时覆盖爆品提示
        if (!TextUtils.isEmpty(tipStr)) {
            tipText.setText(tipStr);
            show();
        } else {
            resetMargin();
        }

    }
}
