/*
 * Shows one meal card's details: it reads a card id from the host activity's intent, requests the
 * card over the network, and fills the page when the request succeeds. Loading starts in onCreate,
 * and the shared callback later writes into views that onCreateView looked up. The task field
 * always holds the newest request, whether from the first load or from a retry on the error view.
 * That same field is read when results arrive and cancelled when the fragment is destroyed. The
 * static start method launches the host activity with the id stored under the key that loadCard
 * reads.
 */
package me.ele.star.atme.fragment;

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

import app.network.HttpTask;
import app.network.MealCardDetailRequest;

import java.util.List;

import me.ele.star.atme.AtmeResource;
import me.ele.star.atme.activity.MealCardDetailActivity;
import me.ele.star.atme.model.MealCardDetailModel;
import me.ele.star.atme.view.TransDetailView;
import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.utils.ClickThrottle;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.widget.WhiteTitleBar;

public class MealCardDetailFragment extends BaseFragment {

    /**
     * Intent extra key that loadCard reads; start writes the same literal string.
     */
    public static final String CARD_ID_KEY = "card_id";

    private ViewGroup rootView;
    private TextView firstStatus;
    private TextView secondStatus;
    private TextView thirdStatus;
    private TextView cardIdText;
    private TextView cardTimeText;
    private WhiteTitleBar titleBar;
    private ErrorView errorView;
    private TextView cardLeftAmountText;
    private LinearLayout transDetail;
    private LinearLayout refundContainer;
    private TextView refundMsg;
    private LinearLayout transDetailList;
    /**
     * Newest request; onSuccess reads its model from here, so a retry must replace it before
     * executing.
     */
    private MealCardDetailRequest task;
    private MealCardDetailModel model;
    private String cardId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request is sent before onCreateView runs; views are touched only later, from the
        // callback.
        loadCard();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with no parent and not attached; the fragment attaches the returned view
        // itself.
        rootView = (ViewGroup) inflater.inflate(AtmeResource.layout.atme_meal_card_detail, null, false);
        refundContainer = (LinearLayout) rootView.findViewById(AtmeResource.id.refund_container);
        refundMsg = (TextView) rootView.findViewById(AtmeResource.id.refund_msg);
        firstStatus = (TextView) rootView.findViewById(AtmeResource.id.first_status);
        secondStatus = (TextView) rootView.findViewById(AtmeResource.id.second_status);
        thirdStatus = (TextView) rootView.findViewById(AtmeResource.id.third_status);
        cardIdText = (TextView) rootView.findViewById(AtmeResource.id.card_id);
        cardTimeText = (TextView) rootView.findViewById(AtmeResource.id.card_time);
        cardLeftAmountText = (TextView) rootView.findViewById(AtmeResource.id.card_left_amount);
        transDetail = (LinearLayout) rootView.findViewById(AtmeResource.id.trans_detail);
        transDetailList = (LinearLayout) rootView.findViewById(AtmeResource.id.trans_detail_list);
        errorView = (ErrorView) rootView.findViewById(AtmeResource.id.error);

