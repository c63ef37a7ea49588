/*
 * A RelativeLayout with no behavior of its own, offering the constructors used for inflation from
 * XML and from code.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ShopMenuBottomBar extends RelativeLayout{
	public ShopMenuBottomBar(Context context,AttributeSet attributeSet){
		super(context, attributeSet);
	}
	
	public ShopMenuBottomBar(Context context){
		super(context);
	}

}
