/*
 * Holds one push message decoded from JSON by fromJson through GsonConverter, and turns it back
 * into JSON in toString. Getters turn null display text into empty strings. They parse the
 * button_msg field, which itself holds JSON text, into left and right button labels, and they join
 * the group and item ids into one key. getPushDialogShowType picks the dialog style from tip_flag.
 * Each method and constructor first asks InstantFixClassMap for an IncrementalChange keyed by a
 * pair of numbers; when one is returned, the call and its arguments go to it and its result is
 * returned instead of running the body.
 */
package com.baidu.lbs.waimai.model;

import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

import me.ele.star.waimaihostutils.model.gson.GsonConverter;

/**
 * A mutable model with no validation: fields are filled in fromJson through GsonConverter, and
 * none of the getters check their values beyond null or empty.
 */
public class PushMessageModel {
    /**
     * Raw payload string; getData hands back "" in place of null.
     */
    public String data;
    /**
     * 推送的组ID
     */
    public String push_code_id;
    /**
     * 推送的组中具体ID
     */
    public String activity_id;
    /**
     * 推送的类型
     */
    public int type;
    /**
     * 推送的标记
     */
    public String tag;
    /**
     * Returned as is by getUrl, so callers can receive null.
     */
    public String url;

    /**
     * Holds JSON text, not a label: getLeftText and getRightText parse it into a ButtonMsg, e.g.
     * {"left":"Cancel","right":"OK"} gives "Cancel" and "OK".
     */
    public String button_msg;
    public String box_title;
    public String box_msg;

    /**
     * Only its body is read, by getAlert; getTitle uses box_title, so the title inside Alert is
     * not read by any method of this class.
     */
    public Alert alert;

    public int deliveryorder_modify;
    /**
     * A value of exactly 1 selects ORDER_AGAIN in getPushDialogShowType; any other value,
     * including 0, gives NORMAL.
     */
    public int tip_flag;
    public int display_window;

    /**
     * Read through getInsidePush or getInside_push, which return the same value, and can be
     * changed after parsing with setInside_push.
     */
    public int inside_push;
    public int box;

    /**
     * Nested object with two string lists; null until a parsed value or direct assignment sets it.
     */
    public RedDot show_dot_type;

    /**
     * Sets no fields, so every field starts as null or 0 until parsing or assignment fills it.
     */
    public PushMessageModel() {
        InstantFixClassMap.get(4473, 29498);
    }

    public PushDialogShowType getPushDialogShowType() {
        IncrementalChange change = InstantFixClassMap.get(4473, 29499);
        if(change != null){
            return (PushDialogShowType) change._access$dispatch(29499, this);
        }
        PushDialogShowType showType = PushDialogShowType.NORMAL;
        // Reads through getTipFlag rather than the field, so a replacement for that getter also
        // changes which style is chosen here.
        if (this.getTipFlag() == 1)
            showType = PushDialogShowType.ORDER_AGAIN;
        return showType;
    }

    public String getAlert() {
        IncrementalChange change = InstantFixClassMap.get(4473, 29500);
        if(change != null){
            return (String) change._access$dispatch(29500, this);
        }
        // Gives "" both when alert is missing and when its body is null, so callers never get
        // null; getBody is called twice on the way.
        return alert != null && alert.getBody() != null ? alert.getBody() : "";
    }

    public String getTitle() {
        IncrementalChange change = InstantFixClassMap.get(4473, 29501);
        if(change != null){
            return (String) change._access$dispatch(29501, this);
        }
        // Uses box_title, not alert.title, and maps null to "".
        return getBoxTitle() != null ? getBoxTitle() : "";
    }

    public String getData() {
        IncrementalChange change = InstantFixClassMap.get(4473, 29502);
        if(change != null){
            return (String) change._access$dispatch(29502, this);
        }
        return data != null ? data : "";
    }

    public String getLeftText() {
        IncrementalChange change = InstantFixClassMap.get(4473, 29503);
        if(change != null){
            return (String) change._access$dispatch(29503, this);
        }
        // A null or empty button_msg returns "" without any parsing; only non-empty text reaches
        // Gson.
        if (getButtonMsg() != null) {
            String str = getButtonMsg();
            if (!TextUtils.isEmpty(str)) {
                // A new converter is built and the string parsed on every call, so reading both
                // labels parses button_msg twice.
                ButtonMsg msg = new GsonConverter<ButtonMsg>().from(str, ButtonMsg.class);
                // Returns left exactly as parsed, so it can be null when the JSON has no left key.
                return msg.getLeft();
            }
        }
        return "";
    }

