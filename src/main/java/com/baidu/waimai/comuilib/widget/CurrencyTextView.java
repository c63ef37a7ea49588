/*
 * The amount's integer and fractional parts, symbol, prefix, suffix, symbol colour and size offset
 * are kept in fields, and every setter rebuilds the whole text from them in compose, so settings
 * can be made in any order and last across later amounts. compose builds prefix + symbol + integer
 * part + fractional part + suffix as spannable text and hands it to TextView with mComposing set,
 * so that hand-off is not read as a new amount.
 */
package com.baidu.waimai.comuilib.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows an amount with the currency symbol before it: setText("12.5") shows "¥12.5". A prefix
 * and a suffix (e.g. " 起") may go around it; the symbol may have its own colour and be
 * offsetSize pixels smaller than the digits.
 */
public class CurrencyTextView extends TextView implements ICurrencyFeature {

    private static final String DEFAULT_SYMBOL = "¥";

    private CharSequence mSymbol;
    private CharSequence mIntPart;
    private CharSequence mFloatPart;
    private CharSequence mPrefix;
    private CharSequence mSuffix;
    /**
     * Null means no colour span, so the symbol keeps the text colour; once set, the colour applies
     * to every later amount.
     */
    private Integer mSymbolColor;
    private int mOffsetSize;
    private boolean mComposing;

    public CurrencyTextView(Context context) {
        super(context);
    }

    public CurrencyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CurrencyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** An amount such as "12.50"; empty text shows nothing, not even the symbol. */
    @Override
    public void setText(CharSequence text, BufferType type) {
        // Any setText(text, type) made while compose is setting the text passes through unchanged,
        // so composed text is not split again and given a second symbol.
        if (mComposing) {
            super.setText(text, type);
            return;
        }
        String amount = text == null ? "" : text.toString();
        // Splits at the first dot: "12.50" gives "12" and ".50", "7" gives "7" and "", and "1.2.3"
        // gives "1" and ".2.3".
        int dot = amount.indexOf('.');
        mIntPart = dot < 0 ? amount : amount.substring(0, dot);
        mFloatPart = dot < 0 ? "" : amount.substring(dot);
        compose(type);
    }

    @Override
    public void setText(CharSequence intPart, CharSequence floatPart, CharSequence symbolTxt) {
        // A null symbolTxt falls back to ¥ in compose; a non-null one stays for later amounts set
        // through setText(text, type).
        mIntPart = intPart;
        mFloatPart = floatPart;
        mSymbol = symbolTxt;
        compose(BufferType.NORMAL);
    }

    private void compose(BufferType type) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // With no digits, prefix and suffix are dropped too and the view shows empty text.
        boolean empty = TextUtils.isEmpty(mIntPart) && TextUtils.isEmpty(mFloatPart);
        if (!empty) {
            if (mPrefix != null) {
                sb.append(mPrefix);
            }
            CharSequence symbol = mSymbol != null ? mSymbol : DEFAULT_SYMBOL;
            // start is taken after the prefix, so the colour and size spans cover only the symbol.
            int start = sb.length();
            sb.append(symbol);
            if (mSymbolColor != null) {
                sb.setSpan(new ForegroundColorSpan(mSymbolColor), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (mOffsetSize > 0) {
                // Size in pixels is the current text size minus the offset, floored at 1: 36 px
                // with offset 10 gives 26 px, with offset 40 gives 1 px.
                int size = Math.max(1, (int) getTextSize() - mOffsetSize);
                sb.setSpan(new AbsoluteSizeSpan(size), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (mIntPart != null) {
                sb.append(mIntPart);
            }
            if (mFloatPart != null) {
                sb.append(mFloatPart);
            }
            if (mSuffix != null) {
                sb.append(mSuffix);
            }
        }
        mComposing = true;
        try {
            super.setText(sb, type == null ? BufferType.NORMAL : type);
        } finally {
            mComposing = false;
        }
    }

    @Override
    public void setPrefixText(CharSequence prefix) {
        mPrefix = prefix;
        compose(BufferType.SPANNABLE);
    }

    @Override
    public void setSuffixText(CharSequence suffix) {
        mSuffix = suffix;
        compose(BufferType.SPANNABLE);
    }

    @Override
    public void clearSuffixText() {
        setSuffixText(null);
    }

    public void removeSuffixText() {
        clearSuffixText();
    }

    @Override
    public void clearPrefixText() {
        setPrefixText(null);
    }

    @Override
    public void offset(int offsetSize) {
        mOffsetSize = offsetSize;
        compose(BufferType.SPANNABLE);
    }

    public void setSymbolColor(int color) {
        mSymbolColor = color;
        compose(BufferType.SPANNABLE);
    }

    /**
     * Recomposing is needed because the symbol's size span holds a fixed pixel size computed from
     * the old text size.
     */
    public void setPriceTextSize(float size) {
        setTextSize(size);
        compose(BufferType.SPANNABLE);
    }

    /** The width is a count of characters (PriceWidthHolder's column widths), not pixels. */
    public void setPriceWidth(int width) {
        setMinEms(width);
    }

    public void setTextWidth(int width) {
        setMinEms(width);
    }

    /** Keeps room for at least this many characters, so that amounts in a column line up. */
    public void setMinLength(int length) {
        setMinEms(length);
    }
}
