/*
 * Passes a tap on the shop header to the header's callback as a back action. With no callback set,
 * the tap does nothing.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

/**
 * 商户头部点击回调
 */
final class ShopHeaderClickListener implements View.OnClickListener {

    private ShopHeader header;

    ShopHeaderClickListener(ShopHeader header) {
        this.header = header;
    }

    @Override
    public final void onClick(View v) {
        if (this.header.callBack != null) {
            this.header.callBack.onBackClick();
        }
    }

}
