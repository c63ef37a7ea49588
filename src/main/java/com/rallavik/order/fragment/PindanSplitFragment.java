/*
 * Shows the bill split screen for one order. onCreate reads order_id and _bdstoken from the host
 * activity's intent, and onCreateView binds the views and asks PindanSplitPresenter to load the
 * bill with those two values. The presenter answers through the PindanSplitView callbacks:
 * showContent and showNetError swap the bill layout and the error view, showBillInfo fills the
 * header and share icons, and showProducts feeds the products to OffsetSettings and the detail
 * container. The two share rows call the presenter's share methods with the scroll view, and
 * onDestroy clears OffsetSettings and the share module cache.
 */
package com.rallavik.order.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.base.mvp.BasePresenter;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.MVPBaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.utils.FrescoUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.widget.BasicTitleBar;
import com.baidu.waimai.comuilib.widget.AnyShapeImageView;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.rallavik.bumblebee.Router;
import com.rallavik.order.OrderResources.Colors;
import com.rallavik.order.OrderResources.Drawable2;
import com.rallavik.order.OrderResources.Id;
import com.rallavik.order.OrderResources.Layout;
import com.rallavik.order.activity.PindanSplitActivity;
import com.rallavik.order.base.OffsetSettings;
import com.rallavik.order.model.OrderProductBase;
import com.rallavik.order.model.OrderProductContainerModel;
import com.rallavik.order.model.PindanBillListModel;
import com.rallavik.order.view.PindanSplitDetailContainer;
import com.rallavik.order.view.PindanSplitView;

import trace.PindanSplitPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 查看拼单信息
 */
public class PindanSplitFragment extends MVPBaseFragment implements PindanSplitView {

    private BasicTitleBar titleBar;
    private PullToRefreshScrollView scrollView;

    private AnyShapeImageView shopLogo, wechatLogo, momentsLogo;
    private TextView shopName, billAmount, memberAmount;
    private PindanSplitDetailContainer detailContainer;

    private LinearLayout momentsLayout, wechatLayout, billLayout;
    private View rootView;
    /**
     * The "" defaults are replaced in onCreate by getStringExtra, which returns null when an extra
     * is missing; these values are passed unchanged to every loadBill call, including retries from
     * the error view.
     */
    private String orderId = "", bdsToken = "";
    /**
     * Holds the host activity from onCreate; it is used for dp-to-pixel conversion and as the
     * context of the share cache Router call.
     */
    private Context context;
    private ErrorView errorView;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter so a subclass can supply its own presenter; every use casts
        // mPresenter to PindanSplitPresenter, so an override must return that type.
        return newPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // The intent belongs to the host activity, so these keys must match the ones start()
        // writes, or any other launcher must put the same extras.
        Intent i = getActivity().getIntent();
        orderId = i.getStringExtra("order_id");
        bdsToken = i.getStringExtra("_bdstoken");
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 去除默认的， 启动主题的时候窗口背景
        getActivity().getWindow().getDecorView().setBackground(null);

        // attachToRoot is false because the fragment framework attaches the returned view itself.
        rootView = inflater.inflate(Layout.order_pindan_split_fragment, container, false);
        scrollView = (PullToRefreshScrollView) rootView.findViewById(Id.pindan_bill_scrollview);
        // The scroll view serves only as the scrolling container and as the view handed to the
        // share calls, so pull-to-refresh is switched off.
        scrollView.setPullToRefreshEnabled(false);
        shopLogo = (AnyShapeImageView) rootView.findViewById(Id.shop_name_logo);
        wechatLogo = (AnyShapeImageView) rootView.findViewById(Id.share_wechat_logo);
        momentsLogo = (AnyShapeImageView) rootView.findViewById(Id.share_moments_logo);
        shopName = (TextView) rootView.findViewById(Id.shop_name);
        billAmount = (TextView) rootView.findViewById(Id.bill_amount);
        memberAmount = (TextView) rootView.findViewById(Id.member_amount);
        detailContainer = (PindanSplitDetailContainer) rootView.findViewById(Id.pindan_detail_container);

        momentsLayout = (LinearLayout) rootView.findViewById(Id.share_moments_layout);
        wechatLayout = (LinearLayout) rootView.findViewById(Id.share_wechat_layout);
        billLayout = (LinearLayout) rootView.findViewById(Id.pindan_bill_layout);

        // Both rows use one listener, which tells them apart by view id.
        wechatLayout.setOnClickListener(shareClickListener);
        momentsLayout.setOnClickListener(shareClickListener);

