/*
 * Shows a meal card's details: refund status, card id, validity period, remaining balance and
 * transaction list. onCreate reads the card id from the hosting activity's intent, which start
 * sets, and fires a MealCardDetailTask behind a loading dialog. The shared callback binds the
 * result into the views inflated in onCreateView, or shows a network error whose button retries
 * with the same id. onDestroy cancels any pending task.
 */
package com.rallavik.baidu.atme.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.rallavik.baidu.atme.AtmeResources;
import com.rallavik.baidu.atme.activity.MealCardDetailActivity;
import com.rallavik.baidu.atme.model.MealCardDetailModel;
import com.rallavik.baidu.atme.view.TransDetailView;

import trace.MealCardDetailTask;

import java.util.List;

public class MealCardDetailFragment extends BaseFragment {

    /**
     * Written by start as an intent extra and read back by loadCard from the activity's intent.
     */
    private static final String CARD_ID_KEY = "card_id";

    private WhiteTitleBar titleBar;
    private LinearLayout refundContainer;
    private TextView refundMsg;
    private LinearLayout transDetail;
    private LinearLayout transDetailList;
    private TextView firstStatus;
    private TextView secondStatus;
    private TextView thirdStatus;
    private TextView cardIdView;
    private TextView cardTimeView;
    private TextView leftAmountView;
    private ErrorView errorView;
    private ViewGroup rootView;

    private MealCardDetailTask cardTask;
    private String cardId;

    private MealCardDetailModel cardModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadCard();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Unlike a cached root, the layout is inflated again on every call, so the fields always
        // point at the newest views.
        rootView = (ViewGroup)inflater.inflate(AtmeResources.Layout.atme_meal_card_detail, null, false);
        refundContainer = (LinearLayout) rootView.findViewById(AtmeResources.Id.refund_container);
        refundMsg = (TextView) rootView.findViewById(AtmeResources.Id.refund_msg);
        firstStatus = (TextView) rootView.findViewById(AtmeResources.Id.first_status);
        secondStatus = (TextView) rootView.findViewById(AtmeResources.Id.second_status);
        thirdStatus = (TextView) rootView.findViewById(AtmeResources.Id.third_status);
        cardIdView = (TextView) rootView.findViewById(AtmeResources.Id.card_id);
        cardTimeView = (TextView) rootView.findViewById(AtmeResources.Id.card_time);
        leftAmountView = (TextView) rootView.findViewById(AtmeResources.Id.card_left_amount);
        transDetail = (LinearLayout) rootView.findViewById(AtmeResources.Id.trans_detail);
        transDetailList = (LinearLayout) rootView.findViewById(AtmeResources.Id.trans_detail_list);
        errorView = (ErrorView)rootView.findViewById(AtmeResources.Id.error);

        titleBar = (WhiteTitleBar) rootView.findViewById(AtmeResources.Id.title_bar);
        titleBar.setTitle("饭卡信息");
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity can be gone by the time of the click, so it is checked first.
                if(getActivity() != null){
                    getActivity().finish();
                }
            }
        });
        return rootView;
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    public static void start(Context ctx, String cardId){
        Intent intent = new Intent();
        intent.putExtra(CARD_ID_KEY, cardId);
        intent.setClass(ctx, MealCardDetailActivity.class);
        ctx.startActivity(intent);
    }

    private void loadCard(){
        // The id comes from the activity's intent, not from fragment arguments. An empty id starts
        // no request and shows no dialog, so the page stays unfilled.
        cardId = getActivity().getIntent().getStringExtra(CARD_ID_KEY);
        if (!TextUtils.isEmpty(cardId)) {
            cardTask = new MealCardDetailTask(callback, getActivity(),cardId);
            cardTask.execute();
            showLoadingDialog();
        }
    }

    /**
     * One callback serves the first load and every retry; it reads the cardTask field, so it
     * always takes the model of the latest task.
     */
    private HttpCallBack callback = new HttpCallBack() {
        @Override
        public void onStart(HttpTask httpTask) {

        }

        @Override
        public void onSuccess(HttpTask httpTask) {
            dismissLoadingDialog();
            // A null model only dismisses the dialog and leaves the views unbound.
            cardModel = (MealCardDetailModel) cardTask.getModel();
            if (cardModel != null) {
                bindCard();
            }
        }

        @Override
        public void onException(HttpTask httpTask, EXCEPTION_TYPE exception_type, Exception e) {
            dismissLoadingDialog();
            errorView.setVisibility(View.VISIBLE);
            errorView.show(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
            errorView.setBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoadingDialog();
                    errorView.setVisibility(View.GONE);
                    // The retry task replaces cardTask, so onSuccess reads this task's model and
                    // onDestroy cancels this one.
                    cardTask = new MealCardDetailTask(callback, getActivity(), cardId);
                    cardTask.execute();
                }
            });

        }
    };

    private void bindCard() {
        List<MealCardDetailModel.TransInfo> transs = cardModel.getTrans();
        MealCardDetailModel.CardInfo cardInfo = cardModel.getCardInfo();
        if(cardInfo != null) {
            // The refund section, including the status highlight, appears only when the card
            // carries a message.
            if(TextUtils.isEmpty(cardInfo.getMsg())){
                refundContainer.setVisibility(View.GONE);
            }else {
                refundContainer.setVisibility(View.VISIBLE);
                refundMsg.setText(cardInfo.getMsg());
                Drawable drawable= getResources().getDrawable(AtmeResources.Drawable2.refund_current_status);
                // The bounds are set by hand because setCompoundDrawables draws with the
                // drawable's own bounds, here a 25dp square.
                drawable.setBounds(0, 0, WMUtils.dip2px(getActivity(), 25), WMUtils.dip2px(getActivity(), 25));
                // Status 3 highlights the second step, 4 the third, and any other value the first;
                // for example, status 1 highlights the first step.
                if(3 == cardInfo.getStatus()){
                    secondStatus.setTextColor(getResources().getColor(AtmeResources.Color2.waimai_red));
                    secondStatus.setCompoundDrawables(null,drawable,null,null);
                } else if(4 == cardInfo.getStatus()){
                    thirdStatus.setTextColor(getResources().getColor(AtmeResources.Color2.waimai_red));
                    thirdStatus.setCompoundDrawables(null,drawable,null,null);
                }else {
                    firstStatus.setTextColor(getResources().getColor(AtmeResources.Color2.waimai_red));
                    firstStatus.setCompoundDrawables(null,drawable,null,null);
                }
            }
            cardIdView.setText(cardInfo.getCardId());
            // The start and expiry times are joined with a hyphen exactly as received.
            cardTimeView.setText(cardInfo.getStartTime() +"-"+ cardInfo.getExpireTime());
            // The remaining amount gets the yuan character appended.
            leftAmountView.setText(cardInfo.getRemainAmount()+"元");

            if(WMUtils.hasContent(transs)) {
                transDetail.setVisibility(View.VISIBLE);
                // One TransDetailView is appended per transaction, in list order.
                for (int i = 0; i < transs.size(); i++) {
                    TransDetailView view = new TransDetailView(getActivity());
                    view.setData(transs.get(i));
                    transDetailList.addView(view);
                }
            }else {
                transDetail.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a request still in flight, so its success no longer binds the destroyed page.
        if (cardTask != null) {
            cardTask.cancel();
        }
    }

    public void finishActivity() {
        if(getActivity() != null){
            getActivity().finish();
        }
    }
}
