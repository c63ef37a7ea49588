/*
 * Holds a shop's comment summary and its individual comments as plain public fields. The summary
 * has comment counts, average scores, label and strategy-article lists, and a list of
 * ShopcommentList entries. Each entry carries its own nested scheme, label, dish and reply
 * objects. No method computes anything: every getter returns its field unchanged and the few
 * setters only assign. Because the fields are public, code can also read or write them directly,
 * bypassing the accessors. Scores, counts, ids and times are all Strings, so callers must parse
 * them, and any field left unassigned stays null, including every list.
 */
package me.ele.star.shopmenu.model;

import java.util.List;

public class ShopCommentModel {

    /**
     * Each label holds its id, text and count as Strings, and any of them may be null.
     */
    public List<Labels> labels;
    public List<CommentsStrategyBean> comments_strategy;

    /**
     * These three counts are text. Summing them or comparing them with comment_num needs parsing,
     * and Integer.parseInt would throw NumberFormatException on a non-numeric or null value.
     */
    public String good_comment_num;
    public String medium_comment_num;
    public String bad_comment_num;
    public String release_id;
    /**
     * The averages are kept exactly as assigned, so nothing here fixes their precision or range.
     */
    public String average_service_score;
    public String average_score;
    public String average_dish_score;
    public String comment_num;

    /**
     * Holds one entry per comment and is null, not empty, when never assigned.
     */
    public List<ShopcommentList> shopcomment_list;
    /**
     * Plain strings with no structure imposed, so any meaning per position is up to the code that
     * fills and reads it.
     */
    public List<String> score_detail;


    /**
     * Apart from Labels, this is the only class here with a setter for each field, so it can be
     * built field by field through accessors as well as directly.
     */
    public static class CommentsStrategyBean {
        public String content_id;
        public String image;
        public String title;
        public String release_time;
        /**
         * This flag is a String, not a boolean, so callers must compare its text rather than test
         * it directly.
         */
        public String is_self;
        public String theme_id;
        public String theme_name;
        public String theme_remark;
        public String theme_logo;
        public String article_url;
        public String expert_url;
        public String type;

        /**
         * The count is kept as text, like the other numeric fields.
         */
        public String atlas_num;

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
     * A single comment entry. It has getters but no setters, so populating it means writing the
     * public fields directly.
     */
    public static class ShopcommentList {

        public String waimai_release_id;
        public String portrait_url;
        public String pass_uid;
        public String score;
        public String sfrom;
        public String cost_time;
        public String comment_id;
        public String order_id;
        public String special_time_flag;
        public String arrive_time;
        public String content;
        public String is_deleted;
        public String audit_uid;
        /**
         * The is_top, is_vip and is_deleted style flags are Strings, so each caller decides which
         * text means true.
         */
        public String is_top;
        public String is_vip;
        public String audit_uname;
        public String service_score;
        public String pass_name;
        public String dish_score;
        public String is_audited;
        public String reply_id;
        public String is_deleted_byupdate;
        public String create_time;
        public String audit_time;
        public String history_id;

        /**
         * Inside this class the name RecommendDishes resolves to the nested
         * ShopcommentList.RecommendDishes, with dish name, id and scheme URL. It is not the outer
         * ShopCommentModel.RecommendDishes with count and name, because the member class of the
         * nearer enclosing class shadows it.
         */
        public List<RecommendDishes> recommend_dishes;
        public List<String> comment_pics;
        public List<CommentLabels> comment_labels;
        public List<CommentScheme> product_scheme;
        /**
         * Stays null when no reply has been assigned, so readers of getShop_reply must check
         * before reaching content or create_time.
         */
        public ShopReply shop_reply;

        public String getIsTop() {
            return is_top;
        }

        /**
         * Returns the product_scheme field; the getter name does not match the field name.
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
         * Returns the list reference itself, so changes made through it show up in this entry.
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
         * Holds only label text, with no id or count, unlike the top-level Labels.
         */
        public static class CommentLabels {
            public String content;

            public String getContent() {
                return content;
            }
        }

        /**
         * Pairs a keyword with an id and a scheme URL, all as text.
         */
        public static class CommentScheme {
            public String id;
            public String keyword;
            public String scheme_url;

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
         * The reply time is a String, like the comment's own create_time.
         */
        public static class ShopReply {
            public String content;
            public String create_time;

            public String getContent() {
                return content;
            }

            public String getCreate_time() {
                return create_time;
            }
        }

        /**
         * Dish data for a single comment, reached through recommend_dishes and
         * getRecommendDishess.
         */
        public static class RecommendDishes {

            public String dish_name;
            public String dish_id;
            public String scheme_url;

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

    }

    /**
     * Returns the summary-level release_id, which is separate from each entry's waimai_release_id.
     */
    public String getReleaseId() {
        return release_id;
    }

    public String getCommentNum() {
        return comment_num;
    }

    public String getAverageScore() {
        return average_score;
    }

    /**
     * The getter name is plural, but it returns the score_detail field unchanged.
     */
    public List<String> getScoreDetails() {
        return score_detail;
    }

    public String getAverageDishScore() {
        return average_dish_score;
    }

    public List<ShopcommentList> getShopcommentLists() {
        return shopcomment_list;
    }


    /**
     * Holds a count and a name. From outside the model it must be written
     * ShopCommentModel.RecommendDishes, while the per-comment type is
     * ShopCommentModel.ShopcommentList.RecommendDishes.
     */
    public static class RecommendDishes {

        public String count;
        public String name;

        public String getCount() {
            return count;
        }

        public String getName() {
            return name;
        }
    }

    public static class Labels {
        public String label_id;
        public String content;
        public String label_count;

        public String getLabel_id() {
            return label_id;
        }

        public String getContent() {
            return content;
        }

        public String getLabel_count() {
            return label_count;
        }

        /**
         * Setters assign without any check, so null or empty values pass straight through.
         */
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
     * Returns the list itself rather than a copy, so a caller that adds or removes labels changes
     * this model.
     */
    public List<Labels> getLabels() {
        return labels;
    }

    /**
     * Returns the comments_strategy list reference, which is null if never assigned.
     */
    public List<CommentsStrategyBean> getComments_strategy() {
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

    /**
     * Like the other averages, returns the raw String, which is null when unset.
     */
    public String getAverageServiceScore() {
        return average_service_score;
    }

}
