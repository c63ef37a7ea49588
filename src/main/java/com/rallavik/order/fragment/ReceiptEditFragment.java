/*
 * Shows a form for creating or editing one invoice title: either the fixed personal title, or a
 * company title with an optional taxpayer number. The form is saved through a network task.
 * onCreateView looks up the views and binds the radio listener, and then onActivityCreated reads
 * the launching intent and fills the form. That order puts the listener in place before fillForm
 * checks a radio button. The save button turns the form into a ReceiptContent and sends an add or
 * edit task according to mode, and the matching callback returns the saved id to the caller as an
 * activity result. A nested watcher trims both text fields to their length limits.
 */
package com.rallavik.order.fragment;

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

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.StringUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.rallavik.order.OrderResources;
import com.rallavik.order.model.ReceiptAddModel;
import com.rallavik.order.model.ReceiptContent;
import com.rallavik.order.model.ReceiptItemModel;
import com.rallavik.order.model.ReceiptModel;

import gpt.ReceiptAddTask;
import gpt.ReceiptEditTask;

/**
 * The edit task sends receiptId, which stays null unless the launching intent carries
 * EXTRA_RECEIPT_ID.
 */
public class ReceiptEditFragment extends BaseFragment {
    /**
     * 编辑
     */
    public static final int MODE_EDIT = 1;
    /**
     * 新增
     */
    public static final int MODE_NEW = 0;
    /**
     * Intent keys read by readIntentExtras. A missing EXTRA_EDIT_OR_NEW leaves mode at its default
     * 0, which is MODE_NEW.
     */
    public static final String EXTRA_EDIT_OR_NEW = "ReceiptEditOrNew";
    public static final String EXTRA_CONTENT = "ReceiptContent";
    public static final String EXTRA_RECEIPT_ID = "ReceiptId";
    public static final String EXTRA_IDENTITY_NUM = "identityNum";

    private RadioGroup radioGroup;
    private RadioButton personalRadio;
    private RadioButton companyRadio;
    private LinearLayout personalLayout;
    private LinearLayout companyLayout;
    private LinearLayout identityLayout;
    private EditText identityEdit;
    private TextView countText;
    private EditText contentEdit;
    private WhiteTitleBar titleBar;
    /**
     * Values copied from the intent. content and identityNum only prefill the form, while
     * receiptId is sent with the edit task.
     */
    private String content;
    private String receiptId;
    private String identityNum;
    private int mode;
    /**
     * Set only by the radio-group listener, and read by buildContent to choose between the fixed
     * personal title and the company fields.
     */
    private boolean personal;

    /**
     * Handles the add task. The loading dialog shown by the save button is dismissed on success
     * and on exception. An error number of "0" means success, and the new id goes back under
     * ReceiptListFragment.EXTRA_EDIT_RECEIPT_ID so the list can select it. Other error numbers
     * show the server message. A null model or null result does nothing, and the screen stays
     * open.
     */
    private HttpCallBack newReceiptCallback = new HttpCallBack() {
        @Override
        public void onStart(HttpTask task) {
        }

        @Override
        public void onSuccess(HttpTask task) {
            dismissLoadingDialog();
            if (task instanceof ReceiptAddTask) {
                ReceiptAddModel model = ((ReceiptAddTask) task).getModel();
                if (model != null) {
                    if ("0".equals(model.getErrorNo())) {
                        ReceiptItemModel receiptItemModel = model.getResult();
                        if (receiptItemModel != null) {
                            String id = receiptItemModel.getId();
                            Intent intent = new Intent();
                            intent.putExtra(ReceiptListFragment.EXTRA_EDIT_RECEIPT_ID, id);
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().onBackPressed();
                        }
                    } else {
                        new CustomToast(getActivity(), model.getErrorMsg()).show();
                    }
                }
            }
        }

        @Override
        public void onException(HttpTask task, EXCEPTION_TYPE exceptionType, Exception e) {
            dismissLoadingDialog();
        }
    };

    /**
     * Same flow as the add callback, except that the model is a ReceiptModel whose result carries
     * the id of the edited title.
     */
    private HttpCallBack editReceiptCallback = new HttpCallBack() {
        @Override
        public void onStart(HttpTask task) {
        }

        @Override
        public void onSuccess(HttpTask task) {
            dismissLoadingDialog();
            if (task instanceof ReceiptEditTask) {
                ReceiptModel model = ((ReceiptEditTask) task).getModel();
                if (model != null) {
                    if ("0".equals(model.getErrorNo())) { // 成功
                        if (model.getResult() != null) {
                            String id = model.getResult().getId();
                            Intent intent = new Intent();
                            intent.putExtra(ReceiptListFragment.EXTRA_EDIT_RECEIPT_ID, id);
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().onBackPressed();
                        }

                    } else { // 业务失败
                        new CustomToast(getActivity(), model.getErrorMsg()).show();
                    }
                }
            }
        }

        @Override
        public void onException(HttpTask task, EXCEPTION_TYPE exceptionType, Exception e) {
            dismissLoadingDialog();
        }
    };

