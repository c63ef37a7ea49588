/*
 * Holds the parsed data behind a review form for a finished order: an error code and message,
 * tracking fields, and a result with shop, timing, rider, product and label data. The product and
 * logistics label groups each tie a star value to a list of labels that carry a checked flag.
 * Their setters let the form replace label lists and toggle checks in place. UserScoreInfo and
 * Product are nested at the top level rather than inside ResultBean, and only UserScoreInfo is
 * Serializable.
 */
package com.rallavik.order.model;

import java.io.Serializable;
import java.util.List;

/**
 * 评论理由模型
 */
public class TagCommentReasonModel {
    /**
     * da_qid, da_abtest and da_ext are only stored and returned; nothing here reads them.
     */
    private String da_qid;
    private String da_abtest;
    private String da_ext;
    /**
     * No method checks error_no or error_msg, so callers must inspect them, and result can be null
     * whatever they hold.
     */
    private int error_no;
    private String error_msg;
    /**
     * Null when the reply has no result, so every call through getResult needs a guard.
     */
    private ResultBean result;

    public String getDa_qid() {
        return da_qid;
    }

    public void setDa_qid(String da_qid) {
        this.da_qid = da_qid;
    }

    public String getDa_abtest() {
        return da_abtest;
    }

    public void setDa_abtest(String da_abtest) {
        this.da_abtest = da_abtest;
    }

    public String getDa_ext() {
        return da_ext;
    }

    public void setDa_ext(String da_ext) {
        this.da_ext = da_ext;
    }

    public int getError_no() {
        return error_no;
    }

    public void setError_no(int error_no) {
        this.error_no = error_no;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * show_comment_picture_upload : 1
         * brand_type : 1
         * immediate_deliver : 1/0 //1：即时单；0：预约单
         * front_logistics_text : 订单已送达，期待再次为您服务
         */

        private String show_comment_picture_upload; // 1: 显示 ; 0: 不显示
        /**
         * Ids and times stay strings; no parsing or validation happens in this class.
         */
        private String shop_id;
        private String finished_time;
        /**
         * Typed as the top-level UserScoreInfo, which is Serializable while ResultBean itself is
         * not.
         */
        private UserScoreInfo user_score_info; // 用户积分信息
        private String brand_type;
        /**
         * Raw "1" or "0" string per the comment above. There is no boolean helper, so callers
         * compare the string.
         */
        private String immediate_deliver;

        private String front_logistics_text;
        /**
         * date, time and expected_send_time have getters but no setters, so this class never
         * changes them after they are filled.
         */
        private String date;
        private String time;
        private String expected_send_time;
        /** 订单送达时间 */
        private String send_time;

        /**
         * Returned as-is by getRider_info, and null when the reply has no rider data.
         */
        private CommentRiderInfo rider_info;
        private List<Product> products;
        /**
         * Unlike most fields here, both label lists have setters, so they can be replaced after
         * parsing.
         */
        private List<ProductLabelsBean> product_labels;
        private List<LogisticsLabelsBean> logistics_labels;
        private String shop_name;
        private String takeout_shop_logo;

        public String getShow_comment_picture_upload() {
            return show_comment_picture_upload;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getBrandType() {
            return brand_type;
        }

        public String getFront_logistics_text() {
            return front_logistics_text;
        }

        public CommentRiderInfo getRider_info() {
            return rider_info;
        }

        public String getDate() {
            return date;
        }

        public String getTime() {
            return time;
        }

        public String getExpected_send_time() {
            return expected_send_time;
        }

        public String getSend_time() {
            return send_time;
        }

        public String getImmediate_deliver() {
            return immediate_deliver;
        }

        public String getFinished_time() {
            return finished_time;
        }

        public UserScoreInfo getUser_score_info() {
            return user_score_info;
        }

        public List<ProductLabelsBean> getProduct_labels() {
            return product_labels;
        }

        public List<Product> getProducts() {
            return products;
        }

        /**
         * Replaces only the reference; the previous list object is left untouched.
         */
        public void setProduct_labels(List<ProductLabelsBean> product_labels) {
            this.product_labels = product_labels;
        }

        public List<LogisticsLabelsBean> getLogistics_labels() {
            return logistics_labels;
        }

        public void setLogistics_labels(List<LogisticsLabelsBean> logistics_labels) {
            this.logistics_labels = logistics_labels;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getTakeout_shop_logo() {
            return takeout_shop_logo;
        }

        /**
         * Same shape as ProductLabelsBean but a separate type, so a list of one kind cannot be
         * assigned to the other even though the fields match.
         */
        public static class LogisticsLabelsBean {

            /**
             * The star level is kept as a string, not a number.
             */
            private String star; // 星级
            private List<LabelsBean> labels;

            public String getStar() {
                return star;
            }

            public void setStar(String star) {
                this.star = star;
            }

            public List<LabelsBean> getLabels() {
                return labels;
            }

            public void setLabels(List<LabelsBean> labels) {
                this.labels = labels;
            }


            /**
             * The checked state lives on each label object, so setIs_checked changes the same
             * objects that getLabels returns.
             */
            public static class LabelsBean {

                private String content;     //标签的内容
                private String label_id;    //点评系统标签的Id
                private boolean is_checked; //标签是否被选中

                public boolean is_checked() {
                    return is_checked;
                }

                public void setIs_checked(boolean is_checked) {
                    this.is_checked = is_checked;
                }

                public String getLabel_id() {
                    return label_id;
                }

                public void setLabel_id(String label_id) {
                    this.label_id = label_id;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }
            }
        }

        /**
         * Groups product labels under one star value. Its structure matches LogisticsLabelsBean,
         * and its own nested LabelsBean is a distinct class.
         */
        public static class ProductLabelsBean {


            private String star; // 星级
            private List<LabelsBean> labels;

            public String getStar() {
                return star;
            }

            public void setStar(String star) {
                this.star = star;
            }

            public List<LabelsBean> getLabels() {
                return labels;
            }

            public void setLabels(List<LabelsBean> labels) {
                this.labels = labels;
            }

            /**
             * Field-for-field copy of the logistics LabelsBean. A change meant for both kinds of
             * label has to be made in each class.
             */
            public static class LabelsBean {

                private String content;     //标签的内容
                private String label_id;    //点评系统标签的Id
                private boolean is_checked; //标签是否被选中

                public boolean is_checked() {
                    return is_checked;
                }

                public void setIs_checked(boolean is_checked) {
                    this.is_checked = is_checked;
                }

                public String getLabel_id() {
                    return label_id;
                }

                public void setLabel_id(String label_id) {
                    this.label_id = label_id;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }
            }
        }
    }

    /**
     * Serializable with a fixed serialVersionUID of 1. Changing its fields without changing that
     * number can break reading older serialized copies.
     */
    public static class UserScoreInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        // 是否是vip
        private String is_vip; // '1' : 是 '0'：否
        // 是否显示积分弹框
        private String is_show_score; // '1' : 显示 '0' ： 不显示
        // 积分
        private String score_amout;
        // 跳转链接
        private String score_jump_url;
        // 文字
        private String score_msg;

        public String getIs_vip() {
            return is_vip;
        }

        public String getIs_show_score() {
            return is_show_score;
        }

        public String getScore_amout() {
            return score_amout;
        }

        public String getScore_jump_url() {
            return score_jump_url;
        }

        public String getScore_msg() {
            return score_msg;
        }
    }

    /**
     * Holds id and product_id as separate strings; nothing here relates one to the other.
     */
    public static class Product {
        private String name; // 产品名称
        private String id;
        private String product_id;

        public String getId() {
            return id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getName() {
            return name;
        }
    }
}
