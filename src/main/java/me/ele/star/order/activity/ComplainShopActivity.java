/*
 * Hosts one screen for three kinds of report, chosen by the complain_type extra that the static
 * start methods put in the Intent: general feedback, a service complaint tied to an order, or a
 * complaint against a shop. onCreate reads the extras, builds the views and listeners, then
 * fetches the reason list for the current type. Choosing a reason reveals the description box and
 * photo picker; the reason can be picked in the dialog, matched by a default id, or confirmed
 * after a food safety dialog for id "5". The submit button's look follows updateSubmitState, but
 * the click handler re-checks every rule before submit sends a multipart request. An EventBus
 * registration held from onCreate to onDestroy lets a refund success event close the screen.
 */
package me.ele.star.order.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallavik.bumblebee.Log2;
import com.rallavik.bumblebee.RouteBuilder;

import de.greenrobot.event.EventBus;

import app.network.ComplainReasonRequest;
import app.network.FeedbackMultiPartRequest;
import app.network.HttpTask;
import app.network.MediaHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import me.ele.star.comuilib.widget.AnyShapeImageView;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.order.R;
import me.ele.star.order.fragment.OrderListFragment;
import me.ele.star.order.fragment.QueryComplainFragment;
import me.ele.star.order.model.ComplainReasonModel;
import me.ele.star.order.view.ComplainReasonDialog;
import me.ele.star.order.view.FoodSafetyDialogFragment;
import me.ele.star.order.view.ImageItem;
import me.ele.star.order.view.ImagePickViewGroup;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.base.BaseActivity;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.ImageLoader2;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.utils.Utils;

/**
 * 投诉商家
 */
public class ComplainShopActivity extends BaseActivity {
    /**
     * The three type values the code branches on. Any other value gets feedback labels in
     * setupByComplainType but is sent to the shop complaint URLs in requestReasons and submit.
     */
    public static final String SHOP_COMPLAIN_TYPE = "user_shop_complain";
    public static final String SERVICE_COMPLAIN_TYPE = "user_service_complain";
    public static final String FEEDBACK_TYPE = "user_feed_back";
    /**
     * Intent extra keys. onCreate reads each one with getStringExtra, so an extra that the start
     * method did not set arrives as null and replaces the field's empty-string initial value.
     */
    public static final String ORDER_ID_EXTRA = "order_id";
    public static final String USER_PHONE_EXTRA = "user_phone";
    public static final String TITLE_EXTRA = "title";
    public static final String DEFAULT_REASON_EXTRA = "default_reason";
    public static final String DEFAULT_REASON_ID_EXTRA = "default_reason_id";
    public static final String SCREENSHOT_PATH_EXTRA = "screenshot_path";
    public static final String COMPLAIN_TYPE_EXTRA = "complain_type";
    public static final String SHOP_ID_EXTRA = "shop_id";
    public static final String SHOP_NAME_EXTRA = "shop_name";
    public static final String SHOP_ICON_EXTRA = "shop_icon";
    /**
     * Holds the same object as this, set in onCreate; the listeners use it as the Context for
     * toasts, dialogs and resources.
     */
    public Activity activity;
    /**
     * Result code checked in onActivityResult for a photo request. 0 equals
     * Activity.RESULT_CANCELED, so a cancelled camera takes the refresh-only path.
     */
    public static final int RESULT_NONE = 0;

    /**
     * Request code that onActivityResult treats as a camera result.
     */
    public static final int REQUEST_PHOTO = 1;
    public ImageButton backButton;
    public TextView submitButton;
    public AutoCompleteTextView phoneInput;
    public RelativeLayout contactLayout;
    public EditText inputer;
    public ImageView editIcon;
    public View inputerDivider;
    public TextView titleView;
    public TextView reasonContent;
    public LinearLayout applyRefundLayout;
    public TextView applyRefund;
    public RelativeLayout reasonLayout;
    public ImagePickViewGroup imagePickView;
    public ImageView reasonArrow;
    public TextView reasonTitle;
    public View editArea;
    public LinearLayout shopInfoLayout;
    public AnyShapeImageView shopLogo;
    public TextView shopNameView;

    /**
     * The list handed to imagePickView.setPhotoList each time a reason is picked. onCreate seeds
     * it with the screenshot, if one was passed, using the current time in milliseconds as the
     * item id.
     */
    public ArrayList<ImageItem> photoItems = new ArrayList<>();