    public String getRightText() {
        IncrementalChange change = InstantFixClassMap.get(4473, 29504);
        if(change != null){
            return (String) change._access$dispatch(29504, this);
        }
        // Same steps as getLeftText, but returns the right label.
        if (getButtonMsg() != null) {
            String str = getButtonMsg();
            if (!TextUtils.isEmpty(str)) {
                ButtonMsg msg = new GsonConverter<ButtonMsg>().from(str, ButtonMsg.class);
                return msg.getRight();
            }
        }
        return "";
    }

    public int getInsidePush() {
        IncrementalChange change = InstantFixClassMap.get(4473, 29505);
        if ((change != null)) {
            return ((Number) change._access$dispatch(29505, this)).intValue();
        }

        // Delegates to getInside_push, so both getters always return the same number.
        return this.getInside_push();
    }

    public String getBoxMsg() {
        IncrementalChange change = InstantFixClassMap.get(4473, 29506);
        if (change != null) {
            return (String) change._access$dispatch(29506, this);
        }

        // Delegates to getBox_msg and keeps null, unlike getTitle, which maps null to "".
        return this.getBox_msg();
    }

    /**
     * Static entry point that turns a JSON string into a model; the converter's result is returned
     * unchecked.
     */
    public static PushMessageModel fromJson(String json) {
        IncrementalChange change = InstantFixClassMap.get(4473, 29507);
        if (change != null) {
            return (PushMessageModel) change._access$dispatch(29507, json);
        }

        GsonConverter<PushMessageModel> pushMessageModelGsonConverter = new GsonConverter<>();
        return pushMessageModelGsonConverter.from(json, PushMessageModel.class);
    }

    @Override
    public String toString() {
        IncrementalChange change = InstantFixClassMap.get(4473, 29508);
        if (change != null) {
            return (String) change._access$dispatch(29508, this);
        }

        GsonConverter<PushMessageModel> pushMessageModelGsonConverter = new GsonConverter<>();
        // toString returns the JSON from GsonConverter.to for this instance, not a hand-built
        // field listing.
        String json = pushMessageModelGsonConverter.to(this);

        return json;
    }


    /**
     * Title and body of an alert; setters allow changing them after parsing.
     */
    public static class Alert {
        public String title;
        public String body;

        public Alert() {
            InstantFixClassMap.get(4469, 29483);
        }

        public String getTitle() {
            IncrementalChange change = InstantFixClassMap.get(4469, 29484);
            if(change != null){
                return (String) change._access$dispatch(29484, this);
            }
            return title;
        }

        public void setTitle(String title) {
            IncrementalChange change = InstantFixClassMap.get(4469, 29485);
            if(change != null){
                change._access$dispatch(29485, this, title);
                return;
            }
            this.title = title;
        }

        public String getBody() {
            IncrementalChange change = InstantFixClassMap.get(4469, 29486);
            if(change != null){
                return (String) change._access$dispatch(29486, this);
            }
            return body;
        }

        public void setBody(String body) {
            IncrementalChange change = InstantFixClassMap.get(4469, 29487);
            if(change != null){
                change._access$dispatch(29487, this, body);
                return;
            }
            this.body = body;
        }
    }

    /**
     * Target type for parsing button_msg; it has getters only.
     */
    public static class ButtonMsg {
        public String left;
        public String right;

        public ButtonMsg() {
            InstantFixClassMap.get(4470, 29488);
        }

        public String getLeft() {
            IncrementalChange change = InstantFixClassMap.get(4470, 29489);
            if(change != null){
                return (String) change._access$dispatch(29489, this);
            }
            return left;
        }

        public String getRight() {
            IncrementalChange change = InstantFixClassMap.get(4470, 29490);
            if(change != null){
                return (String) change._access$dispatch(29490, this);
            }
            return right;
        }
    }

    /**
     * The two dialog styles that getPushDialogShowType can return.
     */
    public enum PushDialogShowType {
        NORMAL,

        ORDER_AGAIN;

        PushDialogShowType() {
            InstantFixClassMap.get(4471, 29493);
        }
    }

    /**
     * The getters return the list fields themselves, not copies, so changing a returned list
     * changes this model.
     */
    public static class RedDot {
        public List<String> usercenter_reddot;
        public List<String> common_reddot;

        public RedDot() {
            InstantFixClassMap.get(4472, 29495);
        }

        public List<String> getUsercenterReddot() {
            IncrementalChange change = InstantFixClassMap.get(4472, 29496);
            if(change != null){
                return (List<String>) change._access$dispatch(29496, this);
            }
            return usercenter_reddot;
        }

