/*
 * Holds one optional on-time service offered at order confirmation: an id, name, category, price
 * string, a tips scheme and coloured text pieces. It also keeps two view-state flags: beSelect
 * starts false and tracks whether the user picked the service, and beShow starts true and tracks
 * whether it is displayed.
 */
package me.ele.star.order.model;

import java.util.List;

public class OnTimeServiceModel {

    public String id;
    public String name;
    public String categoryId;

    /**
     * Price is kept as a string and is never parsed here.
     */
    public String price;
    /**
     * 是否选了
     */
    public boolean beSelect = false;

    /**
     * 是否显示
     */
    public boolean beShow = true;
    public String tipsScheme;
    /**
     * Coloured text pieces for the service label, using ConfirmOrderTaskModel.Result.ColorText;
     * set through setColorText.
     */
    public List<ConfirmOrderTaskModel.Result.ColorText> mListColorText;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setBeShow(boolean beShow) {
        this.beShow = beShow;
    }

    public boolean getBeShow() {
        return beShow;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setTipsScheme(String tipsScheme) {
        this.tipsScheme = tipsScheme;
    }

    public String getTipsScheme() {
        return this.tipsScheme;
    }

    /**
     * Flips the selection, so a tap handler can toggle it without reading the current state first;
     * setBeSelect sets it directly instead.
     */
    public void reverseSelect() {
        this.beSelect = !this.beSelect;
    }

    public void setBeSelect(boolean select) {
        this.beSelect = select;
    }

    public boolean getBeSelect() {
        return this.beSelect;
    }

    public void setColorText(List<ConfirmOrderTaskModel.Result.ColorText> colorText) {
        this.mListColorText = colorText;
    }

    public List<ConfirmOrderTaskModel.Result.ColorText> getColorTexts() {
        return this.mListColorText;
    }
}
