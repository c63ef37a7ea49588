/*
 * Lets the user edit a greeting-card message and a contact phone number while confirming an order.
 * On view creation it fetches a shared card model from the factory, pre-fills both fields and caps
 * the message at 50 characters. A picker dialog appends chosen wishes to the message. The title
 * bar's save action validates the phone, writes both fields back into the model and finishes the
 * order-confirmation flow. The back action only leaves.
 */
package com.rallavik.order.fragment;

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

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.rallavik.order.activity.ConfirmGreetingCardActivity;
import com.rallavik.order.OrderResources;
import com.rallavik.order.model.ConfirmGreetingCardModel;
import com.rallavik.order.widget.ConfirmSendInfoModelFactory;

public class ConfirmGreetingCardFragment extends BaseFragment{

    /**
     * Starts the hosting activity with a bare intent that carries no extras, so all screen state
     * comes from the shared model.
     */
    public static void launch(Activity context){
        Intent intent = new Intent();
        intent.setClass(context, ConfirmGreetingCardActivity.class);
        context.startActivity(intent);
    }
    private WhiteTitleBar titleBar;
    private EditText greetingContentEdit;
    private EditText phoneEdit;

    private ConfirmGreetingCardModel cardModel;

    private TextView selectDialogText;
    /**
     * This limit drives both the filter's arithmetic and the toast text, which repeats the number
     * 50 by hand.
     */
    private static final int MAX_CONTENT_LENGTH = 50;

    /**
     * The filter subclasses LengthFilter but overrides filter, so the limit is computed here and a
     * toast is shown when input gets clipped.
     */
    private InputFilter lengthFilter = new InputFilter.LengthFilter(MAX_CONTENT_LENGTH) {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Room left equals the limit minus the text that survives the edit. Example: dest has
            // 48 chars and nothing is replaced, so keep = 50 - 48 = 2.
            int keep = MAX_CONTENT_LENGTH - (dest.length() - (dend - dstart));
            if (keep < (end-start)) {
                new CustomToast(getContext(),"最多输入50个字符").show();
            }
            // Returning "" rejects the input, null accepts it unchanged, and a subsequence keeps
            // only what fits. In the example, pasting 5 chars keeps the first 2.
            return keep <= 0 ? "" : keep >= end - start ? null : source.subSequence(start, start + keep);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Clears the window background so only the inflated layout's own background shows.
        getActivity().getWindow().getDecorView().setBackground(null);
        // The same model instance is later passed to the dialog and written by saveInput, so edits
        // here are visible to whoever reads it through the factory.
        cardModel = ConfirmSendInfoModelFactory.getGreetingCardModel();
        View contentView = inflater.inflate(OrderResources.layout.order_confirm_greeting_card_fragment, container ,false);
        initViews(contentView);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        StatUtils.sendStatistic("cardpg", "show");
    }

    private void initViews(View contentView){
        titleBar = (WhiteTitleBar) contentView.findViewById(OrderResources.id.greeting_card_title_bar);
        greetingContentEdit = (EditText) contentView.findViewById(OrderResources.id.greeting_card_content);
        phoneEdit = (EditText) contentView.findViewById(OrderResources.id.order_person_phone);
        selectDialogText = (TextView) contentView.findViewById(OrderResources.id.select_dialog);
        titleBar.setTitle(cardModel.getGreetingcard_title());
        titleBar.setTitleSize(16);
        titleBar.setTitleTextColor(getResources().getColor(OrderResources.color.waimai_text_black));
        titleBar.setLeftListener(clickListener);
        titleBar.setRightText("保存");
        titleBar.setRightTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleBar.setRightTextColor(OrderResources.color.waimai_red);
        titleBar.setRightListener(clickListener);
        // Only non-empty stored values are pre-filled, so an empty model leaves the layout's
        // default text or hint in place.
        if (cardModel.getOrderPersonPhone()!=null && !cardModel.getOrderPersonPhone().isEmpty()) {
            phoneEdit.setText(cardModel.getOrderPersonPhone());
        }
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Applies the same rule as validatePhone when the field loses focus, but only
                    // warns; it does not block anything.
                    if (!phoneEdit.getText().toString().isEmpty() && phoneEdit.getText().toString().length()!=11) {
                        new CustomToast(getContext(),"请填写正确的电话号码").show();
                    }
                }

            }
        });
        if (cardModel.getGreetingCardContent() != null && !cardModel.getGreetingCardContent().isEmpty()) {
            greetingContentEdit.setText(cardModel.getGreetingCardContent());
        }
        // Filters are set after the pre-fill, so a stored message is not clipped on load. Later
        // setText calls, such as a wish append, are clipped.
        greetingContentEdit.setFilters(new InputFilter[]{lengthFilter});
        selectDialogText.setOnTouchListener(new AlphaOnTouchListener());
        selectDialogText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GreetingCardDialogFragment fragment = new GreetingCardDialogFragment();
                fragment.setModel(cardModel);
                fragment.show(getFragmentManager(),"greetingCardDialog");
                fragment.setListener(new GreetingCardDialogFragment.WishChoiceListener() {
                    @Override
                    public void onWishChosen(String wish) {
                        // Appends the chosen wish to the current text. The length filter can cut
                        // the appended part down to what fits in 50 characters.
                        greetingContentEdit.setText(greetingContentEdit.getText().toString()+wish);
                        // The selection is taken from the text after filtering, so the cursor
                        // lands at the real end and stays in range.
                        greetingContentEdit.setSelection(greetingContentEdit.getText().toString().length());
                    }
                });
                StatUtils.sendStatistic("cardpg.selectbtn", "click");
            }
        });
    }



    @Override
    public String getCurrentReference() {
        return null;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The two id checks are independent ifs; a click matching neither only runs the
            // keyboard-hiding block.
            if(v.getId() == OrderResources.id.back){
                getActivity().onBackPressed();
                StatUtils.sendStatistic("cardpg.return", "click");
            }
            if(v.getId() == OrderResources.id.right){
                 /*判断输入的电话号码是不合格需要toast提醒，长度为11为及格*/
                if(validatePhone()){
                    saveInput();
                    navigateToConfirmOrder();
                }
                StatUtils.sendStatistic("cardpg.save", "click");
            }
            // Hides the soft keyboard after every click routed here. Any exception from a missing
            // activity or service is caught and printed.
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), InputMethodManager
                        .HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Finishes the flow without calling saveInput, so unsaved edits are not written to the model.
     */
    public void returnToOrder(){
        navigateToConfirmOrder();

    }

    private void saveInput(){
        // The message goes through a static setter on the model class, while the phone is set on
        // the shared instance.
        ConfirmGreetingCardModel.setGreetingCardContent(greetingContentEdit.getText().toString());
        cardModel.setOrderPersonPhone(phoneEdit.getText().toString());
    }

    private void navigateToConfirmOrder(){
        ConfirmOrderFragment.finishOk(getActivity());
    }

    private boolean validatePhone(){
        boolean validated = true;
        // An empty phone counts as valid. Otherwise the length must be exactly 11; for example,
        // "1380013" (7 chars) fails and triggers the toast.
        if (!phoneEdit.getText().toString().isEmpty() && phoneEdit.getText().toString().length()!=11) {
            /*toast  请填写正确的电话号码*/
            new CustomToast(getContext(), "请填写正确的电话号码").show();
            validated = false;
        }
        return validated;
    }


}
