/*
 * Shows a tappable VIP card with a title, a subtitle and an optional description, and can pop a
 * one-time guide notice below it. The constructors inflate the layout and find the text views.
 * setData fills those views and installs a click handler bound to that info, which opens its URL
 * and sends a click statistic. showGuideNotify checks and then sets a saved flag, so the notice is
 * scheduled at most once.
 */
package com.rallavik.baidu.atme.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.SharedPrefUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.rallavik.baidu.atme.R;
import com.rallavik.baidu.atme.model.UserCenterInfoModel;
import com.rallavik.router.web.WebRouter;

import org.json.JSONObject;

public class AtmeVipCardView extends RelativeLayout {

	private RelativeLayout container;
	private TextView titleView;
	private TextView subTitleView;
	private TextView descView;

	private AlphaOnTouchListener touchAlphaListener = new AlphaOnTouchListener();

	private Context context;

	public AtmeVipCardView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public AtmeVipCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public AtmeVipCardView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initViews();
	}

	private void initViews() {
		inflate(context, R.layout.atme_vip_card_layout, this);
		container = (RelativeLayout) findViewById(R.id.vip_card_container);
		titleView = (TextView) findViewById(R.id.vip_card_title);
		descView = (TextView) findViewById(R.id.vip_card_desc);
		subTitleView = (TextView) findViewById(R.id.vip_card_sub_title);
	}

	/**
	 * info must not be null. An empty or null title or subtitle is set to "", so text from an
	 * earlier call does not linger, and an empty description hides its view.
	 */
	public void setData(final UserCenterInfoModel.VipCardInfo info) {
		if (!TextUtils.isEmpty(info.getName())) {
			titleView.setText(info.getName());
		} else {
			titleView.setText("");
		}

		if(!TextUtils.isEmpty(info.getSubTitle())){
			subTitleView.setText(info.getSubTitle());
		}else{
			subTitleView.setText("");
		}

		if (!TextUtils.isEmpty(info.getDesc())) {
			descView.setVisibility(View.VISIBLE);
			descView.setText(info.getDesc());
		} else {
			descView.setVisibility(View.GONE);
		}
		setOnTouchListener(touchAlphaListener);
		// Each call replaces the click listener, so a tap always uses the most recent info.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				WebRouter.openUrl(info.getUrl(), context);

				// main_type and main_status go into one object, which is then added to an outer
				// object under parse_currency.
				JSONObject curJson = StatUtils.addJson(new JSONObject(), "main_type", "vipcard");
                curJson = StatUtils.addJson(curJson, "main_status", info.getMainStatus());
                JSONObject startMarksJson = StatUtils.addJson(new JSONObject(), "parse_currency", curJson);
                StatUtils.sendNewStatistic("wodepg.vipcardbtn", null, "click", startMarksJson.toString());
			}
		});
	}

	public void showGuideNotify() {
		// Skips everything once the atme_vip_card guide flag has been stored.
		if(!SharedPrefUtil.getUserGuideNotifyShow(this.context, "atme_vip_card")) {
			final OptionDialog dialog = new OptionDialog(getContext(), R.layout.atme_vip_card_notify_layout,
					R.id.atme_vip_card_notify, R.string.atme_fragment_vip_card_notify);
			final int margin = Utils.dip2px(this.context, 32);
			final int[] location = new int[2];
			// Posted so the screen position is read after the view has been laid out. The notice
			// is placed at dip2px(32) from the left and dip2px(56) below the card's on-screen top.
			post(new Runnable() {
				@Override
				public void run() {
					getLocationOnScreen(location);
					int y = location[1] + Utils.dip2px(AtmeVipCardView.this.context, 56);
					dialog.showAtLocation(AtmeVipCardView.this, Gravity.NO_GRAVITY, margin, y);

				}
			});
			// The flag is saved at once, before the posted task runs, so a second call made before
			// the notice appears does not schedule it again.
			SharedPrefUtil.saveUserGuideNotifyShow(this.context, "atme_vip_card", true);
		}
	}

}
