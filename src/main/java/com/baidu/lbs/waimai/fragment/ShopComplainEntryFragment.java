/*
 * Entry screen for reporting a shop, with two routes. The business entry opens
 * ComplainShopActivity with the shop id, name and icon read from the launching intent. The service
 * entry lays a ShopComplainOrderListFragment over this page in fragment_container.
 * orderListFragment is the state shared between that click handler and onBackPressed: while it is
 * non-null the overlay is showing, so back removes the overlay instead of finishing.
 * toShopComplainEntry opens the host activity only when both id and name are non-empty.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import me.ele.star.order.activity.ComplainShopActivity;
import me.ele.star.order.fragment.ShopComplainOrderListFragment;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.ShopComplainEntryActivity;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;

import gpt.ButtonTouchListener;

/**
 * 外卖店铺举报的中转入口页
 */
public class ShopComplainEntryFragment extends BaseFragment{

    private View rootView;
    private WhiteTitleBar titleBar;
    private RelativeLayout serviceEntry;
    private RelativeLayout businessEntry;

    private String shopName;
    private String shopId;
    private String shopIcon;
    public static final String SHOP_ICON="shop_icon";
    ShopComplainOrderListFragment orderListFragment;
    FragmentTransaction transaction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These keys have to match the ones written in toShopComplainEntry. A missing extra leaves
        // the field null, and it is passed on as is.
        shopId = getActivity().getIntent().getStringExtra("shop_id");
        shopName = getActivity().getIntent().getStringExtra("shop_name");
        shopIcon = getActivity().getIntent().getStringExtra(SHOP_ICON);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.shop_complain_entry_layout, null, false);
        titleBar = (WhiteTitleBar) rootView.findViewById(R.id.title_bar);
        serviceEntry = (RelativeLayout) rootView.findViewById(R.id.shop_complain_service);
        businessEntry = (RelativeLayout) rootView.findViewById(R.id.shop_complain_business);

        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        businessEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title string and the "user_shop_complain" tag are passed unchanged along
                // with the shop fields.
                ComplainShopActivity.startShopComplain(getActivity(), "举报商家", shopId, shopName, shopIcon,"user_shop_complain");

            }
        });

        serviceEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The order list is added over this page in fragment_container, not swapped in.
                // The reference is kept so onBackPressed can remove it, and a tap while one is
                // shown adds nothing.
                if (orderListFragment != null) {
                    return;
                }
                orderListFragment = new ShopComplainOrderListFragment();
                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.in_right_left, R.anim.out_left_right);
                transaction.add(R.id.fragment_container, orderListFragment).commit();
            }
        });

        // Touch listeners are added alongside the click listeners, so each entry gets both.
        businessEntry.setOnTouchListener(new ButtonTouchListener());
        serviceEntry.setOnTouchListener(new ButtonTouchListener());

        titleBar.setTitle(getResources().getString(R.string.shop_report_complain));
        //设置titlebar字体颜色
        titleBar.setTitleTextColor(getResources().getColor(R.color.shop_detail_text_333333));

        return rootView;
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * Called from the title bar's back button. The removal uses the same custom animations as the
     * add.
     */
    public void onBackPressed() {
        if (orderListFragment != null) {
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.in_right_left, R.anim.out_left_right);
            transaction.remove(orderListFragment).commit();
            // Clearing the field lets the next service tap add a fresh list, and lets the next
            // back finish the activity.
            orderListFragment = null;
        } else {

            getActivity().finish();
        }
    }

    public static void toShopComplainEntry(Context context,String shop_id,String shop_name,String shop_icon){

        // Only id and name are checked. A null or empty shop_icon is still put into the intent,
        // and a call with a missing id or name opens nothing.
        if(!TextUtils.isEmpty(shop_id) && !TextUtils.isEmpty(shop_name)) {

            Intent intent = new Intent();
            intent.setClass(context, ShopComplainEntryActivity.class);
            intent.putExtra("shop_id", shop_id);
            intent.putExtra("shop_name", shop_name);
            intent.putExtra(SHOP_ICON, shop_icon);
            context.startActivity(intent);
        }
    }

}
