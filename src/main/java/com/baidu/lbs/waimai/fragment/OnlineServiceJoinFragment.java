/*
 * Lets the user ask customer service to step in on an order, either as an appeal against a
 * cancellation or as a refund appeal. onCreate reads the order id and the refund flag from the
 * host activity's intent. When an id is present, it starts one of two fetch tasks, whose success
 * callbacks store the result in serviceModel and call fillViews to show the reasons, avatars and
 * request photos. The user types up to 50 characters, which lengthFilter enforces while typing and
 * onClick checks again. Submitting sends the trimmed text through the task that matches
 * isRefundAppeal, and that task's callback closes the activity. toOnlineServiceFragment builds the
 * intent these fields are read from.
 */
package com.baidu.lbs.waimai.fragment;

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

import com.baidu.lbs.waimai.OnlineServiceJoinActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.OnlineServiceModel;
import com.baidu.lbs.waimai.model.OverTimeCancelModel;
import com.baidu.lbs.waimai.net.http.task.json.GetOnlineServiceTask;
import com.baidu.lbs.waimai.net.http.task.json.SubmitCancelAppealTask;
import com.baidu.lbs.waimai.net.http.task.json.SubmitRefundAppealTask;
import com.baidu.lbs.waimai.net.http.task.json.GetRefundAppealTask;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.ImageLoader;
import com.baidu.lbs.waimai.waimaihostutils.utils.ClickThrottle;
import com.baidu.lbs.waimai.waimaihostutils.utils.DensityUtils;
import com.baidu.waimai.comuilib.widget.AnyShapeImageView;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;

import gpt.ErrorLogger;
import gpt.UiSchedulers;
import gpt.ValueAction;
import gpt.WorkSchedulers;

import rx.Observable;

import java.util.ArrayList;

/**
 * 申请客服介入页（取消订单申诉与退款申诉）
 */
public class OnlineServiceJoinFragment extends BaseFragment implements View.OnClickListener {
    private TextView submitView;
    private ImageButton backView;
    private TextView titleView;
    private TextView cancelReasonView;
    private TextView refuseReasonView;
    private EditText contentEditText;
    private TextView countTextView;
    private LinearLayout imageContainer;
    private AnyShapeImageView userPhotoView;
    private AnyShapeImageView shopLogoView;
    /**
     * Kept as a field because its own success callback reads the parsed model back from it.
     */
    private GetOnlineServiceTask onlineServiceTask;

    /**
     * Filled by whichever fetch task ran; it stays null until a fetch returns a model, and
     * fillViews does nothing while it is null.
     */
    private OnlineServiceModel serviceModel;
    private String orderId;

