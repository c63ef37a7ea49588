/*
 * Lets the user create or edit an invoice header, either a fixed personal title or a company title
 * with an optional identity number, and saves it to the server. onCreateView binds the views and
 * installs the radio listener, then onActivityCreated reads the launching intent and fills the
 * form; this order matters because readIntent writes to titleBar and fillForm's radio check relies
 * on the listener. The title bar's save button checks the network, validates through buildContent,
 * and then sends an add or an edit request. The matching callback returns the resulting id to the
 * caller and closes the screen.
 */
package me.ele.star.order.fragment;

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

import app.network.HttpTask;
import app.network.ReceiptAddRequest;
import app.network.ReceiptEditRequest;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.order.OrderResources;
import me.ele.star.order.model.ReceiptAddModel;
import me.ele.star.order.model.ReceiptContent;
import me.ele.star.order.model.ReceiptItemModel;
import me.ele.star.order.model.ReceiptModel;
import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.utils.StringUtils;
import me.ele.star.waimaihostutils.widget.WhiteTitleBar;

public class ReceiptEditFragment extends BaseFragment {

    public static final String EXTRA_RECEIPT_CONTENT = "ReceiptContent";
    public static final String EXTRA_EDIT_OR_NEW = "ReceiptEditOrNew";
    public static final String EXTRA_RECEIPT_ID = "ReceiptId";
    public static final String EXTRA_IDENTITY_NUM = "identityNum";
    public static final int MODE_NEW = 0;
    public static final int MODE_EDIT = 1;

    /**
     * Defaults to 0, which equals MODE_NEW, so a missing mode extra makes a save send an add
     * request.
     */
    public int mode;
    /**
     * These limits are read once, when bindViews builds the watchers, so changing them later does
     * not affect views that already exist.
     */
    public static int MAX_CONTENT_LENGTH = 100;
    public static int MAX_IDENTITY_LENGTH = 20;

    public RadioGroup radioGroup;
    public RadioButton personalRadio;
    public RadioButton companyRadio;
    public LinearLayout personalTitleLayout;
    public LinearLayout companyTitleLayout;
    public LinearLayout identityNumLayout;
    public EditText contentEdit;
    public EditText identityEdit;
    public TextView countText;

    public WhiteTitleBar titleBar;

    /**
     * These hold the raw intent extras, and any of them stays null when its extra is absent.
     */
    public String receiptContent;
    public String receiptId;
    public String identityNum;

