/*
 * Handles the result of submitting a new limit. On failure it dismisses the loading dialog and
 * shows a failure toast. On success it checks the error number of the fragment's verifyTask model:
 * on "0" it shows a success toast and closes the screen, otherwise it shows the returned error
 * message.
 */
package com.baidu.lbs.waimai.fragment;

import com.baidu.lbs.waimai.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.widget.MessageToast;

final class ModifyLimitCommitCallback implements HttpCallBack {
    ModifyLimitCommitCallback(ModifyLimitFragment fragment){
		this.fragment=fragment;
	}
	private ModifyLimitFragment fragment;
	@Override
	public void onStart(HttpTask task) {

	}

	@Override
	public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
		fragment.dismissLoadingDialog();
		MessageToast toast=new MessageToast(fragment.context, "额度设置失败");
		toast.show();

	}

	@Override
	public void onSuccess(HttpTask task) {
		fragment.dismissLoadingDialog();
		// Without a task or a model, the dialog is still dismissed but nothing else happens.
		if(fragment.verifyTask==null||fragment.verifyTask.getModel()==null)
			return;
		if("0".equals(((JSONModel) fragment.verifyTask.getModel()).getErrorNo())){
			MessageToast toast=new MessageToast(fragment.context, "额度设置成功");
			toast.show();
			fragment.getActivity().finish();
		}else{
			fragment.verifyErrorText.setText(((JSONModel) fragment.verifyTask.getModel()).getErrorMsg());
		}

	}

}
