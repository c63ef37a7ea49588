/*
 * Shop review data. It covers overall counts and average scores as text, a list of individual
 * reviews with their pictures, tags, recommended dishes, shop reply and links, tag statistics,
 * strategy articles, the group-buy review summary and a three-week score trend. Each nested class
 * is a plain holder with getters, and a few also have setters. No method computes anything, so
 * every value reaches callers exactly as it was filled in. Counts and scores are kept as String,
 * so callers must parse them and handle null or non-numeric text.
 */
package com.baidu.lbs.waimai.model;

import java.util.List;

public class ShopCommentModel {

    /**
     * The counts here and the averages below are strings, and nothing in this class checks them
     * against comment_num.
     */
    private String good_comment_num; /** 满意数量 */
    private String medium_comment_num; /** 中评数量 */
    private String bad_comment_num; /** 不满意数量 */
    private String average_score; /** 平均评分 */
    private String average_service_score; /** 平均配送速度评分 */
    private String average_dish_score; /** 平均菜品评分 */
    /**
     * release_id and comment_num come back unchanged through getReleaseId and getCommentNum.
     */
    private String release_id; // 商家id
    private String comment_num; // 评论总数量
    /**
     * Individual reviews. getShopcommentLists returns this same list, so a caller's changes are
     * seen by every later reader.
     */
    private List<ShopcommentList> shopcomment_list;
    /**
     * Exposed through getScoreDetails as raw strings; the model gives them no further structure.
     */
    private List<String> score_detail;
    //打tag数据
    public List<Labels> labels;

    /**
     * Strategy articles shown with the reviews, each one a CommentsStrategyBean.
     */
    private List<CommentsStrategyBean> comments_strategy;

    //糯米团购评论
    public CommentsNuomi comments_nuomi;

    /**
     * Tag entry with its id, text and count as strings. Unlike most holders here it has setters,
     * so it can also be built in code.
     */
    public static class Labels {
        private String label_id;
        private String content;
        private String label_count;

        public String getLabel_id() {
            return label_id;
        }

        public String getContent() {
            return content;
        }

        public String getLabel_count() {
            return label_count;
        }

        public void setLabel_id(String label_id) {
            this.label_id = label_id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setLabel_count(String label_count) {
            this.label_count = label_count;
        }
    }

    /**
     * Returns the same public field, so callers can read or replace labels either way.
     */
    public List<Labels> getLabels() {
        return labels;
    }

    /**
     * Getter for the public field; it returns null when the summary was never set.
     */
    public CommentsNuomi getComments_nuomi() {
        return comments_nuomi;
    }

    /**
     * Group-buy review summary. show is an int flag, while the score, count and page link are
     * strings.
     */
    public static class CommentsNuomi {
        private int show;
        private String average_score;
        private String total_count;
        private String comments_h5url;

        public int getShow() {
            return show;
        }

        public String getAverage_score() {
            return average_score;
        }

        public String getTotal_count() {
            return total_count;
        }

        public String getComments_h5url() {
            return comments_h5url;
        }
    }

    public List<CommentsStrategyBean> getComments_strategy() {
        return comments_strategy;
    }

    /**
     * Strategy article entry. Every field is a String with a getter and setter, including is_self
     * and atlas_num, which hold a flag and a count as text.
     */
    public static class CommentsStrategyBean {
        /**
         * 详情ID
         */
        private String content_id;
        /**
         * 攻略图片
         */
        private String image;
        /**
         * 攻略标题
         */
        private String title;

        /**
         * 推荐时间
         */
        private String release_time;
        /**
         * 是否是自助攻略
         */
        private String is_self;
        /**
         * theme
         */
        private String theme_id;
        /**
         * Theme name, remark and logo accompany theme_id and are passed through unchanged.
         */
        private String theme_name;
        private String theme_remark;
        private String theme_logo;
        /**
         * 内容链接
         */
        private String article_url;
        /**
         * 用户主页链接
         */
        private String expert_url;
        /**
         * 攻略类型
         */
        private String type;
        /**
         * 图片数
         */
        private String atlas_num;

        public String getContent_id() {
            return content_id;
        }

