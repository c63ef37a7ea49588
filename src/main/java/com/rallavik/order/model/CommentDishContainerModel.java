/*
 * Data-binding view model for the shop-and-dish section of an order comment. Each getter is marked
 * Bindable, which makes the data binding compiler generate a matching BR id. Each setter stores
 * its value and calls notifyPropertyChanged with that id, so bound views refresh just that
 * property. The setters use snake_case names while the getters use camelCase, so a new property
 * needs a Bindable getter plus a setter that notifies the BR id derived from the getter's name.
 */
package com.rallavik.order.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.rallavik.order.BR;

import java.util.List;

public class CommentDishContainerModel extends BaseObservable {

    private String shopmenuJump;
    private boolean isSpecialMarkchain;
    private String shopId;
    private String shopName;
    private String shopLogo;
    private String productLabels;
    private String recommendDishes;
    private String badDishes;
    private String dishScore;
    private String content;
    private List<String> commentPics;

    @Bindable
    public String getShopmenuJump() {
        return shopmenuJump;
    }

    /**
     * The getter name getIsSpecialmarkchain yields the BR id isSpecialmarkchain, which
     * setSpecialmarkchain must notify.
     */
    @Bindable
    public boolean getIsSpecialmarkchain() {
        return isSpecialMarkchain;
    }

    @Bindable
    public String getShopId() {
        return shopId;
    }

    @Bindable
    public String getShopName() {
        return shopName;
    }

    @Bindable
    public String getShopLogo() {
        return shopLogo;
    }

    @Bindable
    public String getProductLabels() {
        return productLabels;
    }

    @Bindable
    public String getRecommendDishes() {
        return recommendDishes;
    }

    @Bindable
    public String getBadDishes() {
        return badDishes;
    }

    @Bindable
    public String getDishScore() {
        return dishScore;
    }

    @Bindable
    public String getContent() {
        return content;
    }

    /**
     * Returns the list reference as stored. Changing that list elsewhere sends no notification;
     * only a new setComment_pics call does.
     */
    @Bindable
    public List<String> getCommentPics() {
        return commentPics;
    }

    /**
     * Every setter assigns before it notifies, so views that read the getter during the
     * notification see the new value.
     */
    public void setShopmenuJump(String shopmenuJump) {
        this.shopmenuJump = shopmenuJump;
        notifyPropertyChanged(BR.shopmenuJump);
    }

    public void setSpecialmarkchain(boolean specialmarkchain) {
        isSpecialMarkchain = specialmarkchain;
        notifyPropertyChanged(BR.isSpecialmarkchain);
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
        notifyPropertyChanged(BR.shopId);
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
        notifyPropertyChanged(BR.shopName);
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
        notifyPropertyChanged(BR.shopLogo);
    }

    /**
     * Notifies BR.recommendDishes, the id of getRecommendDishes, despite the setter's snake_case
     * name; renaming the getter would require changing this id too.
     */
    public void setRecommend_dishes(String recommendDishes) {
        this.recommendDishes = recommendDishes;
        notifyPropertyChanged(BR.recommendDishes);
    }

    public void setBad_dishes(String badDishes) {
        this.badDishes = badDishes;
        notifyPropertyChanged(BR.badDishes);

    }

    public void setProduct_labels(String productLabels) {
        this.productLabels = productLabels;
        notifyPropertyChanged(BR.productLabels);
    }

    public void setDish_score(String dishScore) {
        this.dishScore = dishScore;
        notifyPropertyChanged(BR.dishScore);
    }

    public void setContent(String content) {
        this.content = content;
        notifyPropertyChanged(BR.content);
    }

    public void setComment_pics(List<String> commentPics) {
        this.commentPics = commentPics;
        notifyPropertyChanged(BR.commentPics);
    }

}
