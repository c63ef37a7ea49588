/*
 * Form for creating or editing one invoice title, either personal or company with an optional
 * identity number. onCreateView builds the views, attaches the length watchers and the radio
 * listener; onActivityCreated then reads the intent extras and fills the form, so titleBar and the
 * radio group already exist when the extras arrive. The radio listener toggles the visible layouts
 * and sets personalMode, which buildReceiptContent reads when Save is tapped. Save sends an edit
 * task (with receiptId) or an add task depending on editType; on error number "0" the callback
 * returns the item id to the caller under ReceiptListFragment.REQUEST_EDIT_KEY and leaves the
 * screen.
 */
package com.baidu.lbs.waimai.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ReceiptAddModel;
import com.baidu.lbs.waimai.model.ReceiptContent;
import me.ele.star.order.model.ReceiptItemModel;
import com.baidu.lbs.waimai.model.ReceiptModel;
import com.baidu.lbs.waimai.net.http.task.json.AddReceiptTask;
import com.baidu.lbs.waimai.net.http.task.json.EditReceiptTask;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.StringUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.waimai.comuilib.widget.CustomToast;

public class ReceiptEditFragment extends BaseFragment {

    /**
     * Intent extra keys read by readIntentExtras; a missing key leaves the matching field at its
     * default.
     */
    public static final String KEY_RECEIPT_EDIT_OR_NEW = "ReceiptEditOrNew";
    public static final String KEY_RECEIPT_CONTENT = "ReceiptContent";
    public static final String KEY_RECEIPT_ID = "ReceiptId";
    public static final String KEY_IDENTITY_NUM = "identityNum";
    // 编辑发票
    public static final int TYPE_RECEIPT_EDIT = 1;
    // 新建发票
    public static final int TYPE_RECEIPT_NEW = 0;
    /**
     * Limit for the title field, shown in the hint and in the "n/100" counter and enforced by
     * TextLengthWatcher.
     */
    private static int MAX_CONTENT_LENGTH = 100;
    /**
     * Limit for the identity number; enforced the same way but with no counter.
     */
    private static int MAX_IDENTITY_LENGTH = 25;

    /**
     * Stays 0 (TYPE_RECEIPT_NEW) when the extra is absent, because both the field default and the
     * getIntExtra fallback are 0; any value other than 0 or 1 makes Save do nothing after
     * validation.
     */
    private int editType;
    private String receiptContent;
    private String receiptId;
    private String identityNum;

