/*
 * Shows the wallet header on the "me" page: a clickable title and a row of wallet entry buttons,
 * both filled from a BaiduWallet model. setWalletData writes into the views that initView
 * inflates, so it can only run after construction. onClick then opens the URL that setWalletData
 * stored.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.GetUserCenterInfoModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.web.WebLauncher;

/**
 * me 里面的我的钱包的标题
 */
public class AtmeWalletTitleWidget extends LinearLayout implements View.OnClickListener {

    /**
     * Taken from the model's show flag. When it is false, setWalletData leaves the title and the
     * button row as they were.
     */
    private boolean walletShown;

    /**
     * Target of a title click. It stays null until a shown wallet with a title arrives, and
     * onClick ignores an empty value.
     */
    private String titleUrl;

    private TextView titleView;
    private LinearLayout walletListLayout;
    private Context context;

    public AtmeWalletTitleWidget(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        initView(context);
    }

    public AtmeWalletTitleWidget(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
         // Inflating into this view has to come first, because the lookups below search the
         // inflated children.
         inflate(context, R.layout.gw_wode_wallet_title, this);
        titleView = (TextView) findViewById(R.id.wallet_title);
        walletListLayout = (LinearLayout) findViewById(R.id.wode_bdwallet_outside);
        titleView.setOnClickListener(this);
    }

    public void setWalletData(GetUserCenterInfoModel.BaiduWallet baiduWallet) {
        if (baiduWallet==null){
            return;
        }
        walletShown = baiduWallet.is_show_baiduWallet();
        if (walletShown){
            if (baiduWallet.getTitle()!=null){
                titleUrl = baiduWallet.getTitle().getUrl();
                titleView.setText(baiduWallet.getTitle().getTitle_name());
            }
            // The row is cleared and rebuilt only when the list has items, so an empty list keeps
            // the old buttons. Each new button gets weight 1 and its list index.
            if (Utils.hasContent(baiduWallet.getList())) {
                walletListLayout.removeAllViews();
                int size = baiduWallet.getList().size();
                for (int i = 0; i < size; i++) {
                    GetUserCenterInfoModel.BaiduWallet.ListItem listItem = baiduWallet.getList().get(i);
                    AtmeWalletItemButton button = new AtmeWalletItemButton(context);
                    button.setButtonInfo(listItem, i);
                    LinearLayout.LayoutParams param = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                    param.weight = 1;
                    walletListLayout.addView(button, param);
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Besides needing a title tap and a non-empty URL, the click is skipped while the shared
        // clickLocked flag in the app's Utils class is set.
        if (v == titleView && !TextUtils.isEmpty(titleUrl) && !com.baidu.lbs.waimai.util.Utils.clickLocked){
            WebLauncher.open(titleUrl,context);
            StatUtils.sendStatistic("minepg.wallet mtj", "click");
        }
    }
}
