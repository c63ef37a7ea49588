/*
 * Shows the current-location row on the address-change screen and sets what its taps do.
 * setItemModel puts the model's address in the title. If the session holds a nonzero latitude and
 * longitude, a row tap goes home with the session position, and tapping the icon or caption asks
 * for a new fix. Otherwise the title reports failure and a row tap only asks for a new fix. The
 * static mFirstLoc flag is shared by every instance and picks the title color. startLocAnim keeps
 * one pulse in mLocAnimSet, which the next setItemModel cancels.
 */
package com.baidu.lbs.waimai.change;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.HomeFragment;
import com.baidu.lbs.waimai.model.CurrentAddressTaskModel;
import com.rallavik.bumblebee.RouteBuilder;

import de.greenrobot.event.EventBus;

import app.network.UserSession;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;

/**
 * 当前位置item
 */
public class CurrentLocationAddressItemView extends BaseListItemView<CurrentAddressTaskModel.CurrentAddressModel> {

    public TextView addressTitle;

    public TextView addressDescAfter;

    /**
     * 是否是第一次定位
     */
    public static boolean mFirstLoc = true;

    /**
     * 定位图标
     */
    public ImageView mRefreshLocationBtn;

    public CurrentAddressTaskModel.CurrentAddressModel mModel;

    public Context mContext;

    /**
     * Null until the first refresh tap; holds the pulse so a later bind or refresh can cancel it.
     */
    public AnimatorSet mLocAnimSet;

    public CurrentLocationAddressItemView(Context context) {
        super(context);
        init(context);
    }

