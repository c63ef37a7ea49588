/*
 * Search-box header for the shop list, built on HomeHeaderSearchView. It inflates its own layout
 * into itself and keeps references to the text, the box container and the icon. Each setSearchText
 * call updates the text and reports an exposure event for the search module.
 */
package com.baidu.lbs.waimai.shoplist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.widget.HomeHeaderSearchView;

import app.network.SpmTracker;
import app.network.SpmViewTracker;

/**
 * 外卖门店列表头部搜索框模块
 *
 */
public class ShopListHeaderSearchView extends HomeHeaderSearchView {
    public Context mContext;
    public TextView searchTxt;
    public RelativeLayout searchBox;
    public ImageView searchIcon;
    public ShopListHeaderSearchView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ShopListHeaderSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public ShopListHeaderSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }
    private void init() {
        // Runs only after the base constructor has returned, so these fields are still null while
        // the base class is being built.
        inflate(getContext(), R.layout.shop_list_header_search, this);
        searchTxt = (TextView) findViewById(R.id.shop_list_search_txt);
        searchBox = (RelativeLayout) findViewById(R.id.shop_list_search_box_container);
        searchIcon = (ImageView) findViewById(R.id.shop_list_search_img);
    }

    @Override
    public void setSearchText(String text) {
        // The check guards against setSearchText running before init has found the text view, for
        // example if the base constructor calls it.
        if(searchTxt != null){
            searchTxt.setText(text);
        }
        /**埋点：露出*/
        SpmViewTracker.expose(this, "Module-Show_Search", null,new SpmTracker.SpmSource() {
            @Override
            public String getSpmc() {
                // Matches the event name passed to expose; the exposure is reported on every
                // setSearchText call, even when the text is unchanged.
                return "Module-Show_Search";
            }
            @Override
            public String getSpmd() {
                // The d segment is the fixed value "1" for this single search module.
                return "1";
            }
        });
    }
}
