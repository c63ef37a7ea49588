/*
 * Handles taps on a contact row. It sends a statistic chosen by the row's type index, then either
 * opens the online service link or dials the number stored on the row, and then closes the dialog.
 */
package app.dialog;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import me.ele.star.waimaihostutils.utils.CommonUtils;

import android.view.View;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.web.BdwmUrlHandler;
import com.baidu.lbs.waimai.web.WMWebView;

final class PhoneItemClickListener implements View.OnClickListener {
    private OrderCallPhoneDialog dialog;

    PhoneItemClickListener(OrderCallPhoneDialog dialog) {
		this.dialog = dialog;
    }
    
    public final void onClick(View view) {
    	try {
    		// Reads the index from the first child of the row's first child, so the row layout
    		// must keep the title there. Any cast or null failure is caught, and the row is then
    		// simply dialed.
    		LinearLayout linearItem = (LinearLayout)view;
        	LinearLayout linearTop = (LinearLayout)linearItem.getChildAt(0);
        	View textTitle = linearTop.getChildAt(0);
        	int index = (Integer)textTitle.getTag();
        	// For example, index 1 with tag d sends orderdetail.d.callphone.shop.
        	if (index == 0) {
        		StatUtils.sendStatistic("orderdetail." + this.dialog.initDialog() + ".callphone.service", "click");
        	} else if (1 == index) {
        		StatUtils.sendStatistic("orderdetail." + this.dialog.initDialog() + ".callphone.shop", "click");
        	} else if (2 == index) {
        		StatUtils.sendStatistic("orderdetail." + this.dialog.initDialog() + ".callphone.rider", "click");
        	} else if (3 == index) {
        		StatUtils.sendStatistic("orderdetail.onlineservice.btn", "click");
        		String tag = (String)view.getTag();
        		if (!BdwmUrlHandler.handleUrl(tag, this.dialog.activity2)) {
        			WMWebView.openOrderPage(this.dialog.activity2, this.dialog.orderId, tag);
        		}
        		this.dialog.dismiss();
        		return;
        	}
    	} catch (Exception e) {
    	}
    	// Reached for indices 0 to 2, for any other index, and after a caught exception.
    	CommonUtils.callPhone(this.dialog.activity2, (String)view.getTag());
		this.dialog.dismiss();
    }
}
