/*
 * Shows one meal card's details, including its refund progress, card id, validity period,
 * remaining amount and transactions. onCreate reads card_id from the host activity's intent, where
 * toMealCardDetail puts it. It then starts a MealCardDetailTask and shows a loading dialog.
 * onCreateView inflates the layout and finds the views that the callback later fills. On success
 * the model is bound into those views, and on failure an error view offers a retry that resends
 * the same request. onDestroy cancels the current task.
 */
package com.baidu.lbs.waimai.fragment;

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

import com.baidu.lbs.waimai.MealCardDetailActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.MealCardDetailModel;
import com.baidu.lbs.waimai.net.http.task.json.MealCardDetailTask;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.utils.CommonUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.lbs.waimai.widget.TransDetailView;
import com.baidu.waimai.comuilib.widget.ErrorView;

import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;

import java.util.List;

public class MealCardDetailFragment extends BaseFragment {
    private ViewGroup rootView;
    private LinearLayout refundContainer;
    private TextView refundMsg;
    private TextView firstStatus;
    private TextView secondStatus;
    private TextView thirdStatus;
    private TextView cardIdView;
    private TextView cardTimeView;
    private TextView leftAmountView;
    private LinearLayout transDetailContainer;
    private LinearLayout transDetailList;
    private ErrorView errorView;
    private WhiteTitleBar titleBar;

    private String cardId;
    private MealCardDetailTask detailTask;
    private MealCardDetailModel detailModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The request starts before any view exists; the callbacks write to views from
        // onCreateView, so they expect the response to arrive after that.
        loadDetail();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Unlike a cached root view, the layout is inflated again on each call, replacing every
        // view field.
        rootView = (ViewGroup) inflater.inflate(R.layout
                .meal_card_detail, null, false);

        refundContainer = (LinearLayout) rootView.findViewById(R.id.refund_container);
        refundMsg = (TextView) rootView.findViewById(R.id.refund_msg);
        firstStatus = (TextView) rootView.findViewById(R.id.first_status);
        secondStatus = (TextView) rootView.findViewById(R.id.second_status);
        thirdStatus = (TextView) rootView.findViewById(R.id.third_status);

        cardIdView = (TextView) rootView.findViewById(R.id.card_id);
        cardTimeView = (TextView) rootView.findViewById(R.id.card_time);
        leftAmountView = (TextView) rootView.findViewById(R.id.card_left_amount);

        transDetailContainer = (LinearLayout) rootView.findViewById(R.id.trans_detail);
        transDetailList = (LinearLayout) rootView.findViewById(R.id.trans_detail_list);

        errorView = (ErrorView) rootView.findViewById(R.id.error);

        titleBar = (WhiteTitleBar) rootView.findViewById(R.id.title_bar);
        titleBar.setTitle("饭卡信息");
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        return rootView;
    }

    private void loadDetail() {
        cardId = getActivity().getIntent().getStringExtra("card_id");
        // With an empty card id no request is sent and no dialog is shown, so the page stays
        // unfilled.
        if (!TextUtils.isEmpty(cardId)) {
            detailTask = new MealCardDetailTask(detailCallback, getActivity(), cardId);
            detailTask.execute();

            // The dialog is dismissed in both onSuccess and onException.
            showLoadingDialog();
        }
    }

    private HttpCallBack detailCallback = new HttpCallBack() {
        @Override
        public void onStart(HttpTask curTask) {

        }

        @Override
        public void onSuccess(HttpTask curTask) {
            dismissLoadingDialog();

            // detailTask always holds the most recently sent task, including one created by a
            // retry.
            detailModel = (MealCardDetailModel) detailTask.getModel();
            // A null model dismisses the dialog but leaves the page unfilled, with no error view.
            if (detailModel != null) {
                bindDetail();
            }
        }

        @Override
        public void onException(HttpTask curTask, EXCEPTION_TYPE type, Exception exception) {
            dismissLoadingDialog();

            errorView.setVisibility(View.VISIBLE);
            errorView.show(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);

            // Each failure installs a new retry listener that hides the error view, shows the
            // dialog and sends a fresh task with the same card id and callback.
            errorView.setBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoadingDialog();
                    errorView.setVisibility(View.GONE);

                    detailTask = new MealCardDetailTask(detailCallback, getActivity(), cardId);
                    detailTask.execute();
                }
            });
        }
    };

    private void bindDetail() {
        // The transactions are used only when cardInfo is present; without cardInfo nothing is
        // bound.
        List<MealCardDetailModel.TransInfo> trans = detailModel.getTrans();
        MealCardDetailModel.CardInfo cardInfo = detailModel.getCardInfo();
        if (cardInfo != null) {
            // The refund block appears only when the card carries a message; its progress nodes
            // are styled only in that case.
            if (TextUtils.isEmpty(cardInfo.getMsg())) {
                refundContainer.setVisibility(View.GONE);
            } else {
                refundContainer.setVisibility(View.VISIBLE);
                refundMsg.setText(cardInfo.getMsg());

                // setCompoundDrawables uses the drawable's bounds as set, so the 25dp square
                // bounds are needed for the marker to appear at that size.
                Drawable drawable = getResources().getDrawable(R.drawable
                        .refund_current_status);
                drawable.setBounds(0, 0, CommonUtils.dpToPx(getActivity(),
                        25.0F), CommonUtils.dpToPx(getActivity(), 25.0F));

                // 按卡状态高亮对应的进度节点
                if (3 ==
                        cardInfo.getStatus()) {
                    // Status 3 marks the second node, 4 the third, and any other value the first;
                    // only one node is marked.
                    secondStatus.setTextColor(getResources().getColor(R.color
                            .waimai_red));
                    secondStatus.setCompoundDrawables(null, drawable, null,
                            null);
                } else if (4 ==
                        cardInfo.getStatus()) {
                    thirdStatus.setTextColor(getResources().getColor(R.color
                            .waimai_red));
                    thirdStatus.setCompoundDrawables(null, drawable, null,
                            null);
                } else {
                    firstStatus.setTextColor(getResources().getColor(R.color
                            .waimai_red));
                    firstStatus.setCompoundDrawables(null, drawable, null,
                            null);
                }
            }

            cardIdView.setText(cardInfo.getCardId());
            // Start and expiry are joined with a hyphen exactly as the model returns them.
            cardTimeView.setText(cardInfo.getStartTime() + "-" + cardInfo.getExpireTime());
            // The remaining amount is shown with the 元 unit appended.
            leftAmountView.setText(cardInfo.getRemainAmount() + "元");

            if (CommonUtils.isNotEmpty(trans)) {
                transDetailContainer.setVisibility(View.VISIBLE);
                // One TransDetailView per transaction is appended in list order to the transaction
                // list.
                for (int i = 0; i < trans.size(); i++) {
                    TransDetailView view = new TransDetailView(getActivity());
                    view.setData(trans.get(i));
                    transDetailList.addView(view);
                }
            } else {
                transDetailContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a request still in flight, so its success no longer binds the destroyed page.
        if (detailTask != null) {
            detailTask.cancel();
        }
    }

    /**
     * Public so the host activity can route back presses here; it does nothing once detached from
     * the activity.
     */
    public void onBackPressed() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public String getCurrentReference() {
        // Returns null.
        return null;
    }

    /**
     * Starts the detail page with the card id under the same key that loadDetail reads.
     */
    public static void toMealCardDetail(Context context, String cardId) {
        Intent intent = new Intent();
        intent.putExtra("card_id", cardId);
        intent.setClass(context, MealCardDetailActivity.class);
        context.startActivity(intent);
    }
}
