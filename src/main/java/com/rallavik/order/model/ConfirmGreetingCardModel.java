/*
 * Holds greeting-card data for the order page: a title, a support flag and three phrase lists per
 * instance, plus two static fields for the orderer's phone and the card content. The static fields
 * are shared by every instance, so a value set through one model is seen by all later ones until
 * clearCacheContent resets both to null. setGreetingCardContent is static while the phone setter
 * is an instance method, yet both write the same class-wide storage.
 */
package com.rallavik.order.model;

import java.util.ArrayList;

//下单页面的贺卡相关数据的model
public class ConfirmGreetingCardModel {

    private String greetingcard_title; // 贺卡弹框的title

    /**
     * String flag rather than boolean, kept exactly as received.
     */
    private String is_support_greetingcard; // 是否支持贺卡

    /**
     * The phrase-list setters store the list reference passed in, so later changes the caller
     * makes to that list show through the getters.
     */
    private ArrayList<String> sweetTalkList;

    private ArrayList<String> birthdayWishList;

    private ArrayList<String> festivalBlessingList;

    // 下单人电话的静态缓存，由clearCacheContent清空
    private static String orderPersonPhone;

    private static String greetingCardContent; // 贺卡内容的静态缓存，由clearCacheContent清空

    /**
     * @param sweetTalkList the sweetTalkList to set
     */
    public void setSweetTalkList(ArrayList<String> sweetTalkList) {
        this.sweetTalkList = sweetTalkList;
    }

    /**
     * @param birthdayWishList the birthdayWishList to set
     */
    public void setBirthdayWishList(ArrayList<String> birthdayWishList) {
        this.birthdayWishList = birthdayWishList;
    }

    /**
     * @param festivalBlessingList the festivalBlessingList to set
     */
    public void setFestivalBlessingList(ArrayList<String> festivalBlessingList) {
        this.festivalBlessingList = festivalBlessingList;
    }

    /**
     * @param is_support_greetingcard the is_support_greetingcard to set
     */
    public void setIs_support_greetingcard(String is_support_greetingcard) {
        this.is_support_greetingcard = is_support_greetingcard;
    }

    /**
     * @param greetingcard_title the greetingcard_title to set
     */
    public void setGreetingcard_title(String greetingcard_title) {
        this.greetingcard_title = greetingcard_title;
    }

    /**
     * @return the is_support_greetingcard
     */
    public String getIs_support_greetingcard() {
        return is_support_greetingcard;
    }

    /**
     * @return the sweetTalkList
     */
    public ArrayList<String> getSweetTalkList() {
        return sweetTalkList;
    }

    /**
     * @return the birthdayWishList
     */
    public ArrayList<String> getBirthdayWishList() {
        return birthdayWishList;
    }

    /**
     * @return the festivalBlessingList
     */
    public ArrayList<String> getFestivalBlessingList() {
        return festivalBlessingList;
    }

    public void setOrderPersonPhone(String phone) {
        // Writes the class-wide field, so the phone number outlives this instance and is visible
        // from any other one.
        ConfirmGreetingCardModel.orderPersonPhone = phone;
    }

    public static void setGreetingCardContent(String content) {
        ConfirmGreetingCardModel.greetingCardContent = content;
    }

    public String getOrderPersonPhone() {
        return orderPersonPhone;
    }

    public String getGreetingCardContent() {
        return greetingCardContent;
    }

    /**
     * @return the greetingcard_title
     */
    public String getGreetingcard_title() {
        return greetingcard_title;
    }

    /**
     * 清空贺卡相关缓存信息
     */
    public void clearCacheContent() {
        // Both static caches are nulled together; afterwards getOrderPersonPhone and
        // getGreetingCardContent return null on every instance.
        ConfirmGreetingCardModel.orderPersonPhone = null;
        ConfirmGreetingCardModel.greetingCardContent = null;
    }
}
