package com.baidu.lbs.waimai.widget;

import android.view.View;

import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

/**
 * Holds no state; logs the click, then hands a message of type ORDERDETAILJUMP to
 * EventBus.getDefault().post().
 */
final class AgainOrderClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {

        Utils.sendStatistic("orderdetailpg.orderagainbtn", "click");

        de.greenrobot.event.EventBus.getDefault().post(new MessageEvent("7", MessageEvent.Type.ORDERDETAILJUMP));

    }
}