    /**
     * Only the radio group listener sets this, and buildContent reads it to choose which form to
     * validate.
     */
    public boolean personal;

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Clears the window background so that only the inflated layout draws behind the fragment.
        getActivity().getWindow().getDecorView().setBackground(null);
        View rootView = inflater.inflate(OrderResources.LayoutRes2.order_receipt_edit_fragment, container, false);
        bindViews(rootView);
        setupModeSwitch();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        readIntent();
        fillForm();
    }

    private void bindViews(View rootView) {
        radioGroup = (RadioGroup) rootView.findViewById(OrderResources.IdRes2.radio_group);
        personalRadio = (RadioButton) rootView.findViewById(OrderResources.IdRes2.radio_personal);
        companyRadio = (RadioButton) rootView.findViewById(OrderResources.IdRes2.radio_company);

        personalTitleLayout = (LinearLayout) rootView.findViewById(OrderResources.IdRes2.title_personal_layout);
        companyTitleLayout = (LinearLayout) rootView.findViewById(OrderResources.IdRes2.title_company_layout);
        identityNumLayout = (LinearLayout) rootView.findViewById(OrderResources.IdRes2.identity_num_layout);

        identityEdit = (EditText) rootView.findViewById(OrderResources.IdRes2.editor_identity);
        countText = (TextView) rootView.findViewById(OrderResources.IdRes2.count_txt);
        contentEdit = (EditText) rootView.findViewById(OrderResources.IdRes2.receipt_edit_content);

        // The hint is built from MAX_CONTENT_LENGTH, so it always matches the limit the watcher
        // enforces.
        contentEdit.setHint("请输入发票抬头，最多" + MAX_CONTENT_LENGTH + "个字");
        // The title watcher updates countText, but the identity watcher gets no counter and only
        // truncates.
        contentEdit.addTextChangedListener(new LengthLimitWatcher(getActivity(), contentEdit, countText, MAX_CONTENT_LENGTH));
        identityEdit.addTextChangedListener(new LengthLimitWatcher(getActivity(), identityEdit, null, MAX_IDENTITY_LENGTH));

        titleBar = (WhiteTitleBar) rootView.findViewById(OrderResources.IdRes2.receipt_edit_title);
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        TextView v = titleBar.getRightTextView();
        v.setTextSize(16);
        v.setText("保存");
        v.setTextColor(getResources().getColor(OrderResources.ColorRes2.waimai_red));
        // Save runs three gates in order: connectivity, then form validation, then the request
        // chosen by mode. A mode other than MODE_EDIT or MODE_NEW sends nothing and shows no
        // dialog.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!NetworkUtils.isNetworkConnected(getActivity())) {
                    new CustomToast(getActivity(), "网络不可用").show();
                    return;
                }

                ReceiptContent content = buildContent();

                if (content == null) {
                    new CustomToast(getActivity(), "信息不能为空").show();
                    return;
                }

                if (mode == MODE_EDIT) {
                    showLoadingDialog();
                    // Editing needs receiptId from the intent, while adding sends only the content
                    // and gets the new id back in the response.
                    new ReceiptEditRequest(getActivity(), editReceiptCallback, receiptId, content).execute();
                } else if (mode == MODE_NEW) {
                    showLoadingDialog();
                    new ReceiptAddRequest(getActivity(), newReceiptCallback, content).execute();
                }
            }
        });

        // The personal title is fixed, so tapping it only shows a toast and never opens an editor.
        View personalLayout = rootView.findViewById(OrderResources.IdRes2.title_personal);
        personalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new CustomToast(getActivity(), "不可修改").show();
            }
        });
    }

    /**
     * 校验表单内容，返回待提交的数据
     *
     * @return 校验通过：待提交的发票信息，否则null
     */
    private ReceiptContent buildContent() {
        ReceiptContent content;
        String title;
        String identity = null;
        // In personal mode the title is the fixed literal and the identity stays null, so neither
        // input field is read.
        if (isPersonal()) {
            title = "个人";
        } else {
            // The company title is trimmed, so a title of only spaces counts as empty and makes
            // the method return null.
            title = contentEdit.getText().toString().trim();
            if (StringUtils.isNullOrEmpty(title)) {
                return null;
            }
            // The identity is not trimmed and is optional, and an empty value is sent as an empty
            // string rather than null.
            identity = identityEdit.getText().toString();
            if (TextUtils.isEmpty(identity)) {
                identity = "";
            }
        }
        content = new ReceiptContent(title, identity);
        return content;
    }

    private void readIntent() {
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            // The title text is set only when the mode extra is present; otherwise mode keeps its
            // MODE_NEW default and the title bar is left as it is.
            if (intent.hasExtra(EXTRA_EDIT_OR_NEW)) {
                mode = intent.getIntExtra(EXTRA_EDIT_OR_NEW, MODE_NEW);
                if (mode == MODE_EDIT) {
                    titleBar.setTitle("编辑发票");
                } else if (mode == MODE_NEW) {
                    titleBar.setTitle("新增发票");
                }
            }
            if (intent.hasExtra(EXTRA_RECEIPT_CONTENT)) {
                receiptContent = intent.getStringExtra(EXTRA_RECEIPT_CONTENT);
            }
            if (intent.hasExtra(EXTRA_RECEIPT_ID)) {
                receiptId = intent.getStringExtra(EXTRA_RECEIPT_ID);
            }
            if (intent.hasExtra(EXTRA_IDENTITY_NUM)) {
                identityNum = intent.getStringExtra(EXTRA_IDENTITY_NUM);
            }
        }
    }


    private void fillForm() {
        // The personal title with no identity selects personal mode. For example, ("个人", null)
        // checks personalRadio, but ("个人", "123") falls to company mode with "个人" shown as the
        // title text.
        if (isPersonalWithoutIdentity(receiptContent, identityNum)) {
            radioGroup.check(personalRadio.getId());
        } else {
            // Checking the radio fires the listener, which sets the visibility and the personal
            // flag before the fields are filled.
            radioGroup.check(companyRadio.getId());
            contentEdit.setText(receiptContent);
            // The cursor goes to the end of the loaded title, or to 0 when there is none.
            contentEdit.setSelection(receiptContent != null ? receiptContent.length() : 0);
            identityEdit.setText(identityNum);
        }
    }

    private void setupModeSwitch() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The two branches set opposite visibilities: company mode shows the identity row
                // and the editable title, and personal mode hides both and shows the fixed title.
                if (checkedId == companyRadio.getId()) {
                    identityNumLayout.setVisibility(View.VISIBLE);
                    companyTitleLayout.setVisibility(View.VISIBLE);
                    personalTitleLayout.setVisibility(View.GONE);
                    setPersonal(false);
                } else if (checkedId == personalRadio.getId()) {
                    identityNumLayout.setVisibility(View.GONE);
                    personalTitleLayout.setVisibility(View.VISIBLE);
                    companyTitleLayout.setVisibility(View.GONE);
                    setPersonal(true);
                }
            }
        });
    }

    private boolean isPersonal() {
        return personal;
    }

    private void setPersonal(boolean personal) {
        this.personal = personal;
    }

    /**
     * Returns true only for the exact personal literal together with a null or empty identity.
     */
    public boolean isPersonalWithoutIdentity(String receiptContent, String identityNum) {
        if ("个人".equals(receiptContent) && TextUtils.isEmpty(identityNum)) {
            return true;
        }
        return false;
    }

    public HttpCallBack newReceiptCallback = new HttpCallBack() {
        @Override
        public void onStart(HttpTask task) {

        }

        @Override
        public void onSuccess(HttpTask task) {
            dismissLoadingDialog();
            if (task instanceof ReceiptAddRequest) {
                ReceiptAddModel model = ((ReceiptAddRequest) task).getModel();
                if (model != null) {
                    if ("0".equals(model.getErrorNo())) {
                        ReceiptItemModel receiptItem = model.getResult();
                        if (receiptItem != null) {
                            String editReceiptId = receiptItem.getId();
                            Intent intent = new Intent();
                            intent.putExtra("EditReceiptId", editReceiptId);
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
        public void onException(HttpTask task, EXCEPTION_TYPE exception_type, Exception exception) {
            dismissLoadingDialog();
        }
    };

    public HttpCallBack editReceiptCallback = new HttpCallBack() {
        @Override
        public void onStart(HttpTask task) {

        }

        @Override
        public void onSuccess(HttpTask task) {
            dismissLoadingDialog();
            if (task instanceof ReceiptEditRequest) {
                ReceiptModel model = ((ReceiptEditRequest) task).getModel();
                if (model != null) {
                    if ("0".equals(model.getErrorNo())) {
                        if (model.getResult() != null) {
                            String editReceiptId = model.getResult().getId();
                            Intent intent = new Intent();
                            intent.putExtra("EditReceiptId", editReceiptId);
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
        public void onException(HttpTask task, EXCEPTION_TYPE exception_type, Exception exception) {
            dismissLoadingDialog();
        }
    };

    /**
     * 限制输入长度，超出时截断并提示，同时更新计数
     */
    public class LengthLimitWatcher implements TextWatcher {

        public Activity activity;
        public EditText editText;
        public TextView counterText;
        public int maxLength;

        public LengthLimitWatcher(Activity activity, EditText editText, TextView counterText, int maxLength) {
            this.activity = activity;
            this.editText = editText;
            this.counterText = counterText;
            this.maxLength = maxLength;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int oldCursorIndex = 0;
            Editable editable = editText.getText();
            // The length is read from the EditText itself, not from s, so the check always sees
            // the current full content.
            int len = editable.length();
            if (len > maxLength) {
                new CustomToast(activity, "最多输入" + maxLength + "个字符").show();
                // The old cursor position is saved first, because setText resets the selection.
                oldCursorIndex = Selection.getSelectionEnd(editable);
                String newStr = editable.toString().substring(0, maxLength);
                // setText calls this watcher again from inside itself. That inner call sees at
                // most maxLength characters, so it skips the truncation and only updates the
                // counter.
                editText.setText(newStr);
                editable = editText.getText();
                len = editable.length();
                // The cursor is clamped to the new length. For example, with a limit of 20 and 23
                // characters pasted with the cursor at 23, it lands at 20, while a cursor at 5
                // stays at 5.
                int selEndIndex = oldCursorIndex > len ? editable.length() : oldCursorIndex;
                Selection.setSelection(editable, selEndIndex);
            }
            if (counterText != null) {
                // Shows used over allowed, for example "37/100" for the title field.
                counterText.setText(len + "/" + maxLength);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
