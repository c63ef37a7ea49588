/*
 * Runs one form screen for three kinds of user report: general feedback, a complaint about an
 * order's service, and a complaint about a shop. The complain-type extra, set by the static open
 * methods, picks which of these it is. On create it reads the intent extras, sets up the views for
 * that type, wires the listeners and fetches the reason list from a type-specific URL. Choosing a
 * reason reveals the text box and the image picker and marks each as required or optional. Every
 * edit re-runs updateSubmitState, which only fades or brightens the submit button. Pressing submit
 * checks everything again and sends the report through a commit task, closing the page on success.
 */
package com.rallavik.order.activity;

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

import com.baidu.lbs.waimai.waimaihostutils.Constants;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseActivity;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.FrescoUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.AnyShapeImageView;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.Spanny;
import com.rallavik.bumblebee.Router;
import com.rallavik.bumblebee.RouterHelper;
import com.rallavik.order.R;
import com.rallavik.order.fragment.OrderListFragment;
import com.rallavik.order.fragment.QueryComplainFragment;
import com.rallavik.order.model.ComplainReasonModel;
import com.rallavik.order.model.SeedFeedBackModel;
import com.rallavik.order.view.FoodSafetyDialogFragment;
import com.rallavik.order.view.ImageItem;
import com.rallavik.order.view.ImagePickViewGroup;
import com.rallavik.order.view.ReasonPopupWindow;
import com.rallavik.router.web.WebRouter;

import de.greenrobot.event.EventBus;

import gpt.ComplainReasonTask;
import gpt.ComplainCommitTask;
import gpt.ImageUploadHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 投诉商户
 *
 */
public class ComplainShopActivity extends BaseActivity {
    /**
     * The three values below are the complain types that onCreate, loadReasons, submitComplain and
     * the listeners compare against; any other value takes the default or final else branch
     * wherever it is checked.
     */
    public final static String TYPE_SHOP_COMPLAIN = "user_shop_complain";
    public final static String TYPE_SERVICE_COMPLAIN = "user_service_complain";
    public final static String TYPE_FEEDBACK = "user_feed_back";
    /**
     * Intent extra keys shared by the static open methods and onCreate; a key an opener does not
     * set reads back as null in onCreate.
     */
    private static final String KEY_ORDER_ID = "order_id";
    private static final String KEY_USER_PHONE = "user_phone";
    private static final String KEY_TITLE = "title";
    private static final String KEY_DEFAULT_REASON = "default_reason";
    private static final String KEY_DEFAULT_REASON_ID = "default_reason_id";
    private static final String KEY_SCREENSHOT_PATH = "screenshot_path";
    private static final String KEY_COMPLAIN_TYPE = "complain_type";

    //外卖商户投诉相关参数
    private static final String KEY_SHOP_ID = "shop_id";
    private static final String KEY_SHOP_NAME = "shop_name";
    private static final String KEY_SHOP_ICON = "shop_icon";
    /**
     * Same value as the platform's Activity.RESULT_CANCELED (0), so in onActivityResult any other
     * result code counts as a photo that was actually taken.
     */
    private static final int RESULT_CANCEL_CODE = 0;
    private static final int REQUEST_CODE_PHOTO = 1;
    /**
     * Images offered to the picker each time a reason is chosen; onCreate seeds it with the
     * screenshot passed in the launch intent, if there is one.
     */
    private ArrayList<ImageItem> photoItems = new ArrayList<>();
    private ArrayList<RelativeLayout> cachedLayouts = new ArrayList<>();
    private RelativeLayout contactLayout;
    private List<ImageView> cachedImageViews = new ArrayList<>();
    private ImageButton backButton;
    private AutoCompleteTextView telPhone;
    private EditText inputer;
    private TextView submitButton, titleText;
    private Activity activity;
    private ComplainReasonTask reasonTask;
    /**
     * Reasons returned by the last successful reason request; while it is null or empty, tapping
     * the reason row does nothing.
     */
    private List<ComplainReasonModel.Reasons> reasons;
    private ImageView editIcon, reasonArrow;
    /**
     * Read once from the launch intent; it selects the labels, the request URLs, the contact rule
     * and the statistics keys used across the page.
     */
    private String complainType;
    private String title;
    /**
     * Null until the user picks a reason or a default reason id matches one from the server;
     * updateSubmitState and the submit checks treat null as "nothing chosen".
     */
    private ComplainReasonModel.Reasons selectedReason;
    private TextView reasonContent, reasonTitle, applyRefundText;
    private View editArea, inputerDivider;
    /**
     * Both come from the launch intent: defaultReason pre-fills the text box, and defaultReasonId
     * pre-selects the matching reason once the list loads.
     */
    private String defaultReason, defaultReasonId;
    /**
     * These empty-string defaults are replaced in onCreate by getStringExtra, which yields null
     * for any extra the opener left out.
     */
    private String userPhone = "";
    private String screenshotPath = "";
    private String shopId = "";
    private String shopName = "";
    private String shopIcon = "";
    private LinearLayout applyRefundLayout, shopInfoLayout;
    private RelativeLayout reasonLayout;
    private String orderId = "";