        titleBar = (BasicTitleBar) rootView.findViewById(Id.title_bar);
        titleBar.setTitle("拼单分账");
        titleBar.setTitleSize(16);
        titleBar.setBackgroundColor(Color.parseColor("#ffffff"));
        titleBar.setTitleColor(getResources().getColor(Colors.complain_black_color));
        titleBar.setLeftBtnListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                getActivity().finish();
            }
        });
        titleBar.setLeftImageResource(Drawable2.global_actionbar_left_arrow_selector);
        // errorView is bound before loadBill starts, because a failed load ends in showNetError,
        // which reads errorView.
        titleBar.setRightBtnVisibility(View.GONE);

        // 异常View
        errorView = (ErrorView) rootView.findViewById(Id.error);

        ((PindanSplitPresenter) mPresenter).loadBill(orderId, bdsToken);
        return rootView;
    }

    @Override
    public void showNetError() {
        // Hides the bill and shows the network error tip; its retry button reruns loadBill with
        // the same id and token, and showContent reverses the swap once data arrives.
        dismissLoadingDialog();
        errorView.setVisibility(View.VISIBLE);
        billLayout.setVisibility(View.GONE);
        errorView.show(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
        errorView.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PindanSplitPresenter) mPresenter).loadBill(orderId, bdsToken);
            }
        });
    }

    @Override
    public void showBillInfo(PindanBillListModel data) {
        // A null or empty logo hides the image; otherwise the URL is requested at 45dp square in
        // pixels, e.g. 90x90 on a density-2.0 screen.
        if (data.getShopLogo() == null || TextUtils.isEmpty(data.getShopLogo())) {
            shopLogo.setVisibility(View.GONE);
        } else {
            shopLogo.setVisibility(View.VISIBLE);
            FrescoUtils.displayImage(Utils.convertURLNew(data.getShopLogo(),
                    Utils.dip2px(context, 45), Utils.dip2px(context, 45)), shopLogo);
        }

        // The icons are chosen by install state, so the share targets look disabled when the app
        // is missing; the click listener checks the state again at tap time.
        if (((PindanSplitPresenter) mPresenter).isWechatInstalled()) {
            momentsLogo.setBackgroundResource(Drawable2.share_moment);
            wechatLogo.setBackgroundResource(Drawable2.share_weixin);
        } else {
            momentsLogo.setBackgroundResource(Drawable2.share_moment_uninstall);
            wechatLogo.setBackgroundResource(Drawable2.share_weixin_uninstall);
        }

        shopName.setText(data.getShopName());
        // The total price is shown with a ¥ prefix, e.g. 36.5 becomes "¥36.5".
        billAmount.setText("¥" + data.getTotalPrice());
        memberAmount.setText(data.getNumber());
    }

    @Override
    public void showProducts(PindanBillListModel data){
        // Each toContainerModels call builds a new list wrapping the same products, so calculate
        // and setData get separate lists; calculate runs first, and a null product list reaches
        // both as null.
        OffsetSettings.calculate(toContainerModels(data.getProductList()));
        detailContainer.setData(toContainerModels(data.getProductList()), data.getDataSet(), getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // OffsetSettings is used through static calls, so it is cleared here to keep values
        // computed for this bill from carrying over to the next screen.
        OffsetSettings.clear();
        clearCache();
    }

    /**
     * 清除分享模块的缓存
     *
     */
    private void clearCache() {
        // Asks the "share" router target to run its share_clear_cache action with the activity
        // context.
        Router.from("share")
                .context(context)
                .action("share_clear_cache")
                .build()
                .call();
    }


    protected PindanSplitPresenter newPresenter() {
        // The presenter is built with the host activity.
        return new PindanSplitPresenter(getActivity());
    }

    @Override
    public void showContent() {
        // Reverses showNetError's swap: error view hidden, bill layout shown.
        errorView.setVisibility(View.GONE);
        billLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Opens PindanSplitActivity with the two extras that onCreate reads; the keys must stay in
     * sync with it.
     */
    public static void start(Context context, String orderId, String token) {
        Intent i = new Intent(context, PindanSplitActivity.class);
        i.putExtra("order_id", orderId);
        i.putExtra("_bdstoken", token);
        context.startActivity(i);
    }

    /**
     * 跳转分享
     */
    View.OnClickListener shareClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Sharing is attempted only when isWechatInstalled() is true at tap time; otherwise a
            // toast appears and nothing is shared. Ids other than the two share rows are ignored.
            if (v.getId() == Id.share_moments_layout) {
                if (((PindanSplitPresenter) mPresenter).isWechatInstalled()) {
                    ((PindanSplitPresenter) mPresenter).shareToMoments(scrollView);
                } else {
                    new CustomToast(getContext(), "未安装微信客户端").show();
                }
            } else if (v.getId() == Id.share_wechat_layout) {
                if (((PindanSplitPresenter) mPresenter).isWechatInstalled()) {
                    ((PindanSplitPresenter) mPresenter).shareToWechat(scrollView);
                } else {
                    new CustomToast(getContext(), "未安装微信客户端").show();
                }
            }

        }
    };

    /**
     * A null list returns null rather than an empty list, and an empty list gives an empty result;
     * otherwise each product is wrapped in order, e.g. three products give three container models
     * in the same order.
     */
    public List<OrderProductContainerModel> toContainerModels(List<? extends OrderProductBase> products) {
        List<OrderProductContainerModel> productContainerList = new ArrayList<>();
        if (products == null) {
            return null;
        }
        for (OrderProductBase product : products) {
            productContainerList.add(new OrderProductContainerModel(product));
        }
        return productContainerList;
    }

}
