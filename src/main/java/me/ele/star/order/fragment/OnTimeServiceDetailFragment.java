/*
 * Shows the on-time delivery service details for an order. onCreateView inflates the layout, binds
 * the text views, wires the back and rules-link clicks, then starts a request. The request's
 * callback fills the views from the response model or, on any failure, shows a toast and finishes
 * the host activity. The rules link URL travels through the rules view's tag: showModel stores it
 * there and onRuleUrlClick reads it back.
 */
package me.ele.star.order.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.network.HttpTask;
import app.network.JsonHttpTask;

import me.ele.star.comuilib.widget.CurrencyTextView;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.order.OrderResources;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.model.JSONModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class OnTimeServiceDetailFragment extends BaseFragment {

    /**
     * Response payload where every field, price included, is a string; each getter returns its
     * field unchanged.
     */
    public class OnTimeServiceModel extends JSONModel {

        public String claim_status;
        public String claim_text;
        public String price;
        public String price_text;
        public String purchase_status;
        public String rules_url;
        public String order_id;

        public String getClaim_status() {
            return claim_status;
        }

        public String getClaim_text() {
            return claim_text;
        }

        public String getPrice() {
            return price;
        }

        public String getPrice_text() {
            return price_text;
        }

        public String getPurchase_status() {
            return purchase_status;
        }

        public String getRules_url() {
            return rules_url;
        }

        public String getOrder_id() {
            return order_id;
        }
    }

    /**
     * Sends the given id as the "id" form parameter to the on-time detail endpoint; the callback
     * later reads the parsed result through getModel.
     */
    public class OnTimeServiceRequest extends JsonHttpTask<OnTimeServiceModel> {

        public OnTimeServiceRequest(HttpCallBack callBack, Context context, String id) {
            super(callBack, context, AppConstants.ApiEndpoints.getOnTimeDetailUrl);
            addFormParams("id", id);
        }

    }

    /**
     * Kept so the callback can read the parsed model; each loadServiceDetail call replaces it.
     */
    public OnTimeServiceRequest serviceRequest;

    public ViewGroup rootView;
    public TextView orderIdText;
    public CurrencyTextView priceText;
    public TextView purchaseStatusText;
    public TextView claimStatusText;
    public TextView claimText;
    public View rulesUrlView;

    /**
     * onStart shows the loading dialog, and both onSuccess and onException dismiss it, so it
     * closes on either outcome.
     */
    public HttpCallBack requestCallback = new HttpCallBack() {

        @Override
        public void onStart(HttpTask task) {
            showLoadingDialog();
        }

        @Override
        public void onSuccess(HttpTask task) {
            dismissLoadingDialog();
            // Success needs a non-null model whose error number equals "0"; any other value,
            // including a null error number, goes to showLoadError. The inner null check repeats
            // this outer one.
            if (serviceRequest.getModel() != null && "0".equals(serviceRequest.getModel().getErrorNo())) {
                OnTimeServiceModel model = serviceRequest.getModel();
                if (model != null) {
                    showModel(model);
                } else {
                    showLoadError();
                }
            } else {
                showLoadError();
            }
        }

        @Override
        public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
            dismissLoadingDialog();
            showLoadError();
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Ends the screen on failure, so the user never sees unfilled fields; getActivity must return
     * an attached activity here.
     */
    private void showLoadError() {
        new CustomToast(getContext(), "获取服务信息失败").show();
        getActivity().finish();
    }

    /**
     * Fills every bound view with fixed sample values and a fixed rules link, without any network
     * call.
     */
    private void showPlaceholderContent() {
        orderIdText.setText("xxxxxxxxxxxx");
        priceText.setText("0.25");
        purchaseStatusText.setText("购买成功");
        claimStatusText.setText("准时送达，无赔付");

        claimText.setText("骑手送达延误15分钟赔5.16元红包;骑手送达延误30分钟赔12.04元红包");
        rulesUrlView.setTag("https://h5.shop.example/service/#eontime");
    }

    /**
     * Copies each model field into its view; the rules URL goes into the view's tag rather than
     * its text, where onRuleUrlClick finds it.
     */
    private void showModel(OnTimeServiceModel model) {

        if (model == null) {
            return;
        }
        orderIdText.setText(model.getOrder_id());
        priceText.setText(model.getPrice());
        purchaseStatusText.setText(model.getPurchase_status());

        claimStatusText.setText(model.getClaim_status());
        claimText.setText(model.getClaim_text());

        rulesUrlView.setTag(model.getRules_url());

    }

    /**
     * Builds a fresh request with an empty id and starts it; results arrive through
     * requestCallback.
     */
    private void loadServiceDetail() {
        serviceRequest = new OnTimeServiceRequest(requestCallback, getContext(), "");
        serviceRequest.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);


        // Clears the window background so only the inflated layout paints behind the content.
        getActivity().getWindow().getDecorView().setBackground(null);
        // Inflated without a parent, so the layout params declared on the XML root are not
        // resolved against container.
        rootView = (ViewGroup) inflater.inflate(OrderResources.LayoutRes.ontime_detail_fragment, null, false);

        rootView.findViewById(OrderResources.IdRes.tv_back).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnTimeServiceDetailFragment.this.onBackClick(v);
                }
            }
        );
        orderIdText = (TextView) rootView.findViewById(OrderResources.IdRes.order_id);
        priceText = (CurrencyTextView) rootView.findViewById(OrderResources.IdRes.tv_ontime_detail_price);
        purchaseStatusText = (TextView) rootView.findViewById(OrderResources.IdRes.service_status);
        claimText = (TextView) rootView.findViewById(OrderResources.IdRes.claim_text);

        claimStatusText = (TextView) rootView.findViewById(OrderResources.IdRes.claim_status);
        rulesUrlView = rootView.findViewById(OrderResources.IdRes.rule_url);
        rulesUrlView.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnTimeServiceDetailFragment.this.onRuleUrlClick(v);
                }
            }
        );


        // Started last so every view the callback writes to is already bound.
        loadServiceDetail();

        return rootView;
    }

    /**
     * Routes the URL stored in the tag; until a successful load sets the tag, a click does
     * nothing.
     */
    public final void onRuleUrlClick(View v) {

        if (v.getTag() != null) {
            UrlRouter.route((String) v.getTag(), getContext());
        }

    }

    public final void onBackClick(View v) {
        getActivity().finish();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * Same effect as onBackClick, but callable without a view.
     */
    public void finishHost() {
        getActivity().finish();
    }
}
