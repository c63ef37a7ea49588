/*
 * Starbucks variant of the shop comment page. It sends its ready statistic tagged "starbucks" with
 * the shop id, makes the page background transparent, restyles the not-enough-comments tip and
 * supplies its own empty-state image.
 */
package com.baidu.lbs.waimai.starbucks;

import android.graphics.Color;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.comment.ShopCommentFragment;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;

import gpt.StatSender;

public class SBShopCommentFragment extends ShopCommentFragment {

	@Override
	public void sendStatReady(String shopId) {
		StatSender.send("shopcommentpg", "ready", StatReferManager.getInstance().getLastReference(), "starbucks", shopId);
	}
	
	@Override
	public void setTheme() {
		// A transparent background lets whatever lies behind the fragment show through, and the
		// tip's icon, text colour and background are all swapped for Starbucks resources.
		mView.setBackgroundColor(Color.TRANSPARENT);
		mNotEnoughComments.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sb_comment_not_enough_tips_icon, 0, 0, 0);
		mNotEnoughComments.setTextColor(getResources().getColor(R.color.my_comment_text_333333));
		mNotEnoughComments.setBackgroundResource(R.drawable.sb_shop_comment_not_enough_bg);
	}

	@Override
	protected int getErrorImageResId() {
		return R.drawable.sb_prompt_no_comment;
	}
}