    /**
     * In the shown code these two lists are only cleared, in onDestroy.
     */
    public ArrayList<RelativeLayout> cachedLayouts = new ArrayList<>();
    public List<ImageView> imageViews = new ArrayList<>();
    // 投诉或反馈对象
    public ComplainReasonModel.Reasons selectedReason;
    /**
     * Set by submit and cancelled in onDestroy; null until the first submission.
     */
    public FeedbackMultiPartRequest feedbackRequest;
    /**
     * The emptiness checks in this class go through TextUtils.isEmpty, which treats null and ""
     * alike, so a null left by a missing extra behaves like an empty value.
     */
    public String userPhone = "";
    public String orderId = "";
    public String screenshotPath = "";
    public String shopId = "";
    public String shopName = "";
    public String shopIcon = "";
    /**
     * Id of a reason to select automatically when the reason list arrives. It is also passed to
     * filterReasons when the reason dialog is first built.
     */
    public String defaultReasonId;
    /**
     * Built on the first reason click that finds a non-empty list, then reused, so it keeps the
     * reasons list it was given at that time.
     */
    public ComplainReasonDialog reasonPopup;

    // 投诉理由
    public List<ComplainReasonModel.Reasons> reasons;

    // 投诉类型
    public String complainType;
    public String title;
    public String defaultReason;
    /**
     * Kept so its callback can read the parsed model and so onDestroy can cancel it.
     */
    public ComplainReasonRequest reasonRequest;


    /**
     * Any change in the picked photos re-runs updateSubmitState, because a reason whose needPhoto
     * is "1" keeps submit dimmed until a photo exists. A capture request opens the camera for the
     * given file, and the result returns through onActivityResult.
     */
    public ImagePickViewGroup.ImageOperListener imageOperListener = new ImagePickViewGroup.ImageOperListener() {
        @Override
        public void onImagesChosen() {
            updateSubmitState(selectedReason);
        }

        @Override
        public void onImageDeleted() {
            updateSubmitState(selectedReason);
        }

        @Override
        public void onImageCaptured(File photoFile) {
            MediaHelper.openCamera(ComplainShopActivity.this, photoFile);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.order_activity_complain_shop);
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; while registered, onEvent receives posted
        // MessageEvents.
        EventBus.getDefault().register(this);
        activity = this;
        // The extras are read before initViews because setupByComplainType, the default reason
        // text and setPhone all use them. requestReasons runs last because its callback writes
        // into views and may call selectReason.
        complainType = getIntent().getStringExtra(COMPLAIN_TYPE_EXTRA);
        orderId = getIntent().getStringExtra(ORDER_ID_EXTRA);
        userPhone = getIntent().getStringExtra(USER_PHONE_EXTRA);
        title = getIntent().getStringExtra(TITLE_EXTRA);
        defaultReason = getIntent().getStringExtra(DEFAULT_REASON_EXTRA);
        defaultReasonId = getIntent().getStringExtra(DEFAULT_REASON_ID_EXTRA);
        screenshotPath = getIntent().getStringExtra(SCREENSHOT_PATH_EXTRA);
        shopId = getIntent().getStringExtra(SHOP_ID_EXTRA);
        shopName = getIntent().getStringExtra(SHOP_NAME_EXTRA);
        shopIcon = getIntent().getStringExtra(SHOP_ICON_EXTRA);

        // A screenshot path, as passed by startScreenshotFeedback, becomes the first photo. The
        // picker receives it only when selectReason calls setPhotoList and makes the picker
        // visible.
        if (!TextUtils.isEmpty(screenshotPath)) {
            photoItems.add(new ImageItem("" + System.currentTimeMillis(), screenshotPath));
        }

        initViews();
        initListeners();
        requestReasons();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the feedback type reports a page statistic on resume.
        if (FEEDBACK_TYPE.equals(complainType)) {
            StatReporter2.sendStatistic("feedbackpg", "ready");
        } else if (SERVICE_COMPLAIN_TYPE.equals(complainType)) {
        }
    }

