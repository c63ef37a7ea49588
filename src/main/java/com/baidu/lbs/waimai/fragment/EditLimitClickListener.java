/*
 * Handles the edit-limit tap on the balance header. It opens the fragment's limit-modify dialog,
 * then sends a click statistic under "mypage.yue.xiugaiedu".
 */
package com.baidu.lbs.waimai.fragment;

import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.widget.BalanceHeaderView;

/**
 * 编辑额度点击事件
 *
 */
final class EditLimitClickListener implements BalanceHeaderView.OnLimitModifyListener {

    private MyBalanceFragment fragment;

    EditLimitClickListener(MyBalanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLimitModify() {
        fragment.showLimitModifyDialog();
        Utils.sendStatistic("mypage.yue.xiugaiedu", "click");
    }
}
