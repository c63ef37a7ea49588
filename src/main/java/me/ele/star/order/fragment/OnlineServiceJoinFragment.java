/*
 * Shows a screen where the user asks customer service to step in on an order, in one of two modes
 * set by an intent extra: a cancel request or a refund appeal. onCreate reads the order id and
 * mode from the host activity's intent and starts the matching detail request. Its success
 * callback stores the result in serviceModel, and showServiceInfo fills the reason texts, two
 * avatars and a row of request photos into views inflated in onCreateView. The user types a reason
 * of at most 50 characters, and submitting sends a cancel or an appeal request whose parsed
 * response closes the activity.
 */
package me.ele.star.order.fragment;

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

import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;

import app.network.OnlineServiceRequest;
import app.network.OverTimeCancelRequest2;
import app.network.OverTimeCancelExtraRequest;
import app.network.OnlineServiceDetailRequest;
import app.network.HttpTask;
import app.network.MainThreadScheduler;
import app.network.RxSchedulers;

import java.util.ArrayList;

import me.ele.star.comuilib.widget.AnyShapeImageView;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.order.OrderResources;
import me.ele.star.order.activity.OnlineServiceJoinActivity;
import me.ele.star.order.model.OnlineServiceModel;
import me.ele.star.order.model.OverTimeCancelModel;
import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.ImageLoader2;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.utils.TimeFormatter;
import me.ele.star.waimaihostutils.utils.Utils;

