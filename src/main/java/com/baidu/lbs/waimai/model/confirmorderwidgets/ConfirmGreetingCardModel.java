/*
 * Holds greeting-card data for order submission. The support flag, the title and three lists of
 * message strings belong to each instance. The contact phone and the card content are static, so
 * every instance shares them. That split lets the entered content and phone carry over to newly
 * built models until clearCacheContent wipes them.
 */
package com.baidu.lbs.waimai.model.confirmorderwidgets;

import java.util.ArrayList;

/**
 * 描述：用于提交订单界面保存贺卡信息的model
 *
 */

public class ConfirmGreetingCardModel {

    private String is_support_greetingcard;
    private ArrayList<String> sweetTalkList;
    private ArrayList<String> birthdayWishList;
    private ArrayList<String> festivalBlessingList;
    private String greetingcard_title; // 贺卡标题

    /**
     * Static, so a value set through any instance is read back by all of them.
     */
    private static String orderPersonPhone;// 联系方式
    private static String greetingCardContent; // 贺卡内容，静态保存

    public void setSweetTalkList(ArrayList<String> sweetTalkList) {
        this.sweetTalkList = sweetTalkList;
    }

    public void setBirthdayWishList(ArrayList<String> birthdayWishList) {
        this.birthdayWishList = birthdayWishList;
    }

    public void setFestivalBlessingList(ArrayList<String> festivalBlessingList) {
        this.festivalBlessingList = festivalBlessingList;
    }

    public void setIs_support_greetingcard(final String is_support_greetingcard) {
        this.is_support_greetingcard = is_support_greetingcard;
    }

    public void setGreetingcard_title(final String greetingcard_title) {
        this.greetingcard_title = greetingcard_title;
    }

    public String getIs_support_greetingcard() {
        return is_support_greetingcard;
    }

    public ArrayList<String> getSweetTalkList() {
        return sweetTalkList;
    }

    public ArrayList<String> getBirthdayWishList() {
        return birthdayWishList;
    }

    public ArrayList<String> getFestivalBlessingList() {
        return festivalBlessingList;
    }

    /**
     * An instance method that writes the shared static phone, so calling it on one model changes
     * what every model returns.
     */
    public void setOrderPersonPhone(final String orderPhone) {
        orderPersonPhone = orderPhone;
    }

    public static void setGreetingCardContent(final String greetingContent) {
        greetingCardContent = greetingContent;
    }

    public String getOrderPersonPhone() {
        return orderPersonPhone;
    }

    public String getGreetingCardContent() {
        return greetingCardContent;
    }

    public String getGreetingcard_title() {
        return greetingcard_title;
    }

    /**
     * Clears only the two static values; the instance fields and lists are left as they are.
     */
    public void clearCacheContent() {
        orderPersonPhone = null;
        greetingCardContent = null;
    }

}
