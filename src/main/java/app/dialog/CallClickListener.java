/*
 * Click handler for the voice dialog's call button. It dials the Ivr phone number from the booking
 * model and shows a toast when dialing fails.
 */
package app.dialog;

import me.ele.star.waimaihostutils.utils.CommonUtils;

import android.app.Activity;
import android.view.View;

import com.baidu.lbs.waimai.model.BookTaskModel;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.widget.MessageToast;

final class CallClickListener implements View.OnClickListener {
    private VoiceVerifyDialog dialog;
    private BookTaskModel model;
    private Activity activity;
	
    CallClickListener(VoiceVerifyDialog dialog, BookTaskModel model, Activity activity) {
		this.dialog = dialog;
		this.model = model;
		this.activity = activity;
	}
    
    public final void onClick(View v) {
		// A false result from callPhone shows a toast saying, in Chinese, that the service is
		// unavailable. When built by VoiceVerifyDialog, dialog.activity and the activity field
		// hold the same activity.
		if (!CommonUtils.callPhone(this.dialog.activity, this.model.getResult().getIvrPhone())) {
			new MessageToast(this.activity, "不好意思，服务不可用").show();
		}
	}
}
