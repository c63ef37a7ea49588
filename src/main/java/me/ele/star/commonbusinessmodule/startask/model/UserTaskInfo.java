/*
 * Holds one user's order-count task as plain data: order counts, title, time text, reward wording,
 * an activity address and a list of reward entries, each described by the nested UserTaskReward.
 * Every field is public and also mirrored by a getter and setter pair, so a write through either
 * path is seen by the other. No method checks, derives or converts any value.
 */
package me.ele.star.commonbusinessmodule.startask.model;

import java.io.Serializable;
import java.util.List;

/**
 * Nothing here ties the counts together, so a relation such as complete_order plus
 * processing_order equalling total_order holds only if the producer of the data keeps it.
 */
public class UserTaskInfo implements Serializable {

    public int is_show;//是否显示

    public int task_order_num;//任务单数

    public int total_order;//总单数

    public int complete_order;//用户已完成单数

    public int processing_order;//待完成单数

    public String task_title;//任务标题

    public String task_time;//任务时间

    /**
     * Stays null until set; an empty list and null are different states for callers.
     */
    public List<UserTaskReward> reward_list;//任务奖励信息列表

    public String reward_wenan;//奖励说明文案

    public String activity_url;//任务的活动地址

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public int getTask_order_num() {
        return task_order_num;
    }

    public void setTask_order_num(int task_order_num) {
        this.task_order_num = task_order_num;
    }

    public int getTotal_order() {
        return total_order;
    }

    public void setTotal_order(int total_order) {
        this.total_order = total_order;
    }

    public int getComplete_order() {
        return complete_order;
    }

    public void setComplete_order(int complete_order) {
        this.complete_order = complete_order;
    }

    public int getProcessing_order() {
        return processing_order;
    }

    public void setProcessing_order(int processing_order) {
        this.processing_order = processing_order;
    }

    public String getTask_title() {
        return task_title;
    }

    public void setTask_title(String task_title) {
        this.task_title = task_title;
    }

    public List<UserTaskReward> getReward_list() {
        return reward_list;
    }

    /**
     * Stores the given reference as-is, with no copy, so later changes to the caller's list show
     * up here and getReward_list hands out that same list.
     */
    public void setReward_list(List<UserTaskReward> reward_list) {
        this.reward_list = reward_list;
    }

    public String getReward_wenan() {
        return reward_wenan;
    }

    public void setReward_wenan(String reward_wenan) {
        this.reward_wenan = reward_wenan;
    }

    public String getActivity_url() {
        return activity_url;
    }

    public void setActivity_url(String activity_url) {
        this.activity_url = activity_url;
    }

    public String getTask_time() {
        return task_time;
    }

    public void setTask_time(String task_time) {
        this.task_time = task_time;
    }

    /**
     * Static, so entries can be built without an outer instance; it must be Serializable so that
     * serializing UserTaskInfo also succeeds for the objects inside reward_list.
     */
    public static class UserTaskReward implements Serializable {

        /**
         * Kept as one String; this class does no splitting of the ids.
         */
        public String reward_ids;//奖励id列表

        public int reward_type;//奖励类型

        public int reward_status;// 0：未完成，1：奖励发放中，2：奖励已获得

        /**
         * A String rather than a number, so it passes through with no parsing or rounding.
         */
        public String amount;//金额

        public int required_order;//单数任务的单数要求

        /**
         * Defaults to null when absent, like the other String fields.
         */
        public String icon;

        public String getReward_ids() {
            return reward_ids;
        }

        public void setReward_ids(String reward_ids) {
            this.reward_ids = reward_ids;
        }

        public int getReward_type() {
            return reward_type;
        }

        public void setReward_type(int reward_type) {
            this.reward_type = reward_type;
        }

        public int getReward_status() {
            return reward_status;
        }

        public void setReward_status(int reward_status) {
            this.reward_status = reward_status;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public int getRequired_order() {
            return required_order;
        }

        public void setRequired_order(int required_order) {
            this.required_order = required_order;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }


}
