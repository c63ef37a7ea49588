/*
 * Lets the user edit a greeting card message and an orderer phone number before an order is
 * placed, and writes both into the shared greeting card model taken from ConfirmModelHolder.
 * onCreateView fetches that model first; initViews then fills the title bar and both fields from
 * it and wires the listeners. The title bar's save button runs isPhoneValid, then saveData and
 * returnToOrder, while the back button only triggers the activity's back handling. Content length
 * is held to MAX_LENGTH by lengthFilter, and phrases picked in GreetingCardDialogFragment are
 * appended to the content.
 */
package me.ele.star.order.fragment;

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

import app.ItemTouchFeedback;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.order.OrderResources;
import me.ele.star.order.activity.ConfirmGreetingCardActivity;
import me.ele.star.order.model.ConfirmGreetingCardModel;
import me.ele.star.order.widget.ConfirmModelHolder;
import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.widget.WhiteTitleBar;

public class ConfirmGreetingCardFragment extends BaseFragment {
    public ConfirmGreetingCardModel model;
    public WhiteTitleBar titleBar;
    public EditText contentEdit;
    public EditText phoneEdit;
    public TextView selectButton;
    /**
     * Cap on greeting card content length, used both to trim input in lengthFilter and in the
     * warning toast text.
     */
    public static final int MAX_LENGTH = 50;


    public ConfirmGreetingCardFragment() {

    }

    /**
     * Shared by the title bar's left and right buttons; a click with any other view id skips both
     * branches but still hides the keyboard.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == OrderResources.IdRes2.back) {
                getActivity().onBackPressed();
                StatReporter2.sendStatistic("cardpg.return", "click");
            } else if (v.getId() == OrderResources.IdRes2.right) {
                // Save only persists and leaves the page when the phone passes; on failure
                // isPhoneValid has already shown a toast and the user stays here. The save
                // statistic is sent either way.
                if (isPhoneValid()) {
                    saveData();
                    returnToOrder();
                }
                StatReporter2.sendStatistic("cardpg.save", "click");
            }
            // Keyboard hiding runs after every click; exceptions are caught and printed so a
            // failure here cannot disturb the save or back handling above.
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Returns null to keep the typed text, an empty string to drop it, or a shortened prefix, as
     * the InputFilter contract defines.
     */
    public InputFilter lengthFilter = new InputFilter.LengthFilter(MAX_LENGTH) {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Room left in the content once the replaced range is taken out
            int remain = MAX_LENGTH - (dest.length() - (dend - dstart));
            // Warns whenever the insert does not fully fit; deletions have end equal to start and
            // never warn.
            if (remain < (end - start)) {
                new CustomToast(getContext(), "最多输入" + MAX_LENGTH + "个字符").show();
            }
            // Example: with 48 characters present, nothing selected and 5 pasted, remain is 2, so
            // a toast appears and only the first 2 pasted characters are kept. With 50 present,
            // remain is 0 and the insert becomes empty.
            return remain <= 0 ? "" : (remain >= (end - start)) ? null : source.subSequence(start, start + remain);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        getActivity().getWindow().getDecorView().setBackground(null);
        // The model must be in place before initViews, which reads its title, phone and content.
        model = ConfirmModelHolder.getGreetingCardModel();
        View view = inflater.inflate(OrderResources.LayoutRes2.order_confirm_greeting_card_fragment, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        StatReporter2.sendStatistic("cardpg", "show");
    }

    private void initViews(View view) {
        titleBar = (WhiteTitleBar) view.findViewById(OrderResources.IdRes2.greeting_card_title_bar);
        contentEdit = (EditText) view.findViewById(OrderResources.IdRes2.greeting_card_content);
        phoneEdit = (EditText) view.findViewById(OrderResources.IdRes2.order_person_phone);
        selectButton = (TextView) view.findViewById(OrderResources.IdRes2.select_dialog);
        titleBar.setTitle(model.getGreetingcard_title());
        titleBar.setTitleSize(16.0F);
        titleBar.setTitleTextColor(getResources().getColor(OrderResources.ColorRes2.waimai_text_black));
        titleBar.setLeftListener(this.clickListener);
        titleBar.setRightText("保存");
        titleBar.setRightTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        titleBar.setRightTextColor(OrderResources.ColorRes2.waimai_red);
        titleBar.setRightListener(this.clickListener);
        // Only non-empty saved values replace the layout's default text.
        if (model.getOrderPersonPhone() != null && !model.getOrderPersonPhone().isEmpty()) {
            phoneEdit.setText(model.getOrderPersonPhone());
        }
        // Losing focus only warns; blocking an invalid number happens in isPhoneValid at save
        // time.
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!phoneEdit.getText().toString().isEmpty() && phoneEdit.getText().toString().length() != 11) {
                        new CustomToast(getContext(), "请填写正确的电话号码").show();
                    }
                }
            }
        });
        if (model.getGreetingCardContent() != null && !model.getGreetingCardContent().isEmpty()) {
            contentEdit.setText(model.getGreetingCardContent());
        }
        // Filters are set after the saved content is loaded, so that prefilled text is not
        // trimmed; later typing and setText calls are.
        contentEdit.setFilters(new InputFilter[]{lengthFilter});
        selectButton.setOnTouchListener(new ItemTouchFeedback());
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GreetingCardDialogFragment dialog = new GreetingCardDialogFragment();
                dialog.setModel(model);
                dialog.show(getFragmentManager(), "greetingCardDialog");
                dialog.setListener(new GreetingCardDialogFragment.OnWishSelectedListener() {
                    @Override
                    public void onWishSelected(String wish) {
                        // Appends the chosen phrase to what is already typed; the length filter
                        // still applies, so the result may be cut at MAX_LENGTH, and the cursor
                        // then moves to the end of whatever was kept.
                        contentEdit.setText(contentEdit.getText().toString() + wish);
                        contentEdit.setSelection(contentEdit.getText().toString().length());
                    }
                });
                StatReporter2.sendStatistic("cardpg.selectbtn", "click");
            }
        });

    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * Leaves without calling saveData, so edits are not written to the model on this path.
     */
    public void goBack() {
        returnToOrder();
    }

    /**
     * Content is written through a static setter on the model class, while the phone goes to the
     * instance held in model.
     */
    private void saveData() {
        ConfirmGreetingCardModel.setGreetingCardContent(contentEdit.getText().toString());
        model.setOrderPersonPhone(phoneEdit.getText().toString());
    }

    private void returnToOrder() {
        ConfirmOrderFragment.finishWithResult(getActivity());
    }

    /**
     * An empty number counts as valid; any other is accepted only at exactly 11 characters, so 10
     * digits fails with a toast. Only the length is checked, not which characters were typed.
     */
    private boolean isPhoneValid() {
        if (!phoneEdit.getText().toString().isEmpty() && phoneEdit.getText().toString().length() != 11) {
            new CustomToast(getContext(), "请填写正确的电话号码").show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Started with startActivity rather than for a result.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ConfirmGreetingCardActivity.class);
        activity.startActivity(intent);
    }
}
