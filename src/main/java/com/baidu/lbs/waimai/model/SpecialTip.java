/*
 * Holds one text segment of a tip with its color and font; ShoppingCartModel.getTips reads the
 * content and color.
 */
package com.baidu.lbs.waimai.model;

import java.io.Serializable;

public class SpecialTip implements Serializable {

    private String str; //内容
    private String color; //颜色
    private String font;  //文字类型

    public String getFont() {
        return font;
    }

    public String getContent() {
        return str;
    }

    public String getColor() {
        return color;
    }
}
