package com.baidu.waimai.comuilib.widget;

/**
 * Amount display split into integer part, decimal part and currency symbol, with optional prefix
 * and suffix.
 */
public interface ICurrencyFeature {
    /**
     * 设置文字
     *
     * @param intPart     整数部分文字
     * @param floatPart   小数部分文字
     * @param symbolTxt   货币单位文字
     */
    void setText(CharSequence intPart, CharSequence floatPart, CharSequence symbolTxt);


    /**
     * 设置前缀文字
     *
     * @param prefix 前缀
     */
    void setPrefixText(CharSequence prefix);

    /**
     * 设置后缀文字
     *
     * @param suffix 后缀
     */
    void setSuffixText(CharSequence suffix);

    void clearSuffixText();

    void clearPrefixText();

    void offset(int offsetSize);
}
