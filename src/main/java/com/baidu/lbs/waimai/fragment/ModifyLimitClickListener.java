/*
 * Dispatches taps by view id: get_ver_code calls sendVerCode, modify_limit_commit calls
 * commitLimit, and any other id is ignored, so one instance can serve both buttons.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.R;

//获取验证码与提交点击监听器
final class ModifyLimitClickListener  implements View.OnClickListener {
    ModifyLimitClickListener(ModifyLimitFragment fragment){
		this.fragment=fragment;
	}
	
	private ModifyLimitFragment fragment;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_ver_code:
			fragment.sendVerCode();
			break;
		case R.id.modify_limit_commit:
			fragment.commitLimit();
			break;

		default:
			break;
		}
		
	}

}
