/*
 * Shows a floating gift icon for a shop's coupon list and, when asked, requests coupons or opens a
 * coupon or error dialog. setData stores the model and request parameter, and shows the icon only
 * when the model has a small icon URL and has coupons. requestCoupon later sends that stored
 * parameter through an AttendAllShopActivityTask. Both dialog methods read the same stored model,
 * so they do nothing until setData has supplied one. The latest pending task is cancelled when the
 * view leaves the window.
 */
package com.baidu.lbs.waimai.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.dialog.CouponDialog;
import app.dialog.ErrorDialog;
import com.baidu.lbs.waimai.model.ShopCouponListModel;
import com.baidu.lbs.waimai.net.http.task.json.AttendAllShopActivityTask;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ShopMenuGiftView extends FloatingImageView {

	private CouponDialog couponDialog;
	AttendAllShopActivityTask httpTask;
	ShopCouponListModel couponModel;
	private String requestParam;

	public ShopMenuGiftView(Context context) {
		super(context);
	}

	public ShopMenuGiftView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void showErrorDialog(Activity activity, DialogInterface.OnDismissListener listener) {
		try {
			// Without an activity or a model no dialog is created, and the dismiss listener is
			// never attached.
			if (activity != null && couponModel != null) {
				ErrorDialog dialog = new ErrorDialog(activity, couponModel.getErrorMsg());
				dialog.setOnDismissListener(listener);
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void requestCoupon(final GiftCallback callback) {
		if (getContext() != null) {
			// Each call replaces httpTask, so only the most recent request is cancelled on detach;
			// requestParam is whatever setData last stored, which may be null.
			httpTask = new AttendAllShopActivityTask(getContext(), new GiftCouponCallback(this, callback),  requestParam);
			httpTask.execute();
		}
	}

	public final void initTouchSlop() {
		try {
			clearAnimation();
			// Shrinks the view to zero scale over 300 ms; if starting the animation throws, the
			// view is hidden at once instead.
			animate().scaleX(0f).scaleY(0f).setDuration(300L).setListener(new GiftHideAnimatorListener(this)).start();
		} catch (Exception e) {
			e.printStackTrace();
			setVisibility(View.GONE);
		}
	}

	public final void showCouponDialog(Activity activity, DialogInterface.OnDismissListener listener) {
		if (activity != null && couponModel != null) {
			try {
				if (couponModel.hasCoupons()) {
					couponDialog = new CouponDialog(activity, couponModel);
					couponDialog.setOnDismissListener(listener);
					couponDialog.show();
				} else {
					// With a model but no coupons, a toast replaces the dialog and the dismiss
					// listener is not used.
					new MessageToast(activity, "不好意思，券领完了~").show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		try {
			if (httpTask != null) {
				httpTask.cancel();
			}
		} catch (Exception e) { }
	}

	public interface GiftCallback {
		void onStart();
		void onSuccess(ShopCouponListModel couponFetchModel);
		void onError();
	}

	public void setData(ShopCouponListModel model, String param){
		couponModel = model;
		requestParam = param;

		setScaleType(ScaleType.CENTER_INSIDE);
		// All three conditions must hold to show the icon; otherwise the bitmap is cleared so an
		// icon from an earlier model does not stay on screen.
		if ( couponModel != null && !TextUtils.isEmpty( couponModel.getSmallIconUrl() ) &&  couponModel.hasCoupons() ) {
			setVisibility( View.VISIBLE );
			ImageLoader.getInstance().loadImage(couponModel.getSmallIconUrl(), new GiftImageLoadingListener(this));
		}else{
			setImageBitmap(null);
			setVisibility( View.GONE );
		}
	}

}
