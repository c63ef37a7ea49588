/*
 * Shows the split bill of a group order. onCreate reads the order id and _bdstoken from the
 * launching intent. onCreateView binds the views and asks the PindanSharePresenter to load the
 * bill. The PindanBillView callbacks then fill the header and the product detail list, or show an
 * error view with a retry button. The two share rows pass the scroll view to the presenter for
 * WeChat or Moments sharing only when WeChat is installed, and onDestroy resets PriceWidthHolder
 * and clears the share cache.
 */
package me.ele.star.order.fragment;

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

import app.network.PindanSharePresenter;

import com.rallavik.bumblebee.RouteBuilder;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.widget.AnyShapeImageView;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.order.OrderResources;
import me.ele.star.order.activity.PindanSplitActivity;
import me.ele.star.order.base.PriceWidthHolder;
import me.ele.star.order.model.OrderProductBase;
import me.ele.star.order.model.OrderProductContainerModel;
import me.ele.star.order.model.PindanBillListModel;
import me.ele.star.order.view.PindanBillView;
import me.ele.star.order.view.PindanSplitDetailContainer;
import me.ele.star.pulltorefresh.library.PullToRefreshScrollView;
import me.ele.star.waimaihostutils.base.mvp.BasePresenter2;
import me.ele.star.waimaihostutils.base.mvp.MVPBaseFragment;
import me.ele.star.waimaihostutils.utils.ImageLoader2;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.widget.BasicTitleBar;

public class PindanSplitFragment extends MVPBaseFragment implements PindanBillView {
    private PullToRefreshScrollView scrollView;
    private AnyShapeImageView shopLogo, shareMomentsLogo, shareWechatLogo;
    private PindanSplitDetailContainer detailContainer;
    private Context context;
    private TextView shopName, billAmount, memberAmount;
    BasicTitleBar titleBar;
    private ErrorView errorView;
    private View rootView;
    private LinearLayout shareMomentsLayout, shareWechatLayout, billLayout;
    /**
     * These empty defaults are overwritten in onCreate, and getStringExtra returns null for a
     * missing extra, so both fields can end up null and are passed as they are to loadPindanBill.
     */
    private String orderId = "", bdstoken = "";

    /**
     * Every cast of mPresenter to PindanSharePresenter below relies on this method returning the
     * instance built by newPresenter.
     */
    @Override
    public BasePresenter2 createPresenter() {return newPresenter();}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the dip2px image sizing in showBillList and for the share route call in
        // clearCache.
        context = getActivity();

        // Reads the extras that start writes, under the same "order_id" and "_bdstoken" keys.
        Intent intent = this.getActivity().getIntent();
        orderId = intent.getStringExtra("order_id");
        bdstoken = intent.getStringExtra("_bdstoken");
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().getDecorView().setBackground(null);

        // attachToRoot is false because the fragment's host attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(OrderResources.LayoutRes.order_pindan_split_fragment, container, false);

        scrollView = (PullToRefreshScrollView) rootView.findViewById(OrderResources.IdRes.pindan_bill_scrollview);
        //禁用下拉刷新
        scrollView.setPullToRefreshEnabled(false);
        shopLogo = (AnyShapeImageView) rootView.findViewById(OrderResources.IdRes.shop_name_logo);
        shareWechatLogo = (AnyShapeImageView) rootView.findViewById(OrderResources.IdRes.share_wechat_logo);
        shareMomentsLogo = (AnyShapeImageView) rootView.findViewById(OrderResources.IdRes.share_moments_logo);
        shopName = (TextView) rootView.findViewById(OrderResources.IdRes.shop_name);
        billAmount = (TextView) rootView.findViewById(OrderResources.IdRes.bill_amount);
        memberAmount = (TextView) rootView.findViewById(OrderResources.IdRes.member_amount);
        detailContainer = (PindanSplitDetailContainer) rootView.findViewById(OrderResources.IdRes.pindan_detail_container);
        shareMomentsLayout = (LinearLayout) rootView.findViewById(OrderResources.IdRes.share_moments_layout);
        shareWechatLayout = (LinearLayout) rootView.findViewById(OrderResources.IdRes.share_wechat_layout);
        billLayout = (LinearLayout) rootView.findViewById(OrderResources.IdRes.pindan_bill_layout);

        // One listener serves both share rows and tells them apart by view id.
        shareWechatLayout.setOnClickListener(shareClickListener);
        shareMomentsLayout.setOnClickListener(shareClickListener);

        titleBar = (BasicTitleBar) rootView.findViewById(OrderResources.IdRes.title_bar);
        titleBar.setTitle("拼单分账");
        titleBar.setTitleSize(16);
        titleBar.setBackgroundColor(Color.parseColor("#ffffff"));
        titleBar.setTitleColor(getResources().getColor(OrderResources.ColorRes.complain_black_color));
        // The back arrow finishes the hosting activity rather than leaving only this fragment.
        titleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        titleBar.setLeftImageResource(OrderResources.DrawableRes.global_actionbar_left_arrow_selector);
        titleBar.setRightBtnVisibility(View.GONE);

