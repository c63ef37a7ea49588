/*
 * A shop screen for user reviews: after the base setup it titles the header, loads
 * ShopCommentFragment, and hides the favorite and share controls.
 */
package com.baidu.lbs.waimai;

import android.os.Bundle;
import android.view.View;

import com.baidu.lbs.waimai.comment.ShopCommentFragment;

/*
 *用户评价的view
 */
public class ShopMenuCommentActivity extends ShopMenuActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shopHeader.setTitle("用户评价");
		replaceFragment(new ShopCommentFragment());
		favCheckBox.setVisibility(View.GONE);
		getShareImageView().setVisibility(View.GONE);
		getShareTips().setVisibility(View.GONE);
	}
	
}