    /**
     * Looks up every view by id, then applies the type-specific labels, the optional default
     * reason text, the title and the phone. The final updateSubmitState call always sees a null
     * selectedReason here, so the submit button starts dimmed.
     */
    public void initViews() {
        backButton = (ImageButton) $(R.id.back);
        submitButton = (TextView) $(R.id.submit_btn);
        phoneInput = (AutoCompleteTextView) $(R.id.tel_phone);
        contactLayout = (RelativeLayout) $(R.id.complain_contact_layout);
        inputer = (EditText) $(R.id.complain_inputer);
        editIcon = (ImageView) $(R.id.edit_icon);
        titleView = (TextView) $(R.id.title);
        inputerDivider = $(R.id.complain_inputer_divider);
        reasonContent = (TextView) $(R.id.complain_reason_content);
        applyRefundLayout = (LinearLayout) $(R.id.apply_refund_layout);
        applyRefund = (TextView) $(R.id.apply_refund);
        reasonLayout = (RelativeLayout) $(R.id.complain_reason_layout);
        imagePickView = (ImagePickViewGroup) $(R.id.complain_img_container);
        reasonArrow = (ImageView) $(R.id.compalin_reason_arrow);
        reasonTitle = (TextView) $(R.id.complain_reason_title);
        editArea = $(R.id.edit_area);
        shopInfoLayout = (LinearLayout) $(R.id.shop_info_layout);
        shopLogo = (AnyShapeImageView) $(R.id.shop_logo);
        shopNameView = (TextView) $(R.id.shop_name);

        imagePickView.registerEventBus();

        setupByComplainType(complainType);

        // A default reason text from startComplainWithReason pre-fills the description and shows
        // the box before any reason is chosen.
        if (!TextUtils.isEmpty(defaultReason)) {
            inputer.setVisibility(View.VISIBLE);
            inputer.setText(defaultReason);
        }

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        // Phone number from the extras; requestReasons may later replace it with a number returned
        // by the server.
        setPhone(userPhone);
        updateSubmitState(selectedReason);
    }

    /**
     * Sets the reason row's title and hint and the phone hint for each type. Only the shop
     * complaint shows the shop block. It loads the icon resized to 45dp square, converted to
     * pixels, and only when an icon URL was passed. An unknown type takes the default branch:
     * feedback labels with the complaint phone hint.
     */
    private void setupByComplainType(String complainType) {
        switch (complainType) {
            case FEEDBACK_TYPE:
                reasonTitle.setText("反馈类别");
                reasonContent.setHint("请选择反馈类别");
                phoneInput.setHint(R.string.feedback_tel_hint);
                break;
            case SERVICE_COMPLAIN_TYPE:
                reasonTitle.setText("投诉理由");
                reasonContent.setHint("请先选择投诉理由");
                phoneInput.setHint(R.string.complain_tel_hint);
                break;
            case SHOP_COMPLAIN_TYPE:
                reasonTitle.setText("违规类型");
                reasonContent.setHint("请选择违规类型");
                phoneInput.setHint(R.string.complain_tel_hint);
                shopNameView.setText(shopName);
                if (!TextUtils.isEmpty(shopIcon))
                    ImageLoader2.displayImage(Utils.getResizedImageUrl(shopIcon, Utils.dip2px(this, 45.0F), Utils.dip2px(this, 45.0F)), shopLogo);
                shopInfoLayout.setVisibility(View.VISIBLE);
                break;
            default:
                reasonTitle.setText("反馈类别");
                reasonContent.setHint("请选择反馈类别");
                phoneInput.setHint(R.string.complain_tel_hint);
                break;
        }
    }

