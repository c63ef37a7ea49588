/*
 * Renders a price string as an optional scaled and colored currency symbol, an optional scaled
 * space, and the number with trailing zeros removed. setPrice builds the text from the current
 * style fields and stores the raw price. Each style setter changes one field and calls
 * setPrice(mPrice) again, so the change shows up right away. Text that BigDecimal cannot parse is
 * shown as given, without the symbol.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.BigDecimal;

public class PriceTextView extends TextView {
    /**
     * Last raw price, kept so the style setters can render again; null or empty clears the text.
     */
    public String mPrice;

    /**
     * 定义一个String都Symbol,默认为人民币符合"¥"
     */
    public String mSymbol = "¥";
    /**
     * 定义一个Symbol的颜色，默认为0
     */
    public int mSymbolColor = 0;
    /**
     * 定义一个symbol和数字之间是否需要添加空格
     */
    public boolean mEnableSymbolSpace = true;
    /**
     * 定义Symbol的Scale
     */
    public float mSymbolScale = 0.8f;
    /**
     * 是否显示symbol
     */
    public boolean mShowSymbol = true;
    /**
     * 定义一个symbol和数字之间空格的缩放比例
     */
    public float mSpaceScale = 1.0f;

    public PriceTextView(Context context) {
        super(context);
    }

    public PriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPrice(String price) {
        this.mPrice = price;
        // An empty or null price clears the text, including the symbol.
        if (TextUtils.isEmpty(price)) {
            setText(null);
        } else {
            SpannableString symbolSpannable = null;
            if (!TextUtils.isEmpty(mSymbol) && mShowSymbol) {
                symbolSpannable = new SpannableString(mSymbol);
                symbolSpannable.setSpan(new RelativeSizeSpan(mSymbolScale), 0, mSymbol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 0 means no color span, so the symbol keeps the normal text color; fully
                // transparent black cannot be chosen through this field.
                if (mSymbolColor != 0) {
                    symbolSpannable.setSpan(new ForegroundColorSpan(mSymbolColor), 0, mSymbol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            try {
                // stripTrailingZeros followed by toPlainString turns "12.50" into "12.5" and
                // "10.00" into "10" rather than "1E+1"; input such as "¥5" throws and falls
                // through to the catch.
                BigDecimal priceBigDecimal = new BigDecimal(price).stripTrailingZeros();
                String priceStr = priceBigDecimal.toPlainString();
                // symbolSpannable is null when the symbol is hidden or empty, and then only the
                // number is shown.
                if (!TextUtils.isEmpty(symbolSpannable)) {
                    if (mEnableSymbolSpace) {
                        SpannableString spaceSpannable = new SpannableString(" ");
                        // ScaleXSpan changes only the width of the space; for example, 0.5 halves
                        // the gap between symbol and number.
                        spaceSpannable.setSpan(new ScaleXSpan(mSpaceScale), 0, spaceSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        setText(TextUtils.concat(symbolSpannable, spaceSpannable, priceStr));
                    } else {
                        setText(TextUtils.concat(symbolSpannable, priceStr));
                    }
                } else {
                    setText(priceStr);
                }
            } catch (Exception e) {
                // Unparseable text is shown as given, and the symbol is left out.
                setText(price);
            }
        }
    }

    public void setSpaceScale(float spaceScale) {
        this.mSpaceScale = spaceScale;
        setPrice(mPrice);
    }

    public void setSymbolScale(float symbolScale) {
        this.mSymbolScale = symbolScale;
        setPrice(mPrice);
    }

    public void enableSymbolSpace(boolean enableSymbolSpace) {
        this.mEnableSymbolSpace = enableSymbolSpace;
        setPrice(mPrice);
    }

    public void setSymbol(String symbol) {
        this.mSymbol = symbol;
        setPrice(mPrice);
    }

    public void setSymbolColor(String str) {
        // Color.parseColor throws IllegalArgumentException for an unrecognized string, and then
        // the field is left unchanged.
        this.mSymbolColor = Color.parseColor(str);
        setPrice(mPrice);
    }

    public void setSymbolColor(int color) {
        this.mSymbolColor = color;
        setPrice(mPrice);
    }

    public void setSymbolColorRes(int res) {
        // The resource is resolved to a color value once, when this method is called.
        this.mSymbolColor = getResources().getColor(res);
        setPrice(mPrice);
    }

    public void showSymbol(boolean showSymbol) {
        this.mShowSymbol = showSymbol;
        setPrice(mPrice);
    }

}