    /**
     * Limits handed to the two LengthLimitWatcher instances. The content limit is also built into
     * the hint, giving "最多100个字".
     */
    private static int MAX_CONTENT_LENGTH = 100;

    private static int MAX_IDENTITY_LENGTH = 25;

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        getActivity().getWindow().getDecorView().setBackground(null);
        View view = inflater.inflate(OrderResources.Layout.order_receipt_edit_fragment, container, false);
        initViews(view);
        // The radio listener has to be bound here, before onActivityCreated runs fillForm, because
        // checking a button there is what switches the layouts and sets the personal flag.
        bindRadioGroup();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // readIntentExtras sets the title bar text, so it depends on initViews having run in
        // onCreateView.
        readIntentExtras();
        fillForm();
    }

    private void initViews(View view) {
        radioGroup = (RadioGroup) view.findViewById(OrderResources.Id.radio_group);
        personalRadio = (RadioButton) view.findViewById(OrderResources.Id.radio_personal);
        companyRadio = (RadioButton) view.findViewById(OrderResources.Id.radio_company);
        personalLayout = (LinearLayout) view.findViewById(OrderResources.Id.title_personal_layout);
        companyLayout = (LinearLayout) view.findViewById(OrderResources.Id.title_company_layout);
        identityLayout = (LinearLayout) view.findViewById(OrderResources.Id.identity_num_layout);
        identityEdit = (EditText) view.findViewById(OrderResources.Id.editor_identity);
        countText = (TextView) view.findViewById(OrderResources.Id.count_txt);
        contentEdit = (EditText) view.findViewById(OrderResources.Id.receipt_edit_content);
        contentEdit.setHint("请输入发票抬头，最多" + MAX_CONTENT_LENGTH + "个字");
        // Only the content field has a counter. The identity watcher gets null and only truncates.
        contentEdit.addTextChangedListener(new LengthLimitWatcher(getActivity(), contentEdit, countText, MAX_CONTENT_LENGTH));
        identityEdit.addTextChangedListener(new LengthLimitWatcher(getActivity(), identityEdit, null, MAX_IDENTITY_LENGTH));
        titleBar = (WhiteTitleBar) view.findViewById(OrderResources.Id.receipt_edit_title);
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        TextView rightText = titleBar.getRightText();
        rightText.setTextSize(16);
        rightText.setText("保存");
        rightText.setTextColor(getResources().getColor(OrderResources.Color.waimai_red));
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network check comes first and validation second. The loading dialog appears
                // only when a task is actually started, and each callback dismisses it. A mode
                // other than MODE_EDIT or MODE_NEW sends nothing.
                if (!NetworkStatsUtil.isNetWorkAvaliable(getActivity())) {
                    new CustomToast(getActivity(), "网络不可用").show();
                    return;
                }
                // 发送请求
                ReceiptContent content = buildContent();
                if (content == null) {
                    new CustomToast(getActivity(), "信息不能为空").show();
                } else {
                    if (mode == MODE_EDIT) {
                        showLoadingDialog();
                        new ReceiptEditTask(getActivity(), editReceiptCallback, receiptId, content).execute();
                    } else if (mode == MODE_NEW) { // 新建
                        showLoadingDialog();
                        ReceiptAddTask receiptAddTask = new ReceiptAddTask(getActivity(), newReceiptCallback, content);
                        receiptAddTask.execute();
                    }
                }
            }
        });
        // The personal title is fixed text, so tapping it only shows a notice.
        view.findViewById(OrderResources.Id.title_personal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // 个人不能修改
                new CustomToast(getActivity(), "不可修改").show();
            }
        });
    }

    /**
     * 根据UI状态 生成content对象
     *
     * @return
     */
    private ReceiptContent buildContent() {
        // Returns null only for a company title whose trimmed text is empty, and the caller turns
        // null into the "信息不能为空" toast. A personal title gives content "个人" with a null identity
        // number. A company title with no number sends "" instead; for example, "  ABC  " with an
        // empty number gives ("ABC", "").
        ReceiptContent receiptContent = null;
        String identityNum = null;
        String content = null;
        if (isPersonal()) { // 个人
            content = "个人";
        } else { // 企业
            content = contentEdit.getText().toString().trim();
            if (StringUtils.isEmpty(content)) { // 企业类型需填写正确的内容
                return receiptContent;
            }
            identityNum = identityEdit.getText().toString();
            if (TextUtils.isEmpty(identityNum)) {
                identityNum = "";
            }
        }
        receiptContent = new ReceiptContent(content, identityNum);
        return receiptContent;
    }

    /**
     * Each extra is read only when present, so absent ones keep the field defaults: null strings
     * and mode 0. The title text is set only for the two known modes.
     */
    private void readIntentExtras() {
        Intent activityIntent = getActivity().getIntent();
        if (activityIntent != null) {
            if (activityIntent.hasExtra(EXTRA_EDIT_OR_NEW)) {
                mode = activityIntent.getIntExtra(EXTRA_EDIT_OR_NEW, MODE_NEW);
                if (mode == MODE_EDIT) {
                    titleBar.setTitle("编辑发票");
                } else if (mode == MODE_NEW) {
                    titleBar.setTitle("新增发票");
                }
            }
            if (activityIntent.hasExtra(EXTRA_CONTENT)) {
                content = activityIntent.getStringExtra(EXTRA_CONTENT);
            }
            if (activityIntent.hasExtra(EXTRA_RECEIPT_ID)) { // 收据id
                receiptId = activityIntent.getStringExtra(EXTRA_RECEIPT_ID);
            }
            if (activityIntent.hasExtra(EXTRA_IDENTITY_NUM)) {
                identityNum = activityIntent.getStringExtra(EXTRA_IDENTITY_NUM);
            }
        }
    }

    private void fillForm() {
        // A title of exactly "个人" with an empty identity number shows the personal form. Anything
        // else, including a null content in new mode, opens the company form with the values
        // prefilled and the cursor after the title text (position 0 when content is null).
        if (isPersonalWithoutIdentity(content, identityNum)) { // 个人
            radioGroup.check(personalRadio.getId());
        } else { // 企业
            radioGroup.check(companyRadio.getId());
            // 公司抬头
            contentEdit.setText(content);
            contentEdit.setSelection(content != null ? content.length() : 0);
            // 单位识别号
            identityEdit.setText(identityNum);
        }
    }

    private void bindRadioGroup() {
        // Keeps the visible rows and the personal flag in step with the checked button, and shows
        // the identity row only for company titles. Any other checked id changes nothing.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == companyRadio.getId()) {
                    identityLayout.setVisibility(View.VISIBLE);
                    companyLayout.setVisibility(View.VISIBLE);
                    personalLayout.setVisibility(View.GONE);
                    setPersonal(false);
                } else if (checkedId == personalRadio.getId()) {
                    identityLayout.setVisibility(View.GONE);
                    personalLayout.setVisibility(View.VISIBLE);
                    companyLayout.setVisibility(View.GONE);
                    setPersonal(true);
                }
            }
        });
    }

    /**
     * Truncates its EditText to maxLength characters inside onTextChanged and shows "len/max" on
     * the optional counter. The setText call fires this watcher again, but that nested call sees
     * exactly maxLength characters and does not cut again.
     */
    private class LengthLimitWatcher implements TextWatcher {

        private EditText editText;
        private TextView counter;
        private Activity activity;
        private int maxLength;

        public LengthLimitWatcher(Activity activity, EditText editText, TextView counter, int maxLength) {
            this.activity = activity;
            this.editText = editText;
            this.counter = counter;
            this.maxLength = maxLength;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Editable editable = editText.getText();
            int len = editable.length();

            // Example with maxLength 25: a paste that brings a field to 30 characters with the
            // cursor at 30 keeps the first 25 and shows the toast. The cursor is clamped to 25,
            // while a cursor still inside the kept text stays where it was.
            if (len > maxLength) {
                new CustomToast(activity, "最多输入" + maxLength + "个字符").show();

                // The cursor end is read before setText, because replacing the text would
                // otherwise lose the position.
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                //截取新字符串
                String newStr = str.substring(0, maxLength);
                editText.setText(newStr);
                editable = editText.getText();

                //新字符串的长度
                len = editable.length();
                //旧光标位置超过字符串长度
                if (selEndIndex > len) {
                    selEndIndex = editable.length();
                }
                //设置新光标所在的位置
                Selection.setSelection(editable, selEndIndex);

            }
            // 设置计数文本
            if (counter != null) {
                // After a cut, len holds the truncated length, so the counter shows at most the
                // limit, e.g. "100/100".
                counter.setText(len + "/" + maxLength);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    private boolean isPersonal() {
        return personal;
    }

    private void setPersonal(boolean personal) {
        this.personal = personal;
    }

    /**
     * 判断抬头是否个人，以及识别号是否为空
     *
     * @param content     发票抬头
     * @param identityNum 纳税人识别号
     */

    public boolean isPersonalWithoutIdentity(String content, String identityNum) {
        // Requires an exact match on "个人". A null or empty identity number both count as empty, so
        // ("个人", "123") is treated as a company title.
        if (("个人").equals(content) && TextUtils.isEmpty(identityNum)) {
            return true;
        }
        return false;
    }
}
