/*
 * Holds a single operation picture that is inflated at construction and loaded by URL through
 * setData.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.net.Uri;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class SkyFallingGiftPicView extends RelativeLayout{

	public Context mContext;
	public SimpleDraweeView mOperatePic;

	public SkyFallingGiftPicView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context){
		inflate(context, R.layout.skyfallinggift_pic_item,this);
		mContext = context;
		mOperatePic = (SimpleDraweeView)findViewById(R.id.skyfalling_operate_pic);
	}

	public void setData(String url){

		// Uri.parse throws NullPointerException on a null url, so callers must pass a non-null
		// string.
		mOperatePic.setImageURI(Uri.parse(url));
	}
}