public class OnlineServiceJoinFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Right margin in dp placed after each request photo in imageContainer.
     */
    public static final int IMAGE_MARGIN_DP = 10;
    /**
     * Intent extra key for the order id; start writes it and onCreate reads it.
     */
    public static final String ORDER_ID_KEY = "orderid";
    /**
     * Limit on the reason text, enforced while typing by lengthFilter and checked again on submit.
     */
    public static final int MAX_INPUT_LENGTH = 50;

    private ImageButton backButton;
    private EditText reasonInput;
    private TextView submitView;
    private LinearLayout imageContainer;
    private AnyShapeImageView userPhotoView;
    private AnyShapeImageView shopLogoView;
    private TextView titleText;
    private TextView countText;
    private TextView cancelReasonText;
    private TextView refuseReasonText;
    /**
     * Cached inflated layout; onCreateView inflates and binds it only once and returns the same
     * tree on later calls.
     */
    private View rootView;

    private String orderId;
    /**
     * Kept in a field because its onSuccess callback reads the parsed model back through this
     * reference.
     */
    private OnlineServiceRequest serviceRequest;
    private OnlineServiceDetailRequest refundRequest;
    private OnlineServiceModel serviceModel;

    /**
     * Chooses between the refund appeal flow and the cancel flow for loading, hint text,
     * submitting and stats.
     */
    private boolean isRefundAppeal = false;

    /**
     * This override replaces LengthFilter's own logic entirely; it never calls super, so the
     * behaviour is only what is written below.
     */
    private InputFilter lengthFilter = new InputFilter.LengthFilter(MAX_INPUT_LENGTH) {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // Room left once the replaced range is removed. Example: dest has 48 chars, nothing
            // selected (dstart == dend), typing 5 chars gives 50 - 48 = 2.
            int lengthCanAdd = MAX_INPUT_LENGTH - (dest.length() - (dend - dstart));

            // warn when the inserted text does not fit completely
            boolean hasOverMaxLength = lengthCanAdd < (end - start);
            // In the example 2 < 5, so a toast warns that the insertion was cut; it also fires
            // when no room is left at all.
            if (hasOverMaxLength) {
                new CustomToast(getActivity(), "\u6700\u591a\u8f93\u516550\u4e2a\u5b57").show();
            }

            if (lengthCanAdd <= 0) {
                // Returning an empty string rejects the whole insertion.
                return "";
            }
            if (lengthCanAdd >= end - start) {
                // Returning null tells the framework to accept the source unchanged, e.g. pasting
                // 2 chars when 2 fit.
                return null;
            }

            // Keeps only the first lengthCanAdd chars of the insertion: in the example, 2 of the 5
            // typed chars.
            return source.subSequence(start, lengthCanAdd + start);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The mode and order id come from the activity's intent, so this fragment depends on being
        // hosted by an activity launched as in start.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            orderId = intent.getStringExtra(ORDER_ID_KEY);
            isRefundAppeal = intent.getBooleanExtra("isRefundAppeal", false);
        }

        // With no order id, nothing is loaded and the form stays blank.
        if (!TextUtils.isEmpty(orderId)) {
            if (isRefundAppeal) {
                requestRefundAppeal();
            } else {
                requestService();
            }
        }

        // Sent on every creation, in either mode.
        StatReporter2.sendStatistic("helptocustomerservicepg", "ready");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears the window background, leaving the fragment's layout to draw the whole screen.
        getActivity().getWindow().getDecorView().setBackground(null);
        // Views and listeners are set up only on the first call; a later call reuses the cached
        // tree.
        if (rootView == null) {
            rootView = inflater.inflate(OrderResources.LayoutRes2.order_online_service_fragment, container, false);
            submitView = (TextView) rootView.findViewById(OrderResources.IdRes2.canelorder_actionbar_submit);
            backButton = (ImageButton) rootView.findViewById(OrderResources.IdRes2.canelorder_actionbar_back);
            titleText = (TextView) rootView.findViewById(OrderResources.IdRes2.title);
            titleText.setText("\u7533\u8bf7\u5ba2\u670d\u4ecb\u5165");

            cancelReasonText = (TextView) rootView.findViewById(OrderResources.IdRes2.cancel_reason_text);
            refuseReasonText = (TextView) rootView.findViewById(OrderResources.IdRes2.refuse_reason_text);
            reasonInput = (EditText) rootView.findViewById(OrderResources.IdRes2.cancel_order_inputer);
            countText = (TextView) rootView.findViewById(OrderResources.IdRes2.cancel_order_inputer_tv);

            userPhotoView = (AnyShapeImageView) rootView.findViewById(OrderResources.IdRes2.user_photo);
            shopLogoView = (AnyShapeImageView) rootView.findViewById(OrderResources.IdRes2.shop_logo);
            imageContainer = (LinearLayout) rootView.findViewById(OrderResources.IdRes2.imageContainer);

            bindListeners();
        }
        // Runs on every call, so the submit color is reset even when the reused input already
        // holds text.
        setSubmitDisabled();
        return rootView;
    }

    private void bindListeners() {
        // touching outside the input hides the soft keyboard
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Hides the keyboard on any touch that reaches the root view; returning false
                // leaves the event unconsumed so dispatch continues.
                if (CommonUtils.isSoftInputActive(getActivity())) {
                    CommonUtils.hideSoftInput(getActivity());
                }

                return false;
            }
        });
        // Installs only lengthFilter, replacing any filters the layout declared.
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
                    // Remaining characters, clamped at 0. Example: 47 chars gives 3 in #808080; 50
                    // chars gives 0 in #f0142d.
                    int count = (MAX_INPUT_LENGTH - s.length()) <= 0 ? 0 : (MAX_INPUT_LENGTH - s.length());
                    if (MAX_INPUT_LENGTH - s.length() <= 0)
                        countText.setTextColor(Color.parseColor("#f0142d"));
                    else
                        countText.setTextColor(Color.parseColor("#808080"));
                    countText.setText(String.valueOf(count));
                    // Only the submit color tracks whether text exists; onClick still does its own
                    // empty check.
                    if (s.length() > 0) {
                        setSubmitEnabled();
                    } else {
                        setSubmitDisabled();
                    }
                } catch (Exception e) {
                    // Any failure while updating the counter is printed and swallowed so typing is
                    // never interrupted.
                    e.printStackTrace();
                }
            }
        });


        backButton.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    private void showServiceInfo() {


        // Returns early until a detail request has stored a model; the views used below must
        // already exist from onCreateView.
        if (serviceModel == null)
            return;
        cancelReasonText.setText(serviceModel.getCancelReason());
        refuseReasonText.setText(serviceModel.getRefuseReason());
        // Each avatar is requested resized to a 44dp square; an empty URL falls back to a bundled
        // default drawable.
        if (!TextUtils.isEmpty(serviceModel.getUserPhoto())) {
            ImageLoader2.load(
                    Utils.buildResizedUrl(serviceModel.getUserPhoto(), Utils.dpToPx(getContext(), 44.0F), Utils.dpToPx(getContext(), 44.0F)),
                    userPhotoView);
        } else {
            userPhotoView.setImageResource(OrderResources.DrawableRes2.user_default_photo);
        }
        if (!TextUtils.isEmpty(serviceModel.getShopPhoto())) {
            ImageLoader2.load(
                    Utils.buildResizedUrl(serviceModel.getShopPhoto(), Utils.dpToPx(getContext(), 44.0F), Utils.dpToPx(getContext(), 44.0F)),
                    shopLogoView);
        } else {
            shopLogoView.setImageResource(OrderResources.DrawableRes2.shop_default_logo);
        }

        if (serviceModel.getRequestPics() != null && serviceModel.getRequestPics().size() > 0) {
            ArrayList<String> pics = serviceModel.getRequestPics();
            // Each photo gets a 60dp square slot with the 10dp right margin, shared by all added
            // views.
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.dpToPx(getContext(), 60.0F), Utils.dpToPx(getContext(), 60.0F));
            params.setMargins(0, 0, Utils.dpToPx(getContext(), IMAGE_MARGIN_DP), 0);

            // URLs are emitted on the io scheduler but addPhoto runs on the main thread, where
            // view changes are made; new views are appended after any existing children.
            rx.Observable.from(pics).subscribeOn(RxSchedulers.io()).observeOn(MainThreadScheduler.get())
                    .subscribe(new rx.functions.Action1() {

                        @Override
                        public void call(Object o) {
                            addPhoto((String) o);
                        }

                        public void addPhoto(String path) {
                            SimpleDraweeView photoView = new SimpleDraweeView(getContext());
                            imageContainer.addView(photoView, params);

                            photoView.setImageURI(Uri.parse(Utils.buildResizedUrl(path, Utils.dpToPx(getContext(), 60.0F), Utils.dpToPx(getContext(), 60.0F))));
                        }
                    });

            // Made visible straight away, before the asynchronous photo views arrive.
            imageContainer.setVisibility(View.VISIBLE);
        } else {
            imageContainer.setVisibility(View.GONE);
        }
        // Hint text depends on the mode.
        reasonInput.setHint(isRefundAppeal
                ? "\u586b\u5199\u4fe1\u606f\u80fd\u5e2e\u52a9\u6211\u4eec\u66f4\u597d\u5730\u4e86\u89e3\u95ee\u9898"
                : "\u7559\u4e0b\u60a8\u5e0c\u671b\u8865\u5145\u7684\u5185\u5bb9");
    }

    private void requestService() {
        // Loads the details shown in the cancel flow; the loading dialog opens in onStart and
        // closes on both success and exception.
        serviceRequest = new OnlineServiceRequest(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();
                // The dialog is dismissed first, then the callback stops if the fragment is no
                // longer attached.
                if (getActivity() == null) {
                    return;
                }
                serviceModel = serviceRequest.getModel();
                if (serviceModel != null) {
                    // An errorNo of "0" marks success; any other value shows the server's error
                    // message, and a null model does nothing.
                    if ("0".equals(serviceModel.getErrorNo())) {
                        showServiceInfo();
                    } else {
                        new CustomToast(getActivity(), serviceModel.getErrorMsg()).show();
                    }
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                // Network failures only close the dialog, with no message and the form left empty.
                dismissLoadingDialog();
            }
        }, getActivity(), orderId);

        serviceRequest.execute();
    }


    /**
     * Sends the cancel request with the trimmed reason; the request object is not kept, so the
     * model is read from the task passed back.
     */
    private void cancelOrder(String orderId, String reason) {
        new OverTimeCancelRequest2(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();
                OverTimeCancelModel model = ((OverTimeCancelRequest2) task).getModel();
                if (model != null) {
                    // Success needs errorNo "0"; its toast message is shown when not empty.
                    if ("0".equals(model.getErrorNo())) {
                        //deliver cancel success info
                        if (!TextUtils.isEmpty(model.getToastMsg()) && getActivity() != null) {
                            new CustomToast(getActivity(), model.getToastMsg()).show();
                        }
                        // Other subscribers learn of the cancel through EventBus; this is posted
                        // even if the fragment has detached.
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.CANCEL_SUCCESS));
                    } else if (getActivity() != null) {
                        new CustomToast(getActivity(), model.getErrorMsg()).show();
                    }
                    // The activity finishes after any parsed response, success or error code; a
                    // null model leaves the page open.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                dismissLoadingDialog();
            }
        }, getActivity(), orderId, reason).execute();
    }

    /**
     * Same loading pattern as requestService, but for the refund appeal flow, storing its result
     * in the same serviceModel.
     */
    private void requestRefundAppeal() {
        refundRequest = new OnlineServiceDetailRequest(new HttpCallBack() {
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
                serviceModel = refundRequest.getModel();
                if (serviceModel != null) {
                    if ("0".equals(serviceModel.getErrorNo())) {
                        showServiceInfo();
                    } else {
                        new CustomToast(getActivity(), serviceModel.getErrorMsg()).show();
                    }
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                dismissLoadingDialog();
            }
        }, getActivity(), orderId);

        refundRequest.execute();
    }

    /**
     * Sends the appeal reason; unlike cancelOrder it shows a fixed success or failure text instead
     * of server messages and posts no event.
     */
    private void submitRefundAppeal(String orderId, String reason) {
        new OverTimeCancelExtraRequest(new HttpCallBack() {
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
                OverTimeCancelModel model = ((OverTimeCancelExtraRequest) task).getModel();
                if (model != null) {
                    if ("0".equals(model.getErrorNo())) {
                        new CustomToast(getContext(), "\u63d0\u4ea4\u6210\u529f").show();
                    } else {
                        new CustomToast(getContext(), "\u63d0\u4ea4\u5931\u8d25").show();
                    }
                    // Finishes after any parsed response; a null model or an exception leaves the
                    // page open.
                    getActivity().finish();
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                dismissLoadingDialog();
            }
        }, getActivity(), orderId, reason).execute();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * Changes only the text color; the view stays clickable.
     */
    private void setSubmitDisabled() {
        submitView.setTextColor(Color.parseColor("#ff96a5"));
    }

    private void setSubmitEnabled() {
        submitView.setTextColor(Color.parseColor("#f0142d"));
    }

    /**
     * Launch entry point; its extra keys must match those read in onCreate, including the literal
     * "isRefundAppeal".
     */
    public static void start(Context context, String orderId, boolean isRefundAppeal) {
        Intent intent = new Intent();
        intent.putExtra(ORDER_ID_KEY, orderId);
        intent.putExtra("isRefundAppeal", isRefundAppeal);
        intent.setClass(context, OnlineServiceJoinActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v == submitView) {
            // Ignores a submit tap that comes within 1000 ms of the previous one, per
            // TimeFormatter.isRapidClick.
            if (TimeFormatter.isRapidClick(1000L)) {
                return;
            }
            int type = NetworkUtils.getNetworkType(getActivity());
            // A network type of 0 is treated as no connection, and the toast is shown with
            // showFor(0).
            if (type == 0) {
                new CustomToast(getActivity(), "\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5").showFor(0);
                return;
            }
            // Trimmed first, so input of only spaces, e.g. "   ", counts as empty below.
            String reason = reasonInput.getText().toString().trim();
            if (!TextUtils.isEmpty(reason) && reason.length() > 50) {
                new CustomToast(getActivity(), "\u8be6\u60c5\u4fe1\u606f\u4e0d\u80fd\u591a\u4e8e50\u4e2a\u5b57").show();
                return;
            }
            if (TextUtils.isEmpty(reason)) {
                new CustomToast(getActivity(), "\u8bf7\u586b\u5199\u7533\u8bf7\u5ba2\u670d\u4ecb\u5165\u7684\u7406\u7531").show();
                return;
            }

            // The mode picks the request and the stat key; the stat is sent right after the
            // asynchronous request starts, not after it completes.
            if (isRefundAppeal) {
                submitRefundAppeal(orderId, reason);

                StatReporter2.sendStatistic("helptopartialrefundcustomerservice.submitbtn", "click");
            } else {
                cancelOrder(orderId, reason);
                StatReporter2.sendStatistic("helptocustomerservicepg.submit", "click");
            }
        } else if (v == backButton) {
            // Back closes the host activity rather than popping a fragment.
            getActivity().finish();
        }
    }
}
