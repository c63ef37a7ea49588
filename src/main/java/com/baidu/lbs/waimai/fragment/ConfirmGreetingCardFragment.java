/*
 * Edits the greeting card text and the orderer's phone for the confirm-order flow, using the
 * shared ConfirmGreetingCardModel obtained from ConfirmPayTypeModelFactory. Both fields are
 * prefilled from that model. Saving first validates the phone (empty or exactly 11 characters),
 * then writes both values back and returns through ConfirmOrderFragment.backFromSendInfo. The back
 * paths return without saving. A dialog can append preset text to the content, which a filter caps
 * at 50 characters.
 */
package com.baidu.lbs.waimai.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.lbs.waimai.ConfirmGreetingCardActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.confirmorder.ConfirmOrderFragment;
import com.baidu.lbs.waimai.confirmorder.widget.ConfirmPayTypeModelFactory;
import com.baidu.lbs.waimai.model.confirmorderwidgets.ConfirmGreetingCardModel;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.waimai.comuilib.widget.CustomToast;

import gpt.ButtonTouchListener;
import gpt.ErrorLogger;

/**
 * 贺卡界面
 */
public class ConfirmGreetingCardFragment extends BaseFragment{
    private WhiteTitleBar titleBar;
    private EditText contentEdit;
    private EditText phoneEdit;
    private TextView selectButton;
    /**
     * The content is saved through a static setter on ConfirmGreetingCardModel, while the phone
     * goes through this instance.
     */
    private ConfirmGreetingCardModel greetingCardModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Fetched before initViews, which reads the title and the prefill values from it.
        greetingCardModel = ConfirmPayTypeModelFactory.getGreetingCardModel();
        View view = inflater.inflate(R.layout.confirm_greeting_card_fragment, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        StatUtils.sendStatistic("cardpg","show");
    }

    private void initViews(View view) {
        titleBar = (WhiteTitleBar) view.findViewById(R.id.greeting_card_title_bar);
        contentEdit = (EditText) view.findViewById(R.id.greeting_card_content);
        phoneEdit = (EditText) view.findViewById(R.id.order_person_phone);
        selectButton = (TextView) view.findViewById(R.id.select_dialog);

        titleBar.setTitle(greetingCardModel.getGreetingcard_title());
        titleBar.setTitleSize(16.0F);
        titleBar.setTitleTextColor(getResources().getColor(R.color.waimai_text_black));
        titleBar.setLeftListener(titleClickListener);
        titleBar.setRightText("保存");
        titleBar.setRightTextSize(TypedValue.COMPLEX_UNIT_SP,14.0F);
        titleBar.setRightTextColor(R.color.waimai_red);
        titleBar.setRightListener(titleClickListener);
        // The phone field is prefilled only when the model holds a non-empty phone.
        if(greetingCardModel.getOrderPersonPhone() != null && !greetingCardModel.getOrderPersonPhone().isEmpty())
            phoneEdit.setText(greetingCardModel.getOrderPersonPhone());
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When focus leaves the field, a non-empty phone whose length is not 11 (for
                // example 10 digits) only triggers a warning; saving is blocked later by
                // validatePhone.
                if(!hasFocus && !phoneEdit.getText().toString().isEmpty() && phoneEdit.getText().toString().length() != 11){
                    new CustomToast(getContext(),"请填写正确的电话号码").show();
                }
            }
        });

        if(greetingCardModel.getGreetingCardContent() != null && !greetingCardModel.getGreetingCardContent().isEmpty())
            contentEdit.setText(greetingCardModel.getGreetingCardContent());
        contentEdit.setFilters(new InputFilter[]{contentLengthFilter});

        selectButton.setOnTouchListener(new ButtonTouchListener());
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GreetingCardDialogFragment dialog = new GreetingCardDialogFragment();
                dialog.setData(greetingCardModel);
                dialog.show(getFragmentManager(),"greetingCardDialog");
                // The dismiss listener appends the chosen text to the current content and moves
                // the cursor to the end. setText runs the content filter, so text past 50
                // characters is cut off with a toast.
                dialog.setDialogDisMissListener(new GreetingCardDialogFragment.DismissListener() {
                    @Override
                    public void onDismiss(String content) {
                        contentEdit.setText(contentEdit.getText().toString() + content);
                        contentEdit.setSelection(contentEdit.getText().toString().length());
                    }
                });
                StatUtils.sendStatistic("cardpg.selectbtn","click");
            }
        });

    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * Returns to the confirm-order screen without saving the edited fields.
     */
    public void onBackPressed() {
        goBack();
    }

    private void saveInput() {
        // Content and phone are saved only through this method, which the save button calls after
        // validation passes.
        ConfirmGreetingCardModel.setGreetingCardContent(contentEdit.getText().toString());
        greetingCardModel.setOrderPersonPhone(phoneEdit.getText().toString());
    }

    private void goBack() {
        ConfirmOrderFragment.backFromSendInfo(getActivity());
    }

    /**
     * An empty phone passes. Otherwise only the length is checked, so any 11 characters are
     * accepted.
     */
    private boolean validatePhone() {
        if(!phoneEdit.getText().toString().isEmpty() && phoneEdit.getText().toString().length() != 11){
            new CustomToast(getContext(),"请填写正确的电话号码").show();
            return false;
        }
        return true;

    }
    /**
     * The save statistic is sent even when validation fails. After either button, the soft
     * keyboard is hidden and any failure while doing so is logged.
     */
    private View.OnClickListener titleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.right:
                    if(validatePhone()){
                        saveInput();
                        goBack();
                    }
                    StatUtils.sendStatistic("cardpg.save", "click");
                    break;
                case R.id.back:
                    getActivity().onBackPressed();
                    StatUtils.sendStatistic("cardpg.return", "click");
                    break;
            }
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }catch (Exception e){
                ErrorLogger.log(e);
            }
        }
    };

    private InputFilter contentLengthFilter = new InputFilter.LengthFilter(50) {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Works like the detail filter on the cancel screen. For example, 45 existing
            // characters plus 10 typed gives keep 5: a toast is shown and only the first 5
            // characters are kept.
            int keep = 50 - (dest.length() - (dend - dstart));
            if (keep < (end - start)) {
                new CustomToast(getContext(),"最多输入50个字符").show();
            }
            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                return null;
            } else {
                return source.subSequence(start, start + keep);
            }
        }
    };



    /**
     * Opens ConfirmGreetingCardActivity with no extras, since this fragment reads all its data
     * from the shared model.
     */
    public static void toGreetingCardFragment(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ConfirmGreetingCardActivity.class);
        activity.startActivity(intent);
    }

}
