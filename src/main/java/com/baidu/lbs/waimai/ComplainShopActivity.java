/*
 * Screen for sending a shop complaint, service complaint or feedback entry. A static launcher
 * passes a type string and optional order, phone, reason, screenshot and shop extras. The screen
 * then fetches the reason list for that type, lets the user pick a reason and fill in a contact, a
 * note and photos, and submits everything as one multipart request. The selected reason carries
 * two flags, need-feedback and need-photo. They decide both how the submit button looks and which
 * checks run on click. onCreate must read every extra before getElements, bindEvents and
 * loadReasons, because each of those reads the fields it fills.
 */
package com.baidu.lbs.waimai;

import android.app.Activity;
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

import com.baidu.lbs.waimai.fragment.QueryComplainFragment;
import com.baidu.lbs.waimai.image.ImageFileHelper;
import com.baidu.lbs.waimai.image.ImageItem;
import com.baidu.lbs.waimai.image.ImagePickViewGroup;
import me.ele.star.order.model.ComplainReasonModel;
import com.baidu.lbs.waimai.model.SeedFeedBackModel;
import com.baidu.lbs.waimai.waimaihostutils.Constants;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseActivity;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import app.network.ComplainReasonRequest;
import app.network.FeedbackMultiPartRequest;
import app.network.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.ImageLoader;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import me.ele.star.order.view.ComplainReasonDialog;
import com.baidu.waimai.comuilib.widget.AnyShapeImageView;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.StyledTextBuilder;
import com.rallavik.router.web.WebRouter;

import de.greenrobot.event.EventBus;


import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 页面-投诉/反馈
 */
public class ComplainShopActivity extends BaseActivity {
    private String title;
    /**
     * Starts empty, but onCreate overwrites it with the extra, which is null when the launcher
     * passed no order id.
     */
    private String orderId = "";
    private String userPhone = "";
    /**
     * The normal paths use one of the three TYPE_ constants. Any other value gets feedback-style
     * labels in applyComplainType and the shop endpoints when reasons load and when the entry is
     * submitted.
     */
    private String complainType;
    public static final String TYPE_FEEDBACK = "user_feed_back";
    public static final String TYPE_SHOP_COMPLAIN = "user_shop_complain";
    public static final String TYPE_SERVICE_COMPLAIN = "user_service_complain";

    private ImageButton backButton;
    private TextView submitButton;
    private AutoCompleteTextView telPhoneInput;
    private EditText complainInput;
    private TextView titleView;
    private View inputDivider;
    private TextView reasonContent;
    private LinearLayout refundLayout;
    private RelativeLayout contactLayout;
    private RelativeLayout reasonLayout;
    private View editArea;
    private ImageView reasonArrow;
    private ImageView editIcon;
    private TextView reasonTitle;
    private TextView refundButton;
    private LinearLayout shopInfoLayout;
    private AnyShapeImageView shopLogo;
    private TextView shopNameView;

    private Activity activity;
    private ComplainReasonDialog reasonPopup;

    /**
     * Photos handed to the image group each time a reason is chosen; onCreate seeds it with the
     * screenshot from the screenshot launcher.
     */
    private ArrayList<ImageItem> imageItems = new ArrayList<>();
    private ArrayList<RelativeLayout> layoutCache = new ArrayList<>();
    private List<ImageView> imageViews = new ArrayList<>();

    /**
     * Reason list from the last successful reason request; it stays null until then, so the reason
     * row ignores taps before it arrives.
     */
    private List<ComplainReasonModel.Reasons> reasons;
    /**
     * The reason picked by the user or by the default id; null means nothing is picked, which
     * blocks submission.
     */
    private ComplainReasonModel.Reasons selectedReason;
    private ImagePickViewGroup imageContainer;

