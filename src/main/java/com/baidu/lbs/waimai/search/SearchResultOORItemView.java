/*
 * Shows one search-result row for shops outside the delivery range: name, logo, shop count and a
 * fixed out-of-range notice. Tapping the row opens the out-of-range shop list for keyWd.
 * setItemModel copies the model's alternate keyword into keyWd, which the shared click listener
 * reads, so a tap before any bind passes the initial empty string.
 */
package com.baidu.lbs.waimai.search;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.searchFragment.SearchOutOfRangeListFragment;
import com.baidu.lbs.waimai.model.SearchModel.SearchResultShopItemModel;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import app.network.PressAlphaTouchListener;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.waimaihostutils.utils.Utils;

public class SearchResultOORItemView extends BaseListItemView<SearchResultShopItemModel> {
    public TextView mOORShopName;
    public SimpleDraweeView mOORShopIcon;
    public TextView mOORShopNum;
    public TextView mReserveInformation;
    public SearchResultShopItemModel mModel;
    public Context mContext;
    /**
     * Empty until setItemModel runs, then the alternate keyword of the model bound last.
     */
    public String keyWd;
    public OnClickListener viewClickListener = new OnClickListener() {
        {
            InstantFixClassMap.get(4763, 31382);
        }

        @Override
        public void onClick(View v) {
            IncrementalChange change = InstantFixClassMap.get(4763, 31383);
            if (change != null) {
                change._access$dispatch(31383, this, v);
                return;
            }
            // Reads keyWd when tapped rather than capturing it, so the tap follows the most recent
            // bind.
            SearchOutOfRangeListFragment.toOutOfRangeList(SearchResultOORItemView.this.mContext, SearchResultOORItemView.this.keyWd);
        }
    };

    public SearchResultOORItemView(Context context) {
        super(context);
        this.keyWd = "";
        this.mContext = context;
        init(context);
    }

    private void init(Context context) {
        IncrementalChange change = InstantFixClassMap.get(4764, 31385);
        if (change != null) {
            change._access$dispatch(31385, this, context);
            return;
        }
        inflate(context, R.layout.listitem_waimai_shopsearch_out_of_range, this);
        this.mOORShopName = (TextView) findViewById(R.id.search_oor_shoplist_item_title);
        this.mOORShopIcon = (SimpleDraweeView) findViewById(R.id.search_oor_shoplist_item_icon);
        this.mOORShopNum = (TextView) findViewById(R.id.amount_of_shop);
        this.mReserveInformation = (TextView) findViewById(R.id.reserve_information);
    }

    @Override
    public void setItemModel(SearchResultShopItemModel model, int position) {
        IncrementalChange change = InstantFixClassMap.get(4764, 31386);
        if (change != null) {
            change._access$dispatch(31386, this, model, new Integer(position));
        } else if (model != null) {
            this.keyWd = model.getAlter_wd();
            setOnClickListener(this.viewClickListener);
            // A new touch listener is attached on each bind, replacing the one from the earlier
            // bind.
            setOnTouchListener(new PressAlphaTouchListener());
            this.mOORShopName.setText(model.getShopName());
            if (!TextUtils.isEmpty(model.getLogoUrl())) {
                // The 60dp size, in pixels, sets both the server-side resize and Fresco's decode
                // size.
                int bgSize = Utils.dip2px(this.mContext, 60.0f);
                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(Utils.resizeImageUrl(model.getLogoUrl(), bgSize, bgSize))).setProgressiveRenderingEnabled(true).setResizeOptions(new ResizeOptions(bgSize, bgSize)).build();
                this.mOORShopIcon.setController(Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).setOldController(this.mOORShopIcon.getController()).build());
            } else {
                // Clears any logo left from an earlier bind when the model has no logo URL.
                this.mOORShopIcon.setImageURI((Uri) null);
            }
            // The count is put into the sentence; for example, getOOR_Num() of 3 shows "共有3家门店".
            this.mOORShopNum.setText("共有" + model.getOOR_Num() + "家门店");
            this.mReserveInformation.setText("超出配送范围");
        }
    }
}
