package com.baidu.lbs.waimai.fragment;

import com.baidu.lbs.waimai.model.StartUpModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;

final class StartUpCallback implements HttpCallBack {
    private HomeFragment fragment;
    
    StartUpCallback(HomeFragment fragment){
    	this.fragment=fragment;
    }
    
	@Override
	public void onStart(HttpTask task) {
	}

	@Override
	public void onException(HttpTask task, EXCEPTION_TYPE exception,
			Exception err) {
		err.printStackTrace();
	}

	@Override
	public void onSuccess(HttpTask task) {
		// The result is read from fragment.pendingAddAddress, not from the task argument.
		StartUpModel startUpModel=(StartUpModel)fragment.pendingAddAddress.getModel();
		// A null model, a null result or a nonzero errorNo leaves all state untouched.
		if(startUpModel==null||startUpModel.getResult()==null||!"0".equals(startUpModel.getErrorNo()))
			return;
		// The model is applied and cached before the image, text, assets and update check run.
		fragment.applyStartUpModel(startUpModel);
		HomeFragment.cacheStartUpModel(startUpModel);
		fragment.showStartUpImage(startUpModel);
		fragment.showStartUpText(startUpModel);
		fragment.loadStartUpAssets(startUpModel);
		fragment.checkStartUpUpdate(startUpModel);
	}

}