    /**
     * Wires the back and submit buttons, both text watchers, the phone field's Enter key and focus
     * handlers, the phone edit area and icon, the reason row and arrow, and the photo picker
     * listener.
     */
    public void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.finishActivity(ComplainShopActivity.this);
            }
        });

        // Re-checks each rule that updateSubmitState only shows through the button's alpha, in
        // this order: network, contact, reason chosen, required description, required photo. The
        // first failure shows a toast and stops; for a missing photo it marks the first photo slot
        // instead.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A network type of 0 from NetworkUtils is treated as no connection.
                if (NetworkUtils.getNetworkType(activity) == 0) {
                    new CustomToast(activity, "当前网络不可用，请稍后重试").show();
                } else {
                    String feedback = inputer.getText().toString().trim();
                    // Feedback and unknown types accept a phone number or an email; service and
                    // shop complaints accept only a phone number.
                    if (!SERVICE_COMPLAIN_TYPE.equals(complainType) && !SHOP_COMPLAIN_TYPE.equals(complainType)) {
                        if (!checkContact(false)) {
                            new CustomToast(activity, getString(R.string.contact_tip)).show();
                            return;
                        }
                    } else {
                        if (!checkContact(true)) {
                            new CustomToast(activity, getString(R.string.phone_tip)).show();
                            return;
                        }
                    }
                    // The reason's flags are strings, and only the exact value "1" makes a
                    // description or photo required. The description is trimmed first, so
                    // whitespace alone counts as empty.
                    if (selectedReason == null) {
                        new CustomToast(activity, "请先选择投诉理由").show();
                        return;
                    } else if ("1".equals(selectedReason.getNeedFeedback()) && TextUtils.isEmpty(feedback)) {
                        new CustomToast(activity, "请输入投诉内容").show();
                        return;
                    } else if ("1".equals(selectedReason.getNeedPhoto()) && !imagePickView.hasPhotos()) {
                        // 提示去拍照
                        imagePickView.updateFirstPhotoState(true);
                        return;
                    }

                    if (FEEDBACK_TYPE.equals(complainType)) {
                        StatReporter2.sendStatistic("opinionpg.submit", "click");
                    } else if (SERVICE_COMPLAIN_TYPE.equals(complainType)) {
                        StatReporter2.sendStatistic("feedbackpg.submit", "click");
                    }

                    // Photos are sent only when every one is compressed; otherwise the user is
                    // asked to wait and nothing is sent. The loading dialog shown here is
                    // dismissed by submit's success and exception callbacks.
                    if (imagePickView.hasPhotos()) {
                        boolean hasOut = imagePickView.isAllCompressed();
                        if (hasOut) {
                            ComplainShopActivity.this.showLoadingDialog();
                            submit(imagePickView.getCompressedFiles());
                        } else {
                            new CustomToast(ComplainShopActivity.this, "图片正在压缩中,请稍后提交").show();
                        }
                    } else {
                        ComplainShopActivity.this.showLoadingDialog();
                        submit(null);
                    }
                }
            }
        });

        // Every edit to the description re-evaluates the submit state, since a required
        // description affects it.
        inputer.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitState(selectedReason);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The edit icon is hidden while the phone field holds only whitespace and shown otherwise.
        // The submit state is re-checked because an empty phone keeps submit dimmed.
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (phoneInput.getText().toString().trim().equals("")) {
                    editIcon.setVisibility(View.INVISIBLE);
                } else {
                    editIcon.setVisibility(View.VISIBLE);
                }
                updateSubmitState(selectedReason);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // When the Enter key is released, the contact is validated with the same strictness as on
        // submit. An invalid value shows a toast and returns false, so the key is not consumed. A
        // valid value locks the field, shows the pencil icon and hides the keyboard. Key-down
        // events and other keys return false.
        phoneInput.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    if (!SERVICE_COMPLAIN_TYPE.equals(complainType) && !SHOP_COMPLAIN_TYPE.equals(complainType)) {
                        if (!checkContact(false)) {
                            new CustomToast(activity, getString(R.string.contact_tip)).show();
                            return false;
                        }
                    } else {
                        if (!checkContact(true)) {
                            new CustomToast(activity, getString(R.string.phone_tip)).show();
                            return false;
                        }
                    }
                    phoneInput.setEnabled(false);
                    editIcon.setVisibility(View.VISIBLE);
                    editIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.feedback_edit_icon));
                    hideSoftInput();
                    return true;
                }
                return false;
            }
        });

        // When focus is lost, service and shop complaints get the strict phone check. Otherwise,
        // if there is no order id, the looser phone-or-email check runs. After the check, in every
        // case, the field is locked and the pencil icon is shown.
        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if ((SERVICE_COMPLAIN_TYPE.equals(complainType) || SHOP_COMPLAIN_TYPE.equals(complainType)) && !checkContact(true)) {
                        new CustomToast(activity, getString(R.string.phone_tip)).show();
                    } else if (TextUtils.isEmpty(orderId) && !checkContact(false)) {// 反馈的时候无orderId,检查
                        new CustomToast(activity, getString(R.string.contact_tip)).show();
                    }
                    phoneInput.setEnabled(false);
                    editIcon.setVisibility(View.VISIBLE);
                    editIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.feedback_edit_icon));
                }
            }
        });
        // 电话编辑相关的监听
        editArea.setOnClickListener(editClickListener);
        editIcon.setOnClickListener(editClickListener);
        // 理由选择相关的监听
        reasonArrow.setOnClickListener(reasonClickListener);
        reasonLayout.setOnClickListener(reasonClickListener);
        // 图片状态相关监听
        imagePickView.setOnImageOperListener(imageOperListener);
    }

    /**
     * Picks the reason-list URL by type: feedback, service complaint, or else the shop complaint
     * list. The order id is sent with the request. The loading dialog opens on start and closes on
     * success or exception.
     */
    private void requestReasons() {
        String url = FEEDBACK_TYPE.equals(complainType) ? AppConstants.UrlConfig.FEEDBACK_REASONS_URL :
                SERVICE_COMPLAIN_TYPE.equals(complainType) ? AppConstants.UrlConfig.COMPLAIN_REASONS_URL : AppConstants.UrlConfig.SHOP_COMPLAIN_REASONS_URL;
        reasonRequest = new ComplainReasonRequest(new HttpCallBack() {
            @Override
            public void onStart(HttpTask httpTask) {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(HttpTask httpTask) {
                dismissLoadingDialog();
                // errorNo is compared as the string "0" here. Any other value leaves reasons as it
                // was; it is still null after the first fetch, so the reason row does nothing.
                if ("0".equals(reasonRequest.getModel().getErrorNo())) {
                    reasons = reasonRequest.getModel().getReasons();
                    // Selects the first reason whose id equals defaultReasonId; if none matches,
                    // nothing is selected. This path calls selectReason directly, so a default id
                    // of "5" skips the food safety dialog.
                    if (!TextUtils.isEmpty(defaultReasonId) && Utils.isNotEmpty(reasons)) {
                        for (ComplainReasonModel.Reasons r : reasons) {
                            if (defaultReasonId.equals(r.getId())) {
                                // 需要显示默认理由
                                selectReason(r);
                                break;
                            }
                        }
                    }

                    // A phone number returned by the server replaces the one from the extras and
                    // becomes the single autocomplete entry.
                    if (!TextUtils.isEmpty(reasonRequest.getModel().getPassPhone())) {
                        userPhone = reasonRequest.getModel().getPassPhone();
                        setPhone(userPhone);
                    }
                }
            }

            @Override
            public void onException(HttpTask httpTask, EXCEPTION_TYPE exceptionType, Exception e) {
                // After a failed fetch, reasons stays null, so the reason row does nothing and
                // selectedReason stays null.
                dismissLoadingDialog();
                new CustomToast(activity, "数据拉取失败").show();
            }
        }, activity, url, orderId);
        reasonRequest.execute();
    }

    /**
     * Returns false for an empty field. Strict mode accepts only a phone number; otherwise a phone
     * number or an email passes. The text is not trimmed, so a leading or trailing space makes
     * both patterns fail.
     */
    private boolean checkContact(boolean isStrict) {
        boolean flag = false;
        boolean isRightPhone = false, isRightEmail = false;
        String phone = phoneInput.getText().toString();
        if (!"".equals(phone)) {
            if (isStrict) {
                isRightPhone = isPhoneNumber(phone);
                flag = isRightPhone;
            } else {
                isRightPhone = isPhoneNumber(phone);
                isRightEmail = isEmail(phone);
                flag = isRightPhone || isRightEmail;
            }

        }
        return flag;
    }

    /**
     * 验证手机格式
     */
    public boolean isPhoneNumber(String number) {
        // matches() requires the whole string to fit: a 1 followed by exactly ten digits. For
        // example "13800138000" (11 digits) passes, while "1380013800" (10 digits) and
        // "23800138000" fail.
        String num = "[1]\\d{10}$";
        return Pattern.compile(num).matcher(number).matches();
    }

    /**
     * Called only by checkContact in non-strict mode, where an email can stand in for a phone
     * number.
     */
    public boolean isEmail(String inputEmailAddress) {
        // Letters are matched in either case, so an address written with capitals is accepted.
        String str = "^[a-z0-9]+([._\\\\-]*[a-z0-9])*@([a-z0-9]+[-a-z0-9]*[a-z0-9]+.){1,63}[a-z0-9]+$";
        return Pattern.compile(str, Pattern.CASE_INSENSITIVE).matcher(inputEmailAddress).matches();
    }

    /**
     * Null or empty input leaves the field untouched. Otherwise the number is written into the
     * field and also set as the autocomplete field's only suggestion.
     */
    private void setPhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            phoneInput.setText(phone);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.order_complain_item_view, new String[]{phone});
            phoneInput.setAdapter(adapter);
        }
    }

    /**
     * Hides the keyboard using the decor view's window token rather than a particular view. It is
     * skipped when the input method manager is missing or not active.
     */
    private void hideSoftInput() {
        Object localObject = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if ((localObject != null) && (((InputMethodManager) localObject).isActive())) {
            ((InputMethodManager) localObject).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    private void showSoftInput(View view) {
        Object localObject = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (localObject != null) {
            ((InputMethodManager) localObject).showSoftInput(view, 0);
        }
    }

    /**
     * The button is only dimmed, not disabled, so clicks still reach the submit handler, which
     * runs its own checks.
     */
    private void disableSubmit() {
        submitButton.setAlpha(.5f);
    }

    private void enableSubmit() {
        submitButton.setAlpha(1);
    }

    /**
     * 点击理由弹出的具体处理
     */
    public View.OnClickListener reasonClickListener = new View.OnClickListener() {
        // Does nothing until the reason list has loaded. The first click builds the dialog,
        // narrows it with defaultReasonId when one was given, and wires selection; later clicks
        // reuse the same dialog.
        @Override
        public void onClick(View v) {
            if (Utils.isNotEmpty(reasons)) {
                hideSoftInput();
                if (reasonPopup == null) {
                    reasonPopup = new ComplainReasonDialog(ComplainShopActivity.this.activity, reasons);
                    if (!TextUtils.isEmpty(defaultReasonId)) {
                        reasonPopup.filterReasons(defaultReasonId);
                    }

                    reasonPopup.setListener(new ComplainReasonDialog.ComplainReasonListener() {
                        @Override
                        public void onReasonSelected(ComplainReasonModel.Reasons reason) {
                            // 理由 id 为 5 时先弹出食品安全提示框
                            if ("5".equals(reason.getId())) {
                                showFoodSafetyDialog(reason);
                            } else {
                                selectReason(reason);
                            }
                        }

                        @Override
                        public void onDismiss() {
                            // Turns the arrow back, undoing the 180-degree turn applied when the
                            // dialog opened.
                            reasonArrow.setRotation(0);
                        }
                    });
                }

                // The arrow turn and show run 100 ms after the click, following the hideSoftInput
                // call above.
                reasonArrow.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reasonArrow.setRotation(180);
                        reasonPopup.show();
                    }
                }, 100);
            }
        }
    };

    /**
     * 编辑电话事件处理
     */
    public View.OnClickListener editClickListener = new View.OnClickListener() {
        // The icon has two roles. While the phone field is editable it shows the delete drawable
        // and clears the text; while the field is locked it unlocks the field the way the edit
        // area does. Unlocking focuses the field, opens the keyboard, moves the cursor to the end,
        // and hides the icon if the field is blank.
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.edit_icon) {
                if (phoneInput.isEnabled()) {
                    // Clearing fires the phone TextWatcher, which hides the icon and dims submit.
                    phoneInput.setText(null);
                } else {
                    phoneInput.setEnabled(true);
                    phoneInput.requestFocus();
                    showSoftInput(phoneInput);
                    if (phoneInput.getText() != null) {
                        phoneInput.setSelection(phoneInput.getText().length());
                    }
                    editIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.delete_icon));
                    if (phoneInput.getText().toString().trim().equals("")) {
                        editIcon.setVisibility(View.INVISIBLE);
                    }
                    if (FEEDBACK_TYPE.equals(complainType)) {
                        StatReporter2.sendStatistic("opinionpg.editphone", "click");
                    } else if (SERVICE_COMPLAIN_TYPE.equals(complainType)) {
                        StatReporter2.sendStatistic("feedbackpg.editphone", "click");
                    }
                }
            } else if (v.getId() == R.id.edit_area) {
                // The edit area unlocks the field even when it is already editable.
                phoneInput.setEnabled(true);
                phoneInput.requestFocus();
                showSoftInput(phoneInput);
                if (phoneInput.getText() != null) {
                    phoneInput.setSelection(phoneInput.getText().length());
                }
                editIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.delete_icon));
                if (phoneInput.getText().toString().trim().equals("")) {
                    editIcon.setVisibility(View.INVISIBLE);
                }
                if (FEEDBACK_TYPE.equals(complainType)) {
                    StatReporter2.sendStatistic("opinionpg.editphone", "click");
                } else if (SERVICE_COMPLAIN_TYPE.equals(complainType)) {
                    StatReporter2.sendStatistic("feedbackpg.editphone", "click");
                }
            }
        }
    };

    /**
     * 违背外卖食品安全相关规则，跳转到提示框
     */
    private void showFoodSafetyDialog(final ComplainReasonModel.Reasons reason) {
        // Any fragment already under this tag is removed in the same transaction that shows the
        // new dialog. Going to the order list finishes this screen without selecting the reason;
        // choosing to continue dismisses the dialog and then selects the reason.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("FoodSafetyDialogFragment");
        if (prev != null) {
            ft.remove(prev);
        }
        final FoodSafetyDialogFragment dialog = new FoodSafetyDialogFragment();
        dialog.show(ft, "FoodSafetyDialogFragment");
        dialog.setListener(new FoodSafetyDialogFragment.OnFoodSafetyActionListener() {
            @Override
            public void onGotoOrderList() {
                StatReporter2.sendStatistic("foodsafe.orderlistpg", "click");
                // Routes through the "home" component when it is registered; otherwise opens the
                // order list directly.
                if (Log2.isComponentRegistered("home")) {
                    RouteBuilder.create("home").setContext((Context) ComplainShopActivity.this).setActionName("home_order_list").build().call();
                } else {
                    OrderListFragment.startOrderListActivity(ComplainShopActivity.this);
                }
                finish();
            }

            @Override
            public void onExit() {
                StatReporter2.sendStatistic("foodsafe.continuefeedback", "click");
                dialog.dismiss();
                selectReason(reason);
            }
        });
    }

    /**
     * 选择投诉或反馈的类型
     */
    private void selectReason(final ComplainReasonModel.Reasons reason) {
        // Stores the reason and lays out the form for it: the refund notice, the description box
        // with a required or optional hint, and the photo picker with its required flag. It ends
        // with updateSubmitState so the button reflects the new requirements.
        if (FEEDBACK_TYPE.equals(complainType)) {
            StatReporter2.sendStatistic("opinionpg.selectclass", "click");
        } else if (SERVICE_COMPLAIN_TYPE.equals(complainType)) {
            StatReporter2.sendStatistic("feedbackpg.selectclass", "click");
        }

        selectedReason = reason;

        reasonContent.setText(reason.getContent());

        // 如果能在线申请退款
        if (reason.getCan_online_refund() == 1) {
            SpanTextBuilder builder = new SpanTextBuilder();
            builder.append(reason.getOnline_refund_msg());

            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ff2d4b"));
            builder.append(" 在线申请退款", span);

            applyRefund.setText(builder);
            applyRefund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.route(reason.getRefund_jump_url(), activity);
                    StatReporter2.sendStatistic("feedbackpg.onlinerefund", "click");
                }
            });
            applyRefundLayout.setVisibility(View.VISIBLE);
        } else {
            applyRefundLayout.setVisibility(View.GONE);
        }

        // 需要显示输入，问题描述
        inputer.setVisibility(View.VISIBLE);
        inputerDivider.setVisibility(View.VISIBLE);

        // 需要显示图片
        imagePickView.setVisibility(View.VISIBLE);
        // The picker always receives the same photoItems list; the second argument tells it
        // whether photos are required.
        imagePickView.setPhotoList(photoItems, "1".equals(reason.getNeedPhoto()));

        // A required description also takes focus and opens the keyboard.
        if ("1".equals(selectedReason.getNeedFeedback())) {
            inputer.setHint("补充更多信息以便我们更快帮您处理（必填）");
            inputer.requestFocus();
            showSoftInput(inputer);
        } else {
            inputer.setHint("补充更多信息以便我们更快帮您处理（非必填）");
        }

        updateSubmitState(reason);
    }

    /**
     * 显示可用状态
     */
    private void updateSubmitState(ComplainReasonModel.Reasons reason) {
        // Dims the button when no reason is chosen, the phone text is empty, a required
        // description is blank after trimming, or a required photo is missing; otherwise the
        // button is at full opacity. Only emptiness is checked for the phone, not its format, so
        // "abc" gives a bright button that the click handler then rejects.
        String feedback = inputer.getText().toString().trim();
        String phone = phoneInput.getText().toString();
        // 已经选择了理由
        if (reason == null || TextUtils.isEmpty(phone) ||
                // 选择需要填写描述且描述未填写
                ("1".equals(reason.getNeedFeedback()) && TextUtils.isEmpty(feedback)) ||
                // 选择需要填写图片且图片未填写
                ("1".equals(reason.getNeedPhoto()) && !imagePickView.hasPhotos())) {
            disableSubmit();
        } else {
            enableSubmit();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PHOTO:
                if (resultCode == RESULT_NONE) {// 未拍照
                    imagePickView.refreshViews();
                } else {
                    imagePickView.addCapturedPhoto();
                    updateSubmitState(selectedReason);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the keyboard whenever the screen leaves the foreground.
        hideSoftInput();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the submission and reason requests if they were started. The bus
        // unregistration below pairs with the registration in onCreate.
        if (feedbackRequest != null) {
            feedbackRequest.cancel();
        }
        if (reasonRequest != null) {
            reasonRequest.cancel();
        }
        imagePickView.release();
        cachedLayouts.clear();
        imageViews.clear();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 进入反馈界面
     */
    public static void startFeedback(Context context, String title, String complainType) {
        Intent complainPage = new Intent();
        complainPage.putExtra(TITLE_EXTRA, title);
        complainPage.putExtra(COMPLAIN_TYPE_EXTRA, complainType);

        complainPage.setClass(context, ComplainShopActivity.class);
        context.startActivity(complainPage);
    }

    /**
     * Passes the order id and phone. The order id goes with the reason request and, for service
     * complaints, becomes the submission's entry id.
     */
    public static void startComplain(Context context, String orderId, String userPhone, String title, String complainType) {
        Intent complainPage = new Intent();
        complainPage.putExtra(ORDER_ID_EXTRA, orderId);
        complainPage.putExtra(USER_PHONE_EXTRA, userPhone);
        complainPage.putExtra(TITLE_EXTRA, title);
        complainPage.putExtra(COMPLAIN_TYPE_EXTRA, complainType);

        complainPage.setClass(context, ComplainShopActivity.class);
        context.startActivity(complainPage);
    }
    /**
     * 展示截屏的反馈页面
     */
    public static void startScreenshotFeedback(Context context, String title, String userPhone, String feedbackId, String screenshotPath, String complainType) {
        Intent complainPage = new Intent();
        complainPage.putExtra(TITLE_EXTRA, title);
        complainPage.putExtra(COMPLAIN_TYPE_EXTRA, complainType);
        complainPage.putExtra(USER_PHONE_EXTRA, userPhone);
        complainPage.putExtra(DEFAULT_REASON_ID_EXTRA, feedbackId);
        complainPage.putExtra(SCREENSHOT_PATH_EXTRA, screenshotPath);

        complainPage.setClass(context, ComplainShopActivity.class);
        context.startActivity(complainPage);
    }

    /**
     * feedbackInfo pre-fills the description box, and feedbackId picks the default reason once
     * reasons load.
     */
    public static void startComplainWithReason(Context context, String orderId, String userPhone, String title, String feedbackInfo, String feedbackId, String complainType) {
        Intent complainPage = new Intent();
        complainPage.putExtra(ORDER_ID_EXTRA, orderId);
        complainPage.putExtra(USER_PHONE_EXTRA, userPhone);
        complainPage.putExtra(TITLE_EXTRA, title);
        complainPage.putExtra(COMPLAIN_TYPE_EXTRA, complainType);
        complainPage.putExtra(DEFAULT_REASON_EXTRA, feedbackInfo);
        complainPage.putExtra(DEFAULT_REASON_ID_EXTRA, feedbackId);

        complainPage.setClass(context, ComplainShopActivity.class);
        context.startActivity(complainPage);
    }

    /**
     * 进入投诉商家的页面
     */
    public static void startShopComplain(Context context, String title, String shopId, String shopName, String shopIcon, String complainType) {
        Intent complainPage = new Intent();
        complainPage.putExtra(TITLE_EXTRA, title);
        complainPage.putExtra(SHOP_ID_EXTRA, shopId);
        complainPage.putExtra(SHOP_NAME_EXTRA, shopName);
        complainPage.putExtra(SHOP_ICON_EXTRA, shopIcon);
        complainPage.putExtra(COMPLAIN_TYPE_EXTRA, complainType);

        complainPage.setClass(context, ComplainShopActivity.class);
        context.startActivity(complainPage);
    }
    // 提交请求
    private void submit(ArrayList<File> imgFiles) {
        String feedback = inputer.getText().toString().trim();
        String phone = phoneInput.getText().toString();

        String url = null;
        String entryId = "";
        if (FEEDBACK_TYPE.equals(complainType)) {
            url = AppConstants.UrlConfig.FEEDBACK_SUBMIT_URL;
        } else if (SERVICE_COMPLAIN_TYPE.equals(complainType)) {
            url = AppConstants.UrlConfig.COMPLAIN_SUBMIT_URL;
            entryId = orderId;
        } else {
            url = AppConstants.UrlConfig.SHOP_COMPLAIN_SUBMIT_URL;
            entryId = shopId;
        }
        feedbackRequest = new FeedbackMultiPartRequest(new HttpCallBack() {
            // No dialog is opened here; the submit click handler showed one before calling submit.
            @Override
            public void onStart(HttpTask httpTask) {

            }

            @Override
            public void onSuccess(HttpTask httpTask) {
                dismissLoadingDialog();
                // errorNo is compared as the number 0 here. On success, a service complaint with
                // an order id posts COMPLAIN_COMMIT and opens the complaint query page before this
                // screen finishes. A non-zero errorNo shows the server's message and keeps the
                // form.
                if (feedbackRequest.getModel().getErrorNo() == 0) {
                    new CustomToast(activity, "提交成功").show();
                    if (SERVICE_COMPLAIN_TYPE.equals(complainType) && !TextUtils.isEmpty(orderId)) {
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.COMPLAIN_COMMIT));
                        QueryComplainFragment.startActivity(ComplainShopActivity.this, orderId);
                    }
                    finish();
                } else {
                    new CustomToast(activity, feedbackRequest.getModel().getErrorMsg()).show();
                }
            }

            @Override
            public void onException(HttpTask httpTask, EXCEPTION_TYPE exceptionType, Exception e) {
                dismissLoadingDialog();
                new CustomToast(activity, "错误,请重试").show();
            }
        }, this, complainType, url, entryId, phone, feedback, selectedReason, imgFiles);
        feedbackRequest.execute();
    }

    /**
     * Called through the EventBus registration made in onCreate. A REFUND_APPLY_SUCCESS event
     * closes the screen; null events and other types are ignored.
     */
    public void onEvent(MessageEvent messageEvent) {
        if (messageEvent != null) {
            switch (messageEvent.getType()) {
                case REFUND_APPLY_SUCCESS:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Permission results are forwarded to the picker's permission helper; the base
        // implementation is not called.
        imagePickView.getPermissionHelper().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
