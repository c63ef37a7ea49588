/*
 * Optional banner image. setData stores the model and status, then updateVisibility shows the view
 * and binds the image only when the model carries a banner photo; otherwise the view collapses. A
 * tap sends a click stat and opens the banner's url through WebRouter.
 */
package com.rallavik.shopmenu.ecologicalchain.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.router.web.WebRouter;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.EcologicalChainShopMenuModel;

public class EcologicalChainBannerView extends LinearLayout {
	SimpleDraweeView bannerImage;
	EcologicalChainShopMenuModel.TypeCast data;
	String status;

	public EcologicalChainBannerView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public EcologicalChainBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public EcologicalChainBannerView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		this.setOrientation(LinearLayout.VERTICAL);
		// Inflated without a parent and then added, so the inflated root's own layout params are
		// not used.
		View bannerView = inflate(getContext(),
				ShopMenuResources.LayoutRes.ecological_chain_coupon_view, null);
		addView(bannerView);
		bannerImage = (SimpleDraweeView) bannerView
				.findViewById(ShopMenuResources.IdRes.ecological_chain_banner);

	}

	private boolean hasBanner() {
		// Data, banner and photo must all be non-null; the url is not checked here.
		return data != null && data.getBanner() != null
				&& data.getBanner().getPhoto() != null;
	}
	
	public void setData(EcologicalChainShopMenuModel.TypeCast data, String status){		
		this.status = status;
		this.data = data;
		updateVisibility();
	}

	public void updateVisibility(){
		if (!hasBanner()) {
			this.setVisibility(GONE);
		} else {
			this.setVisibility(VISIBLE);
			bindBanner();
		}
	}

	private void bindBanner() {
		// Repeats the check, so on its own it hides only the image, not the whole view, when no
		// photo is present.
		if (hasBanner()) {
			bannerImage.setVisibility(View.VISIBLE);
			// The show stat is sent on every bind, so each setData with a banner counts once.
			StatUtils.sendStatistic("stlbanner", "show");
			bannerImage.setImageURI(Uri.parse(data.getBanner().getPhoto()));
			bannerImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					StatUtils.sendStatistic("stlbannerbtn", "click");
					// Reads data at click time, so the target is always the most recently set
					// banner.
					WebRouter.openUrl(data.getBanner().getUrl(), getContext());
				}
			});
		} else {
			bannerImage.setVisibility(View.GONE);
		}
	}

}