    private AnyShapeImageView shopLogo;
    private TextView shopNameText;

    /**
     * Held as a field so the success callback can read its model and onDestroy can cancel it.
     */
    private ComplainCommitTask commitTask;

    /**
     * Opens a bare form with only a title and a type, so order, phone, shop and default-reason
     * fields all arrive as null.
     */
    public static void openWithTitleAndType(Context context, String title, String type) {
        Intent intent = new Intent();
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_COMPLAIN_TYPE, type);
        intent.setClass(context, ComplainShopActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the form for an order; the order id is later sent with the reason request and, for
     * service complaints, used as the commit target.
     */
    public static void openWithOrder(Context context, String orderId, String userPhone, String title, String type) {
        Intent intent = new Intent();
        intent.putExtra(KEY_ORDER_ID, orderId);
        intent.putExtra(KEY_USER_PHONE, userPhone);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_COMPLAIN_TYPE, type);
        intent.setClass(context, ComplainShopActivity.class);
        context.startActivity(intent);
    }

    /**
     * Carries a default reason id and a screenshot path but no order id; the screenshot becomes
     * the first picker image and the reason is pre-selected once the list loads.
     */
    public static void openWithOrderAndReason(Context context, String title, String userPhone, String reasonId, String screenshotPath, String type) {
        Intent intent = new Intent();
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_COMPLAIN_TYPE, type);
        intent.putExtra(KEY_USER_PHONE, userPhone);
        intent.putExtra(KEY_DEFAULT_REASON_ID, reasonId);
        intent.putExtra(KEY_SCREENSHOT_PATH, screenshotPath);
        intent.setClass(context, ComplainShopActivity.class);
        context.startActivity(intent);
    }

    /**
     * Pre-fills the text box with defaultReason and pre-selects the reason whose id equals
     * defaultReasonId.
     */
    public static void openWithOrderAndDefaults(Context context, String orderId, String userPhone, String title, String defaultReason, String defaultReasonId, String type) {
        Intent intent = new Intent();
        intent.putExtra(KEY_ORDER_ID, orderId);
        intent.putExtra(KEY_USER_PHONE, userPhone);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_COMPLAIN_TYPE, type);
        intent.putExtra(KEY_DEFAULT_REASON, defaultReason);
        intent.putExtra(KEY_DEFAULT_REASON_ID, defaultReasonId);
        intent.setClass(context, ComplainShopActivity.class);
        context.startActivity(intent);
    }

    /**
     * Used for shop complaints; the shop name and icon fill the header that applyComplainType
     * shows, and the shop id becomes the commit target in submitComplain.
     */
    public static void openShopComplain(Context context, String title, String shopId, String shopName, String shopIcon, String type) {
        Intent intent = new Intent();
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_SHOP_ID, shopId);
        intent.putExtra(KEY_SHOP_NAME, shopName);
        intent.putExtra(KEY_SHOP_ICON, shopIcon);
        intent.putExtra(KEY_COMPLAIN_TYPE, type);
        intent.setClass(context, ComplainShopActivity.class);
        context.startActivity(intent);
    }

    /**
     * Any change to the picked images re-checks the submit state, because a reason that needs a
     * photo depends on whether the picker has images.
     */
    private ImagePickViewGroup.ImageOperListener imageOperListener = new ImagePickViewGroup.ImageOperListener() {
        @Override
        public void onImagesChosen() {

            updateSubmitState(selectedReason);
        }

        @Override
        public void onImageDeleted() {

            updateSubmitState(selectedReason);
        }

        @Override
        public void onPhotoTaken(File file) {
            // Starts the camera through the helper; the result comes back in onActivityResult,
            // where the photo is added to the picker.
            ImageUploadHelper.takePhoto(ComplainShopActivity.this, file);
        }
    };

    private ImagePickViewGroup imagePickViewGroup;

    /**
     * Reads every extra before building the views, because initViews and applyComplainType use
     * title, defaultReason, userPhone and the shop fields. Views must exist before bindListeners
     * attaches listeners to them. loadReasons runs last, since its callback updates those same
     * views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.order_activity_complain_shop);
        super.onCreate(savedInstanceState);
        // Registration lets onEvent receive bus messages until onDestroy unregisters.
        EventBus.getDefault().register(this);
        activity = this;
        complainType = getIntent().getStringExtra(KEY_COMPLAIN_TYPE);
        orderId = getIntent().getStringExtra(KEY_ORDER_ID);
        userPhone = getIntent().getStringExtra(KEY_USER_PHONE);
        title = getIntent().getStringExtra(KEY_TITLE);
        defaultReason = getIntent().getStringExtra(KEY_DEFAULT_REASON);
        defaultReasonId = getIntent().getStringExtra(KEY_DEFAULT_REASON_ID);
        screenshotPath = getIntent().getStringExtra(KEY_SCREENSHOT_PATH);
        shopId = getIntent().getStringExtra(KEY_SHOP_ID);
        shopName = getIntent().getStringExtra(KEY_SHOP_NAME);
        shopIcon = getIntent().getStringExtra(KEY_SHOP_ICON);

        if (!TextUtils.isEmpty(screenshotPath)) {
            // The current time in milliseconds serves as the item's id string, so a screenshot
            // passed in at launch is already in the picker list when a reason is first chosen.
            photoItems.add(new ImageItem("" + System.currentTimeMillis(), screenshotPath));
        }

        initViews();
        bindListeners();
        loadReasons();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the feedback type reports a page-ready statistic.
        if (TYPE_FEEDBACK.equals(complainType)) {
            StatUtils.sendStatistic("feedbackpg", "ready");
        } else if (TYPE_SERVICE_COMPLAIN.equals(complainType)) {
        }
    }

    /**
     * Finds all views and then applies the per-type layout. Default text and phone are filled
     * before bindListeners runs, so no text watcher fires for them here. The closing
     * updateSubmitState call fades the submit button, because selectedReason is still null at this
     * point.
     */
    protected void initViews() {
        backButton = (ImageButton) $(R.id.back);
        submitButton = (TextView) $(R.id.submit_btn);
        telPhone = (AutoCompleteTextView) $(R.id.tel_phone);
        contactLayout = (RelativeLayout) $(R.id.complain_contact_layout);
        inputer = (EditText) $(R.id.complain_inputer);
        editIcon = (ImageView) $(R.id.edit_icon);
        titleText = (TextView) $(R.id.title);
        inputerDivider = $(R.id.complain_inputer_divider);
        reasonContent = (TextView) $(R.id.complain_reason_content);
        applyRefundLayout = (LinearLayout) $(R.id.apply_refund_layout);
        applyRefundText = (TextView) $(R.id.apply_refund);
        reasonLayout = (RelativeLayout) $(R.id.complain_reason_layout);
        imagePickViewGroup = (ImagePickViewGroup) $(R.id.complain_img_container);
        reasonArrow = (ImageView) $(R.id.compalin_reason_arrow);
        reasonTitle = (TextView) $(R.id.complain_reason_title);
        editArea = $(R.id.edit_area);
        shopInfoLayout = (LinearLayout) $(R.id.shop_info_layout);
        shopLogo = (AnyShapeImageView) $(R.id.shop_logo);
        shopNameText = (TextView) $(R.id.shop_name);

        // The picker is initialised before any reason is chosen; it stays out of sight until
        // selectReason makes it visible.
        imagePickViewGroup.init();
        applyComplainType(complainType);
        if (!TextUtils.isEmpty(defaultReason)) {
            inputer.setVisibility(View.VISIBLE);
            inputer.setText(defaultReason);
        }
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        fillPhoneField(userPhone);
        updateSubmitState(selectedReason);
    }

    /**
     * 页面不同的显示方式
     */
    private void applyComplainType(String compalinType) {
        // Each case sets the reason row's title and hint and the contact hint. Only the shop type
        // also fills and shows the shop header. Unknown types get the feedback labels but the
        // complaint contact hint.
        switch (compalinType) {
            case TYPE_FEEDBACK:
                reasonTitle.setText("反馈类别");
                reasonContent.setHint("请选择反馈类别");
                telPhone.setHint(R.string.feedback_tel_hint);
                break;
            case TYPE_SERVICE_COMPLAIN:
                reasonTitle.setText("投诉理由");
                reasonContent.setHint("请先选择投诉理由");
                telPhone.setHint(R.string.complain_tel_hint);
                break;
            case TYPE_SHOP_COMPLAIN:
                reasonTitle.setText("违规类型");
                reasonContent.setHint("请选择违规类型");
                telPhone.setHint(R.string.complain_tel_hint);
                shopNameText.setText(shopName);
                if (!TextUtils.isEmpty(shopIcon)) {
                    // The icon URL is converted for a 45 dp square, the same size passed for width
                    // and height, before the image loader shows it in the shop logo.
                    FrescoUtils.displayImage(Utils.convertURLNew(shopIcon, Utils.dip2px(this, 45), Utils.dip2px(this, 45)), shopLogo);
                }
                shopInfoLayout.setVisibility(View.VISIBLE);
                break;
            default:
                reasonTitle.setText("反馈类别");
                reasonContent.setHint("请选择反馈类别");
                telPhone.setHint(R.string.complain_tel_hint);
                break;
        }
    }

    /**
     * Attaches all click, text, key and focus handlers; the edit and reason handlers are shared
     * between two views each.
     */
    protected void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.backWithAnim(ComplainShopActivity.this);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A result of 0 from the network check stops submission with a toast before any
                // other validation runs.
                if (NetworkStatsUtil.checkNetStatus(activity) == 0) {
                    new CustomToast(activity, "当前网络不可用，请稍后重试").show();
                    return;
                }
                // The text is trimmed, so input made only of spaces counts as empty for a reason
                // that needs feedback.
                String reason_content = inputer.getText().toString().trim();
                // Feedback accepts an email or a mobile number; both complaint types accept only a
                // mobile number, and each shows its own tip on failure.
                if (!TYPE_SERVICE_COMPLAIN.equals(complainType) && !TYPE_SHOP_COMPLAIN.equals(complainType)) {
                    if (!validateContact(false)) {
                        new CustomToast(activity, getString(R.string.contact_tip)).show();
                        return;
                    }
                } else if (!validateContact(true)){
                    new CustomToast(activity, getString(R.string.phone_tip)).show();
                    return;
                }
                // Checks run in order (reason chosen, required text present, required photo
                // present) and stop at the first one that fails. A missing photo shows the
                // picker's own tip instead of a toast.
                if (selectedReason == null) {
                    new CustomToast(activity, "请先选择投诉理由").show();
                } else if ("1".equals(selectedReason.getNeedFeedback())
                        && TextUtils.isEmpty(reason_content) ) {
                    new CustomToast(activity, "请输入投诉内容").show();
                } else if ("1".equals(selectedReason.getNeedPhoto())
                        && !imagePickViewGroup.hasImages()) {
                    imagePickViewGroup.showRequiredTip(true);
                }
                else {
                    // Submit-click statistics are sent only for feedback and service complaints,
                    // not for shop complaints.
                    if (TYPE_FEEDBACK.equals(complainType)) {
                        StatUtils.sendStatistic("opinionpg.submit", "click");
                    } else if (TYPE_SERVICE_COMPLAIN.equals(complainType)) {
                        StatUtils.sendStatistic("feedbackpg.submit", "click");
                    }
                    //submit
                    if (imagePickViewGroup.hasImages()) {
                        // Images are sent only after the picker reports compression finished;
                        // otherwise the user is asked to retry and nothing is sent. The loading
                        // dialog opened here is closed by the commit task's callbacks.
                        if (imagePickViewGroup.isCompressFinished()) {
                            showLoadingDialog();
                            submitComplain(imagePickViewGroup.getImageFiles());
                        } else {
                            new CustomToast(ComplainShopActivity.this,"图片正在压缩中,请稍后提交").show();
                        }

                    } else {
                        showLoadingDialog();
                        submitComplain(null);
                    }
                }
            }
        });
        inputer.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing in the text box re-checks the submit state, since required feedback
                // depends on it being non-empty.
                updateSubmitState(selectedReason);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        telPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The edit or clear icon is shown only while the field holds non-blank text.
                if (telPhone.getText().toString().trim().equals("")) {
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

        telPhone.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter is handled. An invalid contact returns false so the key
                // event is not consumed. A valid one locks the field, swaps in the edit icon,
                // hides the keyboard and consumes the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && KeyEvent.ACTION_UP == event.getAction()) {
                    if (!TYPE_SERVICE_COMPLAIN.equals(complainType) && !TYPE_SHOP_COMPLAIN.equals(complainType)) {
                        if (!validateContact(false)) {
                            new CustomToast(activity, getString(R.string.contact_tip)).show();
                            return false;
                        }
                    }else if (!validateContact(true)){
                        new CustomToast(activity, getString(R.string.phone_tip)).show();
                        return false;
                    }
                    telPhone.setEnabled(false);
                    editIcon.setVisibility(View.VISIBLE);
                    editIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.feedback_edit_icon));
                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });

        telPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On losing focus the field is locked and shows the edit icon, whether or not the
                // contact passed. For feedback the tip is shown only when there is no order id,
                // while for complaints any number that is not a valid mobile number shows the
                // phone tip.
                if(!hasFocus){
                    if (!TYPE_SERVICE_COMPLAIN.equals(complainType) && !TYPE_SHOP_COMPLAIN.equals(complainType)) {
                        if (TextUtils.isEmpty(orderId) && !validateContact(false)) {
                            new CustomToast(activity, getString(R.string.contact_tip)).show();
                        }
                    }else if (!validateContact(true)){
                        new CustomToast(activity, getString(R.string.phone_tip)).show();
                    }
                    telPhone.setEnabled(false);
                    editIcon.setVisibility(View.VISIBLE);
                    editIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.feedback_edit_icon));
                }
            }
        });

        editArea.setOnClickListener(editClickListener);
        editIcon.setOnClickListener(editClickListener);
        reasonArrow.setOnClickListener(reasonClickListener);
        reasonLayout.setOnClickListener(reasonClickListener);
        imagePickViewGroup.setOnImageOperListener(imageOperListener);
    }

    /**
     * Picks the reason-list URL by type, using the shop complaint list for any type other than
     * feedback or service complaint, and sends the order id with the request.
     */
    private void loadReasons() {
        String url;
        if (TYPE_FEEDBACK.equals(complainType)) {
            url = Constants.Net.GET_FEEDBACK_CATEGORY;
        } else if (TYPE_SERVICE_COMPLAIN.equals(complainType)) {
            url = Constants.Net.GET_SERVICE_COMPLAIN_REASONS;
        } else {
            url = Constants.Net.GET_SHOP_COMPLAIN_REASONS;
        }
        reasonTask = new ComplainReasonTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {
                showLoadingDialog();
            }
            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();
                // The reason model's error number is compared as the string "0". A non-zero value
                // leaves reasons unchanged with no message shown.
                if ("0".equals(reasonTask.getModel().getErrorNo())) {
                    reasons = reasonTask.getModel().getReasons();
                    // A default reason id is matched against the loaded ids, and the first match
                    // is selected directly through selectReason. This bypasses the food safety
                    // dialog that a tap on the same reason would open.
                    if (!TextUtils.isEmpty(defaultReasonId) && Utils.hasContent(reasons)) {
                        for (ComplainReasonModel.Reasons reason : reasons) {
                            if (defaultReasonId.equals(reason.getId())) {
                                selectReason(reason);
                                break;
                            }
                        }
                    }
                    // A phone number returned by the server replaces the one from the intent and
                    // also becomes the single autocomplete suggestion.
                    if (!TextUtils.isEmpty(reasonTask.getModel().getPassPhone())) {
                        userPhone = reasonTask.getModel().getPassPhone();
                        fillPhoneField(userPhone);
                    }

                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE errorType, Exception e) {
                dismissLoadingDialog();
                new CustomToast(activity, "数据拉取失败").show();
            }
        }, activity, url, orderId);
        reasonTask.execute();
    }

    /**
     * Reads the raw, untrimmed field text. Empty text always fails. With isPhone true only a
     * mobile number passes; with false an email or a mobile number passes.
     */
    private boolean validateContact(boolean isPhone) {
        boolean isContactLegal = false;
        String contactStr = telPhone.getText().toString();
        if ("".equals(contactStr)) {
            isContactLegal = false;
        } else {
            if (isPhone) {
                if (isMobilePhone(contactStr)) {
                    isContactLegal = true;
                }
            } else {
                if (isEmail(contactStr) || isMobilePhone(contactStr)) {
                    isContactLegal = true;
                }else{
                    isContactLegal = false;
                }
            }
        }
        return isContactLegal;
    }
    // 验证手机号码
    public boolean isMobilePhone(String str) {
        // With matches() the whole string must be eleven digits starting with 1; for example
        // "10000000000" passes, while "+10000000000" and any ten-digit string fail.
        String telRegex = "[1]\\d{10}$";// "[1]"代表第1位为数字1，"\\d{10}$"代表后10位为数字
        Pattern p = Pattern.compile(telRegex);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    // 验证邮箱地址
    public boolean isEmail(String str) {
        // Matched case-insensitively against the whole string: a local part of letters and digits,
        // then @, then one to 63 host labels each followed by one character, then a final label of
        // letters and digits.
        String reg = "^[a-z0-9]+([._\\\\-]*[a-z0-9])*@([a-z0-9]+[-a-z0-9]*[a-z0-9]+.){1,63}[a-z0-9]+$";
        Pattern p = Pattern.compile(reg, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * Null or empty input is ignored. Otherwise the text is set and the same value is offered as
     * the only autocomplete suggestion.
     */
    private void fillPhoneField(String content) {
        if (!TextUtils.isEmpty(content)) {
            telPhone.setText(content);
            ArrayAdapter adapter = new ArrayAdapter<>(activity, R.layout.order_complain_item_view, new String[]{content});
            telPhone.setAdapter(adapter);
        }
    }

    /**
     * 关闭输入 hide input
     */
    private void hideKeyboard() {
        // Hides the keyboard using the decor view's window token, so it works whichever view has
        // focus; nothing happens when the input method is not active.
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView()
                    .getWindowToken(), 0);
        }
    }

    /**
     * 打开输入 show input
     */
    private void showKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(v, 0);
        }
    }

    /**
     * Submit is only faded, not disabled; the click handler still runs and re-checks everything
     * itself.
     */
    private void disableSubmit() {
        submitButton.setAlpha(0.5f);
    }

    private void enableSubmit() {
        submitButton.setAlpha(1.0f);
    }

    /**
     * Hides the keyboard and, 100 ms later, flips the arrow and shows the popup. The popup is
     * built once, on the first tap after reasons load, and reused with that same reason list
     * afterwards.
     */
    private View.OnClickListener reasonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (!Utils.hasContent(reasons)){
                return;
            }
            hideKeyboard();
            if (reasonPopup == null) {
                reasonPopup = new ReasonPopupWindow(activity, reasons);
                if (!TextUtils.isEmpty(defaultReasonId)) {
                    reasonPopup.setDefaultReasonId(defaultReasonId);
                }
                reasonPopup.setReasonSelectListener(new ReasonPopupWindow.ReasonSelectListener() {
                    @Override
                    public void onReasonSelected(ComplainReasonModel.Reasons reason) {
                        // A reason whose id is "5" first opens the food safety dialog, which
                        // selects it only if the user chooses to continue; any other reason is
                        // selected at once.
                        if ("5".equals(reason.getId())) {
                            showFoodSafetyDialog(reason);
                        } else {
                            selectReason(reason);
                        }
                    }

                    @Override
                    public void onDismissed() {

                        // Dismissing the popup turns the arrow back to its resting direction.
                        reasonArrow.setRotation(0);
                    }
                });
            }
            reasonArrow.postDelayed(new Runnable() {
                @Override
                public void run() {

                    reasonArrow.setRotation(180);
                    reasonPopup.showPopup();
                }
            },100);
        }
    };

    /**
     * 显示食安问题投诉说明弹窗
     */
    private void showFoodSafetyDialog(final ComplainReasonModel.Reasons reasons) {
        // Any earlier dialog with the same tag is removed in the same transaction that show
        // commits, so at most one food safety dialog is attached.
        FragmentTransaction transaction = getFragmentManager()
                .beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("FoodSafetyDialogFragment");
        if (prev != null) {
            transaction.remove(prev);
        }
        final FoodSafetyDialogFragment foodSafetyDialogFragment = new FoodSafetyDialogFragment();
        foodSafetyDialogFragment.show(transaction, "FoodSafetyDialogFragment");
        foodSafetyDialogFragment.setListener(new FoodSafetyDialogFragment.OrderDialogListener() {
            @Override
            public void onGotoOrderList() {
                StatUtils.sendStatistic("foodsafe.orderlistpg", "click");

                // The order list opens through the router's home component when it is registered,
                // or through OrderListFragment otherwise. The page then finishes, so the chosen
                // reason is never applied.
                if (RouterHelper.hasComponent("home")) {
                    Router.obtainBuilder("home").setContext(
                            ComplainShopActivity.this
                    ).setActionName(
                            "home_order_list"
                    ).build().call();
                } else {
                    OrderListFragment.open(ComplainShopActivity.this);
                }
                finish();
            }

            @Override
            public void onExit() {
                StatUtils.sendStatistic("foodsafe.continuefeedback", "click");
                // Continuing closes the dialog and then applies the reason the user tapped.
                foodSafetyDialogFragment.dismiss();
                selectReason(reasons);
            }
        });
    }

    /**
     * Sends the per-type statistic, records the reason and shows its text. It then reveals the
     * refund line, text box and picker as the reason requires, and finally refreshes the submit
     * state.
     */
    private void selectReason(ComplainReasonModel.Reasons reason) {
        if (TYPE_FEEDBACK.equals(complainType)) {
            StatUtils.sendStatistic("opinionpg.selectclass", "click");
        } else if (TYPE_SERVICE_COMPLAIN.equals(complainType)) {
            StatUtils.sendStatistic("feedbackpg.selectclass", "click");
        }
        selectedReason = reason;
        reasonContent.setText(reason.getContent());
        // The refund line appears only when the flag equals 1. The server message is followed by a
        // link text in a fixed colour, and tapping it opens the reason's refund URL in the web
        // router.
        if (reason.getCan_online_refund() == 1){
            Spanny spanny = new Spanny();
            spanny.append(reason.getOnline_refund_msg());
            spanny.append(" 在线申请退款", new ForegroundColorSpan(Color.parseColor("#ff2d4b")));
            applyRefundText.setText(spanny);
            applyRefundText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebRouter.open(reason.getRefund_jump_url(), activity);
                    StatUtils.sendStatistic("feedbackpg.onlinerefund", "click");
                }
            });
            applyRefundLayout.setVisibility(View.VISIBLE);
        }else {
            applyRefundLayout.setVisibility(View.GONE);
        }
        inputer.setVisibility(View.VISIBLE);
        inputerDivider.setVisibility(View.VISIBLE);
        imagePickViewGroup.setVisibility(View.VISIBLE);
        // The picker gets the shared photo list each time, and learns whether a photo is required
        // from the "1" flag.
        imagePickViewGroup.setPhotoList(photoItems, "1".equals(reason.getNeedPhoto()));
        // A reason needing feedback marks the text box as required, focuses it and raises the
        // keyboard; otherwise the hint marks it optional.
        if ("1".equals(selectedReason.getNeedFeedback())){
            inputer.setHint("补充更多信息以便我们更快帮您处理（必填）");
            inputer.requestFocus();
            showKeyboard(inputer);
        }else {
            inputer.setHint("补充更多信息以便我们更快帮您处理（非必填）");
        }

        updateSubmitState(reason);
    }

    /**
     * 更新提交状态
     */
    private void updateSubmitState(ComplainReasonModel.Reasons reason) {
        // Fades submit when there is no reason, the contact is empty, required text is blank after
        // trimming, or a required photo is missing. The contact is checked only for being
        // non-empty here; its format is checked on submit.
        String reason_content = inputer.getText().toString().trim();
        String contact_content = telPhone.getText().toString();
        if (reason == null ||
                TextUtils.isEmpty(contact_content) ||
                ("1".equals(reason.getNeedFeedback()) && TextUtils.isEmpty(reason_content)) ||
                ("1".equals(reason.getNeedPhoto()) && !imagePickViewGroup.hasImages())){
            disableSubmit();
        } else {
            enableSubmit();
        }
    }

    /**
     * Built lazily by reasonClickListener and kept for the life of the page.
     */
    private ReasonPopupWindow reasonPopup;

    /**
     * The edit icon is a toggle. While the field is editable, it clears the text. While locked, it
     * unlocks the field, moves the cursor to the end, switches to the delete icon (hidden if the
     * field is blank) and sends an edit statistic. Tapping the edit area always performs the
     * unlock steps.
     */
    private View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (view.getId() == R.id.edit_icon) {
                if (telPhone.isEnabled()) {
                    telPhone.setText(null);
                } else {
                    telPhone.setEnabled(true);
                    telPhone.requestFocus();
                    showKeyboard(telPhone);
                    if (telPhone.getText() != null) {
                        telPhone.setSelection(telPhone.getText().length());
                    }
                    editIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.delete_icon));
                    if(telPhone.getText().toString().trim().equals("")){
                        editIcon.setVisibility(View.INVISIBLE);
                    }

                    if (TYPE_FEEDBACK.equals(complainType)) {
                        StatUtils.sendStatistic("opinionpg.editphone", "click");
                    } else if (TYPE_SERVICE_COMPLAIN.equals(complainType)) {
                        StatUtils.sendStatistic("feedbackpg.editphone", "click");
                    }
                }
            } else if (view.getId() == R.id.edit_area) {
                telPhone.setEnabled(true);
                telPhone.requestFocus();
                showKeyboard(telPhone);
                if (telPhone.getText() != null) {
                    telPhone.setSelection(telPhone.getText().length());
                }
                editIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.delete_icon));
                if (telPhone.getText().toString().trim().equals("")) {
                    editIcon.setVisibility(View.INVISIBLE);
                }

                if (TYPE_FEEDBACK.equals(complainType)) {
                    StatUtils.sendStatistic("opinionpg.editphone", "click");
                } else if (TYPE_SERVICE_COMPLAIN.equals(complainType)) {
                    StatUtils.sendStatistic("feedbackpg.editphone", "click");
                }
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled. A result code of 0 tells the picker the shot was
        // cancelled. Any other result adds the taken photo and re-checks the submit state.
        switch (requestCode) {
            case REQUEST_CODE_PHOTO:
                if (resultCode == RESULT_CANCEL_CODE) {

                    imagePickViewGroup.onPhotoCanceled();
                } else {

                    imagePickViewGroup.addTakenPhoto();
                    updateSubmitState(selectedReason);
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the page leaves the foreground.
        hideKeyboard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The commit and reason tasks are cancelled here, so a late callback cannot act on this
        // destroyed page.
        if (commitTask != null) {
            commitTask.cancel();
        }
        if (reasonTask != null) {
            reasonTask.cancel();
        }
        // The picker is released and the bus registration from onCreate is undone, so no further
        // events reach this destroyed page.
        imagePickViewGroup.release();
        cachedLayouts.clear();
        cachedImageViews.clear();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getCurrentReference() {
        // Returns null as this page's reference.
        return null;
    }

    /**
     * Posts the report to a type-specific URL with a target id. The target is an empty string for
     * feedback, the order id for service complaints, and the shop id otherwise. The trimmed text,
     * untrimmed phone, chosen reason and files are sent, and files is null when there are no
     * images. onStart does nothing, so callers open the loading dialog before calling this.
     */
    private void submitComplain(ArrayList<File> urls) {
        String reason_content = inputer.getText().toString().trim();
        String phone_content = telPhone.getText().toString();
        String uri;
        String method;
        if (TYPE_FEEDBACK.equals(complainType)) {
            uri = Constants.Net.FEEDBACK;
            method = "";
        } else if (TYPE_SERVICE_COMPLAIN.equals(complainType)) {
            uri = Constants.Net.PATH_COMMIT_COMPLAIN;
            method = orderId;
        } else {
            uri = Constants.Net.SEND_COMPLAIN_SHOP;
            method = shopId;
        }
        commitTask = new ComplainCommitTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {

            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();
                // The commit model's error number is compared with the integer 0; on any other
                // value the server's error message is shown and the page stays open.
                if (commitTask.getModel().getErrorNo() == 0) {
                    new CustomToast(activity, "提交成功").show();
                    // Only a successful service complaint with an order id announces the commit on
                    // the bus and opens the complaint query page for that order, before this page
                    // finishes.
                    if (TYPE_SERVICE_COMPLAIN.equals(complainType) && !TextUtils.isEmpty(orderId)){
                        //投诉外卖订单成功
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.COMPLAIN_COMMIT));
                        QueryComplainFragment.start(ComplainShopActivity.this,orderId);
                    }
                    finish();
                } else {
                    new CustomToast(activity, commitTask.getModel().getErrorMsg()).show();
                }
            }
            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE errorType, Exception e) {

                dismissLoadingDialog();
                new CustomToast(activity, "错误,请重试").show();
            }
        }, ComplainShopActivity.this,
                complainType,
                uri,
                method,
                phone_content,
                reason_content,
                selectedReason,
                urls);
        commitTask.execute();
    }

    /**
     * Bus callback: a successful refund application closes the page. Other event types are
     * ignored, including the commit event this page posts itself.
     */
    public void onEvent(MessageEvent event) {
        if (event != null) {
            switch (event.getType()) {
                case REFUND_APPLY_SUCCESS:
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results are handed to the picker's handler, which owns the camera and storage
        // permission requests.
        imagePickViewGroup.getPermissionHandler().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
