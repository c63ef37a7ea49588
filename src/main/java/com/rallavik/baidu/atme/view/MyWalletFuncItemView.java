/*
 * A wallet function row that shows a name and an optional tips text. When tapped, it opens the
 * item's URL through the web router and sends a statistic with the item type and tips text.
 * Binding also sends a display statistic for two exact tips texts.
 */
package com.rallavik.baidu.atme.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.rallavik.baidu.atme.fragment.MyWalletFragment;
import com.rallavik.baidu.atme.model.MyWalletModel;
import com.rallavik.router.web.WebRouter;

public class MyWalletFuncItemView extends RelativeLayout {

    private TextView nameView;
    private TextView tipsView;

    Context context;

    public MyWalletFuncItemView(Context context) {
        super(context);
        init(context);
    }

    public MyWalletFuncItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View.inflate(context, com.rallavik.baidu.atme.AtmeResources.Layout.atme_my_wallet_func_item_view, this);
        nameView = (TextView) findViewById(com.rallavik.baidu.atme.AtmeResources.Id.my_wallet_func_text);
        tipsView = (TextView) findViewById(com.rallavik.baidu.atme.AtmeResources.Id.my_wallet_func_tips);
    }

    /**
     * Each call replaces the click and touch listeners, so a rebound row opens the newest item's
     * URL. The show statistic is sent on every bind with non-empty tips, not once per item.
     */
    public void setData(final MyWalletModel.FuncListInfo info) {
        nameView.setText(info.getName());
        tipsView.setText(info.getNotice_desc());
        if (!TextUtils.isEmpty(info.getNotice_desc())){
            sendNoticeStat(info.getNotice_desc());
        }
        setOnClickListener(v -> {
            WebRouter.openUrl(info.getUrl(), getContext());
            MyWalletFragment.sendPayStat(info.getType(),info.getNotice_desc());
        });
        setOnTouchListener(new AlphaOnTouchListener());
    }

    /**
     * Only these two exact tips texts send a show statistic; any other text is ignored.
     */
    private void sendNoticeStat(String noticeDesc) {
        if (noticeDesc.equals("免密支付")){
            StatUtils.sendStatistic("wmwalletpg.withhold.freepasswordpaymentlv", "show");
        } else if (noticeDesc.equals("极速支付")){
            StatUtils.sendStatistic("wmwalletpg.withhold.smartpaylv", "show");
        }
    }
}
