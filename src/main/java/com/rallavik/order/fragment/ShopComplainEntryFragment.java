/*
 * Shows the entry screen for complaining about one shop, with a business entry and a service
 * entry. start opens ShopComplainEntryActivity only when both shop id and name are non-empty, and
 * onCreate reads id, name and icon back from that intent. The business entry opens
 * ComplainShopActivity directly, while the service entry overlays a ShopComplainOrderListFragment
 * in fragment_container. orderListFragment tracks that overlay, and popOrderList either removes it
 * or finishes the activity.
 */
package com.rallavik.order.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.rallavik.order.activity.ComplainShopActivity;
import com.rallavik.order.activity.ShopComplainEntryActivity;
import com.rallavik.order.OrderResources;

public class ShopComplainEntryFragment extends BaseFragment {

    /**
     * ShopComplainOrderListFragment reads "shop_id" from this same activity intent, so the two
     * keys must stay equal.
     */
    private static final String SHOP_ID_KEY = "shop_id";
    private static final String SHOP_NAME_KEY = "shop_name";
    public static final String SHOP_ICON_KEY = "shop_icon";
    private View rootView;
    private WhiteTitleBar titleBar;
    private RelativeLayout serviceEntry;
    private RelativeLayout businessEntry;
    /**
     * Holds the last transaction begun here; each use starts a new one, so no state carries
     * between taps.
     */
    FragmentTransaction transaction;
    ShopComplainOrderListFragment orderListFragment;
    private String shopId;
    private String shopName;
    private String shopIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shopId = getActivity().getIntent().getStringExtra(SHOP_ID_KEY);
        shopName = getActivity().getIntent().getStringExtra(SHOP_NAME_KEY);
        shopIcon = getActivity().getIntent().getStringExtra(SHOP_ICON_KEY);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a missing id or name opens nothing. The icon
     * is not checked and may be null.
     */
    public static void start(Context context, String shopId, String shopName, String icon) {
        if (!TextUtils.isEmpty(shopId) && !TextUtils.isEmpty(shopName)) {
            Intent intent = new Intent();
            intent.setClass(context, ShopComplainEntryActivity.class);
            intent.putExtra(SHOP_ID_KEY, shopId);
            intent.putExtra(SHOP_NAME_KEY, shopName);
            intent.putExtra(SHOP_ICON_KEY, icon);
            context.startActivity(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().getDecorView().setBackground(null);
        rootView = inflater.inflate(OrderResources.Layout.order_shop_complain_entry_layout, null, false);
        titleBar = (WhiteTitleBar) rootView.findViewById(OrderResources.Id.title_bar);
        serviceEntry = (RelativeLayout) rootView.findViewById(OrderResources.Id.shop_complain_service);
        businessEntry = (RelativeLayout) rootView.findViewById(OrderResources.Id.shop_complain_business);
        // Back closes the order list overlay first if one is shown, and leaves the screen only
        // when none is.
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popOrderList();
            }
        });
        businessEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComplainShopActivity.openShopComplain(getActivity(), "举报商家", shopId, shopName, shopIcon, "user_shop_complain");
            }
        });

        serviceEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instance is added to fragment_container and kept in the field; a tap while
                // one is shown adds nothing.
                if (orderListFragment != null) {
                    return;
                }
                orderListFragment = new ShopComplainOrderListFragment();
                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                // Uses the same animation pair as the removal in popOrderList.
                transaction.setCustomAnimations(OrderResources.Anim.in_right_left,OrderResources.Anim.out_left_right);
                transaction.add(OrderResources.Id.fragment_container, orderListFragment).commit();
            }
        });
        businessEntry.setOnTouchListener(new AlphaOnTouchListener());
        serviceEntry.setOnTouchListener(new AlphaOnTouchListener());
        titleBar.setTitle(getResources().getString(OrderResources.Str.shop_report_complain));
        titleBar.setTitleTextColor(getResources().getColor(OrderResources.Color.shop_detail_text_333333));
        return rootView;
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * Clearing the field after removal lets the service entry add a new list on its next tap.
     */
    public void popOrderList() {
        if(orderListFragment != null) {
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(OrderResources.Anim.in_right_left, OrderResources.Anim.out_left_right);
            transaction.remove(orderListFragment).commit();
            orderListFragment = null;
        } else {
            getActivity().finish();
        }
    }
}