        public void setContent_id(String content_id) {
            this.content_id = content_id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRelease_time() {
            return release_time;
        }

        public void setRelease_time(String release_time) {
            this.release_time = release_time;
        }

        public String getIs_self() {
            return is_self;
        }

        public void setIs_self(String is_self) {
            this.is_self = is_self;
        }

        public String getTheme_id() {
            return theme_id;
        }

        public void setTheme_id(String theme_id) {
            this.theme_id = theme_id;
        }

        public String getTheme_name() {
            return theme_name;
        }

        public void setTheme_name(String theme_name) {
            this.theme_name = theme_name;
        }

        public String getTheme_remark() {
            return theme_remark;
        }

        public void setTheme_remark(String theme_remark) {
            this.theme_remark = theme_remark;
        }

        public String getTheme_logo() {
            return theme_logo;
        }

        public void setTheme_logo(String theme_logo) {
            this.theme_logo = theme_logo;
        }

        public String getArticle_url() {
            return article_url;
        }

        public void setArticle_url(String article_url) {
            this.article_url = article_url;
        }

        public String getExpert_url() {
            return expert_url;
        }

        public void setExpert_url(String expert_url) {
            this.expert_url = expert_url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAtlas_num() {
            return atlas_num;
        }

        public void setAtlas_num(String atlas_num) {
            this.atlas_num = atlas_num;
        }
    }

    /**
     * Name and count pair at the model's top level. Reviews use ShopcommentList.RecommendDishes
     * instead, because inside ShopcommentList that nested name shadows this one.
     */
    public static class RecommendDishes {
        private String name;
        private String count;
        public String getCount() {
            return count;
        }

        public String getName() {
            return name;
        }

    }

    /**
     * The three count getters return the raw strings, which are null when never set.
     */
    public String getGoodCommentNum() {
        return good_comment_num;
    }

    public String getMediumCommentNum() {
        return medium_comment_num;
    }

    public String getBadCommentNum() {
        return bad_comment_num;
    }

    public String getAverageServiceScore() {
        return average_service_score;
    }

    // 近三周的评分趋势 (added by host-features for the comment tab's trend view)
    private WeeksScore weeks_score;

    /**
     * Null when the data carried no trend, so callers must check it before reading the weeks.
     */
    public WeeksScore getWeeks_score() {
        return weeks_score;
    }

    /** Average score of each of the last three weeks, as strings such as "4.5". */
    public static class WeeksScore {
        /**
         * Three separate fields, one for each week rather than a list, so each value must be read
         * through its own getter.
         */
        private String last_three_week;
        private String last_two_week;
        private String last_one_week;

        public String getLast_three_week() {
            return last_three_week;
        }

        public String getLast_two_week() {
            return last_two_week;
        }

        public String getLast_one_week() {
            return last_one_week;
        }
    }

    public String getReleaseId() {
        return release_id;
    }

    public String getCommentNum() {
        return comment_num;
    }

    public String getAverageScore() {
        return average_score;
    }

    public List<ShopcommentList> getShopcommentLists() {
        return shopcomment_list;
    }

    public List<String> getScoreDetails() {
        return score_detail;
    }

    public String getAverageDishScore() {
        return average_dish_score;
    }

    /**
     * One user review. Ids, times, scores and flags are all strings, alongside optional lists of
     * pictures, tags, dish links and scheme links, and the shop's reply. Flags such as is_audited,
     * is_deleted and is_top are text, so callers compare them as strings.
     */
    public static class ShopcommentList {
        /**
         * reply_id and comment_id come back as text through getReplyId and getCommentId.
         */
        private String reply_id;
        private String comment_id;
        private String waimai_release_id;
        private String cost_time;
        private String order_id;
        private String dish_score;
        private String service_score;
        private String content;
        /**
         * create_time and audit_time are text; nothing here parses or orders them.
         */
        private String create_time;
        private String audit_time;
        private String audit_uid;
        private String audit_uname;
        private String is_audited;// 是否已经审核
        private String is_deleted;// 是否被删除
        private String is_deleted_byupdate;// 是否更新前被删除的标记
        private String portrait_url;// 头像url
        private String pass_uid;// 账户uid
        private String pass_name;// 账户名
        private String score; // 加权平均分数
        private String sfrom; // 商户标示
        private String is_vip; // 会员标示
        private String special_time_flag;
        private String arrive_time; // 到店时间
        private String history_id; // 商户点评ID
        private String is_top;   //是否置顶
        /**
         * Picture links of the review, which getComment_pics returns as the stored list.
         */
        private List<String> comment_pics;
        /**
         * The element type is the nested ShopcommentList.RecommendDishes, with dish id, name and
         * scheme link, not the outer name-and-count class.
         */
        private List<RecommendDishes> recommend_dishes;
        private ShopReply shop_reply;
        private List<CommentLabels> comment_labels;
        /**
         * Read through getCommentScheme; the getter name does not match this field's name, which
         * matters when searching for uses.
         */
        private List<CommentScheme> product_scheme;

        /**
         * 是否置顶
         * @return
         */
        public String getIsTop() {
            return is_top;
        }

        public List<CommentScheme> getCommentScheme() {
            return product_scheme;
        }

        public List<CommentLabels> getComment_labels() {
            return comment_labels;
        }

        public String getIs_vip() {
            return is_vip;
        }

        public String getAuditUname() {
            return audit_uname;
        }

        public String getCommentId() {
            return comment_id;
        }

        public String getPortraitUrl() {
            return portrait_url;
        }

        public String getWaimaiReleaseId() {
            return waimai_release_id;
        }

        public String getPassUid() {
            return pass_uid;
        }

        public String getScore() {
            return score;
        }

        public String getSfrom() {
            return sfrom;
        }

        public String getCostTime() {
            return cost_time;
        }

        public String getOrderId() {
            return order_id;
        }

        public String getSpecialTimeFlag() {
            return special_time_flag;
        }

        public String getArriveTime() {
            return arrive_time;
        }

        public String getContent() {
            return content;
        }

        /**
         * @return the recommendDish
         */
        public List<RecommendDishes> getRecommendDishess() {
            return recommend_dishes;
        }

        /**
         * @return the isDeleted
         */
        public String getIsDeleted() {
            return is_deleted;
        }

        /**
         * @return the auditUid
         */
        public String getAuditUid() {
            return audit_uid;
        }

        /**
         * @return the serviceScore
         */
        public String getServiceScore() {
            return service_score;
        }

        /**
         * @return the passName
         */
        public String getPassName() {
            return pass_name;
        }

        /**
         * @return the dishScore
         */
        public String getDishScore() {
            return dish_score;
        }

        /**
         * @return the isAudited
         */
        public String getIsAudited() {
            return is_audited;
        }

        /**
         * @return the reply_id
         */
        public String getReplyId() {
            return reply_id;
        }

        /**
         * @return the is_deleted_byupdate
         */
        public String getIsDeletedByupdate() {
            return is_deleted_byupdate;
        }

        /**
         * @return the createTime
         */
        public String getCreateTime() {
            return create_time;
        }

        /**
         * @return the auditTime
         */
        public String getAuditTime() {
            return audit_time;
        }

        public String getHistoryId() {
            return history_id;
        }

        /**
         * Null when the review came without a shop_reply.
         */
        public ShopReply getShop_reply() {
            return shop_reply;
        }

        public List<String> getComment_pics() {
            return comment_pics;
        }

        /**
         * Dish entry inside a review, with dish_id, dish_name and scheme_url, each read by its own
         * getter.
         */
        public static class RecommendDishes {
            private String dish_id;
            private String dish_name;
            private String scheme_url;
            public String getDishName() {
                return dish_name;
            }
            public String getDishId() {
                return dish_id;
            }

            public String getSchemeUrl() {
                return scheme_url;
            }

        }

        /**
         * Tag attached to a single review that holds only its text; Labels also carries an id and
         * a count for the shop.
         */
        public static class CommentLabels {
            private String content;

            public String getContent() {
                return content;
            }
        }

        /**
         * Link entry with id, keyword and scheme_url, returned as a list by getCommentScheme.
         */
        public static class CommentScheme {
            private String id;
            private String keyword;
            private String scheme_url;

            public String getId() {
                return id;
            }

            public String getKeyword() {
                return keyword;
            }

            public String getScheme_url() {
                return scheme_url;
            }
        }

        /**
         * The shop's reply to this review, with its text and creation time as strings.
         */
        public static class ShopReply {
            private String content;
            private String create_time;

            public String getContent() {
                return content;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
