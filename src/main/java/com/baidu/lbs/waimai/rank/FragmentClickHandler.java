/*
 * Dispatches the fragment's clicks by view id. The title bar's right text logs two statistics and
 * opens the often-eat screen, the tip button reloads the main page, and the login view starts the
 * login activity. Other ids are ignored.
 */
package com.baidu.lbs.waimai.rank;

import android.view.View;

import com.baidu.lbs.passport.LoginActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;

final class FragmentClickHandler implements View.OnClickListener
{
	private EatWhatFragment fragment;

	FragmentClickHandler(EatWhatFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.title_bar_right_text:
			StatUtils.sendStatistic("chishapage.wochangchi", "click");
			com.baidu.lbs.waimai.util.Utils.sendEvent(this.fragment.mContext, "fragEatWhat_oftenEatBtn", "click");
			EatWhatOftenEatFragment.start(this.fragment.mContext);
			break;
		case R.id.waimai_showtip_button:
			// Passes true then false, unlike the pull-to-refresh path, which passes false for both
			// flags.
			EatWhatFragment.loadMainPage(this.fragment, true, false);
			break;
		case R.id.login:
			Utils.startActivityWithAnim(this.fragment.getActivity(), LoginActivity.class);
			break;
		default:
			break;
		}
	}
}
