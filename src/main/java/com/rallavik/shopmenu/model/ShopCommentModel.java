/*
 * Holds a shop's review summary: totals of good, medium and bad reviews, average scores, labels
 * with counts, the reviews themselves, and a list of content entries with article links. Every
 * count and score is kept as a String, and nothing here parses them, so callers convert them as
 * needed. Each ShopcommentList entry carries one review with its pictures, labels, recommended
 * dishes, linked schemes and shop reply. Apart from the setters on Labels and
 * CommentsStrategyBean, fields are only read. Each getter returns the stored reference, which is
 * null when the value was never filled.
 */
package com.rallavik.shopmenu.model;

import java.util.List;

public class ShopCommentModel {
    /**
     * A list of plain strings with no structure defined here; getScoreDetails returns it under a
     * different name.
     */
    private List<String> score_detail;
    /**
     * The good, medium and bad counts and comment_num are separate strings; this class does not
     * check that they add up.
     */
    private String medium_comment_num;
    private String bad_comment_num;
    private String average_service_score;
    /**
     * Average scores are stored as given; nothing here computes them from the individual reviews.
     */
    private String average_score;
    private String comment_num;
    private String good_comment_num;
    private String release_id;
    private String average_dish_score;
    /**
     * Public, unlike the other fields, so code can read or replace the list directly as well as
     * through getLabels.
     */
    public List<Labels> labels;
    /**
     * Read through getShopcommentLists, whose name differs from the field's.
     */
    private List<ShopcommentList> shopcomment_list;
    private List<CommentsStrategyBean> comments_strategy;

    public List<Labels> getLabels(){
        return labels;
    }

    public List<CommentsStrategyBean> getComments_strategy(){
        return comments_strategy;
    }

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

    public String getAverageDishScore(){
        return average_dish_score;
    }

    /**
     * One review label with its text and count. Its setters let labels be built in code as well as
     * read.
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

        public void setLabel_id(String label_id){
            this.label_id = label_id;
        }

        public void setContent(String content){
            this.content = content;
        }

        public void setLabel_count(String label_count){
            this.label_count = label_count;
        }
    }

    /**
     * One review as received. Numbers such as score, dish_score and service_score, and flags such
     * as is_vip, is_top and is_deleted, are all Strings whose format is not checked here.
     */
    public static class ShopcommentList {
        /**
         * Exposed by getCommentScheme, so the getter name does not match the field name.
         */
        private List<CommentScheme> product_scheme;
        private String dish_score;
        private String sfrom;
        private String is_vip;
        private String content;
        private String is_audited;
        private String arrive_time;
        private String pass_name;
        private String score;
        private String waimai_release_id;
        private String cost_time;
        private String comment_id;
        private String history_id;
        private String service_score;
        private String audit_uname;
        /**
         * is_deleted and is_deleted_byupdate are separate flags with separate getters; nothing
         * here combines them.
         */
        private String is_deleted;
        private String is_top;
        private List<String> comment_pics;
        private String portrait_url;
        private String special_time_flag;
        private String is_deleted_byupdate;
        private String audit_time;
        private String reply_id;
        private String order_id;
        private String audit_uid;
        private String pass_uid;
        private String create_time;
        /**
         * The type resolves to ShopcommentList.RecommendDishes, the class declared inside this
         * one, not the outer ShopCommentModel.RecommendDishes with the same simple name.
         */
        private List<RecommendDishes> recommend_dishes;
        private List<CommentLabels> comment_labels;
        /**
         * Holds the shop's reply text and time; getShop_reply returns it as stored, so callers
         * must check it for null.
         */
        private ShopReply shop_reply;

        public String getIsTop() {
            return is_top;
        }

        /**
         * Returns product_scheme; each CommentScheme pairs a keyword with an id and a scheme URL.
         */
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
         * Returns recommend_dishes; the method name has a doubled s, which matters when searching
         * for callers.
         */
        public List<RecommendDishes> getRecommendDishess() {
            return recommend_dishes;
        }

        public String getIsDeleted() {
            return is_deleted;
        }

        public String getAuditUid() {
            return audit_uid;
        }

        public String getServiceScore() {
            return service_score;
        }

        public String getPassName() {
            return pass_name;
        }

        public String getDishScore() {
            return dish_score;
        }

        public String getIsAudited() {
            return is_audited;
        }

        public String getReplyId() {
            return reply_id;
        }

        public String getIsDeletedByupdate() {
            return is_deleted_byupdate;
        }

        public String getCreateTime() {
            return create_time;
        }

        public String getAuditTime() {
            return audit_time;
        }

        public String getHistoryId() {
            return history_id;
        }

        public ShopReply getShop_reply() {
            return shop_reply;
        }

        public List<String> getComment_pics() {
            return comment_pics;
        }

        /**
         * A dish recommended in one review, with id, name and scheme URL. It is separate from the
         * outer RecommendDishes, which carries a name and a count.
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
         * Holds only the label text; unlike Labels it has no id or count.
         */
        public static class CommentLabels {
            private String content;

            public String getContent() {
                return content;
            }
        }

        public static class CommentScheme {
            private String keyword;
            private String id;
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
         * The shop's reply to one review, with its text and creation time as strings.
         */
        public static class ShopReply {
            private String create_time;
            private String content;

            public String getContent() {
                return content;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }

    /**
     * One entry of comments_strategy, with title, image, theme data, and article and expert links.
     * All fields are Strings with getter and setter pairs, so an entry can be built or edited in
     * code.
     */
    public static class CommentsStrategyBean{
        private String content_id;
        private String image;
        private String title;
        private String release_time;
        private String is_self;
        private String theme_id;
        private String theme_name;
        private String theme_remark;
        private String theme_logo;
        private String article_url;
        private String expert_url;
        private String type;
        private String atlas_num;        //图集数量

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
     * Holds a name and a count as Strings. Its simple name matches the class nested in
     * ShopcommentList, so code inside ShopcommentList sees that class instead.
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
}
