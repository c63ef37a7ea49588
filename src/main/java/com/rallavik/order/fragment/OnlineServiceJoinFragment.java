/*
 * Lets the user ask customer service to step in on an order, either as a cancel request or as a
 * refund appeal, picked by an intent extra. onCreate reads the order id and mode and starts one of
 * two info requests, whose success callbacks store the shared model field and call showOrderInfo
 * to fill in reasons, photos and attached pictures. The reason box is capped at 50 characters by
 * lengthFilter while a watcher updates the remaining-count label and the submit color. A submit
 * tap must pass fast-click, network and empty-reason checks before one of two submit requests
 * runs, each closing the activity once a model returns.
 */
package com.rallavik.order.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.FrescoUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.TimeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.widget.AnyShapeImageView;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.order.OrderResources;
import com.rallavik.order.activity.OnlineServiceJoinActivity;
import com.rallavik.order.model.OnlineServiceModel;
import com.rallavik.order.model.OverTimeCancelModel;

import de.greenrobot.event.EventBus;

import trace.OrderServiceInfoTask;
import trace.OverTimeCancelTask;
import trace.RefundAppealSubmitTask;
import trace.RefundAppealInfoTask;
import trace.UiScheduler;
import trace.TaskScheduler;

import java.util.ArrayList;

import rx.e;

public class OnlineServiceJoinFragment extends BaseFragment implements View.OnClickListener {

