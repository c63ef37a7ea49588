/*
 * Shows a complaint entry screen for one shop, whose id, name and icon come from the launching
 * intent. The business option opens ComplainShopActivity with those shop values. The service
 * option slides a ShopComplainOrderListFragment into the activity's fragment_container and keeps
 * it in orderListFragment. goBack uses that field to decide between removing the overlay and
 * closing the activity. start is the entry point and does nothing when the id or name is empty.
 */
package me.ele.star.order.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.network.PressAlphaTouchListener;

import me.ele.star.order.OrderResources;
import me.ele.star.order.activity.ComplainShopActivity;
import me.ele.star.order.activity.ShopComplainEntryActivity;
import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.widget.WhiteTitleBar;

/**
 * Description:用于对商家投诉和配送投诉入口
 */
public class ShopComplainEntryFragment extends BaseFragment {
    public View rootView;
    public WhiteTitleBar titleBar;
    public RelativeLayout serviceLayout;
    public RelativeLayout businessLayout;
    public ShopComplainOrderListFragment orderListFragment;
    public FragmentTransaction transaction;
    public static final String KEY_SHOP_ID = "shop_id";
    public static final String KEY_SHOP_NAME = "shop_name";
    public static final String KEY_SHOP_ICON = "shop_icon";
    public String shopId;
    public String shopName;
    public String shopIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These values are read once here and reused by the business option's click handler.
        shopId = getActivity().getIntent().getStringExtra(KEY_SHOP_ID);
        shopName = getActivity().getIntent().getStringExtra(KEY_SHOP_NAME);
        shopIcon = getActivity().getIntent().getStringExtra(KEY_SHOP_ICON);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears the window's decor background before the layout is inflated.
        getActivity().getWindow().getDecorView().setBackground(null);
        rootView = inflater.inflate(OrderResources.LayoutRes2.order_shop_complain_entry_layout, null, false);
        titleBar = (WhiteTitleBar) rootView.findViewById(OrderResources.IdRes2.title_bar);
        serviceLayout = (RelativeLayout) rootView.findViewById(OrderResources.IdRes2.shop_complain_service);
        businessLayout = (RelativeLayout) rootView.findViewById(OrderResources.IdRes2.shop_complain_business);
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        businessLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes a fixed title and a fixed source key along with the shop values read in
                // onCreate.
                ComplainShopActivity.startShopComplain(getActivity(), "举报商家", shopId, shopName, shopIcon, "user_shop_complain");
            }
        });
        serviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instance is kept in the field and removed by goBack; a tap while one is
                // shown adds nothing.
                if (orderListFragment != null) {
                    return;
                }
                orderListFragment = new ShopComplainOrderListFragment();
                // A fresh transaction is begun each time because a FragmentTransaction can be
                // committed only once.
                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(OrderResources.AnimRes.in_right_left, OrderResources.AnimRes.out_left_right);
                transaction.add(OrderResources.IdRes2.fragment_container, orderListFragment).commit();
            }
        });
        businessLayout.setOnTouchListener(new PressAlphaTouchListener());
        serviceLayout.setOnTouchListener(new PressAlphaTouchListener());
        titleBar.setTitle(getResources().getString(OrderResources.StringRes2.shop_report_complain));
        titleBar.setTitleTextColor(getResources().getColor(OrderResources.ColorRes2.shop_detail_text_333333));
        return rootView;
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * 配送服务投诉的订单列表fragment的关闭处理，没有列表时关闭页面
     */
    public void goBack() {
        // When the order list overlay is showing, back removes only the overlay with the same
        // animation pair used to add it. Clearing the field lets a later tap on the service option
        // add a new one. Without an overlay, the activity is finished.
        if (orderListFragment != null) {
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(OrderResources.AnimRes.in_right_left, OrderResources.AnimRes.out_left_right);
            transaction.remove(orderListFragment).commit();
            orderListFragment = null;
        } else {
            getActivity().finish();
        }
    }

    /**
     * Returns without launching when shopId or shopName is empty. shopIcon may be empty and is
     * passed through as is.
     */
    public static void start(Context context, String shopId, String shopName, String shopIcon) {
        if (TextUtils.isEmpty(shopId)
                || TextUtils.isEmpty(shopName)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, ShopComplainEntryActivity.class);
        intent.putExtra(KEY_SHOP_ID, shopId);
        intent.putExtra(KEY_SHOP_NAME, shopName);
        intent.putExtra(KEY_SHOP_ICON, shopIcon);
        context.startActivity(intent);
    }
}
