/*
 * Shows one wallet entry in the user-center list. On click it records a statistic for a few known
 * entry types, then opens the entry's link in the app's web screen. setButtonInfo must run first
 * to supply the title, link and type; until then both type and url are null, so a click does
 * nothing.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.AtmeFragment;
import com.baidu.lbs.waimai.model.GetUserCenterInfoModel;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.web.WebLauncher;

import gpt.TouchConsumer;

public class AtmeWalletItemButton extends LinearLayout implements View.OnClickListener {

    private String type, url;
    private TextView titleView;
    private View dividerLine;
    private Context context;
    private int position;

    public AtmeWalletItemButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public AtmeWalletItemButton(Context context) {
        super(context);	
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.atme_wallet_item, this);
        titleView = (TextView) findViewById(R.id.atme_bdwallet_title_item_name);
        dividerLine = findViewById(R.id.divider_line);
        setOnClickListener(this);
        setOnTouchListener(new TouchConsumer());
    }

    public void setButtonInfo(GetUserCenterInfoModel.BaiduWallet.ListItem assetItem, int pos) {

        // A null item keeps the previous title, link and type.
        if (assetItem == null) {
            return;
        }
        // Stored one-based, so item 0 becomes position 1.
        position = pos + 1;
        url = assetItem.getUrl();
        type = assetItem.getType();
        titleView.setText(assetItem.getName());
    }

    public void hideDividerLine() {
        dividerLine.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {

        // Only cardbag, purchasefinance and totalreturn are reported; any other type, or an empty
        // one, skips the statistic but can still open its link.
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "cardbag":
                    AtmeFragment.sendAtmeStats(type);
                    break;

                case "purchasefinance":
                    AtmeFragment.sendAtmeStats(type);
                    break;

                case "totalreturn":
                    AtmeFragment.sendAtmeStats(type);
                    break;

                default:
                    // do nothing
                    break;
            }
        }

        // The statistic is sent before this check, so a click during the shared click lock is
        // still counted even though no page opens.
        if (TextUtils.isEmpty(url) || Utils.clickLocked) {
            return;
        }
        WebLauncher.open(url, this.context);

    }
}