    private static final String EXTRA_ORDER_ID = "orderid";
    private TextView counterText;
    private EditText reasonInput;
    private View rootView;
    private TextView submitButton;
    private ImageButton backButton;
    private TextView cancelReasonText;
    private TextView refuseReasonText;
    private TextView titleText;
    private AnyShapeImageView userPhoto;
    private AnyShapeImageView shopLogo;
    private LinearLayout imageContainer;
    private String orderId;
    /**
     * Kept in a field because the success callback reads its model back from this task rather than
     * from the callback argument.
     */
    private OrderServiceInfoTask orderQueryTask;
    /**
     * Filled by whichever info request succeeds and read by showOrderInfo; null until then.
     */
    private OnlineServiceModel model;
    private static final int MAX_REASON_LENGTH = 50;
    private static final int RESERVED_VALUE = 10;
    /**
     * Set from the intent; chooses between the refund-appeal and cancel-order requests and picks
     * the input hint.
     */
    private boolean refundAppeal = false;
    private RefundAppealInfoTask refundQueryTask;
    /**
     * Overrides the stock length filter so that a toast explains why input was cut.
     */
    private InputFilter lengthFilter = new InputFilter.LengthFilter(MAX_REASON_LENGTH) {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Room left after the edit: the cap minus the text that survives the replacement. For
            // example, 48 characters with nothing selected gives 2.
            int residual = MAX_REASON_LENGTH - (dest.length() - (dend - dstart));
            // Warns whenever the incoming text is longer than the room left, including when
            // nothing fits.
            if (residual < end - start) {
                new CustomToast(getActivity(), "最多输入" + MAX_REASON_LENGTH + "个字").show();
            }

            // A full field rejects the insert outright, for example typing a character at 50.
            if (residual <= 0) {
                return "";
            } else if (residual >= end - start) {
                return null;   // keep original
            } else {
                // Keeps only the leading part that fits; pasting 5 characters with 2 left keeps
                // the first 2.
                return source.subSequence(start, start + residual);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        if (null != intent) {
            orderId = intent.getStringExtra(EXTRA_ORDER_ID);
            // Defaults to false, so a missing extra opens the cancel-order flow.
            refundAppeal = intent.getBooleanExtra("isRefundAppeal", false);
        }

        // Without an order id neither request runs and the form stays empty.
        if (!TextUtils.isEmpty(orderId)) {
            if (refundAppeal) {
                loadRefundInfo();
            } else {
                loadOrderInfo();
            }
        }

        // Logs the page view under this key on every creation, whether or not an order id was
        // given.
        StatUtils.sendStatistic("helptocustomerservicepg", "ready");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().getDecorView().setBackground(null);
        // The inflated view is cached, so on re-creation the same tree is returned without finding
        // views or binding listeners again.
        if (rootView == null) {
            rootView = inflater.inflate(OrderResources.Layout.order_online_service_fragment, container, false);
            submitButton = (TextView) rootView.findViewById(OrderResources.Id.canelorder_actionbar_submit);
            backButton = (ImageButton) rootView.findViewById(OrderResources.Id.canelorder_actionbar_back);
            titleText = (TextView) rootView.findViewById(OrderResources.Id.title);
            titleText.setText("申请客服介入");
            cancelReasonText = (TextView) rootView.findViewById(OrderResources.Id.cancel_reason_text);
            refuseReasonText = (TextView) rootView.findViewById(OrderResources.Id.refuse_reason_text);
            reasonInput = (EditText) rootView.findViewById(OrderResources.Id.cancel_order_inputer);
            counterText = (TextView) rootView.findViewById(OrderResources.Id.cancel_order_inputer_tv);
            userPhoto = (AnyShapeImageView) rootView.findViewById(OrderResources.Id.user_photo);
            shopLogo = (AnyShapeImageView) rootView.findViewById(OrderResources.Id.shop_logo);
            imageContainer = (LinearLayout) rootView.findViewById(OrderResources.Id.imageContainer);
            bindListeners();
        }
        // Runs on every call, resetting the submit color until the watcher next sees a change.
        setSubmitDisabled();
        return rootView;

    }

    private void bindListeners() {
        // Any touch on the background hides the soft keyboard if it is showing; returning false
        // leaves the touch unconsumed.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (WMUtils.isShowInputMethod(getActivity())) {
                    WMUtils.hideInputMethod(getActivity());
                }
                return false;
            }
        });
        // Setting the array replaces any filters the layout declared on the input.
        reasonInput.setFilters(new InputFilter[]{lengthFilter});
        reasonInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Remaining characters; for example, 45 typed gives 5, and 50 typed gives 0,
                    // shown in red.
                    int counts = MAX_REASON_LENGTH - s.length();
                    if (counts <= 0) {
                        counts = 0;
                        counterText.setTextColor(Color.parseColor("#f0142d"));
                    } else {
                        counterText.setTextColor(Color.parseColor("#808080"));
                    }
                    counterText.setText(String.valueOf(counts));
                    // The color only hints at readiness; onClick makes its own empty check before
                    // submitting.
                    if (s.length() > 0) {
                        setSubmitEnabled();
                    } else {
                        setSubmitDisabled();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }


    /**
     * Fills the form from model and does nothing if no info request has succeeded yet.
     */
    private void showOrderInfo() {
        if (null != model) {
            cancelReasonText.setText(model.getCancelReason());
            refuseReasonText.setText(model.getRefuseReason());
            if (!TextUtils.isEmpty(model.getUserPhoto())) {
                // Both avatars request a 44 dp square and fall back to a bundled image when the
                // URL is empty.
                FrescoUtils.displayImage(Utils.convertURLNew(model.getUserPhoto(),
                        Utils.dip2px(getContext(), 44), Utils.dip2px(getContext(), 44)), userPhoto);
            } else {
                userPhoto.setImageResource(OrderResources.Drawable2.user_default_photo);
            }
            if (!TextUtils.isEmpty(model.getShopPhoto())) {
                FrescoUtils.displayImage(Utils.convertURLNew(model.getShopPhoto(),
                        Utils.dip2px(getContext(), 44), Utils.dip2px(getContext(), 44)), shopLogo);
            } else {
                shopLogo.setImageResource(OrderResources.Drawable2.shop_default_logo);
            }
            if (model.getRequestPics() != null && model.getRequestPics().size() > 0) {
                ArrayList<String> requestPics = model.getRequestPics();
                // Thumbnails are 60 dp squares with a 10 dp right margin; the same params object
                // is reused for each one.
                final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utils.dip2px(getContext(), 60), Utils.dip2px(getContext(), 60));
                layoutParams.setMargins(0, 0, Utils.dip2px(getContext(), 10), 0);
                // The callback receives each picture URL as an Object and appends one thumbnail
                // for it to imageContainer.
                e.d(requestPics).d(TaskScheduler.background()).a(UiScheduler.mainThread()).g(new rx.functions.c() {
                    @Override
                    public void call(Object o) {
                        addThumbnail((String) o);
                    }

                    public void addThumbnail(String s) {
                        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(getContext());
                        imageContainer.addView(simpleDraweeView, layoutParams);
                        simpleDraweeView.setImageURI(Uri.parse(Utils.convertURLNew(s, Utils.dip2px(getContext(), 60), Utils.dip2px(getContext(), 60))));
                    }
                });
                imageContainer.setVisibility(View.VISIBLE);
            } else {
                imageContainer.setVisibility(View.GONE);
            }
            // The hint wording depends on which mode opened the page.
            reasonInput.setHint(refundAppeal ? "填写信息能帮助我们更好地了解问题" : "留下您希望补充的内容");
        }
    }

    private void loadOrderInfo() {
        orderQueryTask = new OrderServiceInfoTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask httpTask) {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(HttpTask httpTask) {
                dismissLoadingDialog();
                // The fragment may have been detached while the request ran, so the result is
                // dropped when there is no activity.
                if (getActivity() == null) {
                    return;
                }
                model = (OnlineServiceModel) orderQueryTask.getModel();
                if (null != model) {
                    // An errorNo of "0" marks success; any other value shows the server's
                    // errorMsg, and a null model does nothing.
                    if ("0".equals(model.getErrorNo())) {
                        showOrderInfo();
                    } else {
                        new CustomToast(getActivity(),
                                model.getErrorMsg()).show();
                    }
                }
            }

            // A failed request only hides the loading dialog; no message is shown and the form
            // stays as it was.
            @Override
            public void onException(HttpTask httpTask, EXCEPTION_TYPE exceptionType, Exception e) {
                dismissLoadingDialog();
            }
        }, getActivity(), this.orderId);
        orderQueryTask.execute();
    }

    private void submitCancelOrder(String orderId, String reason) {
        OverTimeCancelTask overTimeCancel = new OverTimeCancelTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask httpTask) {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(HttpTask httpTask) {
                dismissLoadingDialog();
                // Reads the model from the callback's task; this local model is a different type
                // from the field and leaves the field unchanged.
                OverTimeCancelTask task = (OverTimeCancelTask) httpTask;
                OverTimeCancelModel model = task.getModel();
                if (null != model) {
                    // CANCEL_SUCCESS is posted when the code is "0", with toastMsg shown if it is
                    // not empty; otherwise errorMsg is shown. The activity finishes either way once a
                    // model arrives.
                    if ("0".equals(model.getErrorNo())) {
                        if (!TextUtils.isEmpty(model.getToastMsg()) && getActivity() != null) {
                            new CustomToast(getActivity(), model.getToastMsg()).show();
                        }
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.CANCEL_SUCCESS));
                    } else if (getActivity() != null) {
                        new CustomToast(getActivity(), model.getErrorMsg()).show();
                    }

                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }

            @Override
            public void onException(HttpTask httpTask, EXCEPTION_TYPE exceptionType, Exception e) {
                dismissLoadingDialog();
            }
        }, getActivity(), orderId, reason);
        overTimeCancel.execute();
    }

    private void loadRefundInfo() {
        refundQueryTask = new RefundAppealInfoTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask httpTask) {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(HttpTask httpTask) {
                dismissLoadingDialog();
                // Same detachment guard and errorNo check as loadOrderInfo, but fed by the
                // refund-appeal info task.
                if (getActivity() == null) {
                    return;
                }
                model = (OnlineServiceModel) refundQueryTask.getModel();
                if (null != model) {
                    if ("0".equals(model.getErrorNo())) {
                        showOrderInfo();
                    } else {
                        new CustomToast(getActivity(),
                                model.getErrorMsg()).show();
                    }
                }
            }

            @Override
            public void onException(HttpTask httpTask, EXCEPTION_TYPE exceptionType, Exception e) {
                dismissLoadingDialog();
            }
        }, getActivity(), this.orderId);
        refundQueryTask.execute();
    }

    private void submitRefundAppeal(String orderId, String reason) {
        // Closes the activity after either toast whenever a model is returned; an exception only
        // hides the loading dialog, leaving the form open for another try.
        RefundAppealSubmitTask overTimeCancel = new RefundAppealSubmitTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask httpTask) {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(HttpTask httpTask) {
                dismissLoadingDialog();
                if (getActivity() == null) {
                    return;
                }
                RefundAppealSubmitTask task = (RefundAppealSubmitTask) httpTask;
                OverTimeCancelModel model = task.getModel();
                if (null != model) {
                    if ("0".equals(model.getErrorNo())) {
                        new CustomToast(getContext(), "提交成功").show();
                    } else {
                        new CustomToast(getContext(), "提交失败").show();
                    }
                    getActivity().finish();
                }
            }

            @Override
            public void onException(HttpTask httpTask, EXCEPTION_TYPE exceptionType, Exception e) {
                dismissLoadingDialog();
            }
        }, getActivity(), orderId, reason);
        overTimeCancel.execute();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * Submit state is shown only through text color; the button stays clickable either way.
     */
    private void setSubmitDisabled() {
        submitButton.setTextColor(Color.parseColor("#ff96a5"));
    }

    private void setSubmitEnabled() {
        submitButton.setTextColor(Color.parseColor("#f0142d"));
    }

    /**
     * The extras written here are the ones onCreate reads, so the key strings must stay in step.
     */
    public static void start(Context context, String orderId, boolean refundAppeal) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra("isRefundAppeal", refundAppeal);
        intent.setClass(context, OnlineServiceJoinActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            // Drops the tap when TimeUtil.isFastClick(1000) reports a recent one, so a double tap
            // does not send two requests.
            if (TimeUtil.isFastClick(1000)) {
                return;
            }
            // A status of 0 is treated as no connection, and the tap ends after the toast.
            if (NetworkStatsUtil.checkNetStatus(getActivity()) == 0) {
                String tip = "当前网络不可用，请稍后重试";
                new CustomToast(getActivity(), tip).show(0);
                return;
            }
            // Trimmed, so a reason made only of spaces counts as empty.
            String reason = reasonInput.getText().toString().trim();
            // The length check applies to the trimmed text; for example, exactly 50 characters
            // pass.
            if (!TextUtils.isEmpty(reason) && reason.length() > 50) {
                new CustomToast(getActivity(), "详情信息不能多于50个字").show();
            } else if (TextUtils.isEmpty(reason)) {
                new CustomToast(getActivity(), "请填写申请客服介入的理由").show();
            } else {
                // Each mode sends its own request and logs the click under its own key.
                if (refundAppeal) {
                    submitRefundAppeal(orderId, reason);
                    StatUtils.sendStatistic("helptopartialrefundcustomerservice.submitbtn", "click");
                } else {
                    submitCancelOrder(orderId, reason);
                    StatUtils.sendStatistic("helptocustomerservicepg.submit", "click");
                }
            }
        } else if (v == backButton) {
            getActivity().finish();
        }
    }
}
