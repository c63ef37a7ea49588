/*
 * Shows a single clickable banner image from a TypeCast, or hides itself when the TypeCast has no
 * banner photo. setData stores the model and the shop id and then calls showAll. showAll checks
 * hasBanner before calling updateBanner, which loads the photo, sends a show statistic and sets
 * the click handler.
 */
package com.baidu.lbs.waimai.ecologicalchain.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.EcologicalChainShopMenuModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.router.web.WebRouter;

public class EcologicalChainBannerView extends LinearLayout {

    /**
     * Kept as a field because the click listener reads the banner URL from it at tap time, so the
     * URL comes from the latest setData.
     */
    EcologicalChainShopMenuModel.TypeCast typeCast;
    String shopId;

    SimpleDraweeView bannerImage;

    public EcologicalChainBannerView(Context context) {
        super(context);
        initView();
    }

    public EcologicalChainBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EcologicalChainBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        View view = inflate(getContext(), R.layout.ecological_chain_coupon_view, null);
        addView(view);
        bannerImage = (SimpleDraweeView) findViewById(R.id.ecological_chain_banner);
    }

    /**
     * A banner counts only when the TypeCast, its banner and the banner's photo are all non-null;
     * an empty photo string still passes.
     */
    private boolean hasBanner() {
        return typeCast != null && typeCast.getBanner() != null && typeCast.getBanner().getPhoto() != null;
    }

    /**
     * This is the refresh entry point: it replaces the model and recomputes visibility straight
     * away.
     */
    public void setData(EcologicalChainShopMenuModel.TypeCast typeCast, String id){
        this.shopId = id;
        this.typeCast = typeCast;
        showAll();
    }

    public void showAll() {
        if (!hasBanner()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            updateBanner();
        }
    }

    private void updateBanner() {
        if (hasBanner()) {
            bannerImage.setVisibility(VISIBLE);
            StatUtils.sendStatistic("stlbanner", "show");
            bannerImage.setImageURI(Uri.parse(typeCast.getBanner().getPhoto()));
            // A new listener replaces the previous one each time the banner is updated.
            bannerImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatUtils.sendStatistic("stlbannerbtn", "click");
                    WebRouter.openUrl(typeCast.getBanner().getUrl(), getContext());
                }
            });
        } else {
            bannerImage.setVisibility(GONE);
        }
    }

}
