/*
 * Shows one wallet function row with a title and an optional notice. setData fills the texts and
 * logs a show event when the notice matches one of two exact strings. It also installs a click
 * that opens the model's URL through WebRouter and then sends wallet stats with the row type and
 * notice.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.MyWalletFragment;
import me.ele.star.atme.model.MyWalletModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatTracker;
import com.rallavik.router.web.WebRouter;

import gpt.TouchFeedbackListener;

public class MyWalletFuncItemView extends RelativeLayout {
    Context context;

    private TextView titleText;
    private TextView tipsText;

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
        inflate(context, R.layout.my_wallet_func_item_view, this);
        titleText = (TextView) findViewById(R.id.my_wallet_func_text);
        tipsText = (TextView) findViewById(R.id.my_wallet_func_tips);
    }

    public void setData(MyWalletModel.FuncListInfo model) {
        titleText.setText(model.getName());
        tipsText.setText(model.getNotice_desc());
        // The emptiness check also keeps null out of trackNoticeShow, which calls equals on its
        // argument.
        if(!TextUtils.isEmpty(model.getNotice_desc())){
            trackNoticeShow(model.getNotice_desc());
        }
        // Each call replaces the previous listener, so the click always uses the model from the
        // latest setData.
        setOnClickListener(view -> {
            WebRouter.openUrl(model.getUrl(),getContext());
            MyWalletFragment.sendMyWalletStats(model.getType(), model.getNotice_desc());
        });
        setOnTouchListener(new TouchFeedbackListener());
    }


    /*
    * 免密支付、极速支付统计
    * */
    private void trackNoticeShow(String text){
        // Only an exact match of the whole notice text logs an event; any other notice logs
        // nothing.
        if(text.equals("免密支付")){
            StatTracker.trackEvent("wmwalletpg.withhold.freepasswordpaymentlv","show");
        }else if(text.equals("极速支付")){
            StatTracker.trackEvent("wmwalletpg.withhold.smartpaylv","show");
        }
    }
}