        titleBar = (WhiteTitleBar) rootView.findViewById(AtmeResource.id.title_bar);
        titleBar.setTitle("饭卡信息");
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throttled so a quick double tap finishes the host activity only once, and only
                // while attached.
                if(!ClickThrottle.isFastClick(v)){
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }
        });
        return rootView;
    }

    private void loadCard() {
        // A missing or empty id sends no request and shows no loading dialog, so the page keeps
        // its unfilled layout.
        cardId = getActivity().getIntent().getStringExtra(CARD_ID_KEY);
        if (!TextUtils.isEmpty(cardId)) {
            task = new MealCardDetailRequest(callback, getActivity(), cardId);
            task.execute();
            showLoadingDialog();
        }
    }

    private void bindCardInfo() {
        // If the card info is null nothing is bound, including the transaction records.
        List<MealCardDetailModel.TransInfo> trans = model.getTrans();
        MealCardDetailModel.CardInfo cardInfo = model.getCardInfo();
        if (cardInfo != null) {
            // 退款
            if (TextUtils.isEmpty(cardInfo.getMsg())) {
                // The refund area shows only when the card carries a message; then exactly one of
                // the three status labels is highlighted.
                refundContainer.setVisibility(View.GONE);
            } else {
                refundContainer.setVisibility(View.VISIBLE);
                refundMsg.setText(cardInfo.getMsg());
                Drawable drawable = getResources().getDrawable(AtmeResource.drawable.refund_current_status);
                // setCompoundDrawables uses the drawable's existing bounds, so a 25 by 25 dp
                // square is converted to pixels first.
                drawable.setBounds(0, 0, CommonUtils.dipToPx(getActivity(), 25.0F), CommonUtils.dipToPx(getActivity(), 25.0F));
                // Status 3 marks the second label and 4 the third; any other value, including 0,
                // marks the first.
                if (3 == cardInfo.getStatus()) {
                    secondStatus.setTextColor(getResources().getColor(AtmeResource.color.waimai_red));
                    secondStatus.setCompoundDrawables(null, drawable, null, null);
                } else if (4 == cardInfo.getStatus()) {
                    thirdStatus.setTextColor(getResources().getColor(AtmeResource.color.waimai_red));
                    thirdStatus.setCompoundDrawables(null, drawable, null, null);
                } else {
                    firstStatus.setTextColor(getResources().getColor(AtmeResource.color.waimai_red));
                    firstStatus.setCompoundDrawables(null, drawable, null, null);
                }
            }

            cardIdText.setText(cardInfo.getCardId());
            // Shown as start and expiry joined by a hyphen; the remaining amount gets the 元
            // suffix, for example 12.5 becomes 12.5元.
            cardTimeText.setText(cardInfo.getStartTime() + "-" + cardInfo.getExpireTime());
            cardLeftAmountText.setText(cardInfo.getRemainAmount() + "元");

            // 消费记录
            if (CommonUtils.isListNotEmpty(trans)) {
                transDetail.setVisibility(View.VISIBLE);
                // Adds one TransDetailView per record in list order; existing rows are not removed
                // first, so a second bind adds to the first.
                for (int i = 0; i < trans.size(); i++) {
                    TransDetailView transDetailView = new TransDetailView(getActivity());
                    transDetailView.setData(trans.get(i));
                    transDetailList.addView(transDetailView);
                }
            } else {
                transDetail.setVisibility(View.GONE);
            }
        }
    }

    private HttpCallBack callback = new HttpCallBack() {
        @Override
        public void onStart(HttpTask task) {

        }

        @Override
        public void onSuccess(HttpTask task) {
            dismissLoadingDialog();
            // Takes the model from the fragment's current task rather than the task argument; a
            // null model leaves the page unfilled and shows no error view.
            model = MealCardDetailFragment.this.task.getModel();
            if (model != null) {
                bindCardInfo();
            }
        }

        @Override
        public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
            dismissLoadingDialog();
            // 展示错误页面
            errorView.setVisibility(View.VISIBLE);
            errorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
            errorView.setBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.isFastClick(v)) {
                        showLoadingDialog();
                        errorView.setVisibility(View.GONE);
                        // Replacing the field keeps onSuccess and onDestroy working with the
                        // newest request.
                        MealCardDetailFragment.this.task = new MealCardDetailRequest(callback, getActivity(), cardId);
                        MealCardDetailFragment.this.task.execute();
                    }
                }
            });
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a request still in flight, so its success no longer binds the destroyed page.
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * Finishes the host activity only while the fragment is still attached.
     */
    public void close() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public String getCurrentReference() {
        // Returns no reference string.
        return null;
    }

    /**
     * The orderId argument is stored as the card id that loadCard reads in the launched activity.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent();
        intent.putExtra("card_id", orderId);
        intent.setClass(context, MealCardDetailActivity.class);
        context.startActivity(intent);
    }
}