    /**
     * Held so the callbacks can read the parsed model and onDestroy can cancel any request still
     * running.
     */
    private FeedbackMultiPartRequest feedbackRequest;
    private ComplainReasonRequest reasonRequest;
    private String defaultReason;
    /**
     * Used both to preselect a reason once the list loads and to filter the list shown in the
     * reason dialog.
     */
    private String defaultReasonId;
    private String screenshotPath = "";
    /**
     * Like orderId, replaced by null in onCreate when the launcher did not pass shop data.
     */
    private String shopId = "";
    private String shopName = "";
    private String shopIcon = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_complain_shop);
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; while registered, onEvent closes the screen
        // after a refund succeeds.
        EventBus.getDefault().register(this);
        activity = this;
        complainType = getIntent().getStringExtra("complain_type");
        orderId = getIntent().getStringExtra("order_id");
        userPhone = getIntent().getStringExtra("user_phone");
        title = getIntent().getStringExtra("title");
        defaultReason = getIntent().getStringExtra("default_reason");
        defaultReasonId = getIntent().getStringExtra("default_reason_id");
        screenshotPath = getIntent().getStringExtra("screenshot_path");
        shopId = getIntent().getStringExtra("shop_id");
        shopName = getIntent().getStringExtra("shop_name");
        shopIcon = getIntent().getStringExtra("shop_icon");
        // The screenshot becomes the first picked image, keyed by the current time in milliseconds
        // as a string.
        if (!TextUtils.isEmpty(screenshotPath)) {
            imageItems.add(new ImageItem("" + System.currentTimeMillis(), screenshotPath));
        }
        // Order matters: getElements needs the extras above, bindEvents needs the views found
        // there, and loadReasons may call selectReason, which changes those views.
        getElements();
        bindEvents();
        loadReasons();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only feedback screens report the page-ready statistic.
        if (TYPE_FEEDBACK.equals(complainType)) {
            StatUtils.sendStatistic("feedbackpg", "ready");
        } else if (TYPE_SERVICE_COMPLAIN.equals(complainType)) {

        }
    }

    protected void getElements() {
        backButton = (ImageButton) $(R.id.back);
        submitButton = (TextView) $(R.id.submit_btn);
        telPhoneInput = (AutoCompleteTextView) $(R.id.tel_phone);
        contactLayout = (RelativeLayout) $(R.id.complain_contact_layout);
        complainInput = (EditText) $(R.id.complain_inputer);
        editIcon = (ImageView) $(R.id.edit_icon);
        titleView = (TextView) $(R.id.title);
        inputDivider = $(R.id.complain_inputer_divider);
        reasonContent = (TextView) $(R.id.complain_reason_content);
        refundLayout = (LinearLayout) $(R.id.apply_refund_layout);
        refundButton = (TextView) $(R.id.apply_refund);
        reasonLayout = (RelativeLayout) $(R.id.complain_reason_layout);
        imageContainer = (ImagePickViewGroup) $(R.id.complain_img_container);
        reasonArrow = (ImageView) $(R.id.compalin_reason_arrow);
        reasonTitle = (TextView) $(R.id.complain_reason_title);
        editArea = $(R.id.edit_area);
        shopInfoLayout = (LinearLayout) $(R.id.shop_info_layout);
        shopLogo = (AnyShapeImageView) $(R.id.shop_logo);
        shopNameView = (TextView) $(R.id.shop_name);
        // The image group is started here and released in onDestroy.
        imageContainer.onCreate();
        applyComplainType(complainType);
        // A default note from the launcher goes straight into the content box, which is made
        // visible before any reason is chosen.
        if (!TextUtils.isEmpty(defaultReason)) {
            complainInput.setVisibility(View.VISIBLE);
            complainInput.setText(defaultReason);
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        showPhone(userPhone);
        // selectedReason is still null at this point, so this call always dims the submit button
        // on start.
        updateSubmitState(selectedReason);
    }

    /**
     * Sets the reason labels and the contact hint for the screen type. Only the shop type fills in
     * the shop name, loads its logo sized to 45 dp square and shows the shop block.
     */
    private void applyComplainType(String type) {
        switch (type) {
            case TYPE_FEEDBACK:
                reasonTitle.setText("反馈类别");
                reasonContent.setHint("请选择反馈类别");
                telPhoneInput.setHint(R.string.feedback_tel_hint);
                break;
            case TYPE_SHOP_COMPLAIN:
                reasonTitle.setText("违规类型");
                reasonContent.setHint("请选择违规类型");
                telPhoneInput.setHint(R.string.complain_tel_hint);
                shopNameView.setText(shopName);
                if (!TextUtils.isEmpty(shopIcon)) {
                    ImageLoader.displayImage(Utils.getSizedImageUrl(shopIcon, Utils.dip2px(this, 45), Utils.dip2px(this, 45)), shopLogo);
                }
                shopInfoLayout.setVisibility(View.VISIBLE);
                break;
            case TYPE_SERVICE_COMPLAIN:
                reasonTitle.setText("投诉理由");
                reasonContent.setHint("请先选择投诉理由");
                telPhoneInput.setHint(R.string.complain_tel_hint);
                break;
            default:
                reasonTitle.setText("反馈类别");
                reasonContent.setHint("请选择反馈类别");
                telPhoneInput.setHint(R.string.complain_tel_hint);
                break;
        }
    }

    protected void bindEvents() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Utils.backWithAnim(ComplainShopActivity.this);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // A network status of 0 stops submission at once; none of the other checks run.
                if (NetworkStatsUtil.checkNetStatus(activity) == 0) {
                    new CustomToast(activity, "当前网络不可用，请稍后重试").show();
                    return;
                }
                String complainContent = complainInput.getText().toString().trim();

                // Complaint types accept only a mobile number as contact; feedback and any other
                // type also accept an email.
                if (TYPE_SERVICE_COMPLAIN.equals(complainType) || TYPE_SHOP_COMPLAIN.equals(complainType)) {
                    if (!isContactValid(true)) {
                        new CustomToast(activity, getString(R.string.phone_tip)).show();
                        return;
                    }
                } else {
                    if (!isContactValid(false)) {
                        new CustomToast(activity, getString(R.string.contact_tip)).show();
                        return;
                    }
                }

                // These checks repeat the rules of updateSubmitState, because a dimmed button
                // still receives clicks. They run in order, so only the first unmet rule is
                // reported.
                if (selectedReason == null) {
                    new CustomToast(activity, "请先选择投诉理由").show();
                } else if ("1".equals(selectedReason.getNeedFeedback()) && TextUtils.isEmpty(complainContent)) {
                    new CustomToast(activity, "请输入投诉内容").show();
                } else if ("1".equals(selectedReason.getNeedPhoto()) && !imageContainer.isSelectImage()) {
                    // A missing required photo is flagged inside the image group instead of with a
                    // toast.
                    imageContainer.showNeedTips(true);
                } else {
                    if (TYPE_FEEDBACK.equals(complainType)) {
                        StatUtils.sendStatistic("opinionpg.submit", "click");
                    } else if (TYPE_SERVICE_COMPLAIN.equals(complainType)) {
                        StatUtils.sendStatistic("feedbackpg.submit", "click");
                    }
                    // While images are still being compressed, a toast blocks submission and the
                    // user must tap again once compression ends. Without images the request goes
                    // out with a null file list.
                    if (imageContainer.isSelectImage()) {
                        if (imageContainer.isAllCompress()) {
                            showLoadingDialog();
                            submitComplain(imageContainer.getUploadImageList());
                        } else {
                            new CustomToast(ComplainShopActivity.this, "图片正在压缩中,请稍后提交").show();
                        }
                    } else {
                        showLoadingDialog();
                        submitComplain((ArrayList<File>) null);
                    }
                }
            }
        });

        complainInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputes the button look on every edit, since a required note can become
                // filled or emptied.
                updateSubmitState(selectedReason);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        telPhoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The edit/clear icon hides while the contact is blank, since there is nothing to
                // clear.
                if (telPhoneInput.getText().toString().trim().equals("")) {
                    editIcon.setVisibility(View.INVISIBLE);
                } else {
                    editIcon.setVisibility(View.VISIBLE);
                }
                updateSubmitState(selectedReason);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        telPhoneInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of Enter counts. A bad contact shows a tip and returns false,
                // leaving the event unconsumed and the field editable. A good contact locks the
                // field, shows the pencil icon and closes the keyboard.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    if (TYPE_SERVICE_COMPLAIN.equals(complainType) || TYPE_SHOP_COMPLAIN.equals(complainType)) {
                        if (!isContactValid(true)) {
                            new CustomToast(activity, getString(R.string.phone_tip)).show();
                            return false;
                        }
                    } else {
                        if (!isContactValid(false)) {
                            new CustomToast(activity, getString(R.string.contact_tip)).show();
                            return false;
                        }
                    }
                    telPhoneInput.setEnabled(false);
                    editIcon.setVisibility(View.VISIBLE);
                    editIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.feedback_edit_icon));
                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });
        telPhoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus always locks the field behind the pencil icon, even after the tip
                // for a bad contact is shown. For non-complaint types the tip appears only when
                // there is no order id.
                if (!hasFocus) {
                    if (TYPE_SERVICE_COMPLAIN.equals(complainType) || TYPE_SHOP_COMPLAIN.equals(complainType)) {
                        if (!isContactValid(true)) {
                            new CustomToast(activity, getString(R.string.phone_tip)).show();
                        }
                    } else {
                        if (TextUtils.isEmpty(orderId)) {
                            if (!isContactValid(false)) {
                                new CustomToast(activity, getString(R.string.contact_tip)).show();
                            }
                        }
                    }
                    telPhoneInput.setEnabled(false);
                    editIcon.setVisibility(View.VISIBLE);
                    editIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.feedback_edit_icon));
                }
            }
        });
        // Both views share one listener, which tells them apart by view id.
        editArea.setOnClickListener(editClickListener);
        editIcon.setOnClickListener(editClickListener);

        reasonArrow.setOnClickListener(reasonClickListener);
        reasonLayout.setOnClickListener(reasonClickListener);
        imageContainer.setOnImageOperListener(imageOperListener);
    }

    /**
     * Service complaints keep the first URL, feedback uses the category endpoint, and any other
     * type, shop complaints included, uses the shop reason endpoint. The order id is sent in every
     * case and may be null.
     */
    private void loadReasons() {
        String url = Constants.Net.GET_SERVICE_COMPLAIN_REASONS;
        if (TYPE_FEEDBACK.equals(complainType)) {
            url = Constants.Net.GET_FEEDBACK_CATEGORY;
        } else if (TYPE_SERVICE_COMPLAIN.equals(complainType)) {
            //default
        } else {
            url = Constants.Net.GET_SHOP_COMPLAIN_REASONS;
        }
        reasonRequest = new ComplainReasonRequest(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();
                // The error code is compared as the string "0" here, while submitComplain compares
                // an integer.
                if ("0".equals(reasonRequest.getModel().getErrorNo())) {
                    reasons = reasonRequest.getModel().getReasons();
                    // The first reason whose id equals the default id is selected automatically;
                    // if none matches, nothing is preselected.
                    if (!TextUtils.isEmpty(defaultReasonId) && Utils.hasContent(reasons)) {
                        for (ComplainReasonModel.Reasons reason : reasons) {
                            if (defaultReasonId.equals(reason.getId())) {
                                selectReason(reason);
                                break;
                            }
                        }
                    }
                    // A phone number returned by the server replaces the one from the launcher and
                    // refills the contact box.
                    if (!TextUtils.isEmpty(reasonRequest.getModel().getPassPhone())) {
                        userPhone = reasonRequest.getModel().getPassPhone();
                        showPhone(userPhone);
                    }
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                dismissLoadingDialog();
                // After a failure reasons stays unset, so the reason row stays inert.
                new CustomToast(activity, "数据拉取失败").show();
            }
        }, activity, url, orderId);
        reasonRequest.execute();
    }

    private View.OnClickListener reasonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps do nothing until reasons holds at least one entry.
            if (Utils.hasContent(reasons)) {
                hideKeyboard();
                // The dialog is built once from the list as it is at that moment, then reused on
                // later taps with the same filter and listener.
                if (reasonPopup == null) {
                    reasonPopup = new ComplainReasonDialog(activity, reasons);
                    if (!TextUtils.isEmpty(defaultReasonId)) {
                        reasonPopup.filterReasons(defaultReasonId);
                    }
                    reasonPopup.setListener(new ComplainReasonDialog.ComplainReasonListener() {
                        @Override
                        public void onReasonSelected(ComplainReasonModel.Reasons reason) {
                            selectReason(reason);
                            if (TYPE_FEEDBACK.equals(complainType)) {
                                StatUtils.sendStatistic("opinionpg.selectclass", "click");
                            } else if (TYPE_SERVICE_COMPLAIN.equals(complainType)) {
                                StatUtils.sendStatistic("feedbackpg.selectclass", "click");
                            }
                        }

                        @Override
                        public void onDismiss() {
                            reasonArrow.setRotation(0);
                        }
                    });
                }

                // 100 ms after the keyboard hide is requested, the arrow turns to 180 degrees and
                // the dialog opens; onDismiss turns the arrow back to 0.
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

    private View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The icon has two roles. While the field is editable it shows the delete image
                // and clears the text. While the field is locked it shows the pencil and unlocks
                // the field for editing.
                case R.id.edit_icon:
                    if (telPhoneInput.isEnabled()) {
                        telPhoneInput.setText(null);
                    } else {
                        telPhoneInput.setEnabled(true);
                        telPhoneInput.requestFocus();
                        showKeyboard(telPhoneInput);
                        if (telPhoneInput.getText() != null) {
                            // Puts the cursor after the last character so new typing appends.
                            telPhoneInput.setSelection(telPhoneInput.getText().length());
                        }
                        editIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.delete_icon));
                        if (telPhoneInput.getText().toString().trim().equals("")) {
                            editIcon.setVisibility(View.INVISIBLE);
                        }
                        if (TYPE_FEEDBACK.equals(complainType)) {
                            StatUtils.sendStatistic("opinionpg.editphone", "click");
                        } else if (TYPE_SERVICE_COMPLAIN.equals(complainType)) {
                            StatUtils.sendStatistic("feedbackpg.editphone", "click");
                        }
                    }
                    break;
                // Tapping the area always unlocks the field, using the same steps as the pencil
                // case.
                case R.id.edit_area:
                    telPhoneInput.setEnabled(true);
                    telPhoneInput.requestFocus();
                    showKeyboard(telPhoneInput);
                    if (telPhoneInput.getText() != null) {
                        telPhoneInput.setSelection(telPhoneInput.getText().length());
                    }
                    editIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.delete_icon));
                    if (telPhoneInput.getText().toString().trim().equals("")) {
                        editIcon.setVisibility(View.INVISIBLE);
                    }
                    if (TYPE_FEEDBACK.equals(complainType)) {
                        StatUtils.sendStatistic("opinionpg.editphone", "click");
                    } else if (TYPE_SERVICE_COMPLAIN.equals(complainType)) {
                        StatUtils.sendStatistic("feedbackpg.editphone", "click");
                    }
                    break;
            }
        }
    };

    /**
     * Returns false for empty input. With isPriceContact true only a mobile number passes;
     * otherwise a mobile number or an email passes. The text is checked untrimmed, so a trailing
     * space fails both patterns.
     */
    private boolean isContactValid(boolean isPriceContact) {
        boolean back = false;
        String input = telPhoneInput.getText().toString();
        if (!"".equals(input)) {
            if (isPriceContact) {
                back = isMobileNO(input);
            } else {
                back = isMobileNO(input) || isEmail(input);
            }
        }
        return back;
    }

    /**
     * matches() must cover the whole input: a 1 followed by exactly ten digits, 11 in all. "1"
     * plus ten zeros passes, while 10 or 12 digits, or a leading plus sign, fail.
     */
    public boolean isMobileNO(String mobiles) {
        Pattern p = Pattern.compile("[1]\\d{10}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * Case-insensitive check: an alphanumeric start, then @, then one to 63 label groups, ending
     * in an alphanumeric run.
     */
    public boolean isEmail(String email) {
        Pattern pattern = Pattern.compile("^[a-z0-9]+([._\\\\-]*[a-z0-9])*@([a-z0-9]+[-a-z0-9]*[a-z0-9]+.){1,63}[a-z0-9]+$", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * A blank phone leaves the field untouched. Otherwise the number is set as the text and also
     * offered as the only drop-down suggestion.
     */
    private void showPhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            telPhoneInput.setText(phone);
            ArrayAdapter adapter = new ArrayAdapter<>(activity, R.layout.group_item_view, new String[]{phone});
            telPhoneInput.setAdapter(adapter);
        }
    }

    /**
     * Photo taking is handed to ImageFileHelper with this activity and the target file. Deleting
     * or choosing images recomputes the button look, because a required photo may appear or
     * vanish.
     */
    private ImagePickViewGroup.OnImageOperListener imageOperListener = new ImagePickViewGroup.OnImageOperListener() {
        @Override
        public void onPhotoTaken(File file) {
            ImageFileHelper.takePhoto(ComplainShopActivity.this, file);
        }

        @Override
        public void onImageDeleted() {
            updateSubmitState(selectedReason);
        }

        @Override
        public void onImagesChosen() {
            updateSubmitState(selectedReason);
        }
    };

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the window's decor view token, not a single view's token.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    private void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * The button is only dimmed, not disabled; its click handler still runs its own checks.
     */
    private void disableSubmit() {
        submitButton.setAlpha(0.5f);
    }

    private void enableSubmit() {
        submitButton.setAlpha(1);
    }

    private void selectReason(final ComplainReasonModel.Reasons reason) {
        selectedReason = reason;
        reasonContent.setText(reason.getContent());
        // Only a flag of exactly 1 shows the refund row. Its text is the server message followed
        // by a red suffix, and a click opens this reason's refund URL and logs a statistic.
        if (reason.getCan_online_refund() == 1) {
            StyledTextBuilder builder = new StyledTextBuilder();
            builder.append(reason.getOnline_refund_msg());
            builder.appendSpan(" 在线申请退款", new ForegroundColorSpan(Color.parseColor("#ff2d4b")));
            refundButton.setText(builder);
            refundButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebRouter.open(reason.getRefund_jump_url(), activity);
                    StatUtils.sendStatistic("feedbackpg.onlinerefund", "click");
                }
            });
            refundLayout.setVisibility(View.VISIBLE);
        } else {
            refundLayout.setVisibility(View.GONE);
        }

        complainInput.setVisibility(View.VISIBLE);
        inputDivider.setVisibility(View.VISIBLE);
        imageContainer.setVisibility(View.VISIBLE);
        // The same imageItems list is passed every time, along with whether this reason requires a
        // photo.
        imageContainer.setPhotoList(imageItems, "1".equals(reason.getNeedPhoto()));
        // A required note gets the required hint, focus and the keyboard; an optional note only
        // changes the hint.
        if ("1".equals(selectedReason.getNeedFeedback())) {
            complainInput.setHint("补充更多信息以便我们更快帮您处理（必填）");
            complainInput.requestFocus();
            showKeyboard(complainInput);
        } else {
            complainInput.setHint("补充更多信息以便我们更快帮您处理（非必填）");
        }

        updateSubmitState(reason);
    }

    /**
     * The parameter shadows the field, and callers pass the field or the reason just stored in it.
     * The button is dimmed when any rule is unmet: no reason, empty phone text (untrimmed), a
     * required note empty after trimming, or a required photo missing. Example: with need-feedback
     * "1" and a note of three spaces, the note trims to empty, so the alpha drops to 0.5.
     */
    private void updateSubmitState(ComplainReasonModel.Reasons selectedReason) {
        String content = complainInput.getText().toString().trim();
        String phone = telPhoneInput.getText().toString();
        if (selectedReason == null ||
                TextUtils.isEmpty(phone) ||
                "1".equals(selectedReason.getNeedFeedback()) && TextUtils.isEmpty(content) ||
                "1".equals(selectedReason.getNeedPhoto()) && !imageContainer.isSelectImage()) {
            disableSubmit();
        } else {
            enableSubmit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // photo capture result
            case 1:
                // A cancelled capture only refreshes the image group. Otherwise the group records
                // the photo and the button look is recomputed, since a required photo may now be
                // present.
                if (resultCode == RESULT_CANCELED) {
                    imageContainer.refreshShowStatus();
                    break;
                }
                imageContainer.onPhotoCaptured();
                updateSubmitState(selectedReason);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any request still running is cancelled before the image group is released and the event
        // subscription ends.
        if (feedbackRequest != null) {
            feedbackRequest.cancel();
        }
        if (reasonRequest != null) {
            reasonRequest.cancel();
        }
        imageContainer.onDestroy();
        layoutCache.clear();
        imageViews.clear();
        EventBus.getDefault().unregister(this);
    }

    //投诉/反馈 orderId为空
    public static void toComplainActivity(Context context, String title, String complainType) {
        // Extras left out here, such as order id and phone, arrive as null in onCreate.
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("complain_type", complainType);
        intent.setClass(context, ComplainShopActivity.class);
        context.startActivity(intent);
    }

    //投诉/反馈 orderId不为空
    public static void toComplainActivity(Context context, String orderId, String phone, String title, String complainType) {
        Intent intent = new Intent();
        // The order id sent here becomes the object id for a service complaint and triggers the
        // query page after a successful submit.
        intent.putExtra("order_id", orderId);
        intent.putExtra("user_phone", phone);
        intent.putExtra("title", title);
        intent.putExtra("complain_type", complainType);
        intent.setClass(context, ComplainShopActivity.class);
        context.startActivity(intent);
    }

    //反馈 截图
    public static void toComplainActivity(Context context, String title, String phone, String reasonId, String path, String complainType) {
        // Screenshot launcher: the path becomes the first picked image, and the reason id
        // preselects and filters the reasons once they load.
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("complain_type", complainType);
        intent.putExtra("user_phone", phone);
        intent.putExtra("default_reason_id", reasonId);
        intent.putExtra("screenshot_path", path);
        intent.setClass(context, ComplainShopActivity.class);
        context.startActivity(intent);
    }

    public static void toComplainActivity(Context context, String orderId, String phone, String title,
                                          String defaultReason, String reasonId, String complainType) {
        // Also passes a default note, which onCreate places in the content box.
        Intent intent = new Intent();
        intent.putExtra("order_id", orderId);
        intent.putExtra("user_phone", phone);
        intent.putExtra("title", title);
        intent.putExtra("complain_type", complainType);
        intent.putExtra("default_reason", defaultReason);
        intent.putExtra("default_reason_id", reasonId);
        intent.setClass(context, ComplainShopActivity.class);
        context.startActivity(intent);
    }

    public static void toComplainActivityFromShopDetail(Context context, String title, String shopId, String shopName, String shopIconUrl, String complainType) {
        // Only this launcher passes shop data. The shop type displays it, and submitComplain sends
        // the shop id for every type other than feedback and service complaint.
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("shop_name", shopName);
        intent.putExtra("shop_icon", shopIconUrl);
        intent.putExtra("complain_type", complainType);
        intent.setClass(context, ComplainShopActivity.class);
        context.startActivity(intent);
    }

    //投诉/反馈 提交
    private void submitComplain(ArrayList<File> list) {
        // The note is trimmed, but the contact is sent exactly as typed.
        String complainContent = complainInput.getText().toString().trim();
        String contactInfo = telPhoneInput.getText().toString();
        String URL = "";
        String objId = "";
        // Feedback sends no object id. Service complaints send the order id. Every other type
        // sends the shop id to the shop complaint endpoint.
        if (TYPE_FEEDBACK.equals(complainType)) {
            URL = Constants.Net.FEEDBACK;
        } else if (TYPE_SERVICE_COMPLAIN.equals(complainType)) {
            URL = Constants.Net.PATH_COMMIT_COMPLAIN;
            objId = orderId;
        } else {
            URL = Constants.Net.SEND_COMPLAIN_SHOP;
            objId = shopId;
        }

        feedbackRequest = new FeedbackMultiPartRequest(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();
                // Any error code other than 0 shows the server's message and keeps the screen open
                // for another try.
                if (feedbackRequest.getModel().getErrorNo() == 0) {
                    new CustomToast(activity, "提交成功").show();
                    // Only a service complaint tied to an order posts the commit event and opens
                    // the complaint query page before the screen closes.
                    if (TYPE_SERVICE_COMPLAIN.equals(complainType) && !TextUtils.isEmpty(orderId)) {
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.COMPLAIN_COMMIT));
                        QueryComplainFragment.toQueryComplain(ComplainShopActivity.this, orderId);
                    }
                    finish();
                } else {

                    new CustomToast(activity, feedbackRequest.getModel().getErrorMsg()).show();
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                dismissLoadingDialog();
                new CustomToast(activity, "错误,请重试").show();
            }
        }, this, complainType, URL, objId, contactInfo, complainContent, selectedReason, list);
        feedbackRequest.execute();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results are forwarded to the image group's permission manager.
        imageContainer.getPermissionsManager().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * EventBus delivers posted MessageEvent objects to this onEvent method while the screen is
     * registered. A successful refund closes the screen, and other event types are ignored.
     */
    public void onEvent(MessageEvent event) {
        if (event != null) {
            switch (event.getType()) {
                case REFUND_APPLY_SUCCESS:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }
}
