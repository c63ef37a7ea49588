/*
 * Holds greeting-card options as instance fields: a support flag, a title and three String lists
 * of wording. Two static fields, orderPersonPhone and greetingCardContent, are shared by every
 * instance in the process. A static value set through one instance is seen by all others until
 * clearCacheContent sets both to null, so callers must clear them when stale values should not
 * carry over. Each method first asks InstantFixClassMap for a replacement and forwards the call
 * when it finds one.
 */
package me.ele.star.order.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;

public class ConfirmGreetingCardModel {

    /**
     * Static, so it belongs to the class rather than to one model; replacing or discarding an
     * instance does not reset it.
     */
    public static String orderPersonPhone; //下单人电话号码
    public static String greetingCardContent; //贺卡内容

    /**
     * A flag kept as a String; no method here parses it, so callers decide which text enables the
     * card.
     */
    public            String           is_support_greetingcard; //是否开启贺卡
    public            String           greetingcard_title; //贺卡title
    /**
     * The setter stores the caller's ArrayList itself, so later edits to that list show up through
     * getSweetTalkList.
     */
    public            ArrayList<String> sweetTalkList; //甜言蜜语
    public            ArrayList<String> birthdayWishList; //生日祝福
    public            ArrayList<String> festivalBlessingList; //节日祝福

    public ConfirmGreetingCardModel() {
        // Sets no field, so the instance lists start as null, while the static values keep
        // whatever an earlier instance left.
        InstantFixClassMap.get(455, 2779);
    }

    public void setSweetTalkList(ArrayList<String> sweetTalkList) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(455, 2780);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(2780, this, sweetTalkList);
        } else {
            this.sweetTalkList = sweetTalkList;
        }
    }

    public void setBirthdayWishList(ArrayList<String> birthdayWishList) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(455, 2781);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(2781, this, birthdayWishList);
        } else {
            this.birthdayWishList = birthdayWishList;
        }
    }

    public void setFestivalBlessingList(ArrayList<String> festivalBlessingList) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(455, 2782);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(2782, this, festivalBlessingList);
        } else {
            this.festivalBlessingList = festivalBlessingList;
        }
    }

    public void setIs_support_greetingcard(String is_support_greetingcard) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(455, 2783);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(2783, this, is_support_greetingcard);
        } else {
            this.is_support_greetingcard = is_support_greetingcard;
        }
    }

    public void setGreetingcard_title(String greetingcard_title) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(455, 2784);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(2784, this, greetingcard_title);
        } else {
            this.greetingcard_title = greetingcard_title;
        }
    }

    public String getIs_support_greetingcard() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(455, 2785);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(2785, this) : is_support_greetingcard;
    }

    public ArrayList<String> getSweetTalkList() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(455, 2786);
        return incrementalChange != null ? (ArrayList) incrementalChange._access$dispatch(2786, this) : sweetTalkList;
    }

    public ArrayList<String> getBirthdayWishList() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(455, 2787);
        return incrementalChange != null ? (ArrayList) incrementalChange._access$dispatch(2787, this) : birthdayWishList;
    }

    public ArrayList<String> getFestivalBlessingList() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(455, 2788);
        return incrementalChange != null ? (ArrayList) incrementalChange._access$dispatch(2788, this) : festivalBlessingList;
    }


    public void setOrderPersonPhone(String orderPersonPhone) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(455, 2789);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(2789, this, orderPersonPhone);
        } else {
            // Although this is an instance method, it writes the static field, so the phone
            // becomes visible through every instance; the class name is needed because the
            // parameter shadows the field.
            ConfirmGreetingCardModel.orderPersonPhone = orderPersonPhone;
        }
    }

    public static void setGreetingCardContent(String greetingCardContent) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(455, 2790);
        if (incrementalChange != null) {
            // As a static method it has no this, so only the argument is passed to the
            // replacement.
            incrementalChange._access$dispatch(2790, greetingCardContent);
        } else {
            ConfirmGreetingCardModel.greetingCardContent = greetingCardContent;
        }
    }

    public String getOrderPersonPhone() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(455, 2791);
        // Reads the static field, so it returns the last phone set through any instance, or null
        // after clearCacheContent.
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(2791, this) : orderPersonPhone;
    }

    public String getGreetingCardContent() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(455, 2792);
        // Returns the process-wide content last stored by the static setter, not a value owned by
        // this instance.
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(2792, this) : greetingCardContent;
    }

    public String getGreetingcard_title() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(455, 2793);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(2793, this) : greetingcard_title;
    }

    public void clearCacheContent() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(455, 2794);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(2794, this);
        } else {
            // Only the two static values are cleared; this instance's flag, title and three lists
            // keep their contents.
            orderPersonPhone = null;
            greetingCardContent = null;
        }
    }
}
