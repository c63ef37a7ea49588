/*
 * Wraps an inflated EditText with a clear button, an optional password visibility toggle and
 * optional grouping of phone numbers into 3-4-4 digit blocks, all configured from android:
 * attributes and custom attributes. The constructor inflates the layout, attaches a
 * SoftInputHelper to the hosting activity's window with this view as its callback, then reads the
 * attributes in setup. The clear button appears only when the field has text and focus and the
 * keyboard was last reported visible, so keyboard callbacks, focus changes and text changes each
 * re-check it. Text events are forwarded to an optional external watcher, and getPlainText strips
 * the grouping spaces in phone mode.
 */
package me.ele.signin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.regex.Pattern;

import me.ele.signin.R;
import me.ele.signin.util.DisplayUtil;
import me.ele.signin.util.StringUtil;
import me.ele.signin.util.ViewUtil;

public class EasyEditText extends FrameLayout implements TextWatcher, View.OnFocusChangeListener, TextView.OnEditorActionListener, SoftInputHelper.SoftInputCallback {
    /**
     * Characters the phone key listener accepts: the ten digits plus a space, so grouping spaces
     * survive typing and pasting.
     */
    private static final String DIGITS = "0123456789 ";
    private EditText editText;
    /**
     * Set only by the SoftInputHelper callbacks; showClearButton refuses to show the button while
     * it is false, and it starts false.
     */
    private boolean softInputVisible;
    private View clearButton;
    /**
     * Action id read from android:imeOptions; only editor actions with this id reach
     * imeActionListener.
     */
    private int imeAction;
    /**
     * Set by the overridden setOnFocusChangeListener and notified only when the inner EditText
     * gains focus, never when it loses it.
     */
    private View.OnFocusChangeListener focusListener;
    private ImeActionListener imeActionListener;
    private CheckBox passwordToggle;
    private TextWatcher externalWatcher;
    private boolean phoneSegmentation;
    /**
     * Matches a number that is already grouped, for example "138 0013 8000": a leading 1, two
     * digits, a space, four digits, a space, four digits.
     */
    private static final String PHONE_PATTERN = "^1\\d{2} \\d{4} \\d{4}$";

    @Override
    public void onSoftInputShown() {
        // Showing the button still depends on focus, which showClearButton checks.
        softInputVisible = true;
        if (!TextUtils.isEmpty(editText.getText().toString())) {
            showClearButton();
        }

    }

    @Override
    public void onSoftInputHidden() {
        softInputVisible = false;
        // The button is hidden whether or not there is text.
        hideClearButton();
    }

    public interface ImeActionListener {
        void onImeAction();
    }

    public EasyEditText(Context context) {
        this(context, null, 0);
    }

    public EasyEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        // This lookup must come after initView, because the field only exists once the layout is
        // inflated and setup dereferences it.
        editText = (EditText) findViewById(R.id.easy_edit_text);

        SoftInputHelper.create(context).attach(ViewUtil.getActivity(context).getWindow(), this);