        public List<String> getCommonReddot() {
            IncrementalChange change = InstantFixClassMap.get(4472, 29497);
            if(change != null){
                return (List<String>) change._access$dispatch(29497, this);
            }
            return common_reddot;
        }
    }

    /**
     * Plain read of deliveryorder_modify; 0 when never set.
     */
    public int getDeliveryorderModify() {
        IncrementalChange change = InstantFixClassMap.get(4473, 29516);
        if(change != null){
            return ((Number) change._access$dispatch(29516, this)).intValue();
        }
        return deliveryorder_modify;
    }

    public int getTipFlag() {
        IncrementalChange change = InstantFixClassMap.get(4473, 29517);
        if(change != null){
            return ((Number) change._access$dispatch(29517, this)).intValue();
        }
        return tip_flag;
    }

    /**
     * Plain read of display_window; no method of this class interprets its value.
     */
    public int getDisplayWindow() {
        IncrementalChange change = InstantFixClassMap.get(4473, 29518);
        if(change != null){
            return ((Number) change._access$dispatch(29518, this)).intValue();
        }
        return display_window;
    }

    /**
     * Delegates to getActivity_id, so both names return the combined key, not the raw activity_id
     * field.
     */
    public String getActivityId() {
        IncrementalChange change = InstantFixClassMap.get(4473, 29509);
        if (change != null) {
            return (String) change._access$dispatch(29509, this);
        }

        return this.getActivity_id();
    }

    public String getActivity_id() {
        IncrementalChange change = InstantFixClassMap.get(4473, 29510);
        if (change != null) {
            return (String) change._access$dispatch(29510, this);
        }

        // Returns "" when either part is null or empty; e.g. push_code_id "12" with activity_id
        // "7" gives "12_7", while "12" with "" gives "".
        if (TextUtils.isEmpty(push_code_id) || TextUtils.isEmpty(activity_id))
            return "";
        return push_code_id + "_" + activity_id;
    }

    public String getTag() {
        IncrementalChange change = InstantFixClassMap.get(4473, 29511);
        if (change != null) {
            return (String) change._access$dispatch(29511, this);
        }

        // Raw tag; may be null.
        return tag;
    }

    public int getType() {
        IncrementalChange change = InstantFixClassMap.get(4473, 29512);
        if (change != null) {
            return ((Number) change._access$dispatch(29512, this)).intValue();
        }

        // Raw type value; 0 when never set.
        return type;
    }

    public String getUrl() {
        IncrementalChange change = InstantFixClassMap.get(4473, 29513);
        if (change != null) {
            return (String) change._access$dispatch(29513, this);
        }

        return url;
    }

    public String getButtonMsg() {
        IncrementalChange change = InstantFixClassMap.get(4473, 29514);
        if (change != null) {
            return (String) change._access$dispatch(29514, this);
        }

        // Returns the unparsed JSON text that getLeftText and getRightText decode.
        return button_msg;
    }

    public String getBoxTitle() {
        IncrementalChange change = InstantFixClassMap.get(4473, 29515);
        if (change != null) {
            return (String) change._access$dispatch(29515, this);
        }

        return box_title;
    }

    public RedDot getShowDotType() {
        IncrementalChange change = InstantFixClassMap.get(4473, 29519);
        if(change != null){
            return (RedDot) change._access$dispatch(29519, this);
        }
        // Returns the nested object itself; null when never set.
        return show_dot_type;
    }

    public int getInside_push() {
        IncrementalChange change = InstantFixClassMap.get(4473, 29520);
        if(change != null){
            return ((Number) change._access$dispatch(29520, this)).intValue();
        }
        return inside_push;
    }

    /**
     * One of two setters on the outer class, with setBox_msg; the others are only read.
     */
    public void setInside_push(int inside_push) {
        IncrementalChange change = InstantFixClassMap.get(4473, 29521);
        if(change != null){
            change._access$dispatch(29521, this, inside_push);
            return;
        }
        this.inside_push = inside_push;
    }

    public String getBox_msg() {
        IncrementalChange change = InstantFixClassMap.get(4473, 29522);
        if(change != null){
            return (String) change._access$dispatch(29522, this);
        }
        // Raw box_msg; may be null.
        return box_msg;
    }

    /**
     * Replaces box_msg directly; getBoxMsg and getBox_msg read the new value.
     */
    public void setBox_msg(String box_msg) {
        IncrementalChange change = InstantFixClassMap.get(4473, 29523);
        if(change != null){
            change._access$dispatch(29523, this, box_msg);
            return;
        }
        this.box_msg = box_msg;
    }


}