        errorView = (ErrorView) rootView.findViewById(OrderResources.IdRes.error);

        ((PindanSharePresenter) mPresenter).loadPindanBill(orderId, bdstoken);
        return rootView;
    }

    /**
     * This is the failure state: it hides the bill, shows a network-error tip, and wires the retry
     * button to repeat the same load with the stored orderId and bdstoken; onLoadMore reverses the
     * visibility.
     */
    @Override
    public void showEmptyView() {
        dismissLoadingDialog();
        errorView.setVisibility(View.VISIBLE);
        billLayout.setVisibility(View.GONE);
        errorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
        errorView.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PindanSharePresenter) mPresenter).loadPindanBill(orderId, bdstoken);
            }
        });
    }

    @Override
    public void showBillList(PindanBillListModel model) {
        // A missing or empty logo URL hides the image view; otherwise the image is requested at
        // 45dp square in pixels, e.g. 135px on a 3x density screen.
        if (model.getShopLogo() != null && !TextUtils.isEmpty(model.getShopLogo())) {
            shopLogo.setVisibility(View.VISIBLE);
            ImageLoader2.displayImage(Utils.getSizedImageUrl(model.getShopLogo(), Utils.dip2px(context, 45f), Utils.dip2px(context, 45f)), shopLogo);
        } else {
            shopLogo.setVisibility(View.GONE);
        }

        // The icons switch to the uninstalled variants when WeChat is absent; the click listener
        // checks again at tap time, so the state is re-evaluated for each tap.
        if (((PindanSharePresenter) mPresenter).isWechatInstalled()) {
            shareMomentsLogo.setBackgroundResource(OrderResources.DrawableRes.share_moment);
            shareWechatLogo.setBackgroundResource(OrderResources.DrawableRes.share_weixin);
        } else {
            shareMomentsLogo.setBackgroundResource(OrderResources.DrawableRes.share_moment_uninstall);
            shareWechatLogo.setBackgroundResource(OrderResources.DrawableRes.share_weixin_uninstall);
        }

        shopName.setText(model.getShopName());
        // The total is shown as the model returns it, prefixed with the yuan sign, e.g. 58.5 reads
        // ¥58.5.
        billAmount.setText("¥" + model.getTotalPrice());
        memberAmount.setText(model.getNumber());
    }

    @Override
    public void appendBillList(PindanBillListModel model) {
        // Column widths are computed from the product list before the detail container receives
        // it. toContainerModels wraps each product, and a null list stays null.
        PriceWidthHolder.calculateWidths(toContainerModels(model.getProductList()));
        detailContainer.setData(toContainerModels(model.getProductList()), model.getDataSet(), getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets PriceWidthHolder, which appendBillList fills through calculateWidths, and then
        // asks the share route to clear its cache.
        PriceWidthHolder.resetInstance();
        clearCache();
    }

    /**
     * Builds a call to the "share" route's "share_clear_cache" action using the context captured
     * in onCreate.
     */
    private void clearCache() {
        RouteBuilder.obtain("share").setContext(context).setActionName("share_clear_cache").build().call();
    }

    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both branches use the same WeChat check; without the client, they only show a toast
            // and share nothing.
            if (v.getId() == OrderResources.IdRes.share_moments_layout) {//微信朋友圈
                if (((PindanSharePresenter) mPresenter).isWechatInstalled()) {
                    ((PindanSharePresenter) mPresenter).sharePindanToTimeline(scrollView);
                } else {
                    new CustomToast(getContext(), "未安装微信客户端").show();
                }
            } else if (v.getId() == OrderResources.IdRes.share_wechat_layout) {//微信
                if (((PindanSharePresenter) mPresenter).isWechatInstalled()) {
                    ((PindanSharePresenter) mPresenter).sharePindanToWechat(scrollView);
                } else {
                    new CustomToast(getContext(), "未安装微信客户端").show();
                }
            }
        }
    };

    /**
     * Built with the activity; since createPresenter delegates here, each call yields a new
     * instance.
     */
    public PindanSharePresenter newPresenter() {
        return new PindanSharePresenter(getActivity());
    }

    @Override
    public void onLoadMore() {
        // Shows the bill layout and hides the error view, undoing showEmptyView.
        errorView.setVisibility(View.GONE);
        billLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Launches PindanSplitActivity; the extra keys must stay identical to those read in onCreate.
     */
    public static void start(Context context, String orderId, String bdstoken) {
        Intent intent = new Intent(context, PindanSplitActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("_bdstoken", bdstoken);
        context.startActivity(intent);
    }

    /**
     * Wraps each product in an OrderProductContainerModel, keeping list order, so three products
     * give three wrappers; a null list returns null rather than an empty list.
     */
    public List<OrderProductContainerModel> toContainerModels(List<? extends OrderProductBase> data) {
        List<OrderProductContainerModel> ret = new ArrayList<OrderProductContainerModel>();
        if (data == null) {
            return null;
        } else {
            for (OrderProductBase product : data) {
                ret.add(new OrderProductContainerModel(product));
            }
        }
        return ret;
    }
}