    public CurrentLocationAddressItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    public void setItemModel(final CurrentAddressTaskModel.CurrentAddressModel currentAddressModel, int index) {
		mModel = currentAddressModel;
		this.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getContext() instanceof Activity) {
					CommonUtils.hideSoftInput((Activity) getContext());
				}
				//延时100ms再跳转首页
				CurrentLocationAddressItemView.this.postDelayed(new Runnable() {
					@Override
					public void run() {
						HomeFragment.toHome((Activity) getContext(), mModel.getLatitude(), mModel.getLongitude(), mModel.getAddress(), mModel.getCityId(), mModel.getCityName());
						StatReporter2.sendStatistic("addresschangepg.nearbyaddress", "click");
					}
				}, 100);
			}
		});
		addressTitle.setText(mModel.getAddress());
		addressDescAfter.setVisibility(View.GONE);
		// Cancel leaves the scale at whatever frame it reached, so both axes are reset to full
		// size by hand.
		if (mLocAnimSet != null && mLocAnimSet.isRunning()) {
			mLocAnimSet.cancel();
			mRefreshLocationBtn.setScaleX(1.0f);
			mRefreshLocationBtn.setScaleY(1.0f);
		}
		addressTitle.setTextColor(getContext().getResources().getColor(R.color.custom_title));
		addressDescAfter.setVisibility(View.VISIBLE);
		addressDescAfter.setText("重新定位");
		// Any relocate request clears mFirstLoc, so the title turns red on the next bind; locFirst
		// restores the default color.
		if (mFirstLoc) {
			addressTitle.setTextColor(getContext().getResources().getColor(R.color.custom_title));
		} else {
			addressTitle.setTextColor(getContext().getResources().getColor(R.color.waimai_red));
		}
		mRefreshLocationBtn.setVisibility(View.VISIBLE);
		mRefreshLocationBtn.setImageResource(R.drawable.location_ing);

		// A zero in either coordinate counts as no fix: latitude 0 with a nonzero longitude still
		// takes the failure branch.
		if (UserSession.getLocationLat() != 0 && UserSession.getLocationLng() != 0) {

			this.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (getContext() instanceof Activity) {
						CommonUtils.hideSoftInput((Activity) getContext());
					}
					//延时100ms再跳转首页
					CurrentLocationAddressItemView.this.postDelayed(new Runnable() {
						@Override
						public void run() {
							// Clears the order module's select_address_flag before leaving for
							// home.
							sendSelectAddressFlag(false);

							// Coordinates come from the session, turned into strings, while the
							// address text still comes from the model.
							HomeFragment.toHome((Activity) getContext(), UserSession.getLocationLat() + "", UserSession.getLocationLng() + "", mModel.getAddress(), UserSession.getLocationCityId(), UserSession.getLocationCityName());
							StatReporter2.sendStatistic("addresschangepg.location", "click");
						}
					}, 100);
				}
			});
			//刷新
			mRefreshLocationBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Progress text, icon and pulse are set before the location request is posted.
					// locAgain marks that the next bind follows a relocate.
					addressDescAfter.setText("正在定位…");
					mRefreshLocationBtn.setImageResource(R.drawable.location_ing);
					startLocAnim();
					EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.CHANGE_REQUEST_LOCATION));
					locAgain();
					StatReporter2.sendStatistic("addresschangepg.location.refresh", "click");
				}
			});

			//刷新
			addressDescAfter.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same steps as the icon handler, except this one also clears
					// select_address_flag.
					addressDescAfter.setText("正在定位…");
					mRefreshLocationBtn.setImageResource(R.drawable.location_ing);
					startLocAnim();
					EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.CHANGE_REQUEST_LOCATION));
					locAgain();

					sendSelectAddressFlag(false);
					StatReporter2.sendStatistic("addresschangepg.location.refresh", "click");
				}
			});
		} else {//定位失败
			// No new listeners go on the icon or caption here, so any set by an earlier bind stay
			// active.
			addressTitle.setText("定位失败，请刷新重试~");
			this.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Posts the request and clears mFirstLoc only; no progress text, pulse or
					// navigation.
					EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.CHANGE_REQUEST_LOCATION));
					locAgain();
				}
			});
		}
	}

	/**
	 * Both callers pass false; the flag travels as a Boolean parameter on the "order" route.
	 */
	private void sendSelectAddressFlag(boolean select) {
		RouteBuilder.route("order")
				.context(getContext())
				.actionName("select_Address_Id")
				.addParam("select_address_flag", Boolean.valueOf(select))
				.build()
				.call();
	}

	/**
	 * Must run before setItemModel, which uses the three child views found here without null
	 * checks.
	 */
	private void init(Context context) {
		this.mContext = context;
		inflate(mContext, R.layout.change_current_address_item, this);
		addressTitle = (TextView) findViewById(R.id.change_address_title);
		addressDescAfter = (TextView) findViewById(R.id.change_address_desc_after);
		mRefreshLocationBtn = (ImageView) findViewById(R.id.refresh_location_icon);
	}

	/**
	 * Pulses the icon from 100% to 60% and back every 800 ms, repeating until cancelled. Each call
	 * cancels the set kept in mLocAnimSet and keeps a new one there.
	 */
	private void startLocAnim() {
		ObjectAnimator animatorScaleX = ObjectAnimator
				.ofFloat(mRefreshLocationBtn, "scaleX", 1.0f, 0.6f, 1.0f);

		ObjectAnimator animatorScaleY = ObjectAnimator
				.ofFloat(mRefreshLocationBtn, "scaleY", 1.0f, 0.6f, 1.0f);

		// One full 1.0 to 0.6 to 1.0 cycle takes 800 ms; with the linear interpolator the icon is
		// at 0.6 at 400 ms.
		animatorScaleX.setDuration(800);
		animatorScaleX.setInterpolator(new LinearInterpolator());
		animatorScaleX.setRepeatCount(ValueAnimator.INFINITE);
		animatorScaleX.setRepeatMode(ValueAnimator.RESTART);

		animatorScaleY.setDuration(800);
		animatorScaleY.setInterpolator(new LinearInterpolator());
		animatorScaleY.setRepeatCount(ValueAnimator.INFINITE);
		animatorScaleY.setRepeatMode(ValueAnimator.RESTART);

		if (mLocAnimSet != null) {
			mLocAnimSet.cancel();
		}
		mLocAnimSet = new AnimatorSet();
		mLocAnimSet.playTogether(animatorScaleX, animatorScaleY);
		mLocAnimSet.start();
	}

	/**
	 * Called on each relocate request so the next bind colors the title red.
	 */
	public static void locAgain() {
		mFirstLoc = false;
	}

	/**
	 * Puts the title color back to the default for the next bind.
	 */
	public static void locFirst() {
		mFirstLoc = true;
	}
}
