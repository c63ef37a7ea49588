/*
 * Shows one wallet function row: a title and an optional notice taken from a
 * MyWalletModel.FuncListInfo, plus the row's click and touch handling. setData fills the two text
 * views that initView looked up, sends a show statistic for two specific notice texts, and
 * attaches the listeners; onItemClick routes to the item's URL and records a pay event. Each
 * method first asks InstantFixClassMap for an IncrementalChange and, when one is returned, hands
 * the call to it instead of running its own body.
 */
package me.ele.star.atme.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import app.network.PressAlphaTouchListener;

import me.ele.star.atme.AtmeResource;
import me.ele.star.atme.fragment.MyWalletFragment;
import me.ele.star.atme.model.MyWalletModel;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.StatReporter2;

public class MyWalletFuncItemView extends RelativeLayout {

    public Context context;
    public TextView titleView;
    public TextView tipsView;

    public MyWalletFuncItemView(Context context) {
        super(context);
        InstantFixClassMap.get(1694, 10382);
        this.initView(context);
    }

    public MyWalletFuncItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InstantFixClassMap.get(1694, 10383);
        this.initView(context);
    }

    private void initView(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1694, 10384);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(10384, this, context);
        } else {
            this.context = context;
            inflate(context, AtmeResource.layout.atme_my_wallet_func_item_view, this);
            this.titleView = (TextView) this.findViewById(AtmeResource.id.my_wallet_func_text);
            this.tipsView = (TextView) this.findViewById(AtmeResource.id.my_wallet_func_tips);
        }
    }

    /**
     * Safe to call again on a reused row: each call replaces both texts and both listeners, and
     * sends the notice statistic again whenever the notice matches.
     */
    public void setData(final MyWalletModel.FuncListInfo info) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1694, 10385);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(10385, this, info);
        } else {
            this.titleView.setText(info.getName());
            this.tipsView.setText(info.getNotice_desc());
            // Only a non-empty notice is checked for a statistic, so rows without a notice send
            // nothing.
            if (!TextUtils.isEmpty(info.getNotice_desc())) {
                this.reportNoticeStat(info.getNotice_desc());
            }

            this.setOnClickListener(new MyWalletFuncItemClickListener(this, info));
            this.setOnTouchListener(new PressAlphaTouchListener());
        }
    }

    public final void onItemClick(MyWalletModel.FuncListInfo info, View v) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1694, 10387);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(10387, this, info, v);
        } else {
            UrlRouter.route(info.getUrl(), this.getContext());
            // The pay event gets the item type and the notice text, and the notice may be empty
            // here.
            MyWalletFragment.trackPayEvent(info.getType(), info.getNotice_desc());
        }
    }

    private void reportNoticeStat(String notice) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1694, 10386);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(10386, this, notice);
        } else if (notice.equals("免密支付")) {
            StatReporter2.sendStatistic("wmwalletpg.withhold.freepasswordpaymentlv", "show");
        } else if (notice.equals("极速支付")) {
            StatReporter2.sendStatistic("wmwalletpg.withhold.smartpaylv", "show");
        }

    }

}