        setup(context, attrs);
    }

    public void setup(Context context, AttributeSet attrs) {

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.EasyEditText);

        // The default is 16 dp converted to pixels, and setTextSize later uses COMPLEX_UNIT_PX so
        // the value is not scaled twice.
        float textSize = array.getDimension(R.styleable.EasyEditText_android_textSize, DisplayUtil.dpToPx(context, 16.0F));
        int normalTextColor = getResources().getColor(R.color.color_3);
        int textColor = array.getColor(R.styleable.EasyEditText_android_textColor, normalTextColor);
        String text = array.getString(R.styleable.EasyEditText_android_text);
        String hint = array.getString(R.styleable.EasyEditText_android_hint);
        final int inputType = array.getInt(R.styleable.EasyEditText_android_inputType, InputType.TYPE_CLASS_TEXT);
        // A value of -1 means the attribute is absent and no length filter is installed.
        int maxLength = array.getInt(R.styleable.EasyEditText_android_maxLength, -1);
        imeAction = array.getInt(R.styleable.EasyEditText_android_imeOptions, EditorInfo.IME_NULL);
        // Defaults are read from the inner EditText so that unset attributes keep its own hint
        // color and gravity.
        int defaultHintTextColor = editText.getCurrentHintTextColor();
        int hintTextColor = array.getColor(R.styleable.EasyEditText_android_textColorHint, defaultHintTextColor);
        phoneSegmentation = array.getBoolean(R.styleable.EasyEditText_inputTypePhoneSegmentation, false);
        Drawable drawableClearIcon = array.getDrawable(R.styleable.EasyEditText_clearIcon);
        int defaultGravity = editText.getGravity();
        int gravity = array.getInt(R.styleable.EasyEditText_android_gravity, defaultGravity);
        array.recycle();

        editText.setInputType(inputType);
        // Only the exact value TYPE_CLASS_PHONE gets the digit-only key listener; a phone class
        // combined with any other flag fails this equality.
        if (inputType == InputType.TYPE_CLASS_PHONE) {
            editText.setKeyListener(new NumberKeyListener() {

                @Override
                protected char[] getAcceptedChars() {
                    return DIGITS.toCharArray();
                }

                @Override
                public int getInputType() {
                    return InputType.TYPE_CLASS_PHONE;
                }

            });
        }

        editText.setGravity(gravity);

        // Replaced by the anonymous listener set below, so this class's onEditorAction is not the
        // one in effect once setup finishes.
        editText.setOnEditorActionListener(this);
        // Added before the phone watcher, so on each change this class's callbacks run first and
        // then PhoneSegmentWatcher's.
        editText.addTextChangedListener(this);
        if (maxLength != -1) {
            // Replaces every existing filter on the field with the single length filter.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }

        if (phoneSegmentation) {
            editText.addTextChangedListener(new PhoneSegmentWatcher());

        }

        // Runs after the watchers are registered, so initial text from attributes is grouped in
        // phone mode and passed to the external watcher if one is already set.
        editText.setText(text);
        editText.setHint(hint);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        editText.setTextColor(textColor);
        editText.setHintTextColor(hintTextColor);
        editText.setImeOptions(imeAction);
        editText.setOnFocusChangeListener(this);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean consumed = false;
                // Only the configured action id is consumed; other actions return false and fall
                // through to default handling.
                if (actionId == imeAction && imeActionListener != null) {
                    imeActionListener.onImeAction();
                    consumed = true;
                }

                return consumed;
            }
        });

        clearButton = findViewById(R.id.easy_edit_text_clear);
        if (drawableClearIcon != null) {
            ((ImageView)clearButton).setImageDrawable(drawableClearIcon);
        }

        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text triggers afterTextChanged, which hides the button again.
                editText.setText("");
            }
        });

        passwordToggle = (CheckBox)findViewById(R.id.easy_edit_text_password_open);
        // The toggle is only made visible when the input type is exactly text class with the
        // password variation.
        if (inputType == (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)) {
            passwordToggle.setVisibility(VISIBLE);
            passwordToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The cursor position is saved before the input type switches and restored
                    // afterwards, so toggling visibility keeps the caret in place.
                    int selection = editText.getSelectionStart();
                    if (isChecked) {
                        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    } else {
                        // Unchecking restores the input type read from attributes rather than a
                        // fixed constant.
                        editText.setInputType(inputType);
                    }

                    editText.setSelection(selection);
                }
            });
        }
    }

    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.easy_edit_text_layout, this, true);
    }

    public void setOnImeActionClickedListener(ImeActionListener imeActionListener) {
        this.imeActionListener = imeActionListener;
    }

    public void setExternalWatcher(TextWatcher watcher) {
        externalWatcher = watcher;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (externalWatcher != null) {
            externalWatcher.beforeTextChanged(s, start, count, after);
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (externalWatcher != null) {
            externalWatcher.onTextChanged(s, start, before, count);
        }

        if (!isPhoneInputMode()) return;

        // Deletions, where count is 0, are skipped, so backspacing over a grouping space is not
        // undone by re-adding it.
        if (s == null || count <= 0) return;

        // Lengths 3 and 8 sit at a group boundary, so a trailing space is appended: "138" becomes
        // "138 ". The nested setText fires every watcher again, but count on that pass no longer
        // lands on these cases.
        if (s.length() == 3 || s.length() == 8) {
            editText.setText(s + " ");
            editText.setSelection(editText.getText().length());

        } else if (s.length() == 4 || s.length() == 9) {
            // At length 4 or 9 with no space in place, one is inserted before the last character:
            // "1380" becomes "138 0". The cursor is then moved to the end.
            if (s.charAt(s.length() - 1) != ' ') {
                editText.setText(s.subSequence(0, s.length() - 1) + " " + s.charAt(s.length() - 1));
                editText.setSelection(editText.getText().length());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Visibility follows emptiness, but showing is still gated by focus and keyboard state
        // inside showClearButton.
        if (s != null && s.length() > 0) {
            showClearButton();
        } else {
            hideClearButton();
        }
        if (externalWatcher != null) {
            externalWatcher.afterTextChanged(s);
        }
    }

    private void showClearButton() {
        // All three conditions must hold: the button exists, the field is focused, and the
        // keyboard was reported visible.
        if (clearButton != null && editText.isFocused() && softInputVisible) {
            clearButton.setVisibility(VISIBLE);
        }
    }

    public void hideClearButton() {
        if (clearButton != null) {
            clearButton.setVisibility(GONE);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    public EditText getEditText() {
        return editText;
    }

    public String getPlainText() {
        // In phone mode spaces are removed, so "138 0013 8000" returns "13800138000"; otherwise
        // the text is returned unchanged.
        return isPhoneInputMode()
                ? editText.getText().toString().replace(" ", "")
                : editText.getText().toString();
    }

    public void setText(String text) {
        // A null argument is ignored; otherwise the cursor is moved to the end of the new text.
        if (text != null) {
            editText.setText(text);
            editText.setSelection(editText.getText().length());
        }
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // Overridden so the caller's listener is driven by the inner EditText's focus through
        // onFocusChange rather than being set on this layout.
        focusListener = l;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            hideClearButton();
        } else {
            if (!TextUtils.isEmpty(editText.getText().toString())) {
                showClearButton();
            }
            if (focusListener != null) {
                focusListener.onFocusChange(v, hasFocus);
            }
        }
    }

    private boolean isPhoneInputMode() {
        // Grouping applies only while the inner field's current type is exactly TYPE_CLASS_PHONE
        // and the attribute enabled it, so the password-toggle type change or other type changes
        // switch it off.
        return editText.getInputType() == InputType.TYPE_CLASS_PHONE && phoneSegmentation;
    }

    private class PhoneSegmentWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            formatPhoneNumber(s);
        }

        private void formatPhoneNumber(Editable editable) {
            // Every path that does not change the text returns early. This is what stops the loop,
            // since editable.replace below calls afterTextChanged again.
            if (StringUtil.isEmpty(editable.toString())) return;

            String value = editable.toString().trim();
            if (Pattern.matches(PHONE_PATTERN, value)) {
                return;
            }

            // Spaces are removed and re-inserted at offsets 3 and 8 where more text follows, e.g.
            // "13800138000" becomes "138 0013 8000" and "1380" becomes "138 0". Text already in that
            // form (ignoring outer spaces) is left alone as well.
            value = value.replace(" ", "");
            if (StringUtil.isNotEmpty(value)) {
                StringBuilder builder = new StringBuilder(value);
                if (value.length() > 3) builder.insert(3, " ");
                if (value.length() > 7) builder.insert(8, " ");
                String result = builder.toString();
                // On the re-entrant pass the rebuilt string equals the current trimmed text, so
                // the method returns without replacing it again.
                if (result.equals(editable.toString().trim())) return;
                editable.replace(0, editable.length(), result);
                // The cursor move is posted so it runs after the current text-change dispatch has
                // finished.
                editText.post(new Runnable() {
                    @Override
                    public void run() {
                        editText.setSelection(editText.length());
                    }
                });
            }
        }
    }
}
