/*
 * Runs a confirm-order row that shows and edits the purchaser phone number, and hides itself
 * unless the order result turns on its display flag. setWidgetModel copies the server values into
 * the shared widgetModel and calls notifyWidgetDataChanged, which chooses visibility and fills the
 * EditText. Edits flow back into widgetModel through the TextWatcher. The click, editor-action,
 * focus and pre-IME back-key handlers together decide when the field may take focus and when the
 * soft keyboard opens or closes.
 */
package com.baidu.lbs.waimai.confirmorder.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ConfirmOrderTaskModel;
import com.baidu.lbs.waimai.model.confirmorderwidgets.ConfirmSendInfoModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.widget.ConfirmOrderAbstractWidget;

public class SendInfoPhoneCallWidget
        extends ConfirmOrderAbstractWidget<SendInfoPhoneCallPresenter, ConfirmSendInfoModel, ConfirmOrderTaskModel.Result> {

    private TextView titleView;
    private EditText phoneEdit;
    private Activity activity;
    /**
     * Makes the "purchaserpg" statistic fire at most once per widget instance, however often the
     * data is refreshed.
     */
    private boolean statSent = false;
    /**
     * Field initializers run after the super constructor, so getContext() already returns the
     * widget's context here.
     */
    InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

    public SendInfoPhoneCallWidget(Context context) {
        super(context);
        initViews(context);
    }

    public SendInfoPhoneCallWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Only the focus-loss handler reads this activity; if it was never set, that handler's
     * NullPointerException is caught and printed, and the keyboard stays open.
     */
    public void setActivity(Activity _activity) {
        activity = _activity;
    }

    @Override
    public ConfirmSendInfoModel createWidgetModel() {
        return SendInfoModelFactory.createModel();
    }

    @Override
    public void setWidgetModel(ConfirmOrderTaskModel.Result result) {
        widgetModel.setPurchaserPhone(result.getPurchaser_phone());
        widgetModel.setDisplayPurPhone(result.getDisplay_purchaser_phone());
        notifyWidgetDataChanged();
    }

    @Override
    public void notifyWidgetDataChanged() {
        // Only the exact string "1" shows the row; null or any other value hides it with GONE, so
        // it takes no layout space.
        if (widgetModel.getDisplayPurPhone() != null && widgetModel.getDisplayPurPhone().equals("1")) {
            setVisibility(VISIBLE);

            if (!statSent) {
                StatUtils.sendStatistic("purchaserpg", "click");
                statSent = true;
            }

            // set purPhone num
            if (!TextUtils.isEmpty(widgetModel.getCurPurPhone())) {
                phoneEdit.setText(widgetModel.getCurPurPhone());
            } else if (!TextUtils.isEmpty(widgetModel.getPurchaserPhone())) {
                phoneEdit.setText(widgetModel.getPurchaserPhone());
            }

            // Unlike the one-time statistic above, this "show" event is sent on every refresh
            // while the row is visible.
            StatUtils.sendStatistic("submitorderpg.purchaserbtn", "show");
        } else {
            setVisibility(GONE);
        }
    }

    private void initViews(Context context) {
        inflate(context, R.layout.send_info_phonecall_widget, this);

        titleView = (TextView) findViewById(R.id.title);

        phoneEdit = (EditText) findViewById(R.id.confirmorder_phonecall_edit);
        phoneEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Turning off focusable-in-touch-mode keeps a later touch from refocusing the
                    // field; only the click handler turns it back on.
                    phoneEdit.setFocusableInTouchMode(false);
                    phoneEdit.clearFocus();
                    inputMethodManager.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
                    handled = true;
                }
                return handled;
            }
        });

        phoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every colon is stripped first, so repeated edits never stack colons. A title of
                // "Phone" reads "Phone:" while text is present and goes back to "Phone" once the
                // field is empty.
                titleView.setText(titleView.getText().toString().replace(":", ""));
                if (s.length() > 0) {
                    titleView.setText(titleView.getText() + ":");
                    titleView.setTextColor(getResources().getColor(R.color.waimai_text_black));
                } else {
                    titleView.setTextColor(getResources().getColor(R.color.custom_text_onbg));
                }
                phoneEdit.setTextColor(getResources().getColor(R.color.waimai_text_black));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the model's current value in step with every edit, including text set from
                // code.
                widgetModel.setCurPurPhone(s.toString());
            }
        });

        phoneEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneEdit.setFocusableInTouchMode(true);
                phoneEdit.requestFocus();
                inputMethodManager.showSoftInput(phoneEdit, InputMethodManager.SHOW_FORCED);
                StatUtils.sendStatistic("submitorderpg.purchaserbtn", "click");
            }
        });

        this.phoneEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    phoneEdit.setFocusableInTouchMode(false);
                    phoneEdit.clearFocus();

                    try {
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // The back key reaches here before the IME consumes it; clearing focus while the cursor
        // shows fires the focus listener, which hides the keyboard. The event still goes to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && phoneEdit.isCursorVisible()) {
            phoneEdit.setFocusableInTouchMode(false);
            phoneEdit.clearFocus();
        }
        return super.dispatchKeyEventPreIme(event);

    }

    @Override
    public void onClick(View v) {

    }
}
