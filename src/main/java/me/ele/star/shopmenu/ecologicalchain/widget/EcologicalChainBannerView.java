/*
 * Shows a single tappable banner image when the TypeCast has a banner with a photo, and hides
 * itself otherwise. setData stores the TypeCast and source tag, then calls updateVisibility. That
 * method picks visible or gone and, when visible, calls updateBanner to load the photo and attach
 * a click handler. The handler routes the banner's URL. Both methods check hasBanner, so the
 * banner fields are read only when they are all present.
 */
package me.ele.star.shopmenu.ecologicalchain.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.facebook.drawee.view.SimpleDraweeView;

import me.ele.star.router.web.UrlRouter;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.EcologicalChainShopMenuModel;
import me.ele.star.waimaihostutils.stat.StatReporter2;

public class EcologicalChainBannerView extends LinearLayout {
    public SimpleDraweeView bannerImage;
    public EcologicalChainShopMenuModel.TypeCast typeCast;
    public String sourceTag;

    public EcologicalChainBannerView(Context context) {
        super(context);
        initView();
    }

    public EcologicalChainBannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public EcologicalChainBannerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView();
    }

    private void initView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1971, 12058);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12058, this);
            return;
        }
        setOrientation(LinearLayout.VERTICAL);
        // The inflated layout is added as this vertical layout's child, and bannerImage is looked
        // up inside it.
        addView(inflate(getContext(), ShopMenuResources.LayoutRes2.ecological_chain_coupon_view, null));
        this.bannerImage = (SimpleDraweeView) findViewById(ShopMenuResources.IdRes2.ecological_chain_banner);
    }

    private boolean hasBanner() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1971, 12059);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(12059, this)).booleanValue();
        }
        // True only when the TypeCast, its banner and the banner's photo are all non-null; an
        // empty photo string still counts as a banner.
        return (this.typeCast == null || this.typeCast.getBanner() == null || this.typeCast.getBanner().getPhoto() == null) ? false : true;
    }

    public void setData(EcologicalChainShopMenuModel.TypeCast typeCast, String str) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1971, 12060);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12060, this, typeCast, str);
            return;
        }
        this.sourceTag = str;
        this.typeCast = typeCast;
        updateVisibility();
    }

    /**
     * Public, so callers can run it again after changing typeCast.
     */
    public void updateVisibility() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1971, 12061);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12061, this);
        } else if (hasBanner()) {
            setVisibility(View.VISIBLE);
            updateBanner();
        } else {
            setVisibility(View.GONE);
        }
    }

    private void updateBanner() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1971, 12062);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12062, this);
        } else if (hasBanner()) {
            this.bannerImage.setVisibility(View.VISIBLE);
            // The show statistic is sent on every update that has a banner, so each such setData
            // call reports one more show.
            StatReporter2.sendStatistic("stlbanner", "show");
            this.bannerImage.setImageURI(Uri.parse(this.typeCast.getBanner().getPhoto()));
            // Each update attaches a new listener in place of the old one.
            this.bannerImage.setOnClickListener(new OnClickListener() {
                {
                    InstantFixClassMap.get(1970, 12053);
                }

                @Override
                public void onClick(View view) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(1970, 12054);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(12054, this, view);
                        return;
                    }
                    StatReporter2.sendStatistic("stlbannerbtn", "click");
                    // typeCast is read when the tap happens, so the URL comes from the latest
                    // setData, not from the one that attached this listener.
                    UrlRouter.route(EcologicalChainBannerView.this.typeCast.getBanner().getUrl(), EcologicalChainBannerView.this.getContext());
                }
            });
        } else {
            this.bannerImage.setVisibility(View.GONE);
        }
    }
}
