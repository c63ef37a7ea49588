/*
 * Drives the complaint-options screen from the lifecycle of an HTTP task. It shows a loading
 * dialog on start, reveals the tip container on failure, and on success either rebuilds the option
 * rows or toasts the server's error message. It changes the activity's fields directly. It reads
 * the result from activity.loadTask, not from the task argument.
 */
package com.baidu.lbs.waimai;

import android.view.View;

import com.baidu.lbs.waimai.model.ComplainOptTaskModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.widget.ComplainOptionItem;
import com.baidu.lbs.waimai.widget.MessageToast;

import java.util.List;

final class ShopComplainCallback implements HttpCallBack {
	final ShopComplainActivity activity;
	ShopComplainCallback(ShopComplainActivity activity){
		this.activity = activity;
	}
	@SuppressWarnings("static-access")
	@Override
	public final void onException(HttpTask task, EXCEPTION_TYPE e_type, Exception ignored) {
		activity.dismissLoadingDialog();
		activity.tipContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onStart(HttpTask task) {
		activity.showLoadingDialog();
	}

	@SuppressWarnings("static-access")
	@Override
	public final void onSuccess(HttpTask task) {
		activity.tipContainer.setVisibility(View.GONE);
		if (((ComplainOptTaskModel)activity.loadTask.getModel()).getErrorNo() == 0) {
			// Clearing first stops a repeated successful load from stacking duplicate rows.
			activity.optionsContainer.removeAllViews();
			activity.optionsContainer.setVisibility(View.VISIBLE);
			List<ComplainOptTaskModel.OptionItem> options = ((ComplainOptTaskModel)activity.loadTask.getModel()).getOptions();
			// A null option list leaves the container visible but empty.
			if (options != null) {
				int len = options.size();
				for (int i = 0; i < len; i++) {
					ComplainOptTaskModel.OptionItem item = options.get(i);
					ComplainOptionItem optionItemView = new ComplainOptionItem(activity.activity);
					optionItemView.setData(item);
					optionItemView.setOnClickListener(new ComplainOptionClickListener(this));
					// With three options, only the third row has its divider hidden.
					if (i == len - 1) {
						optionItemView.hideDivider();
					}
					activity.optionsContainer.addView(optionItemView);
				}
			}
			activity.dismissLoadingDialog();
		} else {
			// The dialog is dismissed on both branches, so an error response never leaves it
			// showing.
			activity.dismissLoadingDialog();
			new MessageToast(activity.activity, ((ComplainOptTaskModel)activity.loadTask.getModel()).getErrorMsg()).show();
		}
	}
}
