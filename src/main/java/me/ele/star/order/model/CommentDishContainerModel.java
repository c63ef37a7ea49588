/*
 * Holds the dish part of a comment as an observable model. Each field has a @Bindable getter and a
 * setter that stores the value and then calls notifyPropertyChanged with the matching BR id, so
 * views bound to that property refresh. The fields are public, so assigning one directly skips the
 * notification and bound views keep the old value. Setter names do not all match the getters
 * (setRecommend_dishes against getRecommendDishes), so find the right setter by the id it
 * notifies.
 */
package me.ele.star.order.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.baidu.lbs.waimai.BR;

import java.util.List;

/**
 * 评论菜品的数据model
 *
 */
public class CommentDishContainerModel extends BaseObservable {
    public String shopmenuJump;
    public boolean isSpecialMarkchain;
    public String shopId;
    public String shopName;
    public String shopLogo;
    public String productLabels;
    public String recommendDishes;
    public String badDishes;
    public String dishScore;
    public String content;
    public List<String> commentPics;

    @Bindable
    public String getShopmenuJump() {
        return shopmenuJump;
    }

    /**
     * The getter named getIsSpecialmarkchain makes the bindable property isSpecialmarkchain, which
     * is why setSpecialmarkchain notifies BR.isSpecialmarkchain rather than an id named after the
     * field.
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

    @Bindable
    public List<String> getCommentPics() {
        return commentPics;
    }

    /**
     * Each setter notifies unconditionally, even when the new value equals the old one, so every
     * call signals listeners.
     */
    public void setShopmenuJump(String shopmenuJump) {
        this.shopmenuJump = shopmenuJump;
        notifyPropertyChanged(BR.shopmenuJump);
    }

    public void setSpecialmarkchain(boolean specialMarkchain) {
        this.isSpecialMarkchain = specialMarkchain;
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

    /**
     * Stores the caller's list reference without copying, so later changes to that list show
     * through getCommentPics but notify no listener.
     */
    public void setComment_pics(List<String> comment_pics) {
        this.commentPics = comment_pics;
        notifyPropertyChanged(BR.commentPics);
    }
}