    private WhiteTitleBar titleBar;
    private RadioGroup typeRadioGroup;
    private RadioButton companyRadio;
    private RadioButton personalRadio;
    private LinearLayout personalTitleLayout;
    private LinearLayout companyTitleLayout;
    private LinearLayout identityNumLayout;
    private EditText contentEdit;
    private EditText identityEdit;
    private TextView countText;
    /**
     * False until the radio listener fires; fillForm always checks one radio, which sets it before
     * the user can tap Save.
     */
    private boolean personalMode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.receipt_edit_fragment, container, false);
        // initViews must run first because the radio listener reads companyRadio, personalRadio
        // and the layouts it assigns.
        initViews(view);
        bindTypeListener();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // readIntentExtras writes the title into titleBar, so it can only run after onCreateView;
        // fillForm runs last because it depends on the fields read here.
        readIntentExtras();
        fillForm();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * Handles AddReceiptTask results; the loading dialog shown by Save is dismissed on both
     * success and exception.
     */
    private HttpCallBack newReceiptCallBack = new HttpCallBack() {

        @Override
        public void onStart(final HttpTask task) {
        }

        @Override
        public void onSuccess(final HttpTask task) {
            dismissLoadingDialog();
            if (task instanceof AddReceiptTask) {
                ReceiptAddModel model = ((AddReceiptTask) task).getModel();
                if (model != null) {
                    // "0" means success; any other error number shows the server message and keeps
                    // the form open for another try.
                    if ("0".equals(model.getErrorNo())) {
                        // 返回带上发票的id
                        ReceiptItemModel result = model.getResult();
                        // A successful reply with no result only dismisses the dialog and leaves
                        // the screen open.
                        if (result != null) {
                            String id = result.getId();
                            Intent intent = new Intent();
                            // ReceiptListFragment.onActivityResult reads this id to select the new
                            // item after reloading.
                            intent.putExtra(ReceiptListFragment.REQUEST_EDIT_KEY, id);
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            // setResult comes first so the id reaches the caller when the activity
                            // closes.
                            getActivity().onBackPressed();
                        }

                    } else {
                        // 获取错误信息
                        new CustomToast(getActivity(), model.getErrorMsg()).show();
                    }
                }
            }
        }

        // Failures only dismiss the dialog; no message is shown and the form keeps its input.
        @Override
        public void onException(final HttpTask task, final EXCEPTION_TYPE exp_type, final Exception exception) {
            dismissLoadingDialog();
        }
    };

    /**
     * Same flow as newReceiptCallBack, but reads a ReceiptModel from EditReceiptTask.
     */
    private HttpCallBack editReceiptCallBack = new HttpCallBack() {

        @Override
        public void onStart(final HttpTask task) {

        }

        @Override
        public void onSuccess(final HttpTask task) {
            dismissLoadingDialog();

            if (task instanceof EditReceiptTask ) {
                ReceiptModel model = ((EditReceiptTask) task).getModel();
                if (model != null) {
                    if ("0".equals(model.getErrorNo())) {
                        // 返回带上发票的id
                        if (model.getResult() != null) {
                            String id = model.getResult().getId();
                            Intent intent = new Intent();
                            intent.putExtra(ReceiptListFragment.REQUEST_EDIT_KEY, id);
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().onBackPressed();
                        }
                    } else {
                        // 获取错误信息
                        new CustomToast(getActivity(), model.getErrorMsg()).show();

                    }
                }
            }
        }

        @Override
        public void onException(final HttpTask task, final EXCEPTION_TYPE exp_type, final Exception exception) {
            dismissLoadingDialog();
        }
    };

    private void initViews(View view) {
        typeRadioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
        personalRadio = (RadioButton) view.findViewById(R.id.radio_personal);
        companyRadio = (RadioButton) view.findViewById(R.id.radio_company);

        personalTitleLayout = (LinearLayout) view.findViewById(R.id.title_personal_layout);
        companyTitleLayout = (LinearLayout) view.findViewById(R.id.title_company_layout);
        identityNumLayout = (LinearLayout) view.findViewById(R.id.identity_num_layout);

        identityEdit = (EditText) view.findViewById(R.id.editor_identity);

        countText = (TextView) view.findViewById(R.id.count_txt);

        contentEdit = (EditText) view.findViewById(R.id.receipt_edit_content);
        contentEdit.setHint("请输入发票抬头，最多" + MAX_CONTENT_LENGTH + "个字");
        // The title watcher also updates countText with the current length.
        contentEdit.addTextChangedListener(new TextLengthWatcher(
                getActivity(), contentEdit, countText, MAX_CONTENT_LENGTH));

        // A null count view means the identity field gets truncation only, no counter.
        identityEdit.addTextChangedListener(new TextLengthWatcher(
                getActivity(), identityEdit, null, MAX_IDENTITY_LENGTH));

        titleBar = (WhiteTitleBar) view.findViewById(R.id.receipt_edit_title);
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                getActivity().onBackPressed();
            }
        });
        // The title bar's right text serves as the Save button.
        TextView textView = titleBar.getRightText();
        textView.setTextSize(16f);
        textView.setText("保存");

        textView.setTextColor(getResources().getColor(R.color.waimai_red));
        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The network check comes before validation, so an offline user sees the network
                // toast even when the title is blank.
                if (!NetworkStatsUtil.isNetWorkAvaliable(getActivity())) {
                    new CustomToast(getActivity(), "网络不可用").show();
                    return;
                }

                ReceiptContent content = buildReceiptContent();
                // Null only happens in company mode with a blank or whitespace-only title.
                if (content == null) {
                    new CustomToast(getActivity(), "信息不能为空").show();
                    return;
                }

                if (editType == TYPE_RECEIPT_EDIT) {
                    // 编辑
                    showLoadingDialog();
                    new EditReceiptTask(getActivity(), editReceiptCallBack, receiptId, content).execute();
                } else if (editType == TYPE_RECEIPT_NEW) {
                    showLoadingDialog();
                    new AddReceiptTask(getActivity(), newReceiptCallBack, content).execute();
                    // 新建
                }

            }
        });

        View personalTitleView = view.findViewById(R.id.title_personal);
        // The personal title is fixed, so a tap only shows a toast instead of opening an editor.
        personalTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                new CustomToast(getActivity(), "不可修改").show();
            }
        });

    }

    /**
     * In personal mode the title is always "个人" and the identity stays null. In company mode the
     * title is trimmed and must be non-empty, and the identity is sent untrimmed, with empty
     * turned into "". Example: title "  ABC " with an empty identity gives ("ABC", "").
     */
    private ReceiptContent buildReceiptContent() {
        ReceiptContent content = null;
        String company;
        String identity = null;
        if (isPersonalMode()) {
            company = "个人";
        } else {
            company = contentEdit.getText().toString().trim();
            if (StringUtils.isEmpty(company)) {
                return null;
            }
            identity = identityEdit.getText().toString();
            if (TextUtils.isEmpty(identity)) {
                identity = "";
            }
        }

        content = new ReceiptContent(company, identity);
        return content;
    }

    /**
     * Copies the extras into fields; extras that are absent keep the previous values (null, or 0
     * for editType). The title text is set only for the two known types.
     */
    private void readIntentExtras() {
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            if (intent.hasExtra(KEY_RECEIPT_EDIT_OR_NEW)) {
                editType = intent.getIntExtra(KEY_RECEIPT_EDIT_OR_NEW, 0);
                if (editType == TYPE_RECEIPT_EDIT) {
                    titleBar.setTitle("编辑发票");
                } else if (editType == TYPE_RECEIPT_NEW) {
                    titleBar.setTitle("新增发票");
                }
            }

            if (intent.hasExtra(KEY_RECEIPT_CONTENT)) {
                receiptContent = intent.getStringExtra(KEY_RECEIPT_CONTENT);
            }
            if (intent.hasExtra(KEY_RECEIPT_ID)) {
                receiptId = intent.getStringExtra(KEY_RECEIPT_ID);
            }
            if (intent.hasExtra(KEY_IDENTITY_NUM)) {
                identityNum = intent.getStringExtra(KEY_IDENTITY_NUM);
            }
        }
    }

    /**
     * 填充表单
     */
    private void fillForm() {
        // A receipt counts as personal only when the title is exactly "个人" and it has no identity
        // number. For example, "个人" with identity "123" opens in company mode with both fields
        // filled.
        if (isPersonalReceipt(receiptContent, identityNum)) {
            // check() fires the radio listener, which sets the layouts and personalMode.
            typeRadioGroup.check(personalRadio.getId());
        } else {
            typeRadioGroup.check(companyRadio.getId());
            contentEdit.setText(receiptContent);
            // Puts the cursor after the filled-in text; a null title puts it at 0.
            contentEdit.setSelection(receiptContent != null ? receiptContent.length() : 0);
            identityEdit.setText(identityNum);
        }
    }

    /**
     * 切换单位、个人发票
     */
    private void bindTypeListener() {
        // Company shows the title and identity inputs; personal hides both and shows the fixed
        // personal title.
        typeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, final int checkedId) {
                if (checkedId == companyRadio.getId()) {
                    identityNumLayout.setVisibility(View.VISIBLE);
                    companyTitleLayout.setVisibility(View.VISIBLE);
                    personalTitleLayout.setVisibility(View.GONE);
                    setPersonalMode(false);
                } else if (checkedId == personalRadio.getId()) {
                    identityNumLayout.setVisibility(View.GONE);
                    personalTitleLayout.setVisibility(View.VISIBLE);
                    companyTitleLayout.setVisibility(View.GONE);
                    setPersonalMode(true);
                }
            }
        });
    }

    /**
     * Keeps an EditText within maxLength by truncating it, and optionally shows "len/max" in a
     * counter view.
     */
    private class TextLengthWatcher implements TextWatcher {

        private Activity activity;
        private EditText editText;
        private int maxLength;
        private TextView countView;

        public TextLengthWatcher(Activity activity, EditText editText, TextView countView, final int maxLength) {
            this.activity = activity;
            this.editText = editText;
            this.countView = countView;
            this.maxLength = maxLength;
        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            Editable editable = editText.getText();
            int len = editable.length();
            // Example: limit 25, a paste makes 30 chars with the cursor at 30; the text is cut to
            // its first 25 chars and the cursor is clamped to 25. setText calls this watcher
            // again, but the shorter text passes this check and only updates the counter.
            if (len > maxLength) {
                new CustomToast(activity, "最多输入" + maxLength + "个字符").show();
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                // Always keeps the first maxLength chars, so text beyond the limit is dropped even
                // if it was typed in the middle.
                String newStr = str.substring(0, maxLength);
                editText.setText(newStr);
                // setText replaces the content, so the Editable is read again before the cursor is
                // placed.
                editable = editText.getText();

                // 新字符串的长度
                len = editable.length();
                if (selEndIndex > len) {
                    selEndIndex = editable.length();
                }
                // 设置新光标所在的位置
                Selection.setSelection(editable, selEndIndex);

            }

            // The counter shows the length after any truncation, so it never exceeds maxLength.
            if (countView != null) {
                countView.setText(len + "/" + maxLength);
            }
        }

        @Override
        public void afterTextChanged(final Editable s) {
        }
    }

    private boolean isPersonalMode() {
        return personalMode;
    }

    private void setPersonalMode(final boolean personalMode) {
        this.personalMode = personalMode;
    }

    /**
     * Also used by fillForm to choose the initial radio; the title must match "个人" exactly, and a
     * null or empty identity counts as none.
     */
    public boolean isPersonalReceipt(String title, String identityNum) {
        return "个人".equals(title) && TextUtils.isEmpty(identityNum);
    }
}
