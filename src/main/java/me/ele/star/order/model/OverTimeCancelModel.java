/*
 * Models the response for an overtime-cancel prompt: a toast message, a show-phone value and a
 * block of buttons. Each button has a phone, a message, a jump value and optional jump details.
 * Those details carry an order id, a cancel type, an apply-second value and a list of coded
 * reasons. The top-level getters reach into result and return null or 0 when result is absent, so
 * callers need no null check on the wrapper. Every method asks InstantFixClassMap for a
 * replacement keyed by its pair of numbers and forwards to _access$dispatch when one exists;
 * otherwise it reads or writes its field directly.
 */
package me.ele.star.order.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

import me.ele.star.waimaihostutils.model.JSONModel;

public class OverTimeCancelModel extends JSONModel {

    public OverTimeCancelModel(){
        InstantFixClassMap.get(592, 4234);
    }
    public Result result;

    public Result getResult() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(592, 4235);
        return incrementalChange != null ? (Result) incrementalChange._access$dispatch(4235, this) :
                result;
    }

    /**
     * Yields null both when result is null and when result has no toast_msg, so the two cases look
     * the same to callers.
     */
    public String getToastMsg() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(592, 4236);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(4236, this) :
                result != null ? result.toast_msg : null;
    }

    /**
     * Returns 0 when result is null, the same value an unset show_phone holds. A missing result
     * and a Result with show_phone 0 both give 0.
     */
    public int getShowPhone() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(592, 4237);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(4237, this)).intValue() :
                result != null ? result.show_phone : 0;
    }

    /**
     * Returns result.button_info, or null when there is no result.
     */
    public ButtonInfo getButtonInfo() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(592, 4238);
        return incrementalChange != null ? (ButtonInfo) incrementalChange._access$dispatch(4238, this) :
                result != null ? result.button_info : null;
    }


    /**
     * A static nested class, so it can be made on its own. Its fields have no accessors here and
     * are read by the outer getters instead.
     */
    public static class Result {

        public Result(){
            InstantFixClassMap.get(591, 4230);
        }

        public String toast_msg;

        public ButtonInfo button_info;

        public int show_phone;

    }


    /**
     * Groups a title with the list of buttons under it; button is null when never set.
     */
    public static class ButtonInfo {

        public ButtonInfo(){
            InstantFixClassMap.get(587, 4208);
        }

        public String title;

        public List<Buttons> button;

        public String getTitle() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(587, 4209);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4209, this) :
                    title;
        }

        public List<Buttons> getButton() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(587, 4210);
            return incrementalChange != null ? (List<Buttons>) incrementalChange._access$dispatch(4210, this) :
                    button;
        }
    }

    /**
     * One button's values; jump_relate carries the extra data for its jump and may be null.
     */
    public static class Buttons {

        public Buttons(){
            InstantFixClassMap.get(588, 4211);
        }

        public String phone;
        public String msg;
        public String jump;

        public JumpRelate jump_relate;

        /**
         * Each getter returns its field unchanged, or the cast result of _access$dispatch when a
         * replacement is registered.
         */
        public String getPhone() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(588, 4212);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4212, this) :
            phone;
        }

        public String getMsg() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(588, 4213);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4213, this) :
                    msg;
        }

        public String getJump() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(588, 4214);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4214, this) :
                    jump;
        }


        public JumpRelate getJump_relate() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(588, 4215);
            return incrementalChange != null ? (JumpRelate) incrementalChange._access$dispatch(4215, this) :
                    jump_relate;
        }


    }

    /**
     * A non-static inner class, so creating one needs an enclosing OverTimeCancelModel instance,
     * as in model.new JumpRelate(), unlike the static nested types above.
     */
    public class JumpRelate {

        public JumpRelate() {
            InstantFixClassMap.get(589, 4216);
        }

        public String orderId;

        public List<Reason_list> reason_list;

        public String cancel_type;

        /**
         * Held as a string, so any numeric use needs parsing by the caller.
         */
        public String apply_second;


        /**
         * With a replacement, the argument is passed on through _access$dispatch and the field is
         * left untouched; otherwise the field is assigned directly.
         */
        public void setOrderId(String orderId) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(589, 4217);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(4217, this, orderId);
            }else {
                this.orderId = orderId;
            }

        }

        public String getOrderId() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(589, 4218);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4218, this) :
            orderId;

        }

        public void setReason_list(List<Reason_list> reason_list) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(589, 4219);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(4219, this, reason_list);
            }else {
                this.reason_list = reason_list;
            }

        }

        /**
         * Returns the stored list itself, so changes a caller makes to it show up in this object.
         */
        public List<Reason_list> getReason_list() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(589, 4220);
            return incrementalChange != null ? (List<Reason_list>) incrementalChange._access$dispatch(4220, this) :
            reason_list;

        }

        public void setCancel_type(String cancel_type) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(589, 4221);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(4221, this, cancel_type);
            }else {
                this.cancel_type = cancel_type;
            }

        }

        public String getCancel_type() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(589, 4222);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4222, this) :
            cancel_type;

        }

        public void setApply_second(String apply_second) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(589, 4223);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(4223, this, apply_second);
            }else {
                this.apply_second = apply_second;
            }

        }

        public String getApply_second() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(589, 4224);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4224, this) :
            apply_second;

        }
    }

    /**
     * Also a non-static inner class tied to an OverTimeCancelModel instance; it pairs a code with
     * its reason text.
     */
    public class Reason_list {

        public Reason_list() {
            InstantFixClassMap.get(590, 4225);
        }

        public String code;

        public String reason;

        /**
         * Same setter pattern as JumpRelate: a replacement receives the value, otherwise code is
         * assigned.
         */
        public void setCode(String code) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(590, 4226);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(4226, this, code);
            }else {
                this.code = code;
            }

        }

        public String getCode() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(590, 4227);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4227, this) :
            code;

        }

        public void setReason(String reason) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(590, 4228);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(4228, this, reason);
            }else {
                this.reason = reason;
            }

        }

        public String getReason() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(590, 4229);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4229, this) :
                    reason;

        }
    }


}
