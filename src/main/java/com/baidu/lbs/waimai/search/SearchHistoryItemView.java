/*
 * Shows one search-history row: the view inflates its layout and caches its two child views when
 * constructed, and setItemModel later copies a model's name into the title and shows or hides the
 * shop marker. Both constructors run init, so the cached views exist before any binding call.
 */
package com.baidu.lbs.waimai.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.R;

import me.ele.star.comuilib.widget.BaseListItemView;

public class SearchHistoryItemView extends BaseListItemView<SearchHistoryItemModel> {
    public TextView shopIcon;
    public TextView sugNameTextView;

    public SearchHistoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super so the inflated children attach to a fully constructed parent;
        // setItemModel would hit null fields without it.
        init(context);
    }

    public SearchHistoryItemView(Context context) {
        super(context);
        init(context);
    }

    @Override
    public void setItemModel(SearchHistoryItemModel model, int position) {
        // When InstantFixClassMap returns a change object, the call and its boxed position go to
        // it and the local body is skipped; the same guard opens every method here.
        IncrementalChange change = InstantFixClassMap.get(4745, 31299);
        if (change != null) {
            change._access$dispatch(31299, this, model, new Integer(position));
            return;
        }
        this.sugNameTextView.setText(model.getName());
        // GONE rather than INVISIBLE, so a hidden marker takes no space and the title can use the
        // width.
        this.shopIcon.setVisibility(model.isShopIconVisible() ? View.VISIBLE : View.GONE);
    }

    private void init(Context context) {
        IncrementalChange change = InstantFixClassMap.get(4745, 31300);
        if (change != null) {
            change._access$dispatch(31300, this, context);
            return;
        }
        // Inflating with this as root attaches the layout's views here, which is what lets the
        // findViewById calls below find them.
        inflate(context, R.layout.listitem_waimai_shoplist_history, this);
        this.sugNameTextView = (TextView) findViewById(R.id.waimai_shoplist_filter_item_title);
        this.shopIcon = (TextView) findViewById(R.id.shop_icon);
    }
}