    /**
     * Inflated once and reused, so a later onCreateView returns the same view tree without finding
     * views or binding listeners again.
     */
    private View rootView;
    /**
     * Chooses the refund or cancel variant for both fetching and submitting; it stays false when
     * the intent lacks the extra.
     */
    private boolean isRefundAppeal = false;
    private GetRefundAppealTask refundAppealTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are written by toOnlineServiceFragment under the same keys.
        Intent gotIntent = getActivity().getIntent();
        if (gotIntent != null) {
            orderId = gotIntent.getStringExtra("orderid");
            isRefundAppeal = gotIntent.getBooleanExtra("isRefundAppeal", false);
        }
        // With an empty or missing order id no request starts, and the views keep their layout
        // defaults.
        if (!TextUtils.isEmpty(orderId)) {
            if (isRefundAppeal) {
                requestRefundAppeal();
            } else {
                requestOnlineService();
            }
        }
        StatUtils.sendStatistic("helptocustomerservicepg", "ready");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.online_service_fragment, container, false);
            submitView = (TextView) rootView.findViewById(R.id.canelorder_actionbar_submit);
            backView = (ImageButton) rootView.findViewById(R.id.canelorder_actionbar_back);
            titleView = (TextView) rootView.findViewById(R.id.title);
            titleView.setText("申请客服介入");
            cancelReasonView = (TextView) rootView.findViewById(R.id.cancel_reason_text);
            refuseReasonView = (TextView) rootView.findViewById(R.id.refuse_reason_text);
            contentEditText = (EditText) rootView.findViewById(R.id.cancel_order_inputer);
            countTextView = (TextView) rootView.findViewById(R.id.cancel_order_inputer_tv);
            userPhotoView = (AnyShapeImageView) rootView.findViewById(R.id.user_photo);
            shopLogoView = (AnyShapeImageView) rootView.findViewById(R.id.shop_logo);
            imageContainer = (LinearLayout) rootView.findViewById(R.id.imageContainer);
            initListeners();
        }

        // Runs on every call, so a reused view starts with the submit text in the disabled color;
        // this only changes the color, and onClick still validates the input.
        setSubmitDisabled();
        return rootView;
    }

    private void initListeners() {
        // Returning false lets the touch carry on to child views after the keyboard is hidden.
        rootView.setOnTouchListener(new android.view.View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionevent) {
                // 隐藏键盘
                if (DensityUtils.isSoftInputShown(getActivity())) {
                    DensityUtils.hideSoftInput(getActivity());
                }
                return false;
            }
        });

        // setFilters replaces the whole filter array, so lengthFilter is the only filter on this
        // field.
        contentEditText.setFilters(new InputFilter[]{lengthFilter});
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Remaining count, e.g. 47 typed characters leave 3; at the limit it is
                    // clamped to 0 and shown in the warning color.
                    int canInputCount = 50 - s.length();
                    if (canInputCount <= 0) {
                        canInputCount = 0;
                        countTextView.setTextColor(Color.parseColor("#ff2d4b"));
                    } else {
                        countTextView.setTextColor(Color.parseColor("#808080"));
                    }
                    countTextView.setText(String.valueOf(canInputCount));
                    // The submit color follows whether any text is present, whitespace included,
                    // which onClick later trims away.
                    if (s.length() > 0) {
                        setSubmitEnabled();
                    } else {
                        setSubmitDisabled();
                    }

                } catch (Exception e) {
                    // Any exception here is logged rather than thrown, so a text change cannot
                    // crash the screen.
                    ErrorLogger.log(e);
                }

            }
        });

        backView.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    /**
     * Overrides LengthFilter's filter entirely; it keeps the same 50-character cap but shows a
     * toast when input is cut.
     */
    private InputFilter lengthFilter = new InputFilter.LengthFilter(50) {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int destLen = dest.length();
            // sourceLen is the size of the incoming text, and deleteLen is the span of the
            // existing text that it replaces.
            int sourceLen = end - start;
            int deleteLen = dend - dstart;

            int max = 50;
            // Example: the field holds 48 characters, nothing is selected and 5 are pasted, so 48
            // - 0 + 5 = 53 > 50; leftLen is 2, the toast shows and only the first 2 pasted
            // characters are kept.
            if (destLen - deleteLen + sourceLen > max) {
                int leftLen = max - (destLen - deleteLen);
                if (leftLen < sourceLen) {
                    new CustomToast(getActivity(), "最多输入50个字").show();
                }
                // An empty string rejects the whole edit when no room is left.
                if (leftLen <= 0) {
                    return "";
                }
                int keep = (leftLen);
                return source.subSequence(start, keep + start);
            } else {
                // null tells the framework to accept the source unchanged.
                return null;
            }
        }
    };

    /**
     * Binds the fetched model to the views; both fetch callbacks call it only when errorNo is "0".
     */
    private void fillViews() {
        if (null != serviceModel) {
            cancelReasonView.setText(serviceModel.getCancelReason());
            refuseReasonView.setText(serviceModel.getRefuseReason());
            // Avatars are requested at 44dp square, and an empty URL falls back to a bundled
            // default image.
            if (!TextUtils.isEmpty(serviceModel.getUserPhoto())) {
                ImageLoader.displayImage(Utils.getSizedImageUrl(serviceModel.getUserPhoto(), Utils.dip2px(getContext(), 44), Utils.dip2px(getContext(), 44)), userPhotoView);
            } else {
                userPhotoView.setImageResource(R.drawable.user_default_photo);
            }

            if (!TextUtils.isEmpty(serviceModel.getShopPhoto())) {
                ImageLoader.displayImage(Utils.getSizedImageUrl(serviceModel.getShopPhoto(), Utils.dip2px(getContext(), 44), Utils.dip2px(getContext(), 44)), shopLogoView);
            } else {
                shopLogoView.setImageResource(R.drawable.shop_default_logo);
            }
            // Each request picture becomes a 60dp square view with a 10dp right margin, and the
            // same layout params object is passed to every addView.
            if (serviceModel.getRequestPics() != null && serviceModel.getRequestPics().size() > 0) {
                ArrayList<String> urls = serviceModel.getRequestPics();

                final LinearLayout.LayoutParams lp =
                        new LinearLayout.LayoutParams(Utils.dip2px(getContext(), 60), Utils.dip2px(getContext(), 60));
                lp.setMargins(0, 0, Utils.dip2px(getContext(), 10), 0);
                // The URLs are emitted on a background scheduler, but the views are added on the
                // main thread, in list order.
                Observable.from(urls).subscribeOn(WorkSchedulers.background()).observeOn(UiSchedulers.mainThread())
                        .subscribe(new ValueAction() {
                            @Override
                            public void call(Object o) {
                                addPhoto((String) o);
                            }

                            public void addPhoto(String url) {
                                SimpleDraweeView imageview = new SimpleDraweeView(getContext());
                                imageContainer.addView(imageview, lp);
                                imageview.setImageURI(Uri.parse(Utils.getSizedImageUrl(url, Utils.dip2px(getContext(), 60),
                                        Utils.dip2px(getContext(), 60))));

                            }
                        });
                // The container is shown at once, and the photos are appended as the observable
                // delivers them.
                imageContainer.setVisibility(View.VISIBLE);
            } else {
                imageContainer.setVisibility(View.GONE);
            }
            // The hint text depends on which variant this screen is showing.
            contentEditText.setHint(isRefundAppeal ? "填写信息能帮助我们更好地了解问题" : "留下您希望补充的内容");
        }
    }

    private void requestOnlineService() {
        onlineServiceTask = new GetOnlineServiceTask(new HttpCallBack() {

            @Override
            public void onStart(HttpTask httptask) {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(HttpTask httptask) {
                dismissLoadingDialog();
                // Returns if the fragment is detached; the loading dialog is dismissed first in
                // either case.
                if (getActivity() == null) {
                    return;
                }
                serviceModel = (OnlineServiceModel) onlineServiceTask.getModel();
                if (serviceModel != null) {
                    // An errorNo of "0" means success; any other value shows the server's errorMsg
                    // and leaves the views unfilled.
                    if ("0".equals(serviceModel.getErrorNo())) {
                        fillViews();
                    } else {
                        new CustomToast(getActivity(), serviceModel.getErrorMsg()).show();
                    }
                }
            }

            @Override
            public void onException(HttpTask httptask, EXCEPTION_TYPE exception_type, Exception exception) {
                // A failure only closes the dialog, so the screen stays without data.
                dismissLoadingDialog();
            }
        }, getActivity(), orderId);
        onlineServiceTask.execute();
    }

    /**
     * Sends the trimmed appeal text for a cancelled order, using the orderId passed in by onClick.
     */
    private void submitCancelAppeal(String orderId, String serviceText) {
        new SubmitCancelAppealTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();
                // The task passed to the callback is this SubmitCancelAppealTask, so the cast
                // reads its parsed model.
                SubmitCancelAppealTask onlineTask = (SubmitCancelAppealTask) task;
                OverTimeCancelModel serviceResultModel = onlineTask.getModel();
                if (null != serviceResultModel) {
                    // Success needs errorNo "0"; its toast message is shown when not empty.
                    // Only the success branch posts CANCEL_SUCCESS for other screens.
                    if ("0".equals(serviceResultModel.getErrorNo())) {
                        if (!TextUtils.isEmpty(serviceResultModel.getToastMsg()) && getActivity() != null) {
                            new CustomToast(getActivity(), serviceResultModel.getToastMsg()).show();
                        }
                        // The event is posted even if the fragment has detached, since the post
                        // does not depend on getActivity.
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.CANCEL_SUCCESS));
                    } else if (getActivity() != null) {
                        new CustomToast(getActivity(), serviceResultModel.getErrorMsg()).show();
                    }
                    // The activity closes after any parsed response, success or error; a null
                    // model leaves the screen open.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                dismissLoadingDialog();
            }
        }, getActivity(), orderId, serviceText).execute();

    }

    /**
     * Refund variant of requestOnlineService: the callback flow is the same, a different task
     * runs, and the model is still read as OnlineServiceModel.
     */
    private void requestRefundAppeal() {
        refundAppealTask = new GetRefundAppealTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();
                if (getActivity() == null) {
                    return;
                }
                serviceModel = (OnlineServiceModel) refundAppealTask.getModel();
                if (serviceModel != null) {
                    if ("0".equals(serviceModel.getErrorNo())) {
                        fillViews();
                    } else {
                        new CustomToast(getActivity(), serviceModel.getErrorMsg()).show();
                    }
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE exception_type, Exception e) {
                dismissLoadingDialog();
            }
        }, getActivity(), orderId);
        refundAppealTask.execute();
    }

    private void submitRefundAppeal(String orderId, String serviceText) {
        // Unlike the cancel submit, this shows fixed success or failure text instead of server
        // messages and posts no event.
        new SubmitRefundAppealTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();
                if (getActivity() == null) {
                    return;
                }
                SubmitRefundAppealTask submitTask = (SubmitRefundAppealTask) task;
                OverTimeCancelModel serviceResultModel = submitTask.getModel();
                if (null != serviceResultModel) {
                    if ("0".equals(serviceResultModel.getErrorNo())) {
                        new CustomToast(getContext(), "提交成功").show();
                    } else {
                        new CustomToast(getContext(), "提交失败").show();
                    }
                    // The activity closes for both outcomes once a model is parsed.
                    getActivity().finish();
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                dismissLoadingDialog();
            }
        }, getActivity(), orderId, serviceText).execute();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    private void setSubmitDisabled() {
        // Only the text color changes; the view stays clickable.
        submitView.setTextColor(Color.parseColor("#ff96a5"));
    }

    private void setSubmitEnabled() {
        // The same color is used for the counter at its limit.
        submitView.setTextColor(Color.parseColor("#ff2d4b"));
    }

    /**
     * Static entry point; the extra keys it writes must match the ones onCreate reads.
     */
    public static void toOnlineServiceFragment(Context context, String orderId, boolean isRefundAppeal) {
        Intent gotoOnlineIntent = new Intent();
        gotoOnlineIntent.putExtra("orderid", orderId);
        gotoOnlineIntent.putExtra("isRefundAppeal", isRefundAppeal);
        gotoOnlineIntent.setClass(context, OnlineServiceJoinActivity.class);
        context.startActivity(gotoOnlineIntent);
    }

    @Override
    public void onClick(View v) {

        if (submitView == v) {
            // Ignores the tap when ClickThrottle reports a fast click within 1000 ms.
            if (ClickThrottle.isFastClick(1000L)) {
                return;
            }
            // A status of 0 is treated as no network, so a toast shows and nothing is sent.
            if (NetworkStatsUtil.checkNetStatus(getActivity()) == 0) {
                new CustomToast(getActivity(), "当前网络不可用，请稍后重试").show(0);
            } else {
                String serviceText = contentEditText.getText().toString().trim();
                // The length is checked after trimming: more than 50 characters shows the limit
                // toast, empty text asks for a reason, and only text in between is submitted.
                if (!TextUtils.isEmpty(serviceText) && serviceText.length() > 50) {
                    new CustomToast(getActivity(), "详情信息不能多于50个字").show();
                } else if (TextUtils.isEmpty(serviceText)) {
                    new CustomToast(getActivity(), "请填写申请客服介入的理由").show();
                } else {
                    // The statistic is logged just after the request starts, under a key for the
                    // chosen variant.
                    if (isRefundAppeal) {
                        submitRefundAppeal(orderId, serviceText);
                        StatUtils.sendStatistic("helptopartialrefundcustomerservice.submitbtn", "click");
                    } else {
                        submitCancelAppeal(orderId, serviceText);
                        StatUtils.sendStatistic("helptocustomerservicepg.submit", "click");
                    }
                }
            }
        } else if (backView == v) {
            // Back closes the host activity without sending anything.
            getActivity().finish();
        }
    }
}
