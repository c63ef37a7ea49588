/*
 * Shows one shop card from a ShopCardModel: the amount with its whole part and up to two decimals
 * in separate text styles, a star bar for progress, a description, and an action button whose look
 * and enabled state follow the model's status. setData must run with non-null data before a click
 * can reach getCoupon. A click sends a CouponConfigTask when logged in and a network is found,
 * with a shared progress dialog shown on start and hidden on success or failure. A response that
 * parses to a model posts an UPDATE_SHOP_COUPON event on the default EventBus.
 */
package com.baidu.lbs.waimai.widget.shopmenu;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopCardModel;
import me.ele.star.shopmenu.net.task.CouponConfigTask;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import app.network.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.waimai.comuilib.widget.CustomProgressDialog;
import com.baidu.waimai.comuilib.widget.CustomToast;

import gpt.ExceptionLogger;
import gpt.TouchFeedbackListener;

public class ShopMenuCardView extends LinearLayout{
	private TextView amountText;
	private TextView unitText;
	private TextView descText;
	private RatingBar ratingBar;
	private TextView getButton;
	/**
	 * Created once in initView and reused for every request; shown and dismissed only through
	 * posted runnables.
	 */
	private Dialog progressDialog;
	/**
	 * Overwritten on each request, so it holds only the most recent task.
	 */
	private CouponConfigTask couponTask;
	private String shopId;
	private ShopCardModel cardModel;
	
	public ShopMenuCardView(Context context) {
		this(context, null);
	}
	
	public ShopMenuCardView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * The other two constructors delegate here, so initView runs once per instance, whichever
	 * constructor is used.
	 */
	public ShopMenuCardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private void initView(Context context) {
		inflate(context, R.layout.shopmenu_card_coupon, this);
		unitText = (TextView) findViewById(R.id.shopmenu_shopcard_left_unit);
		amountText = (TextView) findViewById(R.id.shopmenu_shopcard_left_amount);
		descText = (TextView) findViewById(R.id.shopmenu_shopcard_desc);
		ratingBar = (RatingBar) findViewById(R.id.shopmenu_shopcard_ratingbar);
		getButton = (TextView) findViewById(R.id.shopmenu_shopcard_get);
		getButton.setOnTouchListener(new TouchFeedbackListener());
		getButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getCoupon();
				StatUtils.sendStatistic("shopmessage.jidiankabtn", "click");
			}
		});
		
		progressDialog = CustomProgressDialog.createDialog(context);
	}
	
	/**
	 * The request is sent only when HostBridge.isLogin() returns true. cardModel is set by
	 * setData with non-null data, which is also the only path that makes the card visible.
	 */
	private void getCoupon() {
		if (HostBridge.isLogin()) {
			requestCoupon(cardModel.getCouponId(), cardModel.getId());
		}
	}
	
	public String getShopId() {
		return shopId;
	}
	
	/**
	 * shopId is stored even when data is null, so getShopId reflects the last call while the card
	 * is hidden.
	 */
	public void setData(String shopId, ShopCardModel data) {
		this.shopId = shopId;
		if (data != null) {
			setVisibility(View.VISIBLE);
			setCoupon(data);
		} else {
			setVisibility(View.GONE);
		}
	}
	
	private void setCoupon(ShopCardModel data) {
		cardModel = data;
		setAmount(data);
		// The star count is card_limit and the filled rating is card_num; limit 5 with num 3 shows
		// three of five stars filled.
		ratingBar.setNumStars(data.getCard_limit());
		ratingBar.setRating(data.getCard_num());
		getButton.setText(data.getStatus_str());
		descText.setText(data.getProgress());
		// Status 1 gives an enabled button with white text. Status 3 gives a gray background and
		// stays disabled. Any other value removes the background, uses dark text and disables the
		// button.
		if (data.getStatus() == 1) {
			getButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shopmenu_shopcard_get_bg));
			getButton.setTextColor(getResources().getColor(R.color.custom_white));
			getButton.setEnabled(true);
		} else if (data.getStatus() == 3) {
			getButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shopmenu_shopcard_gray_bg));
			getButton.setTextColor(getResources().getColor(R.color.custom_white));
			getButton.setEnabled(false);
		} else {
			getButton.setBackgroundDrawable(null);
			getButton.setEnabled(false);
			getButton.setTextColor(getResources().getColor(R.color.black_33));
		}
	}
	
	/**
	 * Worked example "12.345": the dot is at index 2, so four characters follow from the dot and
	 * the text is cut to "12.34". Then ".34" gets the small style and "12" the large one. A string
	 * with no dot, or one starting with a dot, is styled large in full. Any exception falls back
	 * to the plain string and is logged.
	 */
	private void setAmount(ShopCardModel data) {
		String amountStr = data.getAmount();
		try {
			SpannableString span = new SpannableString(amountStr);
			int nLength = amountStr.length();
			int leftLength = nLength;
			if (amountStr.indexOf(".") > 0) {
				leftLength = amountStr.indexOf(".");
				int floatNumberCount = nLength - leftLength;
				if (floatNumberCount > 3) {
					// Keeps the dot plus two digits. SpannableString.subSequence returns a
					// SpannableString, so the cast holds.
					span = (SpannableString)span.subSequence(0, leftLength + 3);
					nLength = span.length();
				}
				span.setSpan(new TextAppearanceSpan(getContext(),R.style.shopmenu_coupon_text_little), 
						leftLength, nLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			span.setSpan(new TextAppearanceSpan(getContext(),R.style.shopmenu_coupon_text_large), 
					0, leftLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			amountText.setText(span);
		} catch (Exception e) {
			amountText.setText(amountStr);
			ExceptionLogger.log(e);
		}
	}
	
	private void showProgress(final boolean cancelable) {
		// Posted to the view's message queue so HTTP callbacks on any thread reach the dialog on
		// the UI thread. The isShowing check stops a second show.
		this.post(new Runnable() {
			@Override
			public void run() {
				try {
					if (progressDialog != null && !progressDialog.isShowing()) {
						progressDialog.setCanceledOnTouchOutside(cancelable);
						progressDialog.show();
					}
				} catch (Exception e) {
					ExceptionLogger.log(e);
				}
			}
		});
	}

	private void hideProgress() {
		this.post(new Runnable() {
			@Override
			public void run() {
				try {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				} catch (Exception e) {
					ExceptionLogger.log(e);
				}
			}
		});
	}
	
	private void requestCoupon(String couponId, String id) {
		int netType = NetworkStatsUtil
				.checkNetStatus(getContext());
		// When checkNetStatus returns 0, only a network-error toast is shown and no task is
		// created.
		if (netType == 0) {
			new CustomToast(getContext(), getResources().getString(
					R.string.waimai_showtips_net_error)).show(0);
		} else {
			// onSuccess reads the model from the task passed to it, so a newer request that
			// replaces couponTask does not change which model it sees.
			couponTask = new CouponConfigTask(new HttpCallBack() {
				@Override
				public void onStart(HttpTask task) {
					showProgress(false);
				}

				@Override
				public void onSuccess(HttpTask task) {
					hideProgress();
					JSONModel model = ((CouponConfigTask) task).getModel();
					if (model != null) {
						// A non-"0" error number shows the server message, but the update event is
						// still posted. A null model shows nothing and posts nothing.
						if (!"0".equals(model.getErrorNo())) {
							Toast.makeText(getContext(),
									model.getErrorMsg(), Toast.LENGTH_SHORT)
									.show();
						}
						de.greenrobot.event.EventBus.getDefault().post(
								new MessageEvent("", MessageEvent.Type.UPDATE_SHOP_COUPON));
					}
				}

				@Override
				public void onException(HttpTask task,
						EXCEPTION_TYPE exception_type, Exception e) {
					// Failure only hides the progress dialog; no message or event follows.
					hideProgress();
				}
					
			}, getContext(), couponId, id);
			couponTask.execute();
		}
	}
}
